package com.welravia.android.lawfee.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.telephony.SmsManager;

import com.welravia.android.lawfee.activity.AppTestBase;
import com.welravia.android.lawfee.activity.GztxAddActivity;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.LawFeeUtil2;
import com.welravia.android.lawfee.db.DbWakeBean;
import com.welravia.android.lawfee.db.DbWakeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

import localserver.UserServlet;

/**
 * The reminder alarm when it starts the process itself (no screen opened since): the receiver of
 * the manifest gets the broadcast AlarmManagerUtils arms, and sends the due reminders by SMS, by
 * mail through the local server and by the ring of 事件编辑 and MusicService.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmRecevierTest extends AppTestBase {

	/** What a new process holds: none of the folders LawFeeUtil2.init sets, no database instance. */
	private static void freshProcess() throws Exception {
		for (Field f : LawFeeConst2.class.getFields())
			if (f.getName().equals("_iniDir") || f.getName().startsWith("_lawData"))
				f.set(null, "");
		ReflectionHelpers.setStaticField(DbWakeService.class, "mDbWakeService", null);
	}

	/** A reminder as 事件编辑 saves it, due today at 00:00, with the ring, SMS and mail ticked. */
	private long dueReminder(String sjmc, String sjbz) {
		ContentValues cv = new ContentValues();
		cv.put("sjmc", sjmc);
		cv.put("sjbz", sjbz);
		cv.put("txrq", DateUtil.date2String3(new Date()));
		cv.put("txsj", "00:00");
		cv.put("txlb", "提醒");
		cv.put("lstx", "1");
		cv.put("lstxzt", "0");
		cv.put("lstxcs", 0);
		cv.put("dxtx", "1");
		cv.put("dxtxzt", "0");
		cv.put("yjtx", "1");
		cv.put("yjtxzt", "0");
		cv.put("ajid", "");
		cv.put("delflag", "0");
		DbWakeService wakes = new DbWakeService(app);
		wakes.insert(cv);
		return wakes.queryMaxId().getId();
	}

	@Test
	public void dueReminderInAFreshProcessIsTextedMailedAndRung() throws Exception {
		// an earlier run: the start's folders, 提醒参数设定's number and address, a reminder
		new LawFeeUtil2(app).init();
		IniUtils.setPropValue("telno", "13900000000");
		IniUtils.setPropValue("mail", "user@example.com");
		long id = dueReminder("张三案件开庭", "鼓楼法院,开庭日期:2030-05-13");
		String tone = Environment.getExternalStorageDirectory().getPath() + "/lawfee/music/alarm.mp3";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tone), new ShadowMediaPlayer.MediaInfo(3000, 0));
		freshProcess();

		// the alarm goes off
		app.sendBroadcast(new Intent(app, AlarmRecevier.class));
		idle(300);

		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13900000000", sms.getDestinationAddress());
		assertEquals("您有一个工作提醒：张三案件开庭", sms.getText());

		List<UserServlet.Mail> mails = server.baseServlets.mails();
		assertEquals(1, mails.size());
		assertEquals("0", mails.get(0).typeId);
		assertEquals("user@example.com", mails.get(0).to);
		assertEquals("工作提醒：张三案件开庭", mails.get(0).subject);
		assertEquals("事件名称：张三案件开庭,\r\n事件内容：鼓楼法院,开庭日期:2030-05-13", mails.get(0).body);

		DbWakeBean row = DbWakeService.getInstance(app).queryById(String.valueOf(id));
		assertEquals("1|1|1", row.getLstxzt() + "|" + row.getDxtxzt() + "|" + row.getYjtxzt());

		// the ring: 事件编辑 in alarm mode starts MusicService, which plays the copied tone
		Intent edit = shadowOf(app).getNextStartedActivity();
		assertEquals(GztxAddActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(String.valueOf(id), edit.getStringExtra("_id"));
		assertEquals("1", edit.getStringExtra("_alarmFlag"));
		GztxAddActivity screen = Robolectric.buildActivity(GztxAddActivity.class, edit).setup().get();
		Intent music = shadowOf(screen).getNextStartedService();
		assertEquals(MusicService.class.getName(), music.getComponent().getClassName());
		final MediaPlayer[] player = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
		Robolectric.buildService(MusicService.class, music).create().startCommand(0, 1);
		assertTrue(new File(tone).length() > 0);
		assertEquals(DataSource.toDataSource(tone), shadowOf(player[0]).getDataSource());
		assertTrue(player[0].isPlaying());

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你有工作提醒请及时处理。", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}
}
