/*
 * Exercises the launcher activity under Robolectric against the local server that AppTestBase
 * provides: each test first sets device state (storage permission, network, stored login, or a
 * rewritten server data file), then starts the menu and checks what the user sees or what gets
 * started. The start work reads that state while the activity is being set up, so every setup call
 * comes before startMenu. The helpers are small steps that the tests combine: started taps a menu
 * title and takes the intent it produced, alertText reads the alert bar, offline removes the
 * network, and loggedIn(String) stores a login plus a service due date. Robolectric's
 * started-activity queue and its latest dialog, toast and popup are the shared state that the
 * assertions read.
 */
package com.welravia.android.lawfee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.SharedPreferencesUtil;
import com.welravia.android.lawfee.service.AlarmRecevier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.UserServlet;

/**
 * The program as a user starts it: the manifest's launcher activity (MainActivity) with the local
 * server on loopback, its splash, privacy page, start-up work, alert bar, menu and header menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

	// ---- helpers ----

	/** Starts the launcher activity on a device that has seen the privacy page. */
	private MainActivity startMenu(boolean storageGranted) throws Exception {
		// The denial has to happen before the activity is built, because the permission check runs
		// during setup. With true nothing is changed here, so the permission stays as the test
		// base left it.
		if (!storageGranted) {
			shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		return startMenu();
	}

	/** Taps the menu entry with this title; returns the screen it started. */
	private Intent started(MainActivity activity, String title) {
		// getNextStartedActivity removes the intent it returns, so several calls in one test each
		// get the screen that their own tap started.
		press(activity, title);
		return shadowOf(activity).getNextStartedActivity();
	}

	private String alertText(MainActivity activity) {
		View bar = activity.findViewById(R.id.rlAlert);
		// A hidden bar counts as no alert and gives "", so a test that expects an alert fails on
		// the empty string instead of on old text left in the TextView.
		if (bar.getVisibility() != View.VISIBLE) {
			return "";
		}
		return ((TextView) activity.findViewById(R.id.textAlertInfo)).getText().toString();
	}

	/**
	 * No network: the start skips the version check and the daily login (the local server holds
	 * newer data than the bundled databases, whose "new version" alert would outrank the others).
	 */
	private void offline() {
		// With no active network info, the app's connectivity check finds no network, so the
		// network steps at start are not taken.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** What a successful login would have stored (test state only), service due then. */
	private void loggedIn(String buyDue) {
		// The due date is written after the base login state, so the start reads the date given
		// here.
		loggedIn();
		DeviceUtil.setBuyDue(app, buyDue);
	}

	// ---- the start ----

	@Test
	public void firstRunShowsPrivacyPageAndAgreeingRestartsIntoTheMenu() throws Exception {
		// On a first run no privacy flag is stored, so the splash hands off to the privacy page
		// instead of building the menu.
		final MainActivity splash = Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup().get();
		final Intent[] started = new Intent[1];
		// The hand-off comes asynchronously, so the test polls for it. The one-element array lets
		// the anonymous Callable pass the intent back out.
		waitFor("the privacy page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				started[0] = shadowOf(splash).getNextStartedActivity();
				return started[0] != null;
			}
		});
		assertEquals(WebContainerPrivacyActivity.class.getName(), started[0].getComponent().getClassName());
		// The missing recycler shows that the splash never laid out the menu.
		assertNull(splash.findViewById(R.id.recycler));

		WebContainerPrivacyActivity privacy = Robolectric
				.buildActivity(WebContainerPrivacyActivity.class, started[0]).setup().get();
		privacy.findViewById(R.id.buttonAgree).performClick();

		// Agreeing stores "1" under the readme key. This is the flag that lets later starts skip
		// the privacy page.
		assertEquals("1", SharedPreferencesUtil.getParam(app, "net.evdedor.lshbs.readme", ""));
		Intent restart = shadowOf(privacy).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

		MainActivity menu = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
		// Menu texts are read only after the asynchronous start work has finished.
		waitForStartWork(menu);
		List<String> texts = menuTexts(menu);
		assertTrue(texts.containsAll(Arrays.asList("法律法规", "计算工具", "案件管理", "系统相关", "常用网站链接")));
		assertTrue(texts.containsAll(Arrays.asList("律 师 费", "案件录入", "用户中心", "裁判文书网", "自定义网站")));
		assertEquals("律师好帮手" + app.getString(R.string.app_version),
				((TextView) menu.findViewById(R.id.textComHeadTitle)).getText().toString());
	}

	@Test
	public void everyStartSetsTheDataFoldersCopiesTheDatabasesAndArmsTheReminder() throws Exception {
		startMenu(true);

		// The expected root is built the way the app builds it: the external storage path plus
		// "/lawfee". The param, html and download folders sit under that root.
		String root = Environment.getExternalStorageDirectory().getPath() + "/lawfee";
		assertEquals(root, LawFeeConst2._iniDir);
		assertEquals(root + "/param/html", LawFeeConst2._lawData_html);
		assertTrue(new File(LawFeeConst2._lawData_download).isDirectory());
		// DbVersion2/3 recorded their versions in the ini of that folder, and the copies exist
		assertEquals("5", IniUtils.getPropValue("nflfgdbVer"));
		assertEquals("7", IniUtils.getPropValue("paramdbVer"));
		assertTrue(app.getDatabasePath(LawFeeConst2._db_name2).length() > 0);
		assertTrue(app.getDatabasePath(LawFeeConst2._db_name3).length() > 0);

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// The earliest scheduled alarm must carry a PendingIntent whose saved intent targets the
		// reminder receiver.
		ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
		assertNotNull(next);
		assertEquals(AlarmRecevier.class.getName(),
				shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void theDailyLoginIsRefusedByTheServerAndStoresStatusMinusOne() throws Exception {
		loggedIn();
		// A login date of yesterday makes the start treat the daily login as due. The local server
		// then refuses it.
		DeviceUtil.setLoginDate(app, daysFromToday(-1));

		startMenu(true);
		// The reply arrives on another thread, so the test polls until the stored status becomes
		// "-1".
		waitFor("the login reply", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "-1".equals(DeviceUtil.getLoginStatus(app));
			}
		});

		// After the refusal, the due date is reset to 1900.01.01 and the stored token is emptied.
		assertEquals("1900.01.01", DeviceUtil.getBuyDue(app));
		assertEquals("", SharedPreferencesUtil.getParam(app, "net.evdedor.lshbs.token", ""));
	}

	// ---- the alert bar ----

	@Test
	public void freshInstallOnlineOffersTheServersNewerDataAndTheAlertOpensUpdate() throws Exception {
		MainActivity activity = startMenu(true);

		// Online, the local server reports data newer than the bundled databases, and that alert
		// outranks the login alert.
		assertEquals("有新的版本需要升级，请点击升级。", alertText(activity));
		activity.findViewById(R.id.rlAlert).performClick();
		Intent update = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutUpdateActivity.class.getName(), update.getComponent().getClassName());
		// _fromId names the screen that opened the update page.
		assertEquals("MainActivity", update.getStringExtra("_fromId"));
	}

	@Test
	public void freshInstallIsNotLoggedInAndTheAlertOpensLogin() throws Exception {
		// Offline, the version check is skipped, so the not-logged-in alert is the one left to
		// show.
		offline();

		MainActivity activity = startMenu(true);

		assertEquals("用户未登录，请点击前往登录。", alertText(activity));
		activity.findViewById(R.id.rlAlert).performClick();
		assertEquals(AboutLoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void serviceDueWithinTenDaysAlertOpensPurchase() throws Exception {
		offline();
		// A due date five days ahead falls inside the ten-day window, and the alert text carries
		// that count of 5.
		loggedIn(daysFromToday(5));

		MainActivity activity = startMenu(true);

		assertEquals("服务期限将于5天后结束，请点击前往服务订阅。", alertText(activity));
		activity.findViewById(R.id.rlAlert).performClick();
		assertEquals(AboutPurchaseServiceActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void expiredServiceAlertOpensPurchase() throws Exception {
		offline();
		// A due date of yesterday is past, so the alert reports expiry instead of a day count.
		loggedIn(daysFromToday(-1));

		MainActivity activity = startMenu(true);

		assertEquals("服务期限已到期，请点击前往服务订阅。", alertText(activity));
		activity.findViewById(R.id.rlAlert).performClick();
		assertEquals(AboutPurchaseServiceActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void missingStoragePermissionIsAskedForAndItsAlertOnlyExplains() throws Exception {
		MainActivity activity = startMenu(false);

		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// Request code 0 is the same code that aDeniedPermissionResultWarns passes back to
		// onRequestPermissionsResult.
		assertEquals(0, request.requestCode);
		assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
		assertEquals("App需要获取相应权限。", alertText(activity));
		// the system's permission screen
		assertNotNull(shadowOf(activity).getNextStartedActivity());

		// When the permission is missing, the bar starts no screen and shows an explanation dialog
		// instead.
		activity.findViewById(R.id.rlAlert).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("读写存储权限"));
	}

	@Test
	public void aDeniedPermissionResultWarns() throws Exception {
		MainActivity activity = startMenu(false);
		// The reset drops the dialog raised during start, so the latest dialog must come from the
		// permission result below.
		ShadowAlertDialog.reset();

		// The system's callback is called directly, here with a denial for the storage permission.
		activity.onRequestPermissionsResult(0, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_DENIED });

		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("读写存储权限"));
	}

	// ---- the menu ----

	@Test
	public void menuEntriesOpenTheirScreensWithTheirExtras() throws Exception {
		MainActivity activity = startMenu(true);

		// The "read" list opens NFlfgListActivity with _flag "2".
		Intent read = started(activity, "我看过的");
		assertEquals(NFlfgListActivity.class.getName(), read.getComponent().getClassName());
		assertEquals("2", read.getStringExtra("_flag"));

		assertEquals(SsfActivity.class.getName(), started(activity, "诉 讼 费").getComponent().getClassName());
		assertEquals(NAjcxActivity.class.getName(), started(activity, "案件查询").getComponent().getClassName());

		Intent faq = started(activity, "常见问题");
		assertEquals(WebContainerNoToolActivity.class.getName(), faq.getComponent().getClassName());
		assertEquals("常见问题", faq.getStringExtra("_title"));
		assertEquals(server.frontUrl() + "/comm/cjwt.html", faq.getStringExtra("_url"));
		// The help page is a server page opened with JavaScript turned off ("0").
		assertEquals("0", faq.getStringExtra("_javaScriptEnabled"));

		Intent about = started(activity, "关于我们");
		// The about page loads from the html folder that the start set up, not from the server.
		assertEquals(Environment.getExternalStorageDirectory().getPath() + "/lawfee/param/html/company.html",
				about.getStringExtra("_url"));

		Intent link = started(activity, "失信被执行人查询");
		assertEquals(WebContainerLink2Activity.class.getName(), link.getComponent().getClassName());
		assertEquals("506", link.getStringExtra("_fgid"));
	}

	@Test
	public void appReviewModeFromTheServerHidesTheWebsiteSection() throws Exception {
		// the server's data with its message flag (versions.txt msgflag) set to 1
		restartServer(versions -> versions.replace("msgflag=0", "msgflag=1"));

		MainActivity activity = startMenu(true);

		// The flag read from the server is kept in a static field, and the menu build then hides
		// both website entries.
		assertTrue(LawFeeConst2._appChekcing);

		List<String> texts = menuTexts(activity);
		assertTrue(texts.contains("系统相关"));
		assertFalse(texts.contains("常用网站链接"));
		assertFalse(texts.contains("自定义网站"));
	}

	// ---- the header ----

	private ListView openPopMenu(MainActivity activity) {
		activity.findViewById(R.id.imgGotoMainMenu).performClick();
		// The header image opens a PopupWindow, not an activity. Its list is read from the popup's
		// content view.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return (ListView) popup.getContentView().findViewById(R.id.popMenuList);
	}

	@Test
	public void menuHeaderHasNoBackButton() throws Exception {
		MainActivity activity = startMenu(true);

		assertEquals(View.GONE, activity.findViewById(R.id.imgBack).getVisibility());
	}

	@Test
	public void popMenuShareOpensTheShareBoard() throws Exception {
		MainActivity activity = startMenu(true);
		ListView list = openPopMenu(activity);
		assertEquals("和朋友分享", list.getAdapter().getItem(1));

		// Entries are clicked by position: 0 is the calculator, 1 is share, 2 is exit.
		list.performItemClick(null, 1, 1);

		CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
		assertEquals(Arrays.asList("微信", "微信朋友圈", "微信收藏", "QQ"), toStrings(items));
	}

	/**
	 * CharSequence items are turned into Strings so the whole list can be compared with equals.
	 */
	private static List<String> toStrings(CharSequence[] items) {
		List<String> list = new ArrayList<String>();
		for (CharSequence item : items) {
			list.add(item.toString());
		}
		return list;
	}

	@Test
	public void popMenuCalculatorWithoutOneSaysSo() throws Exception {
		MainActivity activity = startMenu(true);

		// Robolectric has no calculator app installed, so the not-found toast is the expected
		// result.
		openPopMenu(activity).performItemClick(null, 0, 0);

		assertEquals("系统没有找到计算器。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void popMenuExitGoesHome() throws Exception {
		MainActivity activity = startMenu(true);

		openPopMenu(activity).performItemClick(null, 2, 2);

		Intent home = shadowOf(activity).getNextStartedActivity();
		// Exit starts the home screen rather than finishing the activity.
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void shareBoardMailButtonMailsTheResultThroughTheServer() throws Exception {
		loggedIn();
		MainActivity menu = startMenu(true);
		// The calculation screen is opened through its menu entry, so it gets the intent the menu
		// builds.
		PmyjActivity pmyj = Robolectric.buildActivity(PmyjActivity.class, started(menu, "拍卖佣金")).setup().get();
		((EditText) pmyj.findViewById(R.id.editZyje)).setText("1000000");

		pmyj.findViewById(R.id.btnShare).performClick();
		AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
		// Here the share board for a result has four entries, and mail is at position 3.
		assertEquals(Arrays.asList("微信", "QQ", "短信", "邮件"), toStrings(shadowOf(board).getItems()));
		shadowOf(board).clickOnItem(3);
		View mailDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The mail dialog's first EditText takes the address, and its confirm button sends the
		// request.
		find(mailDialog, EditText.class, null).setText("me@mail.example");
		find(mailDialog, Button.class, "确定").performClick();

		assertEquals("邮件已发出", ShadowToast.getTextOfLatestToast());
		// The local server records each mail it receives. The first one must carry type "12", the
		// typed address, and a subject that starts with the screen name.
		UserServlet.Mail mail = server.baseServlets.mails().get(0);
		assertEquals("12", mail.typeId);
		assertEquals("me@mail.example", mail.to);
		assertTrue(mail.subject.startsWith("拍卖佣金"));
	}
}
