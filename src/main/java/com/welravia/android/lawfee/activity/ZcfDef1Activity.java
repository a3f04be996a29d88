/*
 * Lists the saved custom standard files, 80.ini to 99.ini in LawFeeConst2._lawData_zcf, as radio
 * buttons labelled by their first line. From this list the user can delete one, edit one, or add a
 * new one. Editing and adding both open ZcfDef21Activity and finish this screen. For an edit,
 * readIni parses the chosen file into lsfDef, which is passed on through the static
 * LawFeeConst2._zcfDef; adding sets that static to null. Delete, edit and add each check
 * DeviceUtil.getSystemStatus first and stop with a warning when it is negative.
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

public class ZcfDef1Activity extends CommonActivity implements View.OnClickListener {
	/**
	 * Entries are [file name with ".ini", label]. The adapter reads this field directly, so
	 * reassigning it and calling notifyDataSetChanged refreshes the rows.
	 */
	private ArrayList<ArrayList> list;
	private Button buttonDel;
	private Button buttonPrev;
	private Button buttonNext;
	private CheckBox checkAdd;
	private CheckBox checkModify;
	private ListView lvResult;
	private MyAdapter myAdapter;
	private LsfDef lsfDef;
	/**
	 * -1 when no row is selected; otherwise the position of the checked row, which getView also
	 * uses as that radio button's view id.
	 */
	private int temp = -1;

	@Override
	public void create() {
		super.setContentView(R.layout.ui_zcf_def1);
		initParm();
		bindComponents();
		initComponents();

		initData();
	}

	private void initParm() {

	}

	private void bindComponents() {
		buttonPrev = (Button) findViewById(R.id.buttonPrev);
		buttonPrev.setOnClickListener(new ButtonPreClickListener());
		buttonDel = (Button) findViewById(R.id.buttonDel);
		buttonDel.setOnClickListener(new ButtonDelClickListener());
		buttonNext = (Button) findViewById(R.id.buttonNext);
		buttonNext.setOnClickListener(new ButtonNextClickListener());

		checkAdd = (CheckBox) findViewById(R.id.checkAdd);
		checkAdd.setOnClickListener(new CheckBoxAddClickListener());
		checkModify = (CheckBox) findViewById(R.id.checkModify);

		// The list is read before the adapter is created because getCount uses it.
		list = readSelfDef();

		myAdapter = new MyAdapter(this);
		lvResult = (ListView) findViewById(R.id.lvResult);
		lvResult.setAdapter(myAdapter);

		resultVisible();

	}

	private void initComponents() {
		// Delete and next stay disabled until a radio button is checked.
		buttonDel.setEnabled(false);
		buttonNext.setEnabled(false);
		checkModify.setChecked(true);

	}

	private void initData() {

	}

	@Override
	public void setTitle() {
		this._title = "配置仲裁费";
	}

	@Override
	public boolean gotoMainMenuBlock() {

		return false;
	}

	@Override
	public void resume() {

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		v.getTag();

	}

	class ButtonPreClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			finish();
		}
	}

	class ButtonDelClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			if (DeviceUtil.getSystemStatus(getApplicationContext()) < 0) {
				Toast.makeText(ZcfDef1Activity.this, R.string.app_warn1, Toast.LENGTH_SHORT).show();
				return;
			}
			// The selected button is looked up by temp, the id getView gave it; its tag is the
			// file name.
			RadioButton rb = (RadioButton) findViewById(temp);
			String fileName = (String) rb.getTag();
			// The file 80.ini can never be deleted from this screen.
			if ("80.ini".equals(fileName)) {
				Toast.makeText(ZcfDef1Activity.this, "例子不能删除。", Toast.LENGTH_SHORT).show();
				return;
			}
			String dir = LawFeeConst2._lawData_zcf + "/" + fileName;
			FileUtil.deleteDir(dir);

			// After deleting, the list is reread, the rows and height are refreshed, and the
			// selection is cleared so that both buttons are disabled again.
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
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			if (DeviceUtil.getSystemStatus(getApplicationContext()) < 0) {
				Toast.makeText(ZcfDef1Activity.this, R.string.app_warn1, Toast.LENGTH_SHORT).show();
				return;
			}
			RadioButton radioButton = (RadioButton) findViewById(temp);
			String spec = (String) radioButton.getTag();
			// Parsing must succeed before lsfDef is published in LawFeeConst2._zcfDef for the next
			// screen.
			boolean bOK = readIni(spec);
			if (!bOK) {
				Toast.makeText(ZcfDef1Activity.this, "参数读取失败。", Toast.LENGTH_LONG).show();
				return;
			}
			LawFeeConst2._zcfDef = lsfDef;

			Intent intent = new Intent();
			intent.setClass(ZcfDef1Activity.this, ZcfDef21Activity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_preJd", "-1");
			intent.putExtra("_action", "1");
			intent.putExtra("_maxBde", "0");
			intent.putExtra("_fileName", spec);
			ZcfDef1Activity.this.startActivity(intent);
			finish();
		}
	}

	class CheckBoxAddClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			if (DeviceUtil.getSystemStatus(getApplicationContext()) < 0) {
				Toast.makeText(ZcfDef1Activity.this, R.string.app_warn1, Toast.LENGTH_SHORT).show();
				// Only the add path also calls showBuyLicense after the warning.
				showBuyLicense();
				return;
			}
			checkModify.setChecked(false);
			// Setting this to null means no definition loaded by an earlier edit is handed to the
			// next screen; the file name extra is empty as well.
			LawFeeConst2._zcfDef = null;

			Intent intent = new Intent();
			intent.setClass(ZcfDef1Activity.this, ZcfDef21Activity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_preJd", "-1");
			intent.putExtra("_action", "1");
			intent.putExtra("_maxBde", "0");
			intent.putExtra("_fileName", "");
			ZcfDef1Activity.this.startActivity(intent);
			finish();
		}
	}

	class MyAdapter extends BaseAdapter {
		private String[] s = { "a", "b", "c", "d", "e" };
		private Context context;
		private LayoutInflater layoutInflater;

		public MyAdapter(Context cnt) {
			this.context = cnt;
			layoutInflater = LayoutInflater.from(ZcfDef1Activity.this);
		}

		private class Holder {
			private RadioButton radioButton;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, and its radio button gets the row position as
			// its id and the file name as its tag.
			convertView = getLayoutInflater().inflate(R.layout.ui_lsf_def_item, null);
			Holder holder = new Holder();
			convertView.setTag(holder);
			holder.radioButton = (RadioButton) convertView.findViewById(R.id.radioButton);
			holder.radioButton.setId(position);
			holder.radioButton.setText((String) list.get(position).get(1));
			holder.radioButton.setTag((String) list.get(position).get(0));
			// Keeps a single selection by hand. Checking a button unchecks the one recorded in
			// temp, then records the new id and enables delete and next. For example, checking row
			// 0 and then row 2 unchecks row 0 and leaves temp at 2.
			holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean isChecked) {
					if (isChecked) {
						if (temp != -1) {
							RadioButton temp_rb = (RadioButton) findViewById(temp);
							temp_rb.setChecked(false);
						}
						temp = button.getId();
						buttonDel.setEnabled(true);
						buttonNext.setEnabled(true);

					}
				}
			});

			return convertView;
		}
	}

	/*
	 * 读取自定义仲裁费参数文件列表
	 */
	public ArrayList readSelfDef() {
		// Same scan as the main screen's version, but with no built-in entry, and the ids keep the
		// ".ini" suffix so they can be used directly as file names.
		int ii;
		ArrayList list = new ArrayList();
		try {
			ArrayList x;
			FileInputStream filein;
			InputStreamReader xx;
			BufferedReader in;
			for (ii = 80; ii < 100; ii++) {
				if (FileUtil.isExist(LawFeeConst2._lawData_zcf + "/" + ii + ".ini")) {
					x = new ArrayList();
					filein = new FileInputStream(LawFeeConst2._lawData_zcf + "/" + ii + ".ini");
					xx = new InputStreamReader(filein);
					in = new BufferedReader(xx);

					String comments = in.readLine();

					x.add(String.valueOf(ii) + ".ini");
					x.add(comments);

					list.add(x);

					filein.close();
				}
			}

			return list;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * The file's first line is the name and the second is skipped. The third is the total limit;
	 * the fourth lists ranges separated by ";"; the fifth lists amount specs; the sixth lists
	 * rates. The three lists must have equal counts, and any parse error returns false; the stream
	 * is closed in finally either way.
	 */
	public boolean readIni(String fileName) {
		FileInputStream filein = null;
		try {
			filein = new FileInputStream(LawFeeConst2._lawData_zcf + "/" + fileName);
			InputStreamReader xx = new InputStreamReader(filein);
			BufferedReader in = new BufferedReader(xx);

			/*------------------------------------------------------*/
			String comments = in.readLine();// 说明
			in.readLine();
			Long xe = new Long(in.readLine());// 总限额
			String bde = in.readLine();
			String jez = in.readLine();
			String bl = in.readLine();

			String[] arrB = bde.split(";");
			String[] arrJ = jez.split(";");
			String[] arrL = bl.split(";");

			if (arrB.length != arrJ.length || arrJ.length != arrL.length)
				return false;

			lsfDef = new LsfDef();
			/*------------赋值----*/
			int idx;
			for (idx = 0; idx < arrB.length; idx++) {
				LsfDefBean bean = new LsfDefBean();
				String[] arrx = arrB[idx].split(":");
				// Each range is "low:high"; for example, "0:10000" gives bde1 0 and bde2 10000.
				bean.setBde1(new Long(arrx[0]));
				bean.setBde2(new Long(arrx[1]));
				// A spec starting with "$1" skips its third character and parses the rest as an
				// integer je1, with xzfs set to "1".
				if (arrJ[idx].length() > 1 && arrJ[idx].substring(0, 2).equals("$1")) {
					bean.setJe1(new Integer(arrJ[idx].substring(3)));
					bean.setXzfs("1");
				} else if (arrJ[idx].length() > 1 && arrJ[idx].substring(0, 2).equals("$4")) {
					// A spec starting with "$4" takes zdxe from the text between the fourth
					// character and "(" and takes bl from inside the parentheses, with xzfs set to
					// "3". Any other spec is parsed whole as the decimal bl1, with xzfs set to
					// "2".
					int idx0 = arrJ[idx].indexOf("(");
					int idx2 = arrJ[idx].indexOf(")");

					int zdxe = new Integer(arrJ[idx].substring(3, idx0));
					double bl0 = new Double(arrJ[idx].substring(idx0 + 1, idx2));
					bean.setZdxe(zdxe);
					bean.setBl(bl0);
					bean.setXzfs("3");
				} else {
					bean.setBl1(new Double(arrJ[idx]));
					bean.setXzfs("2");
				}
				// Only the final bean is marked with isLast "1".
				if (idx == (arrB.length - 1)) {
					bean.setIsLast("1");
				} else {
					bean.setIsLast("0");
				}
				lsfDef.getList().add(bean);
			}
			/*---------总限额-----*/
			if (xe != 99999999999L) {
				// Any limit other than 99999999999 is kept and marked as checked; that exact value
				// gives XeIscheck "0" and xe 0.
				lsfDef.setXeIscheck("1");
				lsfDef.setXe(xe);
			} else {
				lsfDef.setXeIscheck("0");
				lsfDef.setXe(0l);
			}
			lsfDef.setName(comments);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (filein != null) {
				try {
					filein.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Gives the list 50 dp per file; for example, 3 files give 150 dp. The surrounding container
	 * is hidden when there are no files.
	 */
	public void resultVisible() {

		int x = list.size() * 50;
		lvResult.getLayoutParams().height = DisplayUtil.dip2px(this, x);

		RelativeLayout rlDeflist = (RelativeLayout) findViewById(R.id.rlDeflist);
		if (list.size() == 0) {
			rlDeflist.setVisibility(View.GONE);

		} else {
			rlDeflist.setVisibility(View.VISIBLE);

		}
	}

}
