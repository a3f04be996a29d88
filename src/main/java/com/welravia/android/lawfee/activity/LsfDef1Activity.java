/*
 * Lists the saved custom fee definitions (files 70.ini through 79.ini in the lsf data directory)
 * as radio buttons, and lets the user add a new one, delete the selected one or open it for
 * editing. readSelfDef builds the list of [file name, label] pairs that MyAdapter renders. Picking
 * a row stores its position in temp and enables Delete and Next. Next parses the chosen file with
 * readIni into lsfDef and hands it to LsfDef21Activity through the static LawFeeConst2._lsfDef,
 * while Add clears that field first. Add, Delete and Next each stop with a toast when
 * DeviceUtil.getSystemStatus is negative.
 */
package com.welravia.android.lawfee.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.DisplayUtil;
import com.welravia.android.lawfee.busi.FileUtil;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.LsfDef;
import com.welravia.android.lawfee.busi.LsfDefBean;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class LsfDef1Activity extends CommonActivity implements View.OnClickListener {
	private Button buttonPrev;
	private Button buttonDel;
	private Button buttonNext;
	private CheckBox checkAdd;
	private CheckBox checkModify;
	private ListView lvResult;
	/**
	 * Each entry is a two-element list: index 0 is the file name, such as "70.ini", and index 1 is
	 * the label shown in the row.
	 */
	private ArrayList<ArrayList> list;
	private MyAdapter myAdapter;
	/**
	 * Holds the position, which is also the view id, of the checked radio button, or -1 when
	 * nothing is selected; Delete and Next are disabled whenever it is -1.
	 */
	private int temp = -1;
	private LsfDef lsfDef;

	/**
	 * initComponents must run after bindComponents because it uses the buttons that binding looks
	 * up.
	 */
	public void create() {
		super.setContentView(R.layout.ui_lsf_def1);
		
		initParm();
		bindComponents();
		initComponents();
		initData();
	}
	
	private void bindComponents() {
		buttonPrev = (Button)findViewById(R.id.buttonPrev);
		buttonPrev.setOnClickListener(new ButtonPreClickListener());
		buttonDel = (Button)findViewById(R.id.buttonDel);
		buttonDel.setOnClickListener(new ButtonDelClickListener());
		buttonNext = (Button)findViewById(R.id.buttonNext);
		buttonNext.setOnClickListener(new ButtonNextClickListener());
		checkAdd = (CheckBox)findViewById(R.id.checkAdd);
		checkAdd.setOnClickListener(new CheckBoxAddClickListener());
		checkModify = (CheckBox)findViewById(R.id.checkModify);
		
		// The list is loaded before the adapter is attached, because getCount reads it directly.
		list = readSelfDef();
		myAdapter = new MyAdapter(this);
		lvResult = (ListView)findViewById(R.id.lvResult);
		lvResult.setAdapter(myAdapter);
		
		resultVisible();
	}
	
	private void initComponents() {
		buttonDel.setEnabled(false);
		buttonNext.setEnabled(false);
		checkModify.setChecked(true);
	}
	
	private void initData() {
	}
	
	private void initParm() {
	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}
    
	@Override
	public void setTitle(){
		super._title = "自定义律师费";
	}
    
	public void resume(){
    }
	
    @Override
    protected void onDestroy(){
    	super.onDestroy();
    }
    
	public void onClick(View view) {
		Object tag = view.getTag();
	}

	class ButtonPreClickListener implements View.OnClickListener {
		public void onClick(View view) {
			hideKeyBoard();
			finish();
		}
	}

	class CheckBoxAddClickListener implements View.OnClickListener {
		public void onClick(View v) {
			hideKeyBoard();
			
			int status = DeviceUtil.getSystemStatus(getApplicationContext());
			if (status < 0) {
				Toast.makeText(LsfDef1Activity.this, R.string.app_warn1, Toast.LENGTH_SHORT).show();
				return;
			}
			
			checkModify.setChecked(false);
			
			// Clearing the shared definition makes the next screen start empty instead of reusing
			// one left behind by an earlier Next.
			LawFeeConst2._lsfDef = null;
			
			Intent intent = new Intent();
			intent.setClass(LsfDef1Activity.this, LsfDef21Activity.class);  
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_preJd", "-1");
			intent.putExtra("_action", "1");
			intent.putExtra("_maxBde", "0");
			// The empty _fileName differs from the Next path, which passes the chosen file and a
			// parsed definition.
			intent.putExtra("_fileName", "");
			startActivity(intent);
			finish();		
		}
	}
	
	class ButtonDelClickListener implements View.OnClickListener {
		public void onClick(View view) {
			hideKeyBoard();
			
			int status = DeviceUtil.getSystemStatus(getApplicationContext());
			if (status < 0) {
				Toast.makeText(LsfDef1Activity.this, R.string.app_warn1, Toast.LENGTH_SHORT).show();
				return;
			}
			
			// temp works as a view id because getView gives each radio button its row position as
			// id; for example, the third row has id 2.
			RadioButton temp1 = (RadioButton)findViewById(temp);
			String fileName = (String)temp1.getTag();
			
			// 70.ini is refused with a toast saying the example cannot be deleted.
			if ("70.ini".equals(fileName)) {
				Toast.makeText(LsfDef1Activity.this, "例子不能删除。", Toast.LENGTH_SHORT).show();
				return;		
			}
			
			FileUtil.deleteDir(LawFeeConst2._lawData_lsf + "/" + fileName);
			// Once the file is removed, the list is reread from disk, the adapter is redrawn and
			// the height is recomputed. The selection is then reset and both buttons are disabled,
			// because the selected row no longer exists.
			list = readSelfDef();
			myAdapter.notifyDataSetChanged();
			resultVisible();
			lvResult.requestLayout();
			temp = -1;
			
			buttonDel.setEnabled(false);
			buttonNext.setEnabled(false);
		}
	}
	
	class ButtonNextClickListener implements View.OnClickListener {
		public void onClick(View view) {
			hideKeyBoard();
			
			int status = DeviceUtil.getSystemStatus(getApplicationContext());
			if (status < 0) {
				Toast.makeText(LsfDef1Activity.this, R.string.app_warn1, Toast.LENGTH_SHORT).show();
				return;
			}
			
			RadioButton temp1 = (RadioButton)findViewById(temp);
			String fileName = (String)temp1.getTag();
			// On any parse failure readIni returns false, and nothing is handed on.
			boolean b = readIni(fileName);
			
			if (!b) {
				Toast.makeText(LsfDef1Activity.this, "参数读取失败。", Toast.LENGTH_LONG).show();
				return;
			}
			
			// The parsed definition reaches the next screen through this static field, while the
			// file name travels as an extra.
			LawFeeConst2._lsfDef = lsfDef;
			
			Intent intent = new Intent();
			intent.setClass(LsfDef1Activity.this, LsfDef21Activity.class);  
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_preJd", "-1");
			intent.putExtra("_action", "1");
			intent.putExtra("_maxBde", "0");
			intent.putExtra("_fileName", fileName);
			startActivity(intent);
			finish();		
		}
	}
	
	/**
	 * Checks the ten fixed names 70.ini to 79.ini in order and skips absent ones. Each label is
	 * 【自】 followed by the file's first line. For example, if only 70.ini and 73.ini exist, the
	 * result has two entries in that order. Any exception stops the scan and returns the entries
	 * collected so far.
	 */
	public ArrayList readSelfDef() {
		ArrayList res = new ArrayList();
		
		try {
			for (int i = 70; i < 80; i++) {
				if (!FileUtil.isExist(LawFeeConst2._lawData_lsf + "/" + i + ".ini")) {
					continue;
				} 
				
				ArrayList ary = new ArrayList();
				
				FileInputStream fIn = new FileInputStream(LawFeeConst2._lawData_lsf + "/" + i + ".ini");
				InputStreamReader isr = new InputStreamReader(fIn);
				BufferedReader br = new BufferedReader(isr);
				
				String str = "【自】";
				String temp = br.readLine();
				str += temp;
				ary.add(i+ ".ini");
				ary.add(str);
				res.add(ary);
				
				fIn.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return res;
		}
		
		return res;
	}
	
	/**
	 * Expects six lines: name, remark, jd0, then three ';'-separated lists of bde ranges, types
	 * and values. The three lists must have the same number of segments, or false is returned. Any
	 * exception, such as a missing line, a range without ':' or a number that does not parse,
	 * gives false. The stream is closed in every case.
	 */
	public boolean readIni(String fileName) {
		FileInputStream fIn = null;
		try {
			fIn = new FileInputStream(LawFeeConst2._lawData_lsf + "/" + fileName);
			InputStreamReader isr = new InputStreamReader(fIn);
			BufferedReader br = new BufferedReader(isr);
			
			String strName = br.readLine();
			String strRemark = br.readLine();
			String strJd0 = br.readLine();	
			String strBde = br.readLine();
			String strType = br.readLine();
			String strValue =  br.readLine();
			
			String segBde[] = strBde.split(";");
			String segType[] = strType.split(";");
			String segValue[] = strValue.split(";");
			
			if (segBde.length != segType.length || segType.length != segValue.length) {
				return false;
			}
			
			lsfDef = new LsfDef();
			for (int i = 0; i < segBde.length; i++) {
				LsfDefBean bean = new LsfDefBean();
				
				// Each range segment has the form "from:to"; for example, "0:10000" gives bde1 0
				// and bde2 10000.
				String[] segBde2 = segBde[i].split(":");
				
				bean.setBde1(new Long(segBde2[0]));
				bean.setBde2(new Long(segBde2[1]));
				
				// A type starting with "$1" drops its first three characters and parses the rest
				// as an integer, and so does the value. Equal numbers set ffw1 "1" with je1 only;
				// different numbers set ffw1 "0" with je1 and je2. Either way xzfs is "1".
				if (segType[i].length() > 1 && segType[i].substring(0, 2).equals("$1")) {
					int j1 = new Integer(segType[i].substring(3));
					int j2 = new Integer(segValue[i].substring(3));
					if (j1 == j2) {
						bean.setFfw1("1");
						bean.setJe1(j1);
					} else {
						bean.setFfw1("0");
						bean.setJe1(j1);
						bean.setJe2(j2);
					}
					bean.setXzfs("1");
				} else if (segType[i].length() > 1 && segType[i].substring(0, 2).equals("$4")) {
					int zdxe = new Integer(segType[i].substring(3, segType[i].indexOf("(")));
					double bl = new Double(segType[i].substring(segType[i].indexOf("(") + 1, segType[i].indexOf(")")));
					
					bean.setZdxe(zdxe);
					bean.setBl(bl);
					bean.setXzfs("3");
				} else {
					// Otherwise type and value are plain decimals. Equal values set ffw2 "1" with
					// bl1 only; different values set ffw2 "0" with bl1 and bl2. Either way xzfs is
					// "2".
					double d1 = new Double(segType[i]);
					double d2 = new Double(segValue[i]);
					if (d1 == d2) {
						bean.setFfw2("1");
						bean.setBl1(d1);
					} else {
						bean.setFfw2("0");
						bean.setBl1(d1);	
						bean.setBl2(d2);
					}
					bean.setXzfs("2");
				}
				
				// Only the final segment is flagged as last.
				if (i == segBde.length - 1) {
					bean.setIsLast("1");
				} else {
					bean.setIsLast("0");
				}
				
				lsfDef.getList().add(bean);
			}
			
			lsfDef.setName(strName);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fIn != null) {
				try {
					fIn.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return true;
	}
	
	public void resultVisible() {
		// Each row is counted as 50 dp, so the ListView is sized to show every row; for example, 3
		// entries give 150 dp, converted to pixels.
		lvResult.getLayoutParams().height = DisplayUtil.dip2px(this, list.size() * 50);
		RelativeLayout rlDeflist = (RelativeLayout)findViewById(R.id.rlDeflist);
		if (list.size() == 0) {
			rlDeflist.setVisibility(View.GONE);
		} else {
			rlDeflist.setVisibility(View.VISIBLE);
		}
	}
	
	class MyAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater layoutInflater;
		private String[] letters = {"a", "b", "c", "d", "e"};
		
		public MyAdapter (Context context) {
			this.context = context;
			layoutInflater = LayoutInflater.from(LsfDef1Activity.this);
		}
		
		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return 2;
		}

		/**
		 * A new row is inflated on every call. The radio button's id is set to the row position so
		 * that temp can find it later with findViewById.
		 */
		public View getView(int position, View view, ViewGroup arg2) {
			view = getLayoutInflater().inflate(R.layout.ui_lsf_def_item, null);
			Holder holder = new Holder();
			view.setTag(holder);
			
			holder.radioButton = (RadioButton)view.findViewById(R.id.radioButton);
			holder.radioButton.setId(position);
			holder.radioButton.setText((String)list.get(position).get(1));
			holder.radioButton.setTag((String)list.get(position).get(0));

			holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
					// Only a check event acts. The previously checked button is found by its id
					// and unchecked, which keeps a single selection across rows; then this row
					// becomes temp, and Delete and Next are enabled.
					if (arg1) {
						if (temp != -1) {
						    RadioButton temp1 = (RadioButton)findViewById(temp);
						    temp1.setChecked(false);
						}
						
						temp = arg0.getId();
						
						buttonDel.setEnabled(true);
						buttonNext.setEnabled(true);
					}
				}
			});			

			return view;
		}
		
		private class Holder {
			private RadioButton radioButton;
		}
	}
}
