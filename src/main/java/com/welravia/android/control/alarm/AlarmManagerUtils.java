package com.welravia.android.control.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.welravia.android.lawfee.service.AlarmRecevier;

/**
 * 工作提醒的定时广播：约一分钟后向AlarmRecevier发一次广播，AlarmRecevier收到后再次设定
 */
public class AlarmManagerUtils {
	/**
	 * 间隔（毫秒）
	 */
	private static final long INTERVAL = 60 * 1000;

	/**
	 * Request code of the broadcast. It must not be 0: GztxAddActivity cancels
	 * getBroadcast(ctx, 0, Intent(AlarmRecevier), 0) to stop a ringing reminder, and that must not
	 * stop this schedule.
	 */
	private static final int REQUEST_CODE = 1;

	private static AlarmManagerUtils instance;

	private Context context;

	private AlarmManagerUtils() {
	}

	/**
	 * Each call takes the given context's application context, so the schedule is set through
	 * the running application.
	 */
	public static synchronized AlarmManagerUtils getInstance(Context context) {
		if (instance == null) {
			instance = new AlarmManagerUtils();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	/**
	 * 设定下一次提醒广播（约一分钟后）
	 */
	public void getUpAlarmManagerWorkOnReceiver() {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, AlarmRecevier.class);
		PendingIntent pi = PendingIntent.getBroadcast(context, REQUEST_CODE, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// A one-shot exact alarm; the receiver sets the next one each time it runs.
		am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + INTERVAL, pi);
	}
}
