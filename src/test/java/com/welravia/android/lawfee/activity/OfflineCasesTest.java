/*
 * Tests the offline case screens as the user reaches them through folder(). Helpers from
 * OfflineTestBase seed rows with savedCase and savedLog, drive views with tap, type, click and
 * pick, and read tables back with rows, each row joined by "|" in the order the query selects. A
 * typical test seeds tb_case and tb_case_log, works a screen, answers its dialog with alert and
 * confirm, then checks tb_case, tb_case_log and tb_wake. Most tests call loggedIn first to lift
 * the save gate. The last test leaves it out and shows the limit that applies without a login.
 */
package com.welravia.android.lawfee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.db.DbWakeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.UserServlet;

/**
 * The offline (单机版) case screens as a user reaches them from the menu's 单机版功能 entry:
 * 案件录入 (reminders, pictures), 案件查询, 案件统计, 办案记录 with its export, 待办一览, and the save
 * gate on a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineCasesTest extends OfflineTestBase {

	// ---- 案件录入 ----

	@Test
	public void newCaseSavesItsFirstLogAndItsReminders() throws Exception {
		// Logging in lifts the ten-case gate that freshInstallSavesNoCaseBeyondTheTenth checks, so
		// this save is not blocked.
		loggedIn();
		AjlrActivity lr = tap(folder(), "案件录入");
		assertEquals(today(), text(lr, R.id.editWtrq));
		type(lr, R.id.editWtrxm, "张三");
		type(lr, R.id.editWtrdh, "13800000000");
		type(lr, R.id.editDfdsr, "李四");
		type(lr, R.id.editLsf, "5000");
		type(lr, R.id.editFym, "鼓楼法院");
		// a Monday: the reminder a day before falls on Sunday and moves to Friday
		type(lr, R.id.editKtrq, "2030-05-13");
		type(lr, R.id.editKtsj, "09:30");
		// The preservation start date feeds a second reminder: 2030-05-01 plus 30 days gives an
		// expiry of 2030-05-31, and the reminder falls a day earlier, on 2030-05-30, a Thursday,
		// so it is not moved.
		type(lr, R.id.editSqbqrq, "2030-05-01");
		click(lr, R.id.checkSqbqtx);
		click(lr, R.id.buttonBc);

		assertEquals("已成功保存信息。", alert());
		confirm();
		// Confirming the success alert closes the entry screen.
		assertTrue(lr.isFinishing());
		// ktrqtx comes out as 1 without a click, while sqbqtx is 1 only because its checkbox was
		// ticked.
		assertEquals(Arrays.asList("1|0|张三|" + today() + "|13800000000|李四|5000|鼓楼法院|2030-05-13|1|09:30|1|0|0"),
				rows("select ajid, ajlx, wtrxm, wtrq, wtrdh, dfdsr, lsf, fym, ktrq, ktrqtx, ktsj, sqbqtx, ajzt, delflag from tb_case"));
		// Saving a new case also writes a first log entry dated today, with jrzt 1 and tx 0.
		assertEquals(Arrays.asList("1|" + today() + "|1|0|办理委托"), rows("select ajid, rq, jrzt, tx, ajlog from tb_case_log"));
		// Both automatic reminders get a time of 09:00, lstx 1, dxtx 0, yjtx 0 and the case id.
		assertEquals(Arrays.asList(
				"张三案件开庭|鼓楼法院,开庭日期:2030-05-13|2030-05-10|09:00|开庭提醒|1|0|0|1",
				"张三诉前保全到期|诉前保全到期日：2030-05-31|2030-05-30|09:00|诉前保全到期|1|0|0|1"),
				rows("select sjmc, sjbz, txrq, txsj, txlb, lstx, dxtx, yjtx, ajid from tb_wake order by _id"));
	}

	@Test
	public void editedCaseRenewsItsAutomaticRemindersAndDeleteRemovesThem() throws Exception {
		loggedIn();
		// The arguments after the fee are column and value pairs for extra tb_case fields.
		savedCase(1, "0", "张三", today(), "5000", "fym", "鼓楼法院", "ktrq", "2030-05-13", "ktrqtx", "1");
		// savedLog returns the new log _id. The pending reminder stores it in txlb, which ties the
		// reminder to that log.
		int log = savedLog(1, "2030-06-03", "0", "1", "提交证据");
		ContentValues wake = new ContentValues();
		for (String[] kv : new String[][] { { "sjmc", "张三案件开庭" }, { "txrq", "2030-05-10" }, { "txlb", "开庭提醒" },
				{ "lstx", "1" }, { "delflag", "0" } })
			wake.put(kv[0], kv[1]);
		wake.put("ajid", 1);
		new DbWakeService(app).insert(wake);
		// The same ContentValues is reused, and only the name, date and txlb are overwritten for
		// the pending reminder.
		wake.put("sjmc", "张三(待办提醒)");
		wake.put("txrq", "2030-06-03");
		wake.put("txlb", String.valueOf(log));
		new DbWakeService(app).insert(wake);

		// as 案件查询 opens it
		AjlrActivity lr = buildCase("1");
		assertEquals("张三", text(lr, R.id.editWtrxm));
		assertTrue(lr.findViewById(R.id.buttonAjrz).isEnabled());
		// The new hearing date 2030-05-20 is a Monday. Its day-before reminder would fall on
		// Sunday 19th and moves to Friday 17th, while the pending reminder stays unchanged.
		type(lr, R.id.editKtrq, "2030-05-20");
		click(lr, R.id.buttonBc);
		confirm();
		assertEquals(Arrays.asList("2030-05-20"), rows("select ktrq from tb_case where ajid=1"));
		// Editing a case adds no log entry. Only a new case gets its first log.
		assertEquals(1, rows("select * from tb_case_log").size());
		assertEquals(Arrays.asList("张三(待办提醒)|2030-06-03", "张三案件开庭|2030-05-17"),
				rows("select sjmc, txrq from tb_wake where ajid=1 order by _id"));

		lr = buildCase("1");
		// Deleting removes the case together with its logs and all its reminders.
		click(lr, R.id.buttonDel);
		assertEquals("请确认是否要删除案件？", alert());
		confirm();
		assertTrue(lr.isFinishing());
		assertEquals(0, rows("select * from tb_case").size());
		assertEquals(0, rows("select * from tb_case_log").size());
		assertEquals(0, rows("select * from tb_wake").size());
	}

	private static AjlrActivity buildCase(String ajid) {
		AjlrActivity lr = Robolectric.buildActivity(AjlrActivity.class,
				new Intent().putExtra("_ajid", ajid)).setup().get();
		// Idling the main looper lets the posted loading finish before any field is read.
		shadowOf(Looper.getMainLooper()).idle();
		return lr;
	}

	@Test
	public void picturesOfANewCaseArePickedCroppedKeptAndDeleted() throws Exception {
		loggedIn();
		AjlrActivity lr = tap(folder(), "案件录入");
		click(lr, R.id.buttonTp);
		PicActivity pic = next(lr);
		assertEquals("图片处理", title(pic));

		// the gallery returns a photo, the crop screen writes where it is told, not over the photo
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
		photo.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(photo);
		// A real JPEG is written, so the copy made for the crop result has bytes to keep.
		Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		click(pic, R.id.buttonHq);
		Intent gallery = shadowOf(pic).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// The gallery result hands back the photo's file URI, which triggers the crop request.
		shadowOf(pic).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = shadowOf(pic).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(photo), crop.getData());
		Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The crop writes to its own output URI, so the source photo is left in place.
		assertNotEquals(crop.getData(), cropped);
		// The test acts as the crop screen by writing the file where it was told to.
		Files.copy(photo.toPath(), new File(cropped.getPath()).toPath());
		shadowOf(pic).receiveResult(crop, Activity.RESULT_OK, new Intent());

		// The picture is kept under subfolder 1 of the picture folder.
		File folder = new File(LawFeeConst2._lawData_pic + "/1");
		File[] kept = folder.listFiles();
		assertEquals(1, kept.length);
		assertTrue(kept[0].getName().endsWith(".jpg") && kept[0].length() > 0);
		GridView grid = (GridView) pic.findViewById(R.id.pic_gridview);
		assertEquals(1, grid.getAdapter().getCount());

		// The tag select_0 marks the first picture, so the delete button has something to remove.
		grid.getAdapter().getView(0, null, grid).findViewWithTag("select_0").performClick();
		click(pic, R.id.buttonDel);
		assertEquals(0, folder.listFiles().length);
		assertEquals(0, grid.getAdapter().getCount());
	}

	// ---- 案件查询, 案件统计 ----

	@Test
	public void caseSearchFindsByEveryTermAndOpensTheTappedCase() throws Exception {
		loggedIn();
		savedCase(1, "0", "张三", today(), "5000", "dfdsr", "李四", "fym", "鼓楼法院", "ktrq", "2030-05-13", "ktsj", "09:30");
		savedCase(2, "0", "王五", today(), "3000", "fym", "玄武法院");
		savedCase(3, "0", "张三", "2020-01-01", "1000", "fym", "鼓楼法院");

		AjcxActivity cx = tap(folder(), "案件查询");
		ListView list = (ListView) cx.findViewById(R.id.lvResult);
		// The unfiltered list shows the counterparty in brackets when one is stored.
		assertEquals(Arrays.asList("王五", "张三(李四)"), shown(list, R.id.textWtr));

		// The space-separated terms are matched together: only case 1 has both the name and the
		// court, so case 2 drops out.
		type(cx, R.id.editMhtj, "张三 鼓楼");
		click(cx, R.id.buttonCx);
		assertEquals(Arrays.asList("张三(李四)|2030-05-13 09:30|鼓楼法院"), shown(list, R.id.textWtr, R.id.textKtrq, R.id.textFy));
		// The seeded cases all have ajzt 0, so the closed filter finds none. The filter is then
		// switched back so a row can be tapped.
		pick(cx, R.id.spinnerAjzt, "已结项");
		click(cx, R.id.buttonCx);
		assertEquals(0, list.getAdapter().getCount());
		pick(cx, R.id.spinnerAjzt, "未结项");
		click(cx, R.id.buttonCx);

		tapRow(list, 0);
		AjlrActivity lr = next(cx);
		assertEquals("张三", text(lr, R.id.editWtrxm));
		assertEquals("鼓楼法院", text(lr, R.id.editFym));
		// Opening a case from a search leaves the search screen open, unlike the pick flow from
		// 办案记录.
		assertFalse(cx.isFinishing());
	}

	@Test
	public void caseStatisticsByTypeThisYear() throws Exception {
		loggedIn();
		// The range defaults to the current calendar year, so the seeded dates are built from
		// today's year.
		String year = today().substring(0, 4);
		savedCase(1, "0", "张三", year + "-01-10", "5000");
		savedCase(2, "0", "李四", year + "-02-10", "3000");
		savedCase(3, "1", "王五", year + "-03-10", "1000");
		// This case lies outside the year range and adds nothing to the totals.
		savedCase(4, "1", "赵六", "2020-03-10", "9000");

		AjtjActivity tj = tap(folder(), "案件统计");
		assertEquals(year + "-01-01", text(tj, R.id.editQsrq));
		assertEquals(year + "-12-31", text(tj, R.id.editJsrq));
		pick(tj, R.id.spinnerTjfs, "按案件类型");
		click(tj, R.id.buttonTj);

		TableLayout table = (TableLayout) tj.findViewById(R.id.tablelayoutTjjg);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			shown.add(((TextView) row.getChildAt(0)).getText() + "|" + ((TextView) row.getChildAt(1)).getText() + "|"
					+ ((TextView) row.getChildAt(2)).getText());
		}
		// Type 0 sums two cases, 5000 + 3000, shown as 8,000, and type 1 has one case of 1,000.
		// Amounts are shown with a thousands separator.
		assertEquals(Arrays.asList("民事行政|2|8,000", "刑事|1|1,000"), shown);
	}

	// ---- 办案记录, 待办一览 ----

	@Test
	public void caseLogIsChosenWrittenWithAReminderAndExportedByMail() throws Exception {
		loggedIn();
		savedCase(1, "0", "张三", today(), "5000");

		AjrzActivity rz = tap(folder(), "办案记录");
		// Saving stays disabled until a case is chosen.
		assertFalse(rz.findViewById(R.id.buttonBc).isEnabled());
		click(rz, R.id.textSelect);
		// Choosing a case runs a round trip: the log screen finishes and opens the search, then
		// tapping a row finishes the search and opens a new log screen for that case.
		assertTrue(rz.isFinishing());
		AjcxActivity cx = next(rz);
		tapRow((ListView) cx.findViewById(R.id.lvResult), 0);
		assertTrue(cx.isFinishing());
		rz = next(cx);
		assertEquals("张三", text(rz, R.id.editAjxz));

		type(rz, R.id.editRq, "2030-06-03");
		type(rz, R.id.editAjlog, "提交证据");
		click(rz, R.id.checkBoxTx);
		click(rz, R.id.buttonBc);
		assertEquals("案件日志已保存。", alert());
		confirm();
		List<String> logs = rows("select _id, ajid, rq, jrzt, tx, ajlog from tb_case_log");
		assertEquals(1, logs.size());
		// The _id is read back instead of assumed, and the reminder uses it as its txlb.
		String id = logs.get(0).split("\\|")[0];
		assertEquals(id + "|1|2030-06-03|0|1|提交证据", logs.get(0));
		assertEquals(Arrays.asList("张三(待办提醒)|提交证据|2030-06-03|09:00|" + id + "|1|0|0|1"),
				rows("select sjmc, sjbz, txrq, txsj, txlb, lstx, dxtx, yjtx, ajid from tb_wake"));
		assertEquals(1, ((ListView) rz.findViewById(R.id.lvResult)).getAdapter().getCount());

		click(rz, R.id.buttonExport);
		// The export file writes the date with dots and a CRLF between the date and the text.
		assertEquals("2030.06.03\r\n提交证据", new String(Files.readAllBytes(
				new File(LawFeeConst2._lawData_export, "_tmp.dat").toPath()), StandardCharsets.UTF_8));
		ExportActivity export = next(rz);
		click(export, R.id.checkBoxYj);
		type(export, R.id.editMail, "user@example.com");
		click(export, R.id.buttonQd);
		List<UserServlet.Mail> mails = server.baseServlets.mails();
		assertEquals(1, mails.size());
		// The mailed body carries a trailing CRLF that the export file lacks, and the subject is
		// built from the client name.
		assertEquals("11|user@example.com|张三一案办案记录|2030.06.03\r\n提交证据\r\n", mails.get(0).typeId + "|"
				+ mails.get(0).to + "|" + mails.get(0).subject + "|" + mails.get(0).body);
	}

	@Test
	public void pendingListMarksDueEntriesDoneAndAsksForLaterOnes() throws Exception {
		loggedIn();
		savedCase(1, "0", "张三", today(), "5000");
		savedLog(1, "2020-01-02", "1", "0", "办理委托");
		int due = savedLog(1, "2020-01-03", "0", "0", "阅卷");
		// The later log is dated 30 days ahead, so it is not yet due.
		String month = daysFromToday(30, "yyyy-MM-dd");
		int later = savedLog(1, month, "0", "1", "开庭");

		DbylActivity yl = tap(folder(), "待办一览");
		ListView list = (ListView) yl.findViewById(R.id.lvResult);
		// The finished log (jrzt 1) is left out of the list, and tx 0 or 1 is shown as 否 or 是.
		assertEquals(Arrays.asList("张三一案|2020-01-03|否|阅卷", "张三一案|" + month + "|是|开庭"),
				shown(list, R.id.textAj, R.id.textRq, R.id.textTx, R.id.textDesc));

		tapRow(list, 1);
		Intent started = shadowOf(yl).getNextStartedActivity();
		assertEquals(AjrzActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("1", started.getStringExtra("_ajid"));
		assertEquals(String.valueOf(later), started.getStringExtra("_rzid"));

		// The overdue entry is marked done at once, which leaves one row in the list.
		list.getAdapter().getView(0, null, list).findViewById(R.id.imageYb).performClick();
		assertEquals(Arrays.asList("1"), rows("select jrzt from tb_case_log where _id=?", String.valueOf(due)));
		assertEquals(1, list.getAdapter().getCount());
		// The remaining entry is not yet due, so marking it done first asks for confirmation.
		list.getAdapter().getView(0, null, list).findViewById(R.id.imageYb).performClick();
		assertEquals("还没到待办指定日期，请确认是否完成该待办？", alert());
		confirm();
		assertEquals(Arrays.asList("1"), rows("select jrzt from tb_case_log where _id=?", String.valueOf(later)));
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void caseAndLogInputsAreCheckedBeforeSaving() throws Exception {
		loggedIn();
		savedCase(1, "0", "张三", today(), "5000");
		// Built without extras, the screen enters a new case.
		AjlrActivity lr = Robolectric.buildActivity(AjlrActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		click(lr, R.id.buttonBc);
		assertEquals("请输入委托人姓名", ShadowToast.getTextOfLatestToast());
		// Choosing 法律顾问 shows the adviser frame and makes the adviser unit required.
		pick(lr, R.id.spinnerAjlx, "法律顾问");
		assertTrue(lr.findViewById(R.id.frameGwdwxx).isShown());
		type(lr, R.id.editWtrxm, "张三");
		click(lr, R.id.buttonBc);
		assertEquals("请输入顾问单位", ShadowToast.getTextOfLatestToast());

		AjrzActivity rz = Robolectric.buildActivity(AjrzActivity.class, new Intent().putExtra("_ajid", "1")).setup().get();
		// The date checks come before the content check: a reminder and a done entry each need a
		// date, and only then is empty content reported.
		type(rz, R.id.editRq, "");
		click(rz, R.id.checkBoxTx);
		click(rz, R.id.buttonBc);
		assertEquals("需提醒事件需输入日期", ShadowToast.getTextOfLatestToast());
		click(rz, R.id.checkBoxYb);
		click(rz, R.id.buttonBc);
		assertEquals("已办事件需输入日期", ShadowToast.getTextOfLatestToast());
		type(rz, R.id.editRq, "2030-06-03");
		click(rz, R.id.buttonBc);
		assertEquals("请输入日志内容", ShadowToast.getTextOfLatestToast());

		// None of the failed saves wrote anything: only the seeded case is there.
		assertEquals(1, rows("select * from tb_case").size());
		assertEquals(0, rows("select * from tb_case_log").size());
		assertEquals(0, rows("select * from tb_wake").size());
	}

	@Test
	public void freshInstallSavesNoCaseBeyondTheTenth() throws Exception {
		// Without a login, ten cases are already stored, which reaches the gate.
		for (int i = 1; i <= 10; i++)
			savedCase(i, "0", "委托人" + i, today(), "1000");

		AjlrActivity lr = tap(folder(), "案件录入");
		type(lr, R.id.editWtrxm, "张三");
		click(lr, R.id.buttonBc);

		// The registration prompt appears, and neither the case nor any reminder is saved.
		assertTrue(dialogTexts().contains("请注册用户并登录。"));
		assertEquals(10, rows("select * from tb_case").size());
		assertEquals(0, rows("select * from tb_wake").size());
	}
}
