/*
 * Date calculator screen offering two calculations: the number of days between a start date and an
 * end date, and the date reached by adding an interval of days to a start date. Each date field
 * starts at the current date and takes no keyboard input; its value is changed through the
 * DateBinder attached to it. The workbench button repeats the interval calculation, subtracts a
 * reminder lead time, and opens GztxAddActivity with both dates. resume moves focus to the
 * interval field each time the screen returns.
 */
package com.welravia.android.lawfee.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welravia.android.control.date.DateBinder;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.StringUtil;

import java.util.Date;

public class SsrqActivity extends CommonActivity {

	@Override
	public void create() {
		super.setContentView(R.layout.ui_ssrq);
		
		EditText editKsrq2 = (EditText) findViewById(R.id.editKsrq2);
		editKsrq2.setText(DateUtil.getCurrDate());
		// TYPE_NULL stops the soft keyboard from editing the text, which leaves DateBinder as the
		// way to change the date.
		editKsrq2.setInputType(InputType.TYPE_NULL);
		new DateBinder(SsrqActivity.this, editKsrq2);
		
		Button buttonJs2 = (Button) findViewById(R.id.buttonJs2);
		buttonJs2.setOnClickListener(new ButtonJs2ClickListener());
		
		EditText editKsrq1 = (EditText) findViewById(R.id.editKsrq1);
		editKsrq1.setText(DateUtil.getCurrDate());
		editKsrq1.setInputType(InputType.TYPE_NULL);
		new DateBinder(SsrqActivity.this, editKsrq1);

		EditText editJsrq1 = (EditText) findViewById(R.id.editJsrq1);
		editJsrq1.setText(DateUtil.getCurrDate());
		editJsrq1.setInputType(InputType.TYPE_NULL);
		new DateBinder(SsrqActivity.this, editJsrq1);

		Button buttonJs1 = (Button) findViewById(R.id.buttonJs1);
		buttonJs1.setOnClickListener(new ButtonJs1ClickListener());

		Button buttonGztx = (Button) findViewById(R.id.buttonGztx);
		buttonGztx.setOnClickListener(new ButtonGztxClickListener());
	}

	/**
	 * 工作台添加-按钮点击响应
	 */
	class ButtonGztxClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			hideKeyBoard();
			
			EditText editJgts2 = (EditText) findViewById(R.id.editJgts2);

			// 间隔天数
			if (StringUtil.isEmpty(editJgts2.getText().toString())) {
				Toast.makeText(SsrqActivity.this, "请输入间隔天数。", Toast.LENGTH_SHORT).show();
				return;
			}

			EditText editKsrq2 = (EditText) findViewById(R.id.editKsrq2);
			EditText editJsrq2 = (EditText) findViewById(R.id.editJsrq2);

			// Same end-date calculation as the specific-day button: the start date plus the
			// entered interval, which is shown in editJsrq2 before the reminder date is derived.
			Date t = DateUtil.string2Date(editKsrq2.getText().toString());
			t = DateUtil.daysAfterOneDate(t, new Integer(editJgts2.getText()
					.toString()));
			
			editJsrq2.setText(DateUtil.date2String(t));
			
			// The lead time comes from the stored wake_days setting and falls back to
			// LawFeeConst2._wake_days when that setting is empty. The reminder date is that many
			// days before the end date; for example, an interval of 10 and a lead of 3 give a
			// reminder 7 days after the start.
			String wake_days = IniUtils.getPropValue("wake_days");
			int wDays = Integer
					.parseInt(StringUtil.isEmpty(wake_days) ?
							LawFeeConst2._wake_days
							: wake_days
							);
			
			Date t2 = DateUtil.daysAfterOneDate(t, 0-wDays);
			
			Intent intent = new Intent();
			intent.setClass(SsrqActivity.this,
					GztxAddActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// _fromId names this screen as the caller; _txrq carries the reminder date and _sjbz
			// the end date, both formatted by date2String3.
			intent.putExtra("_fromId", "SsrqActivity");
			intent.putExtra("_txrq", DateUtil.date2String3(t2));
			intent.putExtra("_sjbz", DateUtil.date2String3(t));
			startActivity(intent);
		}

	}

	/**
	 * 特定日计算-按钮点击响应
	 */
	class ButtonJs2ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			hideKeyBoard();
			
			EditText editJgts2 = (EditText) findViewById(R.id.editJgts2);

			// 间隔天数
			if (StringUtil.isEmpty(editJgts2.getText().toString())) {
				Toast.makeText(SsrqActivity.this, "请输入间隔天数。", Toast.LENGTH_SHORT).show();
				return;
			}

			EditText editKsrq2 = (EditText) findViewById(R.id.editKsrq2);
			EditText editJsrq2 = (EditText) findViewById(R.id.editJsrq2);

			Date t = DateUtil.string2Date(editKsrq2.getText().toString());
			t = DateUtil.daysAfterOneDate(t, new Integer(editJgts2.getText()
					.toString()));
			editJsrq2.setText(DateUtil.date2String(t));
		}

	}

	/**
	 * 天数计算-按钮点击响应
	 */
	class ButtonJs1ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			hideKeyBoard();
						
			EditText editKsrq1 = (EditText) findViewById(R.id.editKsrq1);
			EditText editJsrq1 = (EditText) findViewById(R.id.editJsrq1);
			EditText editJgts1 = (EditText) findViewById(R.id.editJgts1);

			// 开始日，结束日
			Date d1 = DateUtil.string2Date(editKsrq1.getText().toString());
			Date d2 = DateUtil.string2Date(editJsrq1.getText().toString());

			// Uses the start date and then the end date, in that order, and writes the count back
			// as plain integer text.
			int days = DateUtil.daysBetweenTwoDate(d1, d2);

			editJgts1.setText(new Integer(days).toString());
		}

	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

	@Override
	public void resume() {
		// Runs on every resume, so returning from the add screen puts the cursor back in the
		// interval field.
		EditText editJgts2 = (EditText) findViewById(R.id.editJgts2);
		editJgts2.setFocusable(true);
		editJgts2.setFocusableInTouchMode(true);
		editJgts2.requestFocus();
		editJgts2.requestFocusFromTouch();
	}

	@Override
	public void setTitle() {
		_title = "日期计算";
	}
}
