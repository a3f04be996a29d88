/*
 * Creates, edits or soft-deletes a work reminder, and sounds and acknowledges it when an alarm
 * launches the screen. create reads the intent extras, then binds views and listeners, then
 * initData fills the form, so the checkbox listeners are already attached when initData ticks
 * boxes. With no _id the form takes its defaults from IniUtils settings; with an _id it loads the
 * stored DbWakeBean. If AlarmRecevier opened it with _alarmFlag "1", it starts MusicService, shows
 * a blocking dialog and starts a worker thread. After 60 seconds or the dialog's acknowledgement,
 * that thread posts TIME_UP so the handler cancels the alarm and sends the stop request.
 */
package com.welravia.android.lawfee.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.welravia.android.control.date.DateBinder2;
import com.welravia.android.control.date.TimeBinder;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.db.DbWakeBean;
import com.welravia.android.lawfee.db.DbWakeService;
import com.welravia.android.lawfee.service.AlarmRecevier;
import com.welravia.android.lawfee.service.MusicService;

/**
 * 工作提醒添加
 */
public class GztxAddActivity extends CommonActivity {

	/**
	 * Empty or absent means a new reminder. Otherwise it is the record key used for loading,
	 * updating and deleting.
	 */
	private String _id;
	/**
	 * Source screen name: "SsrqActivity" pre-fills the date and remark, and "AlarmRecevier" may
	 * start the alarm sequence.
	 */
	private String _fromId;
	private String _txrq;
	private String _sjbz;
	/**
	 * Only "1", together with an AlarmRecevier source, starts the sound, dialog and timer.
	 */
	private String _alarmFlag;

	private EditText editSjmc;
	private EditText editTxrq;
	private EditText editTxsj;
	private EditText editSjbz;

	private Button buttonSet;
	private Button buttonBc;
	private Button buttonDel;
	private CheckBox checkBoxLs;
	private CheckBox checkBoxDx;
	private CheckBox checkBoxYj;

	private DbWakeService dbWakeService;
	/**
	 * Loaded only for an existing record; saving an edit copies some of its columns back.
	 */
	private DbWakeBean dbWakeBean;

	/**
	 * am and pi are assigned only in the alarm branch of initData. stopAlarm uses them and is
	 * reached only through the TIME_UP message that branch's thread sends.
	 */
	private AlarmManager am;
	private PendingIntent pi;

	private int TIME_UP = 1;
	/**
	 * Cleared on the UI thread by the dialog button and read by the worker thread, hence volatile.
	 */
	private volatile boolean continueAlarmFlag = true;

	@Override
	public void create() {
		super.setContentView(R.layout.ui_gztx_add);

		initParm();
		bindComponents();
		initData();
	}

	private void initParm() {
		Intent intent = getIntent();
		_id = intent.getStringExtra("_id");
		_fromId = intent.getStringExtra("_fromId");
		_txrq = intent.getStringExtra("_txrq");
		_sjbz = intent.getStringExtra("_sjbz");
		_alarmFlag = intent.getStringExtra("_alarmFlag");
	}

	private void bindComponents() {
		dbWakeService = DbWakeService.getInstance(getApplicationContext());

		editSjmc = (EditText) findViewById(R.id.editSjmc);

		editTxrq = (EditText) findViewById(R.id.editTxrq);
		// TYPE_NULL stops the soft keyboard, so the date and time are set only through the bound
		// picker controls.
		editTxrq.setInputType(InputType.TYPE_NULL);
		new DateBinder2(GztxAddActivity.this, editTxrq);// 绑定日期控件

		editTxsj = (EditText) findViewById(R.id.editTxsj);
		editTxsj.setInputType(InputType.TYPE_NULL);
		new TimeBinder(GztxAddActivity.this, editTxsj);// 绑定时间控件

		editSjbz = (EditText) findViewById(R.id.editSjbz);

		checkBoxLs = (CheckBox) findViewById(R.id.checkBoxLs);

		checkBoxDx = (CheckBox) findViewById(R.id.checkBoxDx);
		checkBoxDx.setOnCheckedChangeListener(new CheckBoxDxOnCheckedChangeListener());

		checkBoxYj = (CheckBox) findViewById(R.id.checkBoxYj);
		checkBoxYj.setOnCheckedChangeListener(new CheckBoxYjOnCheckedChangeListener());

		buttonBc = (Button) findViewById(R.id.buttonBc);
		buttonBc.setOnClickListener(new ButtonBcClickListener());

		buttonDel = (Button) findViewById(R.id.buttonDel);
		buttonDel.setOnClickListener(new ButtonDelClickListener());

		buttonSet = (Button) findViewById(R.id.buttonSet);
		buttonSet.setOnClickListener(new ButtonSetClickListener());
	}

	private void initData() {
		if (StringUtil.isEmpty(_id)) {
			buttonDel.setVisibility(View.GONE);
			// Defaults for a new record: sound is on when wake_ls is unset or "1", while SMS and
			// mail are on only when their setting is exactly "1".
			String _Str = IniUtils.getPropValue("wake_ls");
			if (StringUtil.isEmpty(_Str)) {
				checkBoxLs.setChecked(true);
			} else if ("1".equals(_Str)) {
				checkBoxLs.setChecked(true);
			}
			_Str = IniUtils.getPropValue("wake_dx");
			// Ticking this fires CheckBoxDxOnCheckedChangeListener. With no phone number saved,
			// the box is unticked again and a prompt appears as the screen opens. The same holds
			// for mail below and for loaded records.
			if ("1".equals(_Str)) {
				checkBoxDx.setChecked(true);
			}
			_Str = IniUtils.getPropValue("wake_yj");
			if ("1".equals(_Str)) {
				checkBoxYj.setChecked(true);
			}
			_Str = IniUtils.getPropValue("wake_sj");
			if (StringUtil.isEmpty(_Str)) {
				// Falls back to LawFeeConst2._wake_sj when no default time was saved.
				editTxsj.setText(LawFeeConst2._wake_sj);
			} else {
				editTxsj.setText(_Str);
			}

			if ("SsrqActivity".equalsIgnoreCase(_fromId)) {
				editTxrq.setText(_txrq);
				editSjbz.setText(_sjbz);
			}
		} else {
			dbWakeBean = dbWakeService.queryById(_id);
			editSjmc.setText(dbWakeBean.getSjmc());
			editTxrq.setText(dbWakeBean.getTxrq());
			editTxsj.setText(dbWakeBean.getTxsj());
			editSjbz.setText(dbWakeBean.getSjbz());
			// The save listener stores each flag as "1" or "0"; only "1" ticks the box.
			if (dbWakeBean.getLstx().equals("1")) {
				checkBoxLs.setChecked(true);
			}
			if (dbWakeBean.getDxtx().equals("1")) {
				checkBoxDx.setChecked(true);
			}
			if (dbWakeBean.getYjtx().equals("1")) {
				checkBoxYj.setChecked(true);
			}
			if ("AlarmRecevier".equalsIgnoreCase(_fromId) & "1".equals(_alarmFlag)) {
				new Thread() {
					@Override
					public void run() {
						// Sleeps in one-second steps, so the loop notices a cleared
						// continueAlarmFlag within about a second; otherwise it stops after 60
						// steps. TIME_UP is sent either way, and an interrupted sleep still counts
						// as a step.
						for (int i = 1; continueAlarmFlag & i <= 60; i++) {
							try {
								Thread.sleep(1000);
							} catch (Exception e) {
							}
						}
						Message message = new Message();
						message.what = TIME_UP;
						handler.sendMessage(message);
					}
				}.start();

				Intent intentA = new Intent(GztxAddActivity.this, AlarmRecevier.class);
				// Builds a broadcast PendingIntent for AlarmRecevier with request code 0, so the
				// later cancel matches alarms registered with an equal intent.
				am = (AlarmManager) getSystemService(ALARM_SERVICE);
				pi = PendingIntent.getBroadcast(GztxAddActivity.this, 0, intentA, 0);

				Intent intentM = new Intent(GztxAddActivity.this, MusicService.class);
				// The type extra tells this start request (1) apart from the one stopAlarm sends
				// (2).
				intentM.putExtra("type", 1);
				startService(intentM);

				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				// With setCancelable(false) and the search key swallowed, the button is the only
				// way to close the dialog.
				alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (KeyEvent.KEYCODE_SEARCH == keyCode) {// 屏蔽搜索键
							return true;
						}
						return false;
					}
				});
				alert.setTitle("工作提醒").setCancelable(false).setMessage("你有工作提醒请及时处理。").setIcon(R.drawable.ic_launcher_small).setPositiveButton("知道了", new DialogInterface.OnClickListener() {
					// 设置确定按钮
					public void onClick(DialogInterface dialog, int which) {
						// Lets the worker thread leave its loop early, so TIME_UP is posted
						// without waiting the full 60 seconds.
						continueAlarmFlag = false;
					}
				}).show();
			}
		}
	}

	@Override
	public void setTitle() {
		_title = "事件编辑";
	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

	@Override
	public void resume() {
	}

	class ButtonSetClickListener implements View.OnClickListener {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(GztxAddActivity.this, GztxSetActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			GztxAddActivity.this.startActivity(intent);
		}
	}

	class ButtonDelClickListener implements View.OnClickListener {
		public void onClick(View v) {
			hideKeyBoard();
			// Deletion is a soft delete: the row stays and only delflag becomes "1".
			new AlertDialog.Builder(GztxAddActivity.this).setTitle("系统提示").setMessage("请确认是否要删除？").setIcon(R.drawable.ic_launcher_small).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				// 设置确定按钮
				public void onClick(DialogInterface dialog, int which) {
					ContentValues values = new ContentValues();
					values.put("delflag", "1");
					dbWakeService.update(values, "_id=?", new String[] { String.valueOf(_id) });
					GztxAddActivity.this.finish();

				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				// 设置取消按钮
				public void onClick(DialogInterface dialog, int which) {

				}
			}).create().show();
		}
	}

	class ButtonBcClickListener implements View.OnClickListener {
		public void onClick(View v) {
			hideKeyBoard();

			// When getSystemStatus is negative and the largest stored id exceeds
			// LawFeeConst2._max_id, saving is refused and the license prompt is shown. This check
			// runs before validation and applies to edits as well as new records.
			if (DeviceUtil.getSystemStatus(GztxAddActivity.this.getApplicationContext()) < 0) {
				if (dbWakeService.queryMaxId().getId() > LawFeeConst2._max_id) {
					showBuyLicense();
					return;
				}
			}

			// Name, date and time are required and checked in that order, stopping with a toast at
			// the first empty one; the remark may be empty.
			String sjmc = editSjmc.getText().toString();
			if (StringUtil.isEmpty(sjmc)) {
				Toast.makeText(GztxAddActivity.this, "请输入事件名称", Toast.LENGTH_SHORT).show();
				return;
			}
			String txrq = editTxrq.getText().toString();
			if (StringUtil.isEmpty(txrq)) {
				Toast.makeText(GztxAddActivity.this, "请输入提醒日期", Toast.LENGTH_SHORT).show();
				return;
			}
			String txsj = editTxsj.getText().toString();
			if (StringUtil.isEmpty(txsj)) {
				Toast.makeText(GztxAddActivity.this, "请输入提醒时间", Toast.LENGTH_SHORT).show();
				return;
			}
			String sjbz = editSjbz.getText().toString();
			String lstx = "0";
			if (checkBoxLs.isChecked()) {
				lstx = "1";
			}
			String dxtx = "0";
			if (checkBoxDx.isChecked()) {
				dxtx = "1";
			}
			String yjtx = "0";
			if (checkBoxYj.isChecked()) {
				yjtx = "1";
			}
			ContentValues values = new ContentValues();
			values.put("sjmc", sjmc);
			values.put("sjbz", sjbz);
			values.put("txrq", txrq);
			values.put("txsj", txsj);
			values.put("lstx", lstx);
			// The three status columns are reset to "0" on every save, edits included.
			values.put("lstxzt", "0");
			values.put("dxtx", dxtx);
			values.put("dxtxzt", "0");
			values.put("yjtx", yjtx);
			values.put("yjtxzt", "0");

			// An update writes lstxcs, txlb and ajid back unchanged from the loaded record. A new
			// row gets delflag "0", a zero count, the "提醒" category and an empty ajid.
			if (!StringUtil.isEmpty(_id)) {
				values.put("lstxcs", dbWakeBean.getLstxcs());
				values.put("txlb", dbWakeBean.getTxlb());
				values.put("ajid", dbWakeBean.getAjid());

				dbWakeService.update(values, "_id=?", new String[] { _id });
			} else {
				values.put("delflag", "0");
				values.put("lstxcs", 0);
				values.put("txlb", "提醒");
				values.put("ajid", "");

				dbWakeService.insert(values);
			}

			// The screen closes only after the user confirms the success dialog.
			new AlertDialog.Builder(GztxAddActivity.this).setTitle("系统提示").setMessage("保存成功。").setIcon(R.drawable.ic_launcher_small).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				// 设置确定按钮
				public void onClick(DialogInterface dialog, int which) {
					GztxAddActivity.this.finish();
				}
			}).create().show();

		}
	}

	class CheckBoxDxOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Reads the state from the box itself. Unticking it inside this listener fires the
			// listener again, but the box is then unticked, so nothing repeats. The dialog's
			// button leads to GztxSetActivity, where the number is entered.
			if (checkBoxDx.isChecked() & StringUtil.isEmpty(IniUtils.getPropValue("telno"))) {
				new AlertDialog.Builder(GztxAddActivity.this).setTitle("系统提示").setMessage("还没有设置接收短信的手机号码。").setIcon(R.drawable.ic_launcher_small).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					// 设置确定按钮
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setClass(GztxAddActivity.this, GztxSetActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						GztxAddActivity.this.startActivity(intent);
					}
				}).create().show();
				checkBoxDx.setChecked(false);
			}
		}
	}

	class CheckBoxYjOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Same check and prompt as the SMS box, keyed on the saved mail address.
			if (checkBoxYj.isChecked() & StringUtil.isEmpty(IniUtils.getPropValue("mail"))) {
				new AlertDialog.Builder(GztxAddActivity.this).setTitle("系统提示").setMessage("还没有设置接收邮件的邮箱地址。").setIcon(R.drawable.ic_launcher_small).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					// 设置确定按钮
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setClass(GztxAddActivity.this, GztxSetActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						GztxAddActivity.this.startActivity(intent);
					}
				}).create().show();
				checkBoxYj.setChecked(false);
			}
		}
	}

	/**
	 * Must run only after the alarm branch of initData has assigned am and pi.
	 */
	private void stopAlarm() {
		am.cancel(pi);
		Intent intentM = new Intent(GztxAddActivity.this, MusicService.class);
		intentM.putExtra("type", 2);
		startService(intentM);
	}

	/**
	 * Created with the activity on the main thread, so handleMessage, and with it stopAlarm, run
	 * there even though TIME_UP comes from the worker thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == TIME_UP) {
				stopAlarm();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
