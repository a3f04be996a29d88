/*
 * Lets the user choose how work reminders are delivered and stores the choices as key/value pairs
 * through IniUtils. create() lays out the screen, reads the intent extras, wires the widgets and
 * then fills them from stored values, so the check box listeners exist before initData changes any
 * box. Each delivery check box enables or disables its own input field and test button. The test
 * buttons send one SMS or one mail to the typed number or address without saving it. The save
 * button writes each setting it accepts and then closes the screen.
 */
package com.welravia.android.lawfee.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.welravia.android.control.date.TimeBinder;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.SendMail;
import com.welravia.android.lawfee.busi.StringUtil;

public class GztxSetActivity extends CommonActivity {
	private CheckBox checkBoxLs;
	private CheckBox checkBoxDx;
	private CheckBox checkBoxYj;
	private Button buttonBc;
	private Button buttonTest1;
	private Button buttonTest2;
	private EditText editTelNo;
	private EditText editMail;
	private EditText editWakeBeforDays;
	private EditText editTxsj;

	private String _id;
	private String _fromId;

	@Override
	public void create() {
		super.setContentView(R.layout.ui_gztx_set);
		initParm();
		bindComponents();
		initComponents();
		// Runs after bindComponents so that the listeners attached there react to the setChecked
		// calls made while restoring state.
		initData();
	}

	private void initParm() {
		Intent intent = this.getIntent();
		_id = intent.getStringExtra("_id");
		_fromId = intent.getStringExtra("_fromId");
	}

	private void bindComponents() {
		editTelNo = (EditText) findViewById(R.id.editTelNo);
		editMail = (EditText) findViewById(R.id.editMail);
		editWakeBeforDays = (EditText) findViewById(R.id.editWakeBeforDays);
		editTxsj = (EditText) findViewById(R.id.editTxsj);

		checkBoxLs = (CheckBox) findViewById(R.id.checkLs);
		checkBoxDx = (CheckBox) findViewById(R.id.checkDx);
		checkBoxDx.setOnCheckedChangeListener(new CheckBoxDxOnCheckedChangeListener());
		checkBoxYj = (CheckBox) findViewById(R.id.checkYj);
		checkBoxYj.setOnCheckedChangeListener(new CheckBoxYjOnCheckedChangeListener());
		buttonBc = (Button) findViewById(R.id.buttonBc);
		buttonBc.setOnClickListener(new ButtonBcClickListener());
		buttonTest1 = (Button) findViewById(R.id.buttonTest1);
		buttonTest1.setOnClickListener(new ButtonTest1ClickListener());
		buttonTest2 = (Button) findViewById(R.id.buttonTest2);
		buttonTest2.setOnClickListener(new ButtonTest2ClickListener());

		// TYPE_NULL keeps the soft keyboard from typing into the time field; the field is then
		// handed to TimeBinder together with this activity.
		editTxsj.setInputType(InputType.TYPE_NULL);
		new TimeBinder(GztxSetActivity.this, editTxsj);
	}

	/**
	 * Restores saved values. checkBoxLs is checked when its key is missing or holds "1"; any other
	 * stored value leaves it as the layout defines it. The SMS and mail boxes are checked only on
	 * "1", and only then are the number or address filled in. Otherwise their field and test
	 * button are disabled here directly, because no setChecked call runs that would trigger the
	 * listener.
	 */
	private void initData() {
		// 绑定上次保存内容
		String wake_ls = IniUtils.getPropValue("wake_ls");
		if (StringUtil.isEmpty(wake_ls)) {
			checkBoxLs.setChecked(true);
		} else {
			if ("1".equals(wake_ls)) {
				checkBoxLs.setChecked(true);
			}
		}
		String wake_dx = IniUtils.getPropValue("wake_dx");
		if ("1".equals(wake_dx)) {
			checkBoxDx.setChecked(true);
			String telno = IniUtils.getPropValue("telno");
			editTelNo.setText(telno);
		} else {
			editTelNo.setEnabled(false);
			buttonTest1.setEnabled(false);
		}
		String wake_yj = IniUtils.getPropValue("wake_yj");
		if ("1".equals(wake_yj)) {
			checkBoxYj.setChecked(true);
			String mail = IniUtils.getPropValue("mail");
			editMail.setText(mail);
		} else {
			editMail.setEnabled(false);
			buttonTest2.setEnabled(false);
		}
		// 提前提醒天数
		String wake_days = IniUtils.getPropValue("wake_days");
		// A missing day count or time falls back to the LawFeeConst2 defaults, while saving an
		// empty field writes its own literals "1" and "09:00".
		if (StringUtil.isEmpty(wake_days)) {
			editWakeBeforDays.setText(LawFeeConst2._wake_days);
		} else {
			editWakeBeforDays.setText(wake_days);
		}
		// 每日提醒时间
		String wake_sj = IniUtils.getPropValue("wake_sj");
		if (StringUtil.isEmpty(wake_sj)) {
			editTxsj.setText(LawFeeConst2._wake_sj);
		} else {
			editTxsj.setText(wake_sj);
		}
	}

	@Override
	public void setTitle() {
		_title = "提醒参数设定";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

	@Override
	public void resume() {

	}

	public void initComponents() {

	}

	/**
	 * Keeps the phone field and the SMS test button enabled exactly while checkBoxDx is checked;
	 * it reads the box itself, which holds the same state as isChecked.
	 */
	class CheckBoxDxOnCheckedChangeListener implements
			CheckBox.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
									 boolean isChecked) {
			if (checkBoxDx.isChecked()) {
				editTelNo.setEnabled(true);
				buttonTest1.setEnabled(true);
			} else {
				editTelNo.setEnabled(false);
				buttonTest1.setEnabled(false);
			}

		}

	}

	/**
	 * Same rule for the mail field and the mail test button, driven by checkBoxYj.
	 */
	class CheckBoxYjOnCheckedChangeListener implements
			CheckBox.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
									 boolean isChecked) {
			if (checkBoxYj.isChecked()) {
				editMail.setEnabled(true);
				buttonTest2.setEnabled(true);
			} else {
				editMail.setEnabled(false);
				buttonTest2.setEnabled(false);
			}

		}

	}

	/**
	 * Each group is saved on its own: the checkBoxLs flag always. SMS and mail are saved either
	 * when their entry passes the check below, or when the box is off, in which case the flag
	 * becomes "0" and the stored number or address is cleared.
	 */
	class ButtonBcClickListener implements View.OnClickListener {
		public void onClick(View v) {
			hideKeyBoard();
			// 提醒类别
			if (checkBoxLs.isChecked()) {
				IniUtils.setPropValue("wake_ls", "1");
			} else {
				IniUtils.setPropValue("wake_ls", "0");
			}

			if (checkBoxDx.isChecked()) {
				String telNo = editTelNo.getText().toString();
				// A number counts as valid only at exactly 11 characters. If it fails, the stored
				// SMS setting and number are kept as they were; the other settings are still saved
				// and the screen still closes.
				if (StringUtil.isEmpty(telNo) || telNo.length() != 11) {
					Toast.makeText(GztxSetActivity.this, "电话号码输入错误，无法保存参数",
							Toast.LENGTH_SHORT).show();
				} else {
					IniUtils.setPropValue("wake_dx", "1");
					IniUtils.setPropValue("telno", telNo);
				}
			} else {
				IniUtils.setPropValue("wake_dx", "0");
				IniUtils.setPropValue("telno", "");
			}
			if (checkBoxYj.isChecked()) {
				String mail = editMail.getText().toString();
				// The only mail check is an "@" at index 1 or later. For example "a@b" passes,
				// while "@b" and "ab" fail. A failing address leaves the stored mail setting and
				// address as they were.
				if (StringUtil.isEmpty(mail) || mail.indexOf("@") <= 0) {
					Toast.makeText(GztxSetActivity.this, "邮箱输入错误，无法保存参数",
							Toast.LENGTH_SHORT).show();
				} else {
					IniUtils.setPropValue("wake_yj", "1");
					IniUtils.setPropValue("mail", mail);
				}
			} else {
				IniUtils.setPropValue("wake_yj", "0");
				IniUtils.setPropValue("mail", "");
			}
			// The day count is stored as typed with no numeric check; only an empty field is
			// replaced, by "1".
			if (StringUtil.isEmpty(editWakeBeforDays.getText().toString())) {
				IniUtils.setPropValue("wake_days", "1");
			} else {
				IniUtils.setPropValue("wake_days", editWakeBeforDays.getText()
						.toString());
			}
			if (StringUtil.isEmpty(editTxsj.getText().toString())) {
				IniUtils.setPropValue("wake_sj", "09:00");
			} else {
				IniUtils.setPropValue("wake_sj", editTxsj.getText().toString());
			}
			finish();
		}
	}

	/**
	 * Applies the same 11-character rule as saving and sends testDx straight to the typed number,
	 * whether or not that number has been saved.
	 */
	class ButtonTest1ClickListener implements View.OnClickListener {
		public void onClick(View v) {
			hideKeyBoard();
			String telNo = editTelNo.getText().toString();
			if (StringUtil.isEmpty(telNo) || telNo.length() != 11) {
				Toast.makeText(GztxSetActivity.this, "电话号码输入错误，测试短信无法发出。",
						Toast.LENGTH_SHORT).show();
				return;
			}
			SmsManager sm = SmsManager.getDefault();
			// No sent or delivery PendingIntent is passed, so no outcome comes back; the dialog
			// below only means the request was handed to SmsManager.
			sm.sendTextMessage(telNo, null, testDx, null, null);

			AlertDialog alert = new AlertDialog.Builder(GztxSetActivity.this)
					.setTitle("系统").setMessage("测试短信已发出。")
					.setIcon(R.drawable.ic_launcher_small)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					}).create();
			alert.show();
		}
	}

	class ButtonTest2ClickListener implements View.OnClickListener {
		public void onClick(View v) {
			hideKeyBoard();
			String mail = editMail.getText().toString();
			// Same "@" rule as saving. On success it passes this activity, the literal "0", the
			// address, a fixed subject and testYj to SendMail.sendEmail, and shows the dialog
			// right after the call.
			if (StringUtil.isEmpty(mail) || mail.indexOf("@") <= 0) {
				Toast.makeText(GztxSetActivity.this, "邮箱输入错误，无法保存参数",
						Toast.LENGTH_SHORT).show();
			} else {
				SendMail.sendEmail(GztxSetActivity.this, "0", mail,
						"工作提醒测试邮件", testYj);
				AlertDialog alert = new AlertDialog.Builder(GztxSetActivity.this)
						.setTitle("系统").setMessage("测试邮件已发出。")
						.setIcon(R.drawable.ic_launcher_small)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create();
				alert.show();
			}
		}
	}

	/**
	 * Bodies of the test SMS and test mail; as instance fields they are set when the activity is
	 * constructed, before any click can read them.
	 */
	private String testDx = "这是一条工作提醒的测试短信。【律师好帮手】";

	private String testYj = "这是一封工作提醒的测试邮件。【律师好帮手】";
}
