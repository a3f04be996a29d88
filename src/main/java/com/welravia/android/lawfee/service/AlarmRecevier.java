/*
 * Handles a fired alarm broadcast. It lets AlarmManagerUtils act on the receipt, initialises app
 * state if the alarm itself started the process, and then fires the reminders due at the current
 * date and time. Due rows come from DbWakeService through three channel queries: an in-app
 * reminder screen, an SMS to the login phone number, and an email to the configured address. After
 * a channel acts on a row, that row's status column for the channel is updated by _id.
 */
package com.welravia.android.lawfee.service;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;

import com.welravia.android.control.alarm.AlarmManagerUtils;
import com.welravia.android.lawfee.activity.GztxAddActivity;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.LawFeeUtil2;
import com.welravia.android.lawfee.busi.SendMail;
import com.welravia.android.lawfee.busi.SmsUtil;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.db.DbWakeBean;
import com.welravia.android.lawfee.db.DbWakeService;
import com.orhanobut.logger.Logger;

import java.util.Date;
import java.util.List;

public class AlarmRecevier extends BroadcastReceiver {
	public void onReceive(Context context, Intent intent) {  
		Logger.w("eneter alarm!!!!!!!!!!!!!!!");
		AlarmManagerUtils alarmManager = AlarmManagerUtils.getInstance(context);
		alarmManager.getUpAlarmManagerWorkOnReceiver(); 
		if(StringUtil.isEmpty(LawFeeConst2._iniDir)){//进程由提醒启动时，先做MainActivity和CommonActivity所做的初始化
			new LawFeeUtil2(context).init();
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		}
		Date now = new Date();
		// The date and time strings come from one instant and go to all three channels, so every
		// channel queries the same slot even if the work below takes time.
		String rq = DateUtil.date2String3(now);//当前日期
		String sj = DateUtil.date2Hour(now);//当前时间
		DbWakeService dbWakeService = DbWakeService.getInstance(context);
		// An exception thrown by one channel stops the later channels from running for this
		// broadcast.
		alarmLs(context,dbWakeService,rq,sj);
		alarmDx(context,dbWakeService,rq,sj);
		alarmYj(context,dbWakeService,rq,sj);
	}
	
	
	/**
	 * 程序提醒
	 * @param context
	 * @param dbWakeService
	 * @param rq
	 * @param sj
	 */
	public void alarmLs(Context context,DbWakeService dbWakeService,String rq,String sj){
		List<DbWakeBean> list = dbWakeService.queryByRqSj(0,rq, sj);
		// Only the first due row is shown per broadcast, and the other rows are not marked here.
		if(list.size()>0){
			DbWakeBean vo =  list.get(0);
			String id = String.valueOf(vo.getId());
			String endFlag = "0";//结束标志0:否，1:是
			// endFlag is 1 only when exactly this one row was due; with three due rows it stays 0,
			// and either value is passed to the screen as _alarmFlag.
			if(list.size()-1==0){
				endFlag = "1";
			}
			//更新提醒状态
			ContentValues iniValues = new ContentValues();
			iniValues.put("lstxzt", "1");//0未发送，1已经发送
			// The status is written before the activity starts, so the row is marked 1 even if the
			// launch then fails.
			dbWakeService.update(iniValues, "_id=?", new String[]{id});
			Intent alarmtoActivity = new Intent(context, GztxAddActivity.class);
			alarmtoActivity.setAction("android.intent.action.MAIN");
			// NEW_TASK is required because a receiver's context is not an activity.
			alarmtoActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			alarmtoActivity.putExtra("_fromId","AlarmRecevier");
			alarmtoActivity.putExtra("_id",id);
			alarmtoActivity.putExtra("_alarmFlag",endFlag);
			context.startActivity(alarmtoActivity);
		}
	}
	
	/**
	 * 短信提醒
	 * @param context
	 * @param dbWakeService
	 * @param rq
	 * @param sj
	 */
	public void alarmDx(Context context,DbWakeService dbWakeService,String rq,String sj){
		List<DbWakeBean> list = dbWakeService.queryByRqSj(1,rq, sj);
		for(int i=0;i<list.size();i++){
			DbWakeBean vo =  list.get(i);
			String id = String.valueOf(vo.getId());
			String sjmc = vo.getSjmc();//事件名称
			// Read again for every row. When it is empty, no SMS is sent and the row is
			// marked 2.
			String loginTelno = IniUtils.getPropValue("telno");//登录手机号
			String dxtxzt = "2";
			if(!StringUtil.isEmpty(loginTelno)){
				SmsUtil.sendSms(context.getContentResolver(), loginTelno, "您有一个工作提醒："+sjmc);
				// The row is marked 1 once sendSms returns without throwing; if it throws, this
				// row and the remaining rows are left unmarked.
				dxtxzt = "1";
			}
			//更新提醒状态
			ContentValues iniValues = new ContentValues();
			iniValues.put("dxtxzt", dxtxzt);//0未处理，1发送成功，2发送失败
			dbWakeService.update(iniValues, "_id=?", new String[]{id});
		}
	}
	
	/**
	 * 邮件提醒
	 * @param context
	 * @param dbWakeService
	 * @param rq
	 * @param sj
	 */
	public void alarmYj(Context context,DbWakeService dbWakeService,String rq,String sj){
		List<DbWakeBean> list = dbWakeService.queryByRqSj(2,rq, sj);
		for(int i=0;i<list.size();i++){
			DbWakeBean vo =  list.get(i);
			String id = String.valueOf(vo.getId());
			String sjmc = vo.getSjmc();//事件名称
			String sjbz = vo.getSjbz();//事件备注
			String mail = IniUtils.getPropValue("mail");//邮件地址
			// When no mail address is set, nothing is sent and the row below is marked 2.
			String yjtxzt = "2";
			if(!StringUtil.isEmpty(mail)){
				SendMail.sendEmail(context,"0", mail, "工作提醒："+sjmc, "事件名称："+sjmc+",\r\n事件内容："+sjbz);
				// Same rule as for SMS: 1 means sendEmail returned, not that delivery was
				// confirmed.
				yjtxzt = "1";
			}
			//更新提醒状态
			ContentValues iniValues = new ContentValues();
			iniValues.put("yjtxzt", yjtxzt);//0未处理，1发送成功，2发送失败
			dbWakeService.update(iniValues, "_id=?", new String[]{id});
		}
	}
}
