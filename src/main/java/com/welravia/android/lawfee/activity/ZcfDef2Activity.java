/*
 * Shared form logic for one stage of a tiered fee table, kept as LsfDefBean entries in the static
 * LawFeeConst2._zcfDef list. A subclass must call bind() and then init(). init() works out curJd
 * from the intent's _preJd and _action, then fills the form from the stored bean, or from a new
 * one when the stage is not stored yet. On Next, checkData() must pass before setData() replaces
 * or appends the stage bean. For a last stage, delAfterData() trims every stage after it. Three
 * radio buttons choose the charging mode: a fixed amount (xzfs "1"), a ratio ("2"), or a ratio
 * with a minimum ("3").
 */
package com.welravia.android.lawfee.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.LsfDef;
import com.welravia.android.lawfee.busi.LsfDefBean;
import com.welravia.android.lawfee.busi.StringUtil;

import java.util.ArrayList;

/**
 * 阶段收费标准配置的公共部分
 */
public abstract class ZcfDef2Activity extends CommonActivity {

	protected int preJd;      // 前一阶段
	protected int curJd;     // 当前阶段
	protected int action;   // 动作编号
	protected ArrayList list;  // 标的额设定list

	protected EditText editBde1;  // 标的额1
	protected EditText editBde2;  // 标的额2
	protected EditText editJe1;  // 收费金额
	protected EditText editBl1;  // 收费比例
	protected EditText editZdxe;  // 最低限额
	protected EditText editBl;  // 比例

	protected RadioButton radioJe;
	protected RadioButton radioBl;
	protected RadioButton radioQt;
	protected CheckBox checkBoxLast;
	protected Button buttonPrev;
	protected Button buttonNext;
	protected TextView textJd;

	protected String fileName; // 文件名

	public boolean gotoMainMenuBlock() {

		return false;

	}

	public void resume() {
	}


	public void bind() {

		this.editBde1 = (EditText)this.findViewById(R.id.editBde1);
		this.editBde2 = (EditText)this.findViewById(R.id.editBde2);
		this.editJe1 = (EditText)this.findViewById(R.id.editJe1);
		this.editBl1 = (EditText)this.findViewById(R.id.editBl1);
		this.editZdxe = (EditText)this.findViewById(R.id.editZdxe);
		this.editBl = (EditText)this.findViewById(R.id.editBl);
		this.textJd = (TextView)this.findViewById(R.id.textJd);

		this.buttonPrev = (Button)this.findViewById(R.id.buttonPrev);
		this.buttonNext = (Button)this.findViewById(R.id.buttonNext);

		this.checkBoxLast = (CheckBox) this.findViewById(R.id.checkBoxLast);

		// The listener is registered here, before init(), so that init's setChecked(true) on a
		// stored last stage also fires it.
		checkBoxLast.setOnCheckedChangeListener(new CheckBoxLastOnCheckedChangeListener());

		// 事件响应
		this.radioJe = (RadioButton) this.findViewById(R.id.radioJe);
		radioJe.setOnClickListener(new RadioJeClickListener());
		this.radioBl = (RadioButton) this.findViewById(R.id.radioBl);
		radioBl.setOnClickListener(new RadioBlClickListener());
		this.radioQt = (RadioButton)this.findViewById(R.id.radioQt);
		radioQt.setOnClickListener(new RadioQtClickListener());

	}

	/**
	 * The three radio listeners keep exactly one mode checked by hand and enable only that mode's
	 * inputs through setCheck().
	 */
	class RadioJeClickListener implements OnClickListener {
		public void onClick(View v) {
			hideKeyBoard();
			setCheck(1);
			radioJe.setChecked(true);
			radioBl.setChecked(false);
			radioQt.setChecked(false);
		}
	}
	
	class RadioBlClickListener implements OnClickListener {
		public void onClick(View v) {
			hideKeyBoard();
			setCheck(2);
			radioJe.setChecked(false);
			radioBl.setChecked(true);
			radioQt.setChecked(false);
		}
	}
	
	class RadioQtClickListener implements OnClickListener {
		public void onClick(View v) {
			hideKeyBoard();
			setCheck(3);
			radioJe.setChecked(false);
			radioBl.setChecked(false);
			radioQt.setChecked(true);
		}
	}
	
	class CheckBoxLastOnCheckedChangeListener implements OnCheckedChangeListener {		

		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
			
			// A last stage has no real upper bound, so bde2 is locked to 99999999999, which still
			// fits a long for checkData and setData. Unchecking clears it so the user must enter a
			// bound.
			if (checkBoxLast.isChecked()) {
				editBde2.setEnabled(false);
				editBde2.setText("99999999999");
				buttonNext.setText("结束");
			} else {
				editBde2.setEnabled(true);
				editBde2.setText("");
				buttonNext.setText("下一步");
				
			}
			
		}
	}
	
	class RaioJeOnCheckedChangeListener implements OnCheckedChangeListener {		

		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
			radioBl.setChecked(false);
			radioQt.setChecked(false);
			
		}
		
	}

	class RaioBlOnCheckedChangeListener implements OnCheckedChangeListener {		

		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
			radioJe.setChecked(false);
			radioQt.setChecked(false);
			
		}
		
	}

	public void setCheck(int iType) {
		// All four inputs are disabled first, so any iType other than 1, 2 or 3 leaves every one
		// disabled.
		editJe1.setEnabled(false);
		editBl1.setEnabled(false);
		editZdxe.setEnabled(false);
		editBl.setEnabled(false);
		
		if (iType == 1) {
			editJe1.setEnabled(true);
		}
		if (iType == 2) {
			editBl1.setEnabled(true);
		}
		if (iType == 3) {
			editZdxe.setEnabled(true);
			editBl.setEnabled(true);
		}
		
	}

	public void init() {

		Intent intent = ZcfDef2Activity.this.getIntent();
		this.fileName = intent.getStringExtra("_fileName");
		
		// A missing or empty _preJd gives preJd -1, so action 1 yields curJd 0, the first stage.
		if ( StringUtil.isEmpty(intent.getStringExtra("_preJd"))) {
			this.preJd = -1;
		} else {
			this.preJd =  Integer.parseInt(intent.getStringExtra("_preJd"));
		}
		// _action must be present and numeric, or parseInt throws.
		this.action = Integer.parseInt(intent.getStringExtra("_action")); // 1:下一阶；0 前一阶
		if (this.action == 1) {
			this.curJd = this.preJd + 1;
		} else {
			this.curJd = this.preJd - 1;
		}

		// The shared definition is created lazily, so the first screen to open starts with an
		// empty stage list.
		if (LawFeeConst2._zcfDef == null) {
			LawFeeConst2._zcfDef = new LsfDef();
		}
		this.list = LawFeeConst2._zcfDef.getList();
		
		this.editJe1.setEnabled(false);
		this.editBl1.setEnabled(false);
		this.editZdxe.setEnabled(false);
		this.editBl.setEnabled(false);

		LsfDefBean zcfDefBean = null;
		
		// curJd indexes the stored list; an index at or past its size means the stage is new.
		if (this.curJd < this.list.size()) {
			zcfDefBean = (LsfDefBean)list.get(this.curJd);
			
			// Moving forward overwrites the stored lower bound with the previous stage's upper
			// bound, so a changed boundary carries forward. Moving back keeps the stored value.
			if (this.action == 1) {
				String preBde2 = intent.getStringExtra("_maxBde");
				zcfDefBean.setBde1(new Long(preBde2));
			}

			// A stored last stage restores the locked bound and the "结束" label.
			if ("1".equals(zcfDefBean.getIsLast())) {
				this.checkBoxLast.setChecked(true);
				editBde2.setEnabled(false);
				buttonNext.setText("结束");
			}
			
		} else {
			zcfDefBean = new LsfDefBean();
			// A new stage needs _maxBde, because new Long(null) throws. By default the first stage
			// uses the fixed amount and later stages use the ratio.
			String preBde2 = intent.getStringExtra("_maxBde");
			zcfDefBean.setBde1(new Long(preBde2));
			if (this.curJd == 0) {
				zcfDefBean.setXzfs("1");
			} else {
				zcfDefBean.setXzfs("2");
			}
		}
	
		String xzfs = zcfDefBean.getXzfs();

		// A stored value of 0 is shown as empty text, so checkData() will ask for it again. If
		// xzfs matches none of 1, 2 or 3, no mode is checked.
		if (xzfs.equals("1")) {
			this.radioJe.setChecked(true);
			this.editJe1.setEnabled(true);
			if (zcfDefBean.getJe1() == 0) {
				this.editJe1.setText("");
			} else {
				this.editJe1.setText(String.valueOf(zcfDefBean.getJe1()));
			}
		}
		
		if (xzfs.equals("2")) {
			this.radioBl.setChecked(true);
			this.editBl1.setEnabled(true);
			if (zcfDefBean.getBl1() == 0) {
				this.editBl1.setText("");
			} else {
				this.editBl1.setText(String.valueOf(zcfDefBean.getBl1()));
			}
		}
	
		if (xzfs.equals("3")) {
			this.radioQt.setChecked(true);
			this.editBl.setEnabled(true);
			if (zcfDefBean.getBl() == 0) {
				this.editBl.setText("");
			} else {
				this.editBl.setText(String.valueOf(zcfDefBean.getBl()));
			}
			this.editZdxe.setEnabled(true);
			if (zcfDefBean.getZdxe() == 0) {
				this.editZdxe.setText("");
			} else {
				this.editZdxe.setText(String.valueOf(zcfDefBean.getZdxe()));
			}

		}
		// The lower bound is shown as the text the user sees; checkData() and setData() later
		// parse it back.
		this.editBde1.setText(String.valueOf(zcfDefBean.getBde1()));
		
		if (zcfDefBean.getBde2() == 0) {
			this.editBde2.setText("");
		} else {
			this.editBde2.setText(String.valueOf(zcfDefBean.getBde2()));
		}

		// Stages are shown counting from 1, so curJd 0 shows "1".
		this.textJd.setText(String.valueOf(curJd + 1));



	}

	public boolean checkData() {
		
		String bde1 = this.editBde1.getText().toString();
		// bde1 comes from init(), not from the user, and it is parsed here to compare the range.
		long lBde1 = new Long(bde1);
		
		String bde2 = this.editBde2.getText().toString();
		if (StringUtil.isEmpty(bde2)) {
			Toast.makeText(this, "请输入该阶段标的额的最大金额。", Toast.LENGTH_LONG).show();
			return false;
		}

		// The range must grow strictly, e.g. a lower bound of 100000 rejects an upper bound of
		// 100000 and accepts 100001.
		if (new Long(bde2) <= lBde1) {
			Toast.makeText(this, "请正确输入的标的额范围。", Toast.LENGTH_LONG).show();
			return false;
		}
		
		// Only the inputs of the checked mode are required; the other fields are ignored.
		if (radioJe.isChecked() && (StringUtil.isEmpty(this.editJe1.getText().toString()))) {
			Toast.makeText(this, "请输入收费金额。", Toast.LENGTH_LONG).show();
			return false;
		}
		if (radioBl.isChecked() && (StringUtil.isEmpty(this.editBl1.getText().toString()))) {
			Toast.makeText(this, "请输入收费最比例。", Toast.LENGTH_LONG).show();
			return false;
		}
		if (radioQt.isChecked()) {
			
			if (StringUtil.isEmpty(this.editZdxe.getText().toString())) {
				Toast.makeText(this, "请输入收费最低限额。", Toast.LENGTH_LONG).show();
				return false;
			}
			
			if (StringUtil.isEmpty(this.editBl.getText().toString())) {
				Toast.makeText(this, "请输入收费比例。", Toast.LENGTH_LONG).show();
				return false;
			}
		}

		return true;
	}

	public void setData() {
		// A fresh bean replaces the stored one, so only the checked mode's fields are set, and the
		// other fields keep whatever defaults LsfDefBean gives them.
		LsfDefBean lsfDefBean = new LsfDefBean();
		
		String sBde1 = this.editBde1.getText().toString();
		lsfDefBean.setBde1(new Long(sBde1));
		String sBde2 = this.editBde2.getText().toString();
		lsfDefBean.setBde2(new Long(sBde2));
		
		if (checkBoxLast.isChecked()) {
			lsfDefBean.setIsLast("1");
		} else {
			lsfDefBean.setIsLast("0");
		}
		
		if (radioJe.isChecked()) {
			String sJE1 = this.editJe1.getText().toString();
			lsfDefBean.setJe1(new Integer(sJE1));
			lsfDefBean.setXzfs("1");
		}
		if (radioBl.isChecked()) {
			String sBl1 = this.editBl1.getText().toString();
			lsfDefBean.setBl1(new Double(sBl1));
			lsfDefBean.setXzfs("2");
		}
		if (radioQt.isChecked()) {
			String sBl = this.editBl.getText().toString();
			lsfDefBean.setBl(new Double(sBl));
			
			String sZdxe = this.editZdxe.getText().toString();
			lsfDefBean.setZdxe(new Integer(sZdxe));
			
			lsfDefBean.setXzfs("3");
		}
		
		// An existing index is overwritten. A new stage is appended at the end, which matches
		// curJd only when curJd equals the list size, as it does when stages are visited in order.
		if (this.curJd < this.list.size()) {
			LawFeeConst2._zcfDef.getList().set(this.curJd, lsfDefBean);
		} else {
			LawFeeConst2._zcfDef.getList().add(lsfDefBean);
		}
		
	}
	
	// 删除当前阶段之后的所有阶段
	public void delAfterData() {
		
		int iCount = this.list.size();
		
		if (iCount > (this.curJd + 1)) {
			// Removal runs from the end down to curJd + 1 so that the indexes not yet removed stay
			// valid. For example, size 5 with curJd 2 removes 4 and then 3, leaving 3 stages.
			for (int i = iCount - 1; i > this.curJd; i--) {
				this.list.remove(i);
			}
		}
	}


}
