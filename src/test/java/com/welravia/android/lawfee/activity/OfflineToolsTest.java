/*
 * Drives the offline screens reached from 单机版功能 and 日期计算, logging in first in each test. Each test
 * taps through the screens with the shared helpers, then checks what the screens show against what
 * landed in lawdb.db, the IniUtils properties or the local server's AppStore. Rows read back
 * through rows() come with their columns joined by "|", so several assertions compare one joined
 * string. The reminder test depends on its order: settings saved in 提醒参数设定 must be stored before
 * 工作提醒 is tapped again, because the second GztxAddActivity is expected to reflect them.
 */
package com.welravia.android.lawfee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.telephony.SmsManager;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DigitalUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.db.DbGspcService;
import com.welravia.android.lawfee.db.DbRsshService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import localserver.AppStore;
import localserver.UserServlet;

/**
 * The other offline (单机版) screens: 人损赔偿 and 工伤赔偿 with their lists, the reminder from
 * 日期计算 with 提醒参数设定, and 单机转网络 to the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineToolsTest extends OfflineTestBase {

	// ---- 人损赔偿, 工伤赔偿 ----

	@Test
	public void personalInjuryCaseIsCalculatedSavedListedAndReopened() throws Exception {
		loggedIn();
		RsshActivity rs = tap(folder(), "人损赔偿");
		type(rs, R.id.editXm, "王五");
		pick(rs, R.id.spinnerProvince, "北京市");
		pick(rs, R.id.spinnerSjnf, "2024");
		type(rs, R.id.editYlfyze, "10000");
		click(rs, R.id.buttonBc);
		assertEquals("人身损害案件已保存！", ShadowToast.getTextOfLatestToast());
		// ze is only bounded from below: the typed 10000 must be part of it, but the rest of the
		// total is not fixed by this test.
		List<String> saved = rows("select _id, xm, ylfyze, ze from tb_rssh2");
		assertEquals(1, saved.size());
		// split takes a regex, so the bar must be escaped; a bare "|" would split between every
		// character.
		String[] row = saved.get(0).split("\\|");
		assertEquals("王五|10000", row[1] + "|" + row[2]);
		assertTrue(Double.parseDouble(row[3]) >= 10000);

		click(rs, R.id.textSelect);
		RsshcxActivity cx = next(rs);
		ListView list = (ListView) cx.findViewById(R.id.lvResult);
		// The list shows ze through DigitalUtil.formatMoney with two decimals, so the expected
		// text is built from the stored value instead of being typed out.
		assertEquals(Arrays.asList("王五|" + DigitalUtil.formatMoney(Double.parseDouble(row[3]), 2)),
				shown(list, R.id.textXm, R.id.textZe));
		// Tapping the only row reopens RsshActivity, which must reload both the typed name and the
		// picked province from the saved row.
		tapRow(list, 0);
		rs = next(cx);
		assertEquals("王五", text(rs, R.id.editXm));
		assertEquals("北京市", ((CustomerSpinner) rs.findViewById(R.id.spinnerProvince)).getText());
	}

	@Test
	public void injuryAtWorkCaseKeepsItsAppraisalFee() throws Exception {
		loggedIn();
		GspcActivity gs = tap(folder(), "工伤赔偿");
		type(gs, R.id.editShr, "赵六");
		pick(gs, R.id.spinnerProvince, "北京市");
		pick(gs, R.id.spinnerSjnf, "2024");
		type(gs, R.id.editShrgz, "8000");
		type(gs, R.id.editYlf, "2000");
		type(gs, R.id.editJdf, "1000");
		click(gs, R.id.buttonBc);
		assertEquals("工伤赔偿案件已保存！", ShadowToast.getTextOfLatestToast());
		// Only typed fields are compared here, so the calculated columns of tb_gspc are left out.
		assertEquals(Arrays.asList("赵六|2000|1000"), rows("select shr, ylf, jdf from tb_gspc"));

		click(gs, R.id.textSelect);
		GspccxActivity cx = next(gs);
		ListView list = (ListView) cx.findViewById(R.id.lvResult);
		assertEquals("赵六", shown(list, R.id.textShr).get(0));
		tapRow(list, 0);
		gs = next(cx);
		assertEquals("赵六", text(gs, R.id.editShr));
		// The reopened form shows jdf as formatMoney2 gives it, so the typed 1000 is compared in
		// that formatted form.
		assertEquals(DigitalUtil.formatMoney2(1000, 2), text(gs, R.id.editJdf));
	}

	// ---- 提醒 ----

	@Test
	public void dateCalculationAddsAReminderADayBeforeTheEnd() throws Exception {
		loggedIn();
		SsrqActivity rq = tap(startMenu(), "日期计算");
		// With 15 days typed and the default of 1 day before, the reminder date is 15 − 1 = 14
		// days ahead, while editSjbz carries the end date 15 days ahead.
		type(rq, R.id.editJgts2, "15");
		click(rq, R.id.buttonGztx);
		GztxAddActivity add = next(rq);
		assertEquals("事件编辑", title(add));
		assertEquals(daysFromToday(14, "yyyy-MM-dd"), text(add, R.id.editTxrq));
		assertEquals(daysFromToday(15, "yyyy-MM-dd"), text(add, R.id.editSjbz));
		assertEquals("09:00", text(add, R.id.editTxsj));
		type(add, R.id.editSjmc, "上诉期届满");
		click(add, R.id.buttonBc);
		// alert() reads the latest alert's message; only after confirm() presses its positive
		// button is the screen expected to be finishing.
		assertEquals("保存成功。", alert());
		confirm();
		assertTrue(add.isFinishing());
		// The select's columns come back joined in order, so the expected string runs sjmc, sjbz,
		// txrq, txsj, txlb, lstx, dxtx, yjtx, delflag, with the end date at 15 days and the
		// reminder at 14.
		assertEquals(Arrays.asList("上诉期届满|" + daysFromToday(15, "yyyy-MM-dd") + "|" + daysFromToday(14, "yyyy-MM-dd")
				+ "|09:00|提醒|1|0|0|0"), rows("select sjmc, sjbz, txrq, txsj, txlb, lstx, dxtx, yjtx, delflag from tb_wake"));
	}

	@Test
	public void reminderSettingsAreTestedStoredAndUsedByTheNextReminder() throws Exception {
		loggedIn();
		MainActivity menu = startMenu();
		SsrqActivity rq = tap(menu, "日期计算");
		type(rq, R.id.editJgts2, "15");
		click(rq, R.id.buttonGztx);
		GztxAddActivity add = next(rq);
		click(add, R.id.buttonSet);
		GztxSetActivity set = next(add);
		assertEquals("提醒参数设定", title(set));
		assertEquals("1", text(set, R.id.editWakeBeforDays));
		// The phone field starts disabled, so checkDx has to be clicked before the number can be
		// typed.
		assertFalse(set.findViewById(R.id.editTelNo).isEnabled());

		click(set, R.id.checkDx);
		type(set, R.id.editTelNo, "13900000000");
		click(set, R.id.buttonTest1);
		assertEquals("测试短信已发出。", alert());
		// Robolectric's ShadowSmsManager records the last text sent, so the number and the fixed
		// test text are checked without a real send.
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13900000000|这是一条工作提醒的测试短信。【律师好帮手】", sms.getDestinationAddress() + "|" + sms.getText());
		click(set, R.id.checkYj);
		type(set, R.id.editMail, "user@example.com");
		click(set, R.id.buttonTest2);
		assertEquals("测试邮件已发出。", alert());
		// The test mail goes to the local server's servlet, which keeps each mail; the first must
		// carry typeId 0, the typed address and the fixed subject.
		List<UserServlet.Mail> mails = server.baseServlets.mails();
		assertEquals("0|user@example.com|工作提醒测试邮件", mails.get(0).typeId + "|" + mails.get(0).to + "|" + mails.get(0).subject);
		type(set, R.id.editWakeBeforDays, "3");
		click(set, R.id.buttonBc);
		assertTrue(set.isFinishing());
		// Saving writes both channel flags, the number, the address and the days before to the
		// IniUtils properties, while wake_sj keeps 09:00.
		assertEquals("1|13900000000|1|user@example.com|3|09:00", IniUtils.getPropValue("wake_dx") + "|"
				+ IniUtils.getPropValue("telno") + "|" + IniUtils.getPropValue("wake_yj") + "|"
				+ IniUtils.getPropValue("mail") + "|" + IniUtils.getPropValue("wake_days") + "|"
				+ IniUtils.getPropValue("wake_sj"));

		// the next reminder: three days ahead, by SMS and mail too
		click(rq, R.id.buttonGztx);
		add = next(rq);
		// With wake_days now 3, the same 15-day span gives a reminder 15 − 3 = 12 days ahead, and
		// both channel boxes start checked.
		assertEquals(daysFromToday(12, "yyyy-MM-dd"), text(add, R.id.editTxrq));
		assertTrue(((CheckBox) add.findViewById(R.id.checkBoxDx)).isChecked());
		assertTrue(((CheckBox) add.findViewById(R.id.checkBoxYj)).isChecked());

		// a mistyped number keeps the stored one, and the rest is still saved
		click(add, R.id.buttonSet);
		set = next(add);
		// 1390000000 has ten digits, one fewer than the stored number, so telno must stay
		// 13900000000 even though wake_days still changes to 5.
		type(set, R.id.editTelNo, "1390000000");
		type(set, R.id.editWakeBeforDays, "5");
		click(set, R.id.buttonBc);
		assertTrue(set.isFinishing());
		assertEquals("1|13900000000|5", IniUtils.getPropValue("wake_dx") + "|" + IniUtils.getPropValue("telno") + "|"
				+ IniUtils.getPropValue("wake_days"));
	}

	// ---- 单机转网络 ----

	@Test
	public void offlineDataIsUploadedToTheUsersOnlineCases() throws Exception {
		loggedIn();
		// Each offline table gets exactly one row through the app's own db services, so the upload
		// has one record of each kind; 5000.5 and 1800.5 check that decimals survive.
		savedCase(1, "0", "张三", today(), "5000.5", "fym", "鼓楼法院");
		savedLog(1, today(), "1", "0", "办理委托");
		ContentValues rssh = new ContentValues();
		rssh.put("xm", "王五");
		rssh.put("ze", 12000);
		rssh.put("hgrgz2", 1800.5);
		rssh.put("delflag", "0");
		new DbRsshService(app).insert(rssh);
		ContentValues gspc = new ContentValues();
		gspc.put("shr", "赵六");
		gspc.put("jdf", 1000);
		gspc.put("delflag", "0");
		new DbGspcService(app).insert(gspc);

		AboutUploadActivity up = tap(folder(), "单机转网络");
		assertEquals("单机版数据转网络版", title(up));
		click(up, R.id.buttonUpload);
		// The result alert appears only after the server replies, so waitFor polls for an alert
		// titled 上传数据结果 instead of reading the latest alert at once.
		waitFor("the upload result", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "上传数据结果".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		assertEquals("案件数据:成功上传1条数据\r\n案件日志数据:成功上传1条数据\r\n工伤数据:成功上传1条数据\r\n人损数据:成功上传1条数据", alert());

		AppStore store = store();
		List<JSONObject> cases = store.caseMain.of(USER);
		assertEquals(1, cases.size());
		assertEquals("张三|鼓楼法院|5000.5", cases.get(0).getString("wtrxm") + "|" + cases.get(0).getString("fym") + "|" + cases.get(0).get("lsf"));
		// The uploaded log must point at the server's new id for the case, not at the local ajid
		// of 1.
		assertEquals(cases.get(0).getString("id"), store.caseLog.of(USER).get(0).getString("ajid"));
		assertEquals("办理委托", store.caseLog.of(USER).get(0).getString("ajlog"));
		assertEquals("王五|1800.5", store.rssh2.of(USER).get(0).getString("xm") + "|" + store.rssh2.of(USER).get(0).get("hgrgz2"));
		assertEquals("赵六", store.gspc.of(USER).get(0).getString("shr"));
		// One select of four subqueries returns a single row, in which each table's upload flag
		// must read 1 after the transfer.
		assertEquals(Arrays.asList("1|1|1|1"), rows("select (select upload from tb_case), (select upload from tb_case_log),"
				+ " (select upload from tb_rssh2), (select upload from tb_gspc)"));
	}
}
