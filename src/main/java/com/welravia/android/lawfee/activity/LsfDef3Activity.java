/*
 * Final screen of a multi-step editor for a custom fee standard held in the shared static
 * LawFeeConst2._lsfDef. It shows the standard's name. Finish stores the name, serialises every
 * LsfDefBean band into a line-based text file under LawFeeConst2._lawData_lsf, and opens
 * LsfActivity. The target file name comes from the "_fileName" extra; when that is empty, saveIni
 * takes the first free name from 70.ini to 79.ini. A successful save sets _lsfDef to null, while
 * Back keeps it and returns to LsfDef21Activity.
 */
package com.welravia.android.lawfee.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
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
import java.io.IOException;
import java.util.ArrayList;

public class LsfDef3Activity extends CommonActivity implements View.OnClickListener {
	/**
	 * Empty or null means a new standard; once saveIni assigns a slot the field keeps it, and Back
	 * passes it on.
	 */
	private String fileName;

	@Override
	public void create() {
		super.setContentView(R.layout.ui_lsf_def3);
		// initParm runs first so fileName is ready. initData must follow bindComponents because it
		// writes into editName.
		initParm();
		bindComponents();
		initComponents();
		initData();
	}

	private void initParm() {
		fileName = super.getIntent().getStringExtra("_fileName");
	}

	private void initComponents() {
	}

	private void bindComponents() {
		buttonPrev = (Button) findViewById(R.id.buttonPrev);
		buttonPrev.setOnClickListener(new ButtonPreClickListener());

		buttonFinish = (Button) findViewById(R.id.buttonFinish);
		buttonFinish.setOnClickListener(new ButtonFinishClickListener());

		editName = (EditText) findViewById(R.id.editName);
	}

	private Button buttonPrev;
	private Button buttonFinish;
	private EditText editName;

	private void initData() {
		// Earlier wizard steps must have set _lsfDef; it is read here without a null check.
		editName.setText(LawFeeConst2._lsfDef.getName());
	}

	@Override
	public void setTitle() {
		_title = "取个名字";
	}

	@Override
	public void resume() {
	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	class ButtonFinishClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			hideKeyBoard();

			// 保存
			String name = editName.getText().toString();
			// An empty name returns before anything changes in _lsfDef or on disk.
			if (StringUtil.isEmpty(name)) {
				Toast.makeText(LsfDef3Activity.this, "请输入名字。",
						Toast.LENGTH_LONG).show();
				return;
			}
			LawFeeConst2._lsfDef.setName(name);
			// On a failed save the screen stays open with the typed name already stored in
			// _lsfDef, so pressing Finish again retries.
			boolean b = saveIni();
			if (!b) {
				return;
			}

			// 跳转
			Intent intent = new Intent();
			intent.setClass(LsfDef3Activity.this, LsfActivity.class);
			// REORDER_TO_FRONT brings an existing LsfActivity forward instead of stacking a new
			// one, and this screen then finishes.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			LsfDef3Activity.this.finish();
		}
	}

	/**
	 * 保存文件
	 */
	public boolean saveIni()  {
		// Returns true only after the file is written and renamed; every false path has already
		// shown a toast.
		if (StringUtil.isEmpty(fileName)) {
			fileName = getNewFile();
		}
		// getNewFile returns "" when all ten slots exist, which stops the save here.
		if (StringUtil.isEmpty(fileName)) {
			Toast.makeText(LsfDef3Activity.this, "自定义律师费标准不能超过10个。",
					Toast.LENGTH_LONG).show();
			return false;
		}
		// Each string gathers one ";"-prefixed entry per band, and substring(1) later drops the
		// first ";", e.g. bands 0:10000 and 10000:50000 give "0:10000;10000:50000".
		String ranges = "";
		String namesSimp = "";
		String feeDesc1 = "";
		String feeDesc2 = "";
		String feeValue1 = "";
		String feeValue2 = "";
		String temp = "";

		ArrayList<LsfDefBean> list = LawFeeConst2._lsfDef.getList();

		for (int i = 0; i < list.size(); i++) {
			LsfDefBean lsfBean = list.get(i);

			ranges += ";" + lsfBean.getBde1() + ":" + lsfBean.getBde2();

			namesSimp += ";" + ChineseChar.toSimpleChinese(lsfBean.getBde1())
					+ "-" + ChineseChar.toSimpleChinese(lsfBean.getBde2());

			// Mode "1": feeValue1 gets "$1 " plus je1, and the second value line takes je1 when
			// ffw1 is "1", otherwise je2. E.g. je1=3000, je2=5000, ffw1="0" gives ";$1 3000" and
			// ";$1 5000".
			if (lsfBean.getXzfs().equals("1")) {
				feeValue1 += ";$1 " + lsfBean.getJe1();
				feeDesc1 += ";" + lsfBean.getJe1() + "元";
				if ("1".equals(lsfBean.getFfw1())) {
					temp += ";$1 " + lsfBean.getJe1();
					feeDesc2 += ";" + lsfBean.getJe1() + "元";
				} else {
					temp += ";$1 " + lsfBean.getJe2();
					feeDesc2 += ";" + lsfBean.getJe2() + "元";
				}
			}
			// Mode "2" writes bare bl1 values, with "%" in the descriptions; ffw2 picks bl1 or bl2
			// for the second line.
			if (lsfBean.getXzfs().equals("2")) {
				feeValue1 += ";" + String.valueOf(lsfBean.getBl1());
				feeDesc1 += ";" + String.valueOf(lsfBean.getBl1()) + "%";
				if ("1".equals(lsfBean.getFfw2())) {
					temp += ";" + String.valueOf(lsfBean.getBl1());
					feeDesc2 += ";" + String.valueOf(lsfBean.getBl1()) + "%";
				} else {
					temp += ";" + String.valueOf(lsfBean.getBl2());
					feeDesc2 += ";" + String.valueOf(lsfBean.getBl2()) + "%";
				}
			}
			// Mode "3" writes the same "$4 zdxe(bl)" entry to both value lines, so it has no
			// second variant.
			if (lsfBean.getXzfs().equals("3")) {
				feeValue1 += ";$4 " + lsfBean.getZdxe() + "(" + lsfBean.bl
						+ ")";
				feeDesc1 += ";最低" + lsfBean.getZdxe() + "元" + lsfBean.bl
						+ "%";
				temp += ";$4 " + lsfBean.getZdxe() + "(" + lsfBean.bl + ")";
				feeDesc2 += ";最低" + lsfBean.getZdxe() + "元" + lsfBean.bl
						+ "%";
			}
		}
		feeValue2 = temp;
		
		// Line order, each ended by CRLF: name, "2", a fixed number, ranges, both value lines,
		// both description lines, simplified names, "1", "0,0,0".
		String content = LawFeeConst2._lsfDef.getName() + "\r\n" 
				+ "2\r\n"
				+ "99999999999\r\n"
				+ ranges.substring(1) + "\r\n" 
				+ feeValue1.substring(1) + "\r\n"
				+ feeValue2.substring(1) + "\r\n" 
				+ feeDesc1.substring(1) + "\r\n"
				+ feeDesc2.substring(1) + "\r\n" 
				+ namesSimp.substring(1) + "\r\n"
				+ "1\r\n"
				+ "0,0,0\r\n";

		File file = new File(LawFeeConst2._lawData_lsf + "/" + fileName);
		File tmpFile = new File(LawFeeConst2._lawData_lsf + "/" + fileName + ".tmp");
		try {
			FileOutputStream fos = new FileOutputStream(tmpFile);
			try {
				// getBytes uses the platform default charset.
				fos.write(content.getBytes());
			} finally {
				fos.close();
			}
			// renameTo replaces the existing file only once the new content is written, so editing
			// a standard rewrites its slot and a failed save keeps the old one.
			if (!tmpFile.renameTo(file)) {
				throw new IOException("rename failed");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Removing the temp file keeps a half-written copy from staying beside the real one.
			tmpFile.delete();
			Toast.makeText(LsfDef3Activity.this, "文件保存失败。",
					Toast.LENGTH_LONG).show();
			return false;
		}

		// 变量清空
		LawFeeConst2._lsfDef = null;

		return true;
	}
	//新文件名取70-79
	public String getNewFile() {
		// Checks names in ascending order, e.g. with 70.ini and 71.ini present it returns
		// "72.ini".
		for (int i = 70; i < 80; i++) {
			boolean exist = FileUtil.isExist(LawFeeConst2._lawData_lsf + "/"
					+ i + ".ini");
			if (!exist) {
				return String.valueOf(i) + ".ini";
			}
		}
		return "";
	}

	class ButtonPreClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			// 跳转
			Intent intent = new Intent();
			intent.setClass(LsfDef3Activity.this, LsfDef21Activity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// "_preJd" carries the band count as text, e.g. three bands give "3".
			intent.putExtra("_preJd", String.valueOf(LawFeeConst2._lsfDef
					.getList().size()));
			intent.putExtra("_action", "0");
			intent.putExtra("_fileName", fileName);
			startActivity(intent);
			LsfDef3Activity.this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		v.getTag();
	}

}
