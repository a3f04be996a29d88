/*
 * Final step of a three-step editor for an arbitration fee standard: it shows and edits the name
 * and optional cap of the definition held in the shared LawFeeConst2._zcfDef, then writes the
 * whole definition to an .ini file. create() reads the target file name from the intent, binds the
 * views and fills them from the shared definition. The finish listener validates input, stores the
 * name, calls saveIni() and on success moves to ZcfActivity. saveIni() takes a free file name from
 * getNewFile() when none was passed, writes every tier as ten CRLF-terminated lines, and clears
 * the shared definition once the file is in place.
 */
package com.welravia.android.lawfee.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.ChineseChar;
import com.welravia.android.lawfee.busi.FileUtil;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.LsfDefBean;
import com.welravia.android.lawfee.busi.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ZcfDef3Activity extends CommonActivity implements android.view.View.OnClickListener {
	
	// 上一步
	private Button buttonPrev;
	
	// 完成
	private Button buttonFinish;
	
	// 名称
	private EditText editName;
	
	// 限额
	private EditText editXe;
	
	// 是否设置限额
	private CheckBox checkXe;
	
	/**
	 * Bare file name such as 80.ini inside LawFeeConst2._lawData_zcf; a missing intent extra
	 * leaves it null, and saveIni() then fills it from getNewFile().
	 */
	private String fileName;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void create() {
		super.setContentView(R.layout.ui_zcf_def3);
		
		initParm();
		
		// Views must be bound before initData() writes to them, so this order cannot change.
		bindComponents();
		
		initComponents();
		
		initData();
	}
	
	private void initParm() {
		fileName = getIntent().getStringExtra("_fileName");
	}
	
	/**
	 * 绑定画面组件
	 */
	private void bindComponents() {
		buttonPrev = (Button) findViewById(R.id.buttonPrev);
		buttonPrev.setOnClickListener(new ButtonPreClickListener());
		
		buttonFinish = (Button) findViewById(R.id.buttonFinish);
		buttonFinish.setOnClickListener(new ButtonFinishClickListener());
		
		editName = (EditText) findViewById(R.id.editName);
		
		editXe = (EditText) findViewById(R.id.editXe);
		
		checkXe = (CheckBox) findViewById(R.id.checkXe);
		// The listener is live before initData() runs, so the setChecked call there fires it.
		checkXe.setOnCheckedChangeListener(new CheckXeOnCheckedChangeListener());
	}
	
	private void initData() {
		editName.setText(LawFeeConst2._zcfDef.getName());
		
		if ("1".equals(LawFeeConst2._zcfDef.getXeIscheck())) {
			checkXe.setChecked(true);
			editXe.setEnabled(true);
			// Text is set after setChecked because the check listener clears the field when the
			// box becomes checked.
			editXe.setText(Long.valueOf(LawFeeConst2._zcfDef.getXe()).toString());
		} else {
			checkXe.setChecked(false);
			editXe.setEnabled(false);
		}
	}
	
	@Override
	public void setTitle() {
		_title = "取个名字";
	}
	
	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}
	
	@Override
	public void resume() {
	}
	
	@Override
	public void onClick(View v) {
		v.getTag();
	}
	
	private void initComponents() {
	}
	
	/**
	 * 多选框，是否限额事件监听器
	 */
	class CheckXeOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		
		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			// Checking the box always empties the field, so a cap typed or loaded earlier is lost;
			// unchecking keeps the text but disables the field.
			if (checkXe.isChecked()) {
				editXe.setEnabled(true);
				editXe.setText("");
			} else {
				editXe.setEnabled(false);
			}
		}
	}
	
	/**
	 * 上一步按钮事件监听器
	 */
	class ButtonPreClickListener implements android.view.View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			
			Intent intent = new Intent();
			intent.setClass(ZcfDef3Activity.this, ZcfDef21Activity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// _preJd carries the number of tiers in the shared definition, and _fileName is passed
			// back so an edit of an existing file keeps the same target.
			intent.putExtra("_preJd", String.valueOf(LawFeeConst2._zcfDef.getList().size()));
			intent.putExtra("_action", "0");
			intent.putExtra("_fileName", fileName);
			startActivity(intent);
			
			finish();
		}
	}
	
	/**
	 * 完成按钮事件监听器
	 */
	class ButtonFinishClickListener implements android.view.View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			
			String name = editName.getText().toString();
			if (StringUtil.isEmpty(name)) {
				Toast.makeText(ZcfDef3Activity.this, "请输入名字。", Toast.LENGTH_LONG).show();
				return;
			}
			
			// A cap is required only when its box is checked; it is not parsed here, so any
			// non-empty text is written as it stands.
			if (checkXe.isChecked()) {
				if (StringUtil.isEmpty(editXe.getText().toString())) {
					Toast.makeText(ZcfDef3Activity.this, "请输入限额。", Toast.LENGTH_LONG).show();
					return;
				}
			}
			
			// The name is stored before saving because saveIni() reads it back from the shared
			// definition.
			LawFeeConst2._zcfDef.setName(name);
			
			// saveIni() has already shown a message on failure, so the user stays on this screen.
			if (!saveIni()) {
				return;
			}
			
			Intent intent = new Intent();
			intent.setClass(ZcfDef3Activity.this, ZcfActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		}
		
	}
	
	public boolean saveIni() {
		if (StringUtil.isEmpty(fileName)) {
			fileName = getNewFile();
		}
		
		// An empty name here means getNewFile() found all 20 slots from 80.ini to 99.ini in use.
		if (StringUtil.isEmpty(fileName)) {
			Toast.makeText(ZcfDef3Activity.this, "仲裁费收费标准不能超过20个。", Toast.LENGTH_LONG).show();
			return false;
		}
		
		String mc0 = "";
		String mc = "";
		String dwbh0 = "";
		String dwbh = "";
		String dbb = "";
		String rm = "";
		ArrayList<LsfDefBean> list = LawFeeConst2._zcfDef.getList();
		for (int i = 0; i < list.size(); i++) {
			LsfDefBean lsfDefBean = list.get(i);
			
			// Each tier adds one ';'-prefixed piece to each string: dbb holds the bde1:bde2 bounds
			// and rm the same bounds through ChineseChar.toSimpleChinese, joined by '-'.
			dbb = dbb + ";" + lsfDefBean.getBde1() + ":" + lsfDefBean.getBde2();
			rm = rm + ";" + ChineseChar.toSimpleChinese(lsfDefBean.getBde1()) + "-" + ChineseChar.toSimpleChinese(lsfDefBean.getBde2());
			
			// xzfs 1 gives '$1 ' plus the fixed amount, 2 the percentage, and 3 '$4
			// minimum(rate)'; mc holds the readable form. Traced case by case, dwbh0 and mc0
			// always end equal to dwbh and mc.
			if (lsfDefBean.getXzfs().equals("1")) {
				dwbh = dwbh + ";$1 " + lsfDefBean.getJe1();
				mc = mc + ";" + lsfDefBean.getJe1() + "元";
				
				dwbh0 = dwbh;
				mc0 = mc;
			}
			if (lsfDefBean.getXzfs().equals("2")) {
				dwbh = dwbh + ";" + String.valueOf(lsfDefBean.getBl1());
				mc = mc + ";" + String.valueOf(lsfDefBean.getBl1()) + "%";
				
				dwbh0 = dwbh;
				mc0 = mc;
			}
			if (lsfDefBean.getXzfs().equals("3")) {
				dwbh = dwbh + ";$4 " + lsfDefBean.getZdxe() + "(" + lsfDefBean.bl + ")";
				mc = mc + ";最低" + lsfDefBean.getZdxe() + "元" + lsfDefBean.bl + "%";
				
				dwbh0 = dwbh0 + ";$4 " + lsfDefBean.getZdxe() + "(" + lsfDefBean.bl + ")";
				mc0 = mc0 + ";最低" + lsfDefBean.getZdxe() + "元" + lsfDefBean.bl + "%";
			}
		}
		
		String xe = "";
		if (checkXe.isChecked()) {
			xe = editXe.getText().toString();
		} else {
			// With no cap, this large number is written in its place.
			xe = "99999999999";
		}
		
		String content = "";
		content = LawFeeConst2._zcfDef.getName() + "\r\n";
		content = content + "2" + "\r\n";
		content = content + xe + "\r\n";
		// substring(1) drops the leading ';', so the list must hold at least one tier with xzfs 1,
		// 2 or 3; otherwise a string stays empty and substring throws
		// StringIndexOutOfBoundsException, outside the try below.
		content = content + dbb.substring(1) + "\r\n";
		content = content + dwbh.substring(1) + "\r\n";
		content = content + dwbh0.substring(1) + "\r\n";
		content = content + mc.substring(1) + "\r\n";
		content = content + mc0.substring(1) + "\r\n";
		content = content + rm.substring(1) + "\r\n";
		content = content + "1" + "\r\n";
		
		// Writing to a .tmp sibling first leaves any existing file as it was if the write fails;
		// on failure the temporary file is deleted and false returned.
		File f = new File(LawFeeConst2._lawData_zcf + "/" + fileName);
		File tmp = new File(LawFeeConst2._lawData_zcf + "/" + fileName + ".tmp");
		try {
			FileOutputStream out = new FileOutputStream(tmp);
			try {
				out.write(content.getBytes());
			} finally {
				out.close();
			}
			// renameTo replaces the old file only once the new content is written.
			if (!tmp.renameTo(f)) {
				throw new Exception("rename failed");
			}
		} catch (Exception e) {
			e.printStackTrace();
			tmp.delete();
			Toast.makeText(ZcfDef3Activity.this, "文件保存失败。", Toast.LENGTH_LONG).show();
			return false;
		}
		
		// After a successful save the shared definition is null, so later screens must start a new
		// one before using it.
		LawFeeConst2._zcfDef = null;
		return true;
	}
	
	public String getNewFile() {
		String fileName = "";
		// Names 80.ini to 99.ini are tried in order and the bare name of the first absent one is
		// returned; with 80.ini and 81.ini present, for example, the result is 82.ini.
		for (int i = 80; i < 100; i++) {
			
			fileName = LawFeeConst2._lawData_zcf + "/" + i + ".ini";
			
			if (!FileUtil.isExist(fileName)) {
				fileName = i + ".ini";
				return fileName;
			}
		}
		
		return "";
	}
}
