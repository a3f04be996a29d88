package com.welravia.android.lawfee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.db.DatabaseHelper;
import com.welravia.android.lawfee.db.DbCaseLogService;
import com.welravia.android.lawfee.db.DbCaseService;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the offline (单机版) screen tests share: each test a new start of the program, the menu's
 * 单机版功能 screen and its entries, typing, picking and reading views and dialogs, the local
 * database lawdb.db and records as the screens save them.
 */
public abstract class OfflineTestBase extends AppTestBase {

	// ---- helpers ----

	/** The menu's 单机版功能 screen. */
	OldCaseFolderActivity folder() throws Exception {
		OldCaseFolderActivity folder = tap(startMenu(), "单机版功能");
		assertEquals("旧版功能", title(folder));
		return folder;
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the entry with this text in a CustomerSpinner's popup, as a user does. */
	static void pick(Activity a, int id, String entry) {
		CustomerSpinner spinner = (CustomerSpinner) a.findViewById(id);
		spinner.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) spinner.dialog.findViewById(R.id.formcustomspinner_list);
		int i = spinner.getList().indexOf(entry);
		assertTrue(entry, i >= 0);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses the positive button of the alert shown last. */
	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The rows of a query on lawdb.db, each row's columns joined by "|". */
	List<String> rows(String sql, String... args) {
		DatabaseHelper helper = new DatabaseHelper(app);
		SQLiteDatabase db = helper.getReadableDatabase();
		List<String> rows = new ArrayList<String>();
		Cursor c = db.rawQuery(sql, args);
		while (c.moveToNext()) {
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < c.getColumnCount(); i++)
				row.append(i == 0 ? "" : "|").append(c.getString(i));
			rows.add(row.toString());
		}
		c.close();
		helper.close();
		return rows;
	}

	/** Every column 案件录入 writes, each saved as typed ("" when left empty). */
	private static final String[] CASE_COLUMNS = { "wtrdh", "wtrlxfs", "dfdsr", "dflxfs", "dflsxm",
			"dflslxfs", "hhls", "ajjsr", "lsah", "larq", "ay", "fyah", "ssf", "bqf", "fym", "ktrq", "ktrqtx",
			"ktsj", "fg", "fglxfs", "sjy", "sjylxfs", "pjjy", "bz", "xyr", "sxzm", "jlrq", "dbrq", "jbmj",
			"jbmjlxfs", "yjjcyrq", "jbjcg", "jcglxfs", "gwdw", "gwdwlxr", "gwdwlxrdh", "gwdwlxrlxfs", "gwksrq",
			"gwjsrq", "gwf", "dsrxm", "dsrlxfs", "sqbqrq", "sqbqqx", "sqbqtx", "szbqrq", "szbqqx", "szbqtx",
			"jzrq", "jzqx", "jztx" };

	/** A case as 案件录入 saved it: ajid, type, client, entrustment date, fee, then column/value pairs. */
	void savedCase(int ajid, String ajlx, String wtrxm, String wtrq, String lsf, String... more) {
		ContentValues cv = new ContentValues();
		for (String column : CASE_COLUMNS)
			cv.put(column, "");
		cv.put("ajid", ajid);
		cv.put("ajlx", ajlx);
		cv.put("wtrxm", wtrxm);
		cv.put("wtrq", wtrq);
		cv.put("lsf", lsf);
		for (int i = 0; i < more.length; i += 2)
			cv.put(more[i], more[i + 1]);
		cv.put("ajzt", "0");
		cv.put("delflag", "0");
		new DbCaseService(app).insert(cv);
	}

	/** A log entry as 办案记录 saved it; returns its _id. */
	int savedLog(int ajid, String rq, String jrzt, String tx, String ajlog) {
		ContentValues cl = new ContentValues();
		cl.put("ajid", ajid);
		cl.put("rq", rq);
		cl.put("jrzt", jrzt);
		cl.put("tx", tx);
		cl.put("ajlog", ajlog);
		DbCaseLogService logs = new DbCaseLogService(app);
		logs.insert(cl);
		return logs.queryMaxId().getId();
	}

	static String today() {
		return DateUtil.getCurrDate("yyyy-MM-dd");
	}

	/** The rows a result list shows, each its texts joined by "|". */
	static List<String> shown(ListView list, int... ids) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			StringBuilder b = new StringBuilder();
			for (int id : ids)
				b.append(b.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
			rows.add(b.toString());
		}
		return rows;
	}

	static void tapRow(ListView list, int i) {
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of the dialog shown last (QMUIDialog builds its views in code). */
	static List<String> dialogTexts() {
		List<String> texts = new ArrayList<String>();
		collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View v, List<String> texts) {
		if (v instanceof TextView)
			texts.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), texts);
	}
}
