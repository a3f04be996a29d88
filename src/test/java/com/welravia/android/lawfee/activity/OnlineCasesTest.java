/*
 * Runs the online case screens from the menu against the local server. Each test seeds the
 * server's AppStore through stored(), logs in and drives a screen through its views, then checks
 * both what is shown and the rows the server holds. Unlike the offline helpers, click, pick,
 * tapRow and confirm end in settle(). settle() idles the main looper and then waits until no
 * CustomProgress dialog is still showing, so a request and its reply are done before the next
 * assertion. rows() and table() flatten a list or table into one string, putting rows on separate
 * lines and joining each row's texts by "|".
 */
package com.welravia.android.lawfee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.alibaba.fastjson.JSONObject;
import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.control.progress.CustomProgress;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.LawFeeConst2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.AppStore;

/**
 * The online cases (案件录入, 案件查询, 案件统计, 办案记录, 待办一览) from the menu, logged in,
 * against the local server: each screen's job through its views, then what the server holds. The
 * helpers serve the other online test classes too.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineCasesTest extends AppTestBase {

	// ---- helpers ----

	static void click(Activity a, int id) throws Exception {
		// The view is looked up fresh on each call, so an id missing from this screen fails here
		// with a NullPointerException.
		a.findViewById(id).performClick();
		settle();
	}

	/** Lets the screen's requests go out and their replies arrive: no progress dialog left. */
	static void settle() throws Exception {
		// Idling first lets queued main-thread work run, so any progress dialog the action opens
		// is already showing when waitFor starts checking; otherwise the check could pass before a
		// request began.
		shadowOf(Looper.getMainLooper()).idle();
		waitFor("the server's replies", () -> {
			// Every dialog shown so far is scanned, not just the latest, so a CustomProgress left
			// beneath a newer dialog still keeps the wait going.
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d instanceof CustomProgress && d.isShowing())
					return false;
			return true;
		});
	}

	/** Picks the entry with this text in a CustomerSpinner's popup, as a user does. */
	static void pick(Activity a, int id, String entry) throws Exception {
		CustomerSpinner spinner = (CustomerSpinner) a.findViewById(id);
		spinner.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The popup is found as the latest dialog, not through spinner.dialog as in the offline
		// helper.
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.formcustomspinner_list);
		int i = spinner.getList().indexOf(entry);
		assertTrue(entry, i >= 0);
		// The position is also passed as the item id.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		settle();
	}

	/** Taps row i of a list (the position as the list counts it). */
	static void tapRow(Activity a, int id, int i) throws Exception {
		ListView list = (ListView) a.findViewById(id);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
		settle();
	}

	/** The texts of the rows a list shows, each row's text views joined by "|". */
	static String rows(Activity a, int id) {
		ListView list = (ListView) a.findViewById(id);
		StringBuilder b = new StringBuilder();
		// ListView.getCount includes header and footer views, so both ends are trimmed, and only
		// the data rows in between are read.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++)
			b.append(b.length() > 0 ? "\n" : "").append(texts(list.getAdapter().getView(i, null, list)));
		return b.toString();
	}

	/** Presses the positive button of the alert shown last. */
	static void confirm() throws Exception {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** A row the user has on the server, as the server keeps what the app saves (idCopy: ajid…). */
	static JSONObject stored(AppStore.Table table, String idCopy, String... pairs) {
		Map<String, String> fields = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2)
			fields.put(pairs[i], pairs[i + 1]);
		// table.insert gives the row its id. Copying that id into idCopy (ajid for cases) makes
		// the row look as the app saves it, and null skips the copy, as the log rows need.
		JSONObject row = table.insert(USER, fields);
		if (idCopy != null)
			row.put(idCopy, row.get("id"));
		return row;
	}

	// ---- jobs ----

	@Test
	public void caseEntrySavesEachTypeAndUpdates() throws Exception {
		loggedIn();
		MainActivity menu = startMenu();
		NAjlrActivity lr = tap(menu, "案件录入");
		// The log button starts disabled on a new, unsaved form.
		assertFalse(lr.findViewById(R.id.buttonAjrz).isEnabled());
		// Saving without a client name is refused with a toast. The single stored case checked
		// below shows that this save added nothing.
		click(lr, R.id.buttonBc);
		assertEquals("请输入委托人姓名", ShadowToast.getTextOfLatestToast());

		type(lr, R.id.editWtrxm, "张三");
		type(lr, R.id.editDfdsr, "李四");
		type(lr, R.id.editAy, "合同纠纷");
		type(lr, R.id.editLsf, "5000");
		click(lr, R.id.buttonBc);
		assertEquals("信息已成功保存。", alert());
		// Saving the same open form a second time updates the stored case instead of adding one,
		// so size stays 1 and lsf reads 6000.
		type(lr, R.id.editLsf, "6000");
		click(lr, R.id.buttonBc);
		// cases is the store's live list, so the later size check of 3 sees cases saved after this
		// line without fetching the list again.
		List<JSONObject> cases = store().caseMain.rows;
		assertEquals(1, cases.size());
		assertEquals("0", cases.get(0).getString("ajlx"));
		assertEquals("张三", cases.get(0).getString("wtrxm"));
		assertEquals("李四", cases.get(0).getString("dfdsr"));
		// With no date typed, wtrq defaults to today.
		assertEquals(daysFromToday(0, "yyyy-MM-dd"), cases.get(0).getString("wtrq"));
		assertEquals(6000.0, cases.get(0).getDoubleValue("lsf"), 0.001);

		// 法律顾问: the adviser fields stand for client, date and fee
		lr = tap(menu, "案件录入");
		pick(lr, R.id.spinnerAjlx, "法律顾问");
		type(lr, R.id.editGwdw, "甲公司");
		type(lr, R.id.editGwksrq, "2026-01-01");
		type(lr, R.id.editGwf, "20000");
		pick(lr, R.id.spinnerAjzt3, "已结项");
		click(lr, R.id.buttonBc);
		// 非诉讼案件: the second client fields
		lr = tap(menu, "案件录入");
		pick(lr, R.id.spinnerAjlx, "非诉讼案件");
		type(lr, R.id.editWtrxm2, "王五");
		type(lr, R.id.editGwksrq2, "2026-02-01");
		type(lr, R.id.editLsf2, "3000");
		click(lr, R.id.buttonBc);

		assertEquals(3, cases.size());
		// For 法律顾问 the stored row gets ajlx 2 and takes wtrxm, wtrq and lsf from editGwdw,
		// editGwksrq and editGwf; ay holds the type's name and 已结项 gives ajzt 1. 非诉讼案件 gets ajlx 3
		// and ajzt 0.
		assertEquals("2|甲公司|2026-01-01|20000.0|法律顾问|1", fields(cases.get(1)));
		assertEquals("3|王五|2026-02-01|3000.0|非诉讼案件|0", fields(cases.get(2)));
	}

	private static String fields(JSONObject c) {
		return c.getString("ajlx") + "|" + c.getString("wtrxm") + "|" + c.getString("wtrq") + "|" + c.get("lsf") + "|"
				+ c.getString("ay") + "|" + c.getString("ajzt");
	}

	@Test
	public void caseSearchOpensACaseThatLoadsAndDeletes() throws Exception {
		// Both seeded cases have ajzt 1, matching the 已结项 filter. The second has no other party or
		// court date, so its row shows only a space after the name.
		stored(store().caseMain, "ajid", "ajlx", "0", "wtrxm", "张三", "dfdsr", "李四", "wtrq", daysFromToday(-10, "yyyy-MM-dd"), "lsf", "5000",
				"ktrq", daysFromToday(5, "yyyy-MM-dd"), "ktsj", "09:30", "fym", "海淀法院", "ajzt", "1");
		stored(store().caseMain, "ajid", "ajlx", "0", "wtrxm", "王五", "wtrq", daysFromToday(-20, "yyyy-MM-dd"), "ajzt", "1");
		loggedIn();
		MainActivity menu = startMenu();
		NAjcxActivity cx = tap(menu, "案件查询");
		pick(cx, R.id.spinnerAjzt, "已结项");
		click(cx, R.id.buttonCx);
		assertEquals("张三(李四)|" + daysFromToday(5, "yyyy-MM-dd") + " 09:30|海淀法院\n王五| ", rows(cx, R.id.lvResult));
		// With 张 typed into editMhtj, the same query leaves only the 张三 case.
		type(cx, R.id.editMhtj, "张");
		click(cx, R.id.buttonCx);
		assertEquals(1, ((ListView) cx.findViewById(R.id.lvResult)).getCount());

		tapRow(cx, R.id.lvResult, 0);
		NAjlrActivity lr = next(cx);
		assertEquals("张三", text(lr, R.id.editWtrxm));
		assertEquals("李四", text(lr, R.id.editDfdsr));
		assertEquals("已结项", ((CustomerSpinner) lr.findViewById(R.id.spinnerAjzt)).getText());

		click(lr, R.id.buttonDel);
		assertEquals("请确认是否要删除案件？", alert());
		confirm();
		// Confirming the delete closes the form and removes the case from the server, leaving only
		// 王五.
		assertTrue(lr.isFinishing());
		assertEquals(1, store().caseMain.rows.size());
		assertEquals("王五", store().caseMain.rows.get(0).getString("wtrxm"));
	}

	@Test
	public void caseStatisticsCountsAndSumsByMonthAndByType() throws Exception {
		// The current year is taken from today, so every seeded date falls in this year except
		// 丁's, on the last day of the previous year, which both statistics leave out.
		String year = daysFromToday(0, "yyyy-MM-dd").substring(0, 4);
		stored(store().caseMain, "ajid", "ajlx", "0", "wtrxm", "甲", "wtrq", year + "-03-05", "lsf", "5000");
		stored(store().caseMain, "ajid", "ajlx", "2", "wtrxm", "乙", "wtrq", year + "-03-20", "lsf", "1000");
		stored(store().caseMain, "ajid", "ajlx", "0", "wtrxm", "丙", "wtrq", year + "-04-01", "lsf", "300");
		stored(store().caseMain, "ajid", "ajlx", "0", "wtrxm", "丁", "wtrq", (Integer.parseInt(year) - 1) + "-12-31", "lsf", "700");
		loggedIn();
		MainActivity menu = startMenu();
		NAjtjActivity tj = tap(menu, "案件统计");
		click(tj, R.id.buttonTj);
		// By month, March holds 甲 and 乙, 2 cases worth 5000 + 1000 = 6,000, and April holds 丙
		// alone with 300.
		assertEquals(year + "-03|2|6,000\n" + year + "-04|1|300", table(tj));
		pick(tj, R.id.spinnerTjfs, "按案件类型");
		click(tj, R.id.buttonTj);
		// By type, ajlx 0 shows as 民事行政 for 甲 and 丙 with 5000 + 300 = 5,300, and ajlx 2 shows as
		// 法律顾问 for 乙 with 1,000.
		assertEquals("民事行政|2|5,300\n法律顾问|1|1,000", table(tj));
	}

	private static String table(Activity a) {
		// Each TableRow is one result line, and its cells' texts come back joined by "|".
		TableLayout t = (TableLayout) a.findViewById(R.id.tablelayoutTjjg);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < t.getChildCount(); i++)
			b.append(i > 0 ? "\n" : "").append(texts((TableRow) t.getChildAt(i)));
		return b.toString();
	}

	@Test
	public void caseLogAddsEditsExportsAndDeletesEntries() throws Exception {
		JSONObject c = stored(store().caseMain, "ajid", "ajlx", "0", "wtrxm", "张三", "wtrq", daysFromToday(-10, "yyyy-MM-dd"), "wtrdh", "13912345678");
		loggedIn();
		MainActivity menu = startMenu();
		NAjrzActivity rz = tap(menu, "办案记录");
		// Saving stays disabled until a case is chosen: textSelect opens NAjcxActivity, and
		// tapping its row starts a new NAjrzActivity for that case.
		assertFalse(rz.findViewById(R.id.buttonBc).isEnabled());
		click(rz, R.id.textSelect);
		NAjcxActivity cx = next(rz);
		tapRow(cx, R.id.lvResult, 0);
		rz = next(cx);
		assertEquals("张三", text(rz, R.id.editAjxz));
		assertEquals(daysFromToday(0, "yyyy-MM-dd"), text(rz, R.id.editRq));

		type(rz, R.id.editAjlog, "立案");
		click(rz, R.id.buttonBc);
		assertEquals("案件日志已保存。", alert());
		List<JSONObject> logs = store().caseLog.rows;
		assertEquals(1, logs.size());
		// The log stores the case's server id as ajid and today as rq, with jrzt and tx starting
		// at 0.
		assertEquals(c.getString("id") + "|" + daysFromToday(0, "yyyy-MM-dd") + "|立案|0|0", log(logs.get(0)));

		tapRow(rz, R.id.lvResult, 0);
		assertEquals("立案", text(rz, R.id.editAjlog));
		type(rz, R.id.editRq, "2026-01-02");
		type(rz, R.id.editAjlog, "立案完成");
		// checkBoxYb only changes the form, so no settle is needed; the save then stores jrzt 1.
		rz.findViewById(R.id.checkBoxYb).performClick();
		click(rz, R.id.buttonBc);
		// Editing a selected entry updates it in place, so the store still holds a single log.
		assertEquals(1, logs.size());
		assertEquals(c.getString("id") + "|2026-01-02|立案完成|1|0", log(logs.get(0)));

		click(rz, R.id.buttonExport);
		Intent export = shadowOf(rz).getNextStartedActivity();
		assertEquals(ExportActivity.class.getName(), export.getComponent().getClassName());
		// The export passes ExportActivity a type id and a mail title as extras. It also writes
		// the entry to _tmp.dat in the export folder, as the date and the text joined by CRLF.
		assertEquals("11", export.getStringExtra("_typeId"));
		assertEquals("张三一案办案记录", export.getStringExtra("_mailTitle"));
		assertEquals("2026-01-02\r\n立案完成", new String(Files.readAllBytes(
				new File(LawFeeConst2._lawData_export, "_tmp.dat").toPath()), StandardCharsets.UTF_8));

		// The row is tapped again to select the entry before deleting it. Pressing confirm on the
		// question leads to a second alert that reports the deletion.
		tapRow(rz, R.id.lvResult, 0);
		click(rz, R.id.buttonDel);
		confirm();
		assertEquals("案件日志已删除。", alert());
		assertEquals(0, logs.size());
	}

	private static String log(JSONObject r) {
		return r.getString("ajid") + "|" + r.getString("rq") + "|" + r.getString("ajlog") + "|" + r.getString("jrzt")
				+ "|" + r.getString("tx");
	}

	@Test
	public void dbylOpensAnEntryInItsOwnCaseAndMarksEntriesDone() throws Exception {
		stored(store().caseMain, "ajid", "ajlx", "0", "wtrxm", "张三", "wtrq", daysFromToday(-10, "yyyy-MM-dd"));
		// 张三's case is seeded first, so opening an entry must find 王五's case by ajid instead of
		// taking the first case.
		String ajid = stored(store().caseMain, "ajid", "ajlx", "0", "wtrxm", "王五", "wtrq", daysFromToday(-10, "yyyy-MM-dd")).getString("id");
		JSONObject due = stored(store().caseLog, null, "ajid", ajid, "rq", daysFromToday(-1, "yyyy-MM-dd"), "ajlog", "提交证据", "jrzt", "0", "tx", "1");
		JSONObject later = stored(store().caseLog, null, "ajid", ajid, "rq", daysFromToday(3, "yyyy-MM-dd"), "ajlog", "开庭", "jrzt", "0", "tx", "0");
		loggedIn();
		MainActivity menu = startMenu();
		NDbylActivity db = tap(menu, "待办一览");
		// Both entries are still open (jrzt 0), and tx 1 shows as 是 and 0 as 否, with the earlier
		// date listed first.
		assertEquals("王五一案|" + daysFromToday(-1, "yyyy-MM-dd") + "|是|提交证据\n王五一案|" + daysFromToday(3, "yyyy-MM-dd") + "|否|开庭", rows(db, R.id.lvResult));

		tapRow(db, R.id.lvResult, 0);
		// peekNextStartedActivity reads the intent without removing it from the queue, unlike
		// getNextStartedActivity.
		Intent open = shadowOf(db).peekNextStartedActivity();
		assertEquals(NAjrzActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(ajid, open.getStringExtra("_ajid"));
		assertEquals(due.getString("id"), open.getStringExtra("_rzid"));
		NAjrzActivity rz = next(db);
		assertEquals("王五", text(rz, R.id.editAjxz));
		assertEquals("提交证据", text(rz, R.id.editAjlog));
		assertTrue(((android.widget.CheckBox) rz.findViewById(R.id.checkBoxTx)).isChecked());

		// an entry whose day has come is done at once; a later one after a confirmation
		imageYb(db, 0).performClick();
		settle();
		assertEquals("1", due.getString("jrzt"));
		assertEquals("王五一案|" + daysFromToday(3, "yyyy-MM-dd") + "|否|开庭", rows(db, R.id.lvResult));
		imageYb(db, 0).performClick();
		// That entry's date is three days ahead, so marking it done asks for confirmation first.
		assertEquals("还没到待办指定日期，请确认是否完成该待办？", alert());
		confirm();
		assertEquals("1", later.getString("jrzt"));
		assertEquals(0, ((ListView) db.findViewById(R.id.lvResult)).getCount());

		// textNote opens NAjrzActivity directly, without any entry picked.
		click(db, R.id.textNote);
		assertEquals(NAjrzActivity.class.getName(), shadowOf(db).getNextStartedActivity().getComponent().getClassName());
	}

	private static View imageYb(Activity a, int i) {
		// A row view is built fresh from the adapter; its imageYb click must act on entry i just
		// as the shown row's would.
		ListView list = (ListView) a.findViewById(R.id.lvResult);
		return list.getAdapter().getView(i, null, list).findViewById(R.id.imageYb);
	}
}
