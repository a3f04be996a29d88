/*
 * Exercises the laws section from the main menu: the law list with its swipe favourites, favourite
 * folders, reading history, the new-laws list, the three searches, sentencing lookup, exam
 * subjects, settings and website links. The private helpers read rows through each ListView's
 * adapter and tap or swipe rows by data index, offsetting by the pull-to-refresh header. Pop-up
 * choices are made through the latest dialog, and stored state is checked through DbNFlfgService,
 * DbLawsService, DbReadRecordService and IniUtils. Most tests log in first; tests that need a
 * session call loggedIn before opening a screen, and the gate test calls it midway to see both
 * sides.
 */
package com.welravia.android.lawfee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.control.mylistview.swipemenu.view.SwipeMenuLayout;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.ApkVerUtil;
import com.welravia.android.lawfee.busi.Const;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.db.DbReadRecordService;
import com.welravia.android.lawfee.db2.DbLawsBean;
import com.welravia.android.lawfee.db2.DbLawsService;
import com.welravia.android.lawfee.db2.DbNFlfgLbBean;
import com.welravia.android.lawfee.db2.DbNFlfgService;
import com.welravia.android.lawfee.db2.DbNFlfgTitleLbmxBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The laws section as a user works it from the main menu, logged in: 法律法规 with favourites,
 * 我的收藏, 我看过的, 最新发布, the reader, the three searches, 量刑速查, 司法考试, 参数设定, the
 * website links and 自定义网站; then the search-list flag of the version check.
 */
@RunWith(RobolectricTestRunner.class)
public class LawsTest extends AppTestBase {

	// ---- helpers ----

	private static NFlfgListActivity lawList(MainActivity menu) throws Exception {
		// Presses the menu entry, then returns the activity it started.
		press(menu, "法律法规");
		return next(menu);
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listView);
	}

	/** The text of view id in each data row of a list, as its adapter draws them. */
	private static List<String> rows(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		// Header and footer views are skipped, so index 0 of the result is the first data row.
		int from = list.getHeaderViewsCount();
		for (int i = from; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			// Rows are built with a null convertView, so rows scrolled off screen are read too.
			View row = list.getAdapter().getView(i, null, list);
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	private static List<String> titles(ListView list) {
		return rows(list, R.id.textTitle);
	}

	/** Taps data row i of a list (the pull-to-refresh lists have one header). */
	private static void tapRow(ListView list, int i) {
		// The adapter position counts the header, but getChildAt counts only visible children,
		// hence the two offsets.
		int position = i + list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, i);
		idle(100);
	}

	/** Swipes data row i open and taps the menu button with this title. */
	private static void swipe(ListView list, int i, String button) {
		idle(50);
		SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		ViewGroup menu = row.getMenuView();
		for (int b = 0; b < menu.getChildCount(); b++) {
			ViewGroup item = (ViewGroup) menu.getChildAt(b);
			// Each menu item's first child is its label, matched against the wanted button text.
			if (button.equals(((TextView) item.getChildAt(0)).getText().toString())) {
				item.performClick();
				idle(100);
				return;
			}
		}
		// Failing here shows which row lacked the button instead of silently tapping nothing.
		throw new AssertionError("row " + i + " has no button " + button);
	}

	/** The swipe buttons of data row i. */
	private static String swipeButtons(ListView list, int i) {
		idle(50);
		SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		ViewGroup menu = row.getMenuView();
		StringBuilder s = new StringBuilder();
		for (int b = 0; b < menu.getChildCount(); b++) {
			s.append(((TextView) ((ViewGroup) menu.getChildAt(b)).getChildAt(0)).getText());
		}
		return s.toString();
	}

	/** Picks entry i of the open CustomerSpinner pop-up. */
	private static void pick(int i) {
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.formcustomspinner_list);
		// The clicked view is null because only the position is used to choose the entry.
		choices.performItemClick(null, i, i);
		idle(100);
	}

	/** Types into the QMUI edit-text dialog now showing and taps its button. */
	private static void answer(String text, String button) {
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Finds the dialog's EditText, then the button whose text matches.
		find(dialog, EditText.class, null).setText(text);
		find(dialog, Button.class, button).performClick();
		idle(100);
	}

	private DbNFlfgService laws() {
		return DbNFlfgService.getInstance(app);
	}

	/** fgid of each favourite of folder lbid. */
	private List<Integer> favourites(int lbid) {
		List<Integer> fgids = new ArrayList<Integer>();
		// The folder id is passed to the query as a string.
		for (DbNFlfgTitleLbmxBean b : laws().queryScLbmx(String.valueOf(lbid))) {
			fgids.add(b.getFgid());
		}
		return fgids;
	}

	/** The words a ForegroundColorSpan paints red in a view's text. */
	private static List<String> red(TextView view) {
		List<String> words = new ArrayList<String>();
		Spanned text = (Spanned) view.getText();
		for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
			// Only the RGB bits are compared, so a red span with any alpha counts.
			if ((span.getForegroundColor() & 0xFFFFFF) == (Color.RED & 0xFFFFFF)) {
				words.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
			}
		}
		return words;
	}

	// ---- 法律法规 and favourites ----

	@Test
	public void lawListFavouritesAndUnfavouritesALawAndOpensItBehindTheGate() throws Exception {
		MainActivity menu = startMenu();
		NFlfgListActivity screen = lawList(menu);
		ListView list = list(screen);

		assertEquals("法律法规", title(screen));
		// Nine laws are counted; the 无效 合同法 is excluded from both the count and the list.
		assertEquals("共9部法律法规", text(screen, R.id.tvCount));
		// sortval first; the 无效 合同法 is not listed
		List<String> titles = titles(list);
		assertEquals("中华人民共和国民法典", titles.get(0));
		assertFalse(titles.contains("中华人民共和国合同法"));

		// not logged in: the gate asks to log in and opens nothing
		tapRow(list, 0);
		// Without a session no reader is started; the gate dialog's text is found instead.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "请注册用户并登录。"));

		loggedIn();
		tapRow(list, 0);
		Intent read = shadowOf(screen).getNextStartedActivity();
		assertEquals(NFlfgNrActivity.class.getName(), read.getComponent().getClassName());
		// The reader receives the law's fgid and title as string extras.
		assertEquals("1", read.getStringExtra("_fgid"));
		assertEquals("中华人民共和国民法典", read.getStringExtra("_fgTitle"));

		assertEquals("收藏", swipeButtons(list, 0));
		swipe(list, 0, "收藏");
		// Spinner entry 0 is the default folder, stored with lbid 2.
		pick(0);
		assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(1), favourites(2));

		// 取消收藏 removes the row of the folder chosen (lbid 2), not of the spinner index (0)
		assertEquals("取消收藏", swipeButtons(list, 0));
		swipe(list, 0, "取消收藏");
		assertEquals("取消收藏成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyList(), favourites(2));

		swipe(list, 0, "收藏");
		pick(0);
		NFlfgListActivity again = lawList(menu);
		// After un-favouriting and favouriting again, a reopened list shows the law once and still
		// offers 取消收藏.
		assertEquals(1, Collections.frequency(titles(list(again)), "中华人民共和国民法典"));
		assertEquals("取消收藏", swipeButtons(list(again), 0));
	}

	@Test
	public void favouriteFoldersAreAddedRenamedOpenedAndDeleted() throws Exception {
		loggedIn();
		MainActivity menu = startMenu();
		NFlfgSclbActivity folders = tap(menu, "我的收藏");
		ListView list = list(folders);
		assertEquals("我的收藏", title(folders));
		assertEquals(Arrays.asList("我的收藏"), titles(list));

		swipe(list, 0, "删除");
		// Deleting the only folder is refused with a toast.
		assertEquals("至少留一个吧！", ShadowToast.getTextOfLatestToast());

		folders.findViewById(R.id.buttonAddScTitle).performClick();
		answer("合同", "确定");
		swipe(list, 1, "重命名");
		answer("合同纠纷", "确定");
		assertEquals(Arrays.asList("我的收藏", "合同纠纷"), titles(list));
		List<DbNFlfgLbBean> stored = laws().queryScLb();
		// The new folder is stored with lbid 3, after the default folder's 2.
		assertEquals(3, stored.get(1).getLbid());
		assertEquals("合同纠纷", stored.get(1).getLbmc());

		// two laws into the new folder from 法律法规
		ListView lawList = list(lawList(menu));
		swipe(lawList, 0, "收藏");
		// Entry 1 of the folder pop-up is 合同纠纷, so both laws go to lbid 3.
		pick(1);
		swipe(lawList, 1, "收藏");
		pick(1);

		tapRow(list, 1);
		NFlfgScmxActivity folder = next(folders);
		assertEquals("合同纠纷", title(folder));
		ListView inFolder = list(folder);
		assertEquals(Arrays.asList("中华人民共和国民法典", "中华人民共和国刑法"), titles(inFolder));
		tapRow(inFolder, 1);
		// 刑法, the second law in the folder, opens with fgid 6.
		assertEquals("6", shadowOf(folder).getNextStartedActivity().getStringExtra("_fgid"));
		swipe(inFolder, 1, "取消收藏");
		assertEquals(Arrays.asList("中华人民共和国民法典"), titles(inFolder));
		assertEquals(Arrays.asList(1), favourites(3));

		swipe(list, 1, "删除");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("删除收藏文夹会删除该收藏夹下所有收藏，是否继续？", shadowOf(ask).getTitle().toString());
		// Confirming deletes the folder together with the favourites it held.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(50);
		assertEquals(Arrays.asList("我的收藏"), titles(list));
		assertEquals(1, laws().queryScLb().size());
		assertEquals(Collections.emptyList(), favourites(3));
	}

	// ---- reading ----

	@Test
	public void readingALawKeepsItsPlaceAndListsItUnderRead() throws Exception {
		loggedIn();
		MainActivity menu = startMenu();
		assertEquals(Collections.emptyList(), titles(list(tap(menu, "我看过的"))));

		NFlfgListActivity lawList = lawList(menu);
		tapRow(list(lawList), 0);
		// open returns the controller so the test can drive pause, stop and destroy itself.
		ActivityController<NFlfgNrActivity> reader = open(lawList);
		NFlfgNrActivity nr = reader.get();
		assertEquals("中华人民共和国民法典", title(nr));
		String shown = text(nr, R.id.textFgnr);
		assertTrue(shown, shown.startsWith("中华人民共和国民法典"));
		assertTrue(shown, shown.contains("第一条"));
		// The reader shows the law as text, with the HTML markup stripped.
		assertFalse(shown, shown.contains("<div"));

		// the place: scrolled down, left, opened again
		ScrollView scroll = (ScrollView) nr.findViewById(R.id.svFgnr);
		scroll.scrollTo(0, 30);
		int place = scroll.getScrollY();
		assertTrue(place > 0);
		nr.finish();
		// The scroll place is stored when the reader is torn down, keyed by fgid 1.
		reader.pause().stop().destroy();
		assertEquals(place, DbReadRecordService.getInstance(app).queryPos(1));

		NFlfgListActivity read = tap(menu, "我看过的");
		assertEquals("法律法规", title(read));
		// Opened from 我看过的, the list reuses the law-list screen but hides its search box.
		assertEquals(View.GONE, read.findViewById(R.id.seSearchKey).getVisibility());
		assertEquals(Arrays.asList("中华人民共和国民法典"), titles(list(read)));
		tapRow(list(read), 0);
		NFlfgNrActivity again = next(read);
		// Reopening the law from the history scrolls it back to the stored place.
		assertEquals(place, ((ScrollView) again.findViewById(R.id.svFgnr)).getScrollY());
	}

	@Test
	public void newListShowsTheLawsAddedInTheLastThreeMonths() throws Exception {
		loggedIn();
		MainActivity menu = startMenu();
		// the bundled stamps are fixed dates: one law added now, one four months ago
		setInstime(9, DateUtil.getCurrDate("yyyy-MM-dd HH:mm:ss"));
		Calendar before = Calendar.getInstance();
		before.add(Calendar.MONTH, -4);
		setInstime(8, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(before.getTime()));

		NFlfgListActivity fresh = tap(menu, "最新发布");

		// The count line is hidden on the new-laws list.
		assertEquals(View.GONE, fresh.findViewById(R.id.tvCount).getVisibility());
		assertEquals(Arrays.asList("中华人民共和国律师法"), titles(list(fresh)));
	}

	private void setInstime(int fgid, String instime) {
		ContentValues values = new ContentValues();
		values.put("instime", instime);
		laws().updateFlfgTitle(values, "fgid=?", new String[] { String.valueOf(fgid) });
	}

	// ---- search ----

	/** From 法律法规's search box: types the word on the search page and taps the button. */
	private NFlfgSearchViewActivity searchPage(MainActivity menu) throws Exception {
		NFlfgListActivity lawList = lawList(menu);
		lawList.findViewById(R.id.seSearchKey).performClick();
		return next(lawList);
	}

	private <T extends Activity> T search(NFlfgSearchViewActivity page, String word, int button) throws Exception {
		((EditText) page.findViewById(R.id.seSearchKey)).setText(word);
		page.findViewById(button).performClick();
		final T results = next(page);
		// The count must exceed 2 because the adapter also counts a header and a footer.
		waitFor("the results", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// more than the header and the footer
				return list(results).getAdapter().getCount() > 2;
			}
		});
		return results;
	}

	/** Taps the result screen's search box; returns the search page it opens. */
	private static NFlfgSearchViewActivity back(Activity results) throws Exception {
		results.findViewById(R.id.seSearchKey).performClick();
		return next(results);
	}

	private static String word(NFlfgSearchViewActivity page) {
		return ((EditText) page.findViewById(R.id.seSearchKey)).getText().toString();
	}

	@Test
	public void titleSearchFindsTheLawTheReaderMarksTheWordAndTheWordIsKept() throws Exception {
		loggedIn();
		MainActivity menu = startMenu();
		NFlfgSearchViewActivity page = searchPage(menu);
		assertEquals("法律法规搜索", title(page));

		((EditText) page.findViewById(R.id.seSearchKey)).setText("");
		page.findViewById(R.id.btnTitleSearch).performClick();
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

		NFlfgSearchActivity results = search(page, "劳动", R.id.btnTitleSearch);
		ListView list = list(results);
		assertEquals(Arrays.asList("中华人民共和国劳动合同法"), titles(list));
		// Adapter position 1 is the first data row after the header; only the searched word is
		// painted red in its title.
		assertEquals(Arrays.asList("劳动"), red((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.textTitle)));

		tapRow(list, 0);
		NFlfgNrActivity nr = next(results);
		assertEquals("中华人民共和国劳动合同法", title(nr));
		List<String> marked = red((TextView) nr.findViewById(R.id.textFgnr));
		assertTrue(marked.size() > 1);
		// The reader marks the word more than once and marks nothing else.
		assertEquals(Collections.singleton("劳动"), new HashSet<String>(marked));

		NFlfgSearchViewActivity again = back(results);
		assertEquals("劳动", word(again));
		// Back on the search page, the word is kept in the box and listed as a history row.
		assertEquals(Arrays.asList("劳动"), rows((ListView) again.findViewById(R.id.listView), R.id.textDesc));
	}

	@Test
	public void fullTextSearchShowsAnExcerptAndTheWordIsKept() throws Exception {
		loggedIn();
		MainActivity menu = startMenu();

		NFlfgSearchActivity2 results = search(searchPage(menu), "工伤", R.id.btnDescSearch);

		ListView list = list(results);
		assertTrue(titles(list).contains("工伤保险条例"));
		for (String excerpt : rows(list, R.id.textFgnr)) {
			assertTrue(excerpt, excerpt.contains("工伤"));
		}
		tapRow(list, 0);
		// The reader receives the searched word in the _key extra.
		assertEquals("工伤", shadowOf(results).getNextStartedActivity().getStringExtra("_key"));

		// 收藏 into 我的收藏 (lbid 2), then 取消收藏 takes the law out of that folder
		swipe(list, 0, "收藏");
		pick(0);
		assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, favourites(2).size());
		swipe(list, 0, "取消收藏");
		assertEquals("取消收藏成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyList(), favourites(2));
		// After un-favouriting, the row's swipe menu offers 收藏 again.
		assertEquals("收藏", swipeButtons(list, 0));

		assertEquals("工伤", word(back(results)));
	}

	@Test
	public void cloudSearchListsTheServersLawsAndOpensOneUnderItsPlainTitle() throws Exception {
		loggedIn();
		MainActivity menu = startMenu();

		NFlfgSearchYunActivity results = search(searchPage(menu), "律师", R.id.btnYunSearch);

		ListView list = list(results);
		List<String> titles = titles(list);
		int at = titles.indexOf("中华人民共和国律师法");
		assertTrue(titles.toString(), at >= 0);
		// the server marks the word in the title and the excerpt; the list shows it red
		View row = list.getAdapter().getView(at + 1, null, list);
		assertEquals(Arrays.asList("律师"), red((TextView) row.findViewById(R.id.textTitle)));
		assertTrue(red((TextView) row.findViewById(R.id.textFgnr)).contains("律师"));

		tapRow(list, at);
		NFlfgNrActivity nr = next(results);
		assertEquals("中华人民共和国律师法", title(nr));
		assertTrue(red((TextView) nr.findViewById(R.id.textFgnr)).contains("律师"));
		assertEquals("律师", word(back(results)));
	}

	// ---- 量刑速查, 司法考试, 参数设定 ----

	@Test
	public void sentencingLookupRunsTheWordInItsPageAndTakesThePagesAnswers() throws Exception {
		loggedIn();
		MainActivity menu = startMenu();
		LxscActivity lxsc = tap(menu, "量刑速查");
		WebView web = (WebView) lxsc.findViewById(R.id.webView);
		assertEquals("量刑速查", title(lxsc));
		assertEquals("file:///android_asset/www/lxsc_an.html", shadowOf(web).getLastLoadedUrl());

		((EditText) lxsc.findViewById(R.id.editKey)).setText("盗窃'\\");
		lxsc.findViewById(R.id.imgSearch).performClick();
		// The single quote and the backslash are escaped so the word stays one JavaScript string
		// argument.
		assertEquals("javascript:find('盗窃\\'\\\\')", shadowOf(web).getLastLoadedUrl());

		// what the page calls back
		LxscActivity.Contact contact = (LxscActivity.Contact) shadowOf(web).getJavascriptInterface("contact");
		// noFind is called off the main thread, as the page's bridge would call it.
		onBridgeThread(() -> {
			contact.noFind("抢劫");
			return null;
		});
		idle(50);
		assertEquals("没找到关键字:抢劫", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The <em> tags are stripped before the text is copied to the clipboard.
		contact.setFgItemData("<em>盗窃</em>公私财物，数额较大的");
		idle(50);
		ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("盗窃公私财物，数额较大的", clip.getText().toString());
		assertEquals("信息已复制！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void judicialExamListsItsSubjectsAndTheirLaws() throws Exception {
		loggedIn();
		MainActivity menu = startMenu();
		NFlfgSfkslbActivity exam = tap(menu, "司法考试");
		assertEquals("司法考试", title(exam));
		ListView subjects = (ListView) exam.findViewById(R.id.lvResult);
		assertEquals(Arrays.asList("民法", "刑法", "民事诉讼法", "劳动与社会保障法"), titles(subjects));

		subjects.performItemClick(null, 0, 0);
		NFlfgSfksmxActivity civil = next(exam);
		assertEquals("民法", title(civil));
		assertEquals(Arrays.asList("中华人民共和国民法典", "最高人民法院关于审理人身损害赔偿案件适用法律若干问题的解释"), titles(list(civil)));
		tapRow(list(civil), 1);
		assertEquals("10", shadowOf(civil).getNextStartedActivity().getStringExtra("_fgid"));
	}

	@Test
	public void settingsAreSavedAndTheReaderUsesTheFont() throws Exception {
		loggedIn();
		MainActivity menu = startMenu();
		NFlfgSetActivity set = tap(menu, "参数设定");
		CustomerSpinner font = (CustomerSpinner) set.findViewById(R.id.spinnerFont);
		// The font spinner shows 中 until a setting is saved.
		assertEquals("中", font.getText());

		font.performClick();
		pick(0);
		set.findViewById(R.id.spinnerPerson).performClick();
		pick(5);
		((SeekBar) set.findViewById(R.id.seekBarBfyd)).setProgress(70);
		set.findViewById(R.id.buttonQd).performClick();

		assertEquals("设置成功!", ShadowToast.getTextOfLatestToast());
		// The settings are stored as spinner indexes and the seek bar's value; nflfg_bfys, left
		// untouched, stays 50.
		assertEquals("0", IniUtils.getPropValue("nflfg_font"));
		assertEquals("5", IniUtils.getPropValue("nflfg_person"));
		assertEquals("70", IniUtils.getPropValue("nflfg_bfyd"));
		assertEquals("50", IniUtils.getPropValue("nflfg_bfys"));

		NFlfgListActivity lawList = lawList(menu);
		tapRow(list(lawList), 0);
		NFlfgNrActivity nr = next(lawList);
		float big = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, app.getResources().getDisplayMetrics());
		// With font entry 0 saved, the reader draws the law at 24sp.
		assertEquals(big, ((TextView) nr.findViewById(R.id.textFgnr)).getTextSize(), 0.01f);
		// and the screen opens with what was saved
		NFlfgSetActivity again = tap(menu, "参数设定");
		assertEquals(70, ((SeekBar) again.findViewById(R.id.seekBarBfyd)).getProgress());
	}

	// ---- links ----

	@Test
	public void aFixedSiteLinkOpensItsSite() throws Exception {
		MainActivity menu = startMenu();

		WebContainerLink2Activity site = tap(menu, "裁判文书网");

		assertEquals("中国裁判文书网", title(site));
		// The fixed link opens without a login and loads its address as written.
		assertEquals("https://wenshu.court.gov.cn", shadowOf((WebView) site.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void customSitesAreAddedEditedOpenedAndDeleted() throws Exception {
		MainActivity menu = startMenu();
		press(menu, "自定义网站");
		ActivityController<LinkActivity> links = open(menu);
		LinkActivity screen = links.get();
		ListView list = list(screen);
		assertEquals("常用网站", title(screen));
		assertEquals(Arrays.asList("中国法律服务网"), titles(list));

		// add: the title and address are required
		screen.findViewById(R.id.buttonAddLink).performClick();
		LinkEditActivity add = next(screen);
		// Delete is disabled while adding a new link.
		assertFalse(add.findViewById(R.id.buttonDel).isEnabled());
		((EditText) add.findViewById(R.id.editUrl)).setText("www.court.example");
		add.findViewById(R.id.buttonBc).performClick();
		// An address alone is rejected until a title is entered.
		assertEquals("请输入网站名称", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.editTitle)).setText("法院");
		add.findViewById(R.id.buttonBc).performClick();
		assertTrue(add.isFinishing());
		// Pausing and resuming the list screen makes it reload the stored links.
		links.pause().resume();
		idle(50);
		assertEquals(Arrays.asList("中国法律服务网", "法院"), titles(list));

		tapRow(list, 1);
		WebContainerLinkActivity site = next(screen);
		assertEquals("法院", title(site));
		assertEquals("http://www.court.example", shadowOf((WebView) site.findViewById(R.id.webView)).getLastLoadedUrl());

		// edit: the link is stored anew under the next number, the old one goes
		swipe(list, 1, "编辑");
		LinkEditActivity edit = next(screen);
		assertEquals("法院", ((EditText) edit.findViewById(R.id.editTitle)).getText().toString());
		((EditText) edit.findViewById(R.id.editTitle)).setText("人民法院");
		edit.findViewById(R.id.buttonBc).performClick();
		links.pause().resume();
		idle(50);
		assertEquals(Arrays.asList("中国法律服务网", "人民法院"), titles(list));
		List<DbLawsBean> stored = DbLawsService.getInstance(app).queryByLinkType(4);
		assertEquals("511", stored.get(1).getFgid());
		// Editing stores the link under fgid 511 and removes the old 510.
		assertNull(DbLawsService.getInstance(app).queryByFgid("510"));

		swipe(list, 1, "编辑");
		LinkEditActivity delete = next(screen);
		delete.findViewById(R.id.buttonDel).performClick();
		assertTrue(delete.isFinishing());
		links.pause().resume();
		idle(50);
		assertEquals(Arrays.asList("中国法律服务网"), titles(list));
	}

	// ---- the search-list flag of the version check ----

	@Test
	public void uploadedSearchWordsMakeANewerServerListWhichIsAnUpdateNotReviewMode() throws Exception {
		loggedIn();
		MainActivity menu = startMenu();
		// the search page stored its first-run date a month ago
		IniUtils.setPropValue("search_date", daysFromToday(-31));
		NFlfgSearchActivity results = search(searchPage(menu), "律师", R.id.btnTitleSearch);
		// back on the search page, its start uploads the words (type 57)
		back(results);
		// Returning to the search page uploads the stored words and resets search_date to today.
		assertNotNull(server.frontService.serverSearch.get("律师"));
		assertEquals(daysFromToday(0), IniUtils.getPropValue("search_date"));

		String[] ret = ApkVerUtil.checkAllVer(menu);
		// Only slots 0, 10 and 11 of the version check's result are pinned here.
		assertEquals("1", ret[0]);
		assertEquals("0", ret[10]);
		assertEquals("1", ret[11]);

		// the next start: an update is offered and the links section stays
		LawFeeConst2._first = true;
		LawFeeConst2._hasNewVer = false;
		Const._status = "";
		MainActivity next = startMenu();
		assertTrue(LawFeeConst2._hasNewVer);
		assertFalse(LawFeeConst2._appChekcing);
		List<String> texts = menuTexts(next);
		// Both link entries remain on the menu after the update is offered.
		assertTrue(texts.contains("常用网站链接"));
		assertTrue(texts.contains("自定义网站"));
	}
}
