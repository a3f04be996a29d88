/*
 * Mirror of ZcfDef21Activity for the stages shown on this screen. Prev opens the earlier stage and
 * Next opens the following stage, each on ZcfDef21Activity, while shared loading, validation and
 * saving come from ZcfDef2Activity and the stage list in LawFeeConst2._zcfDef.
 */
package com.welravia.android.lawfee.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welravia.android.lawfee.R;

/**
 * 阶段收费标准配置，与ZcfDef21Activity交替显示各阶段
 */
public class ZcfDef22Activity extends ZcfDef2Activity
 implements OnClickListener {

	public void create() {

		// The order is required: bind() needs the inflated layout, and init() fills the views that
		// bind() found.
		super.setContentView(R.layout.ui_zcf_def2);
		initParm();
		bindComponents();
		initComponents();
		initData();

	}

	public void resume() {
	}

	public void onClick(View v) {

		v.getTag();


	}

	public boolean gotoMainMenuBlock() {

		return false;

	}

	public void setTitle() {

		this._title = "阶段收费标准配置";

	}

	protected void onDestroy() {
		super.onDestroy();
	}

	private void initComponents() {

	}

	private void initParm() {
	}

	private void bindComponents () {

		// 绑定
		this.bind();

		this.buttonPrev.setOnClickListener(new ButtonPreClickListener());
		this.buttonNext.setOnClickListener(new ButtonNextClickListener());

	}

	class ButtonPreClickListener implements OnClickListener {
		public void onClick(View v) {
			// Nothing is saved on the way back. With curJd 0 the flow returns to ZcfDef1Activity;
			// with curJd 2, preJd "2" and action "0" make ZcfDef21Activity load stage 1.
			hideKeyBoard();
			if (curJd == 0) {
				Intent intent = new Intent();
				intent.setClass(ZcfDef22Activity.this, ZcfDef1Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				ZcfDef22Activity.this.finish();
			} else {
				Intent intent = new Intent();
				intent.setClass(ZcfDef22Activity.this, ZcfDef21Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("_preJd",String.valueOf(curJd));
				intent.putExtra("_action","0");
				intent.putExtra("_fileName",fileName);
				startActivity(intent);
				ZcfDef22Activity.this.finish();

			}

		}
	}

	class ButtonNextClickListener implements OnClickListener {
		public void onClick(View v) {
			hideKeyBoard();
			// A failed check leaves the user on this stage, and setData() is only safe to call
			// once the fields have passed.
			if (!checkData()) {
				return;
			}
			setData();

			// A last stage removes every later stage and finishes at ZcfDef3Activity. Otherwise,
			// e.g. upper bound 500000 on stage 1, ZcfDef21Activity opens stage 2 with lower bound
			// 500000.
			if (checkBoxLast.isChecked()) {
				delAfterData();
				Intent intent = new Intent();
				intent.setClass(ZcfDef22Activity.this, ZcfDef3Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("_fileName",fileName);
				startActivity(intent);
				ZcfDef22Activity.this.finish();
			} else {
				Intent intent = new Intent();
				intent.setClass(ZcfDef22Activity.this, ZcfDef21Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("_preJd",String.valueOf(curJd));
				intent.putExtra("_action","1");
				intent.putExtra("_maxBde",editBde2.getText().toString());
				intent.putExtra("_fileName",fileName);
				startActivity(intent);
				ZcfDef22Activity.this.finish();

			}

		}
	}

	private void initData() {
		this.init();


	}

}
