/*
 * Takes an amount, shows its Chinese-character form while it is typed, and computes a fee through
 * FeeUtil.getFee using the standard chosen in the spinner. The result is shown as one expanded
 * group in a docking expandable list. initSfbz fills the spinner from readSelfDef, which returns a
 * fixed "zcf" entry plus one entry for each existing 80.ini to 99.ini file under
 * LawFeeConst2._lawData_zcf. The spinner is rebuilt on create and on every resume, and the last
 * successfully used index is stored under "zcfbz" through IniUtils. The share button reruns calc
 * and sends mHead and mDesc only when the calculation succeeds.
 */
package com.welravia.android.lawfee.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.control.dockingexpandablelistview.view.DockingExpandableListView;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.ChineseChar;
import com.welravia.android.lawfee.busi.DigitalUtil;
import com.welravia.android.lawfee.busi.DisplayUtil;
import com.welravia.android.lawfee.busi.ExpandViewUtil;
import com.welravia.android.lawfee.busi.FeeUtil;
import com.welravia.android.lawfee.busi.FileUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.MailUtil;
import com.welravia.android.lawfee.busi.StringUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

public class ZcfActivity extends CommonActivity {

	private TextView textSet;
	private TextView textSfbz;
	private EditText editZyje;
	private CustomerSpinner spinnerSfbz;
	private Button buttonJs;
	private Button btnShare;
	private DockingExpandableListView expandableListView;
	/**
	 * The spinner index as a string. calc saves it under "zcfbz" after a successful calculation,
	 * and initSfbz reads it back.
	 */
	private String strIdxZcfbz;

	/**
	 * Parallel to arrSfbz_zw at the same index: arrSfbz holds the id passed to getFee ("zcf" or a
	 * file number such as "81"), and arrSfbz_zw holds the label shown in the spinner.
	 */
	private String[] arrSfbz;
	private String[] arrSfbz_zw;

	/**
	 * mHead and mDesc hold the last calc result, one heading and its detail rows, and share reads
	 * both.
	 */
	String[] mHead;
	ArrayList<Map<String, String>>[] mDesc;

	@Override
	public void create() {
		super.setContentView(R.layout.ui_zcf);

		initParm();
		bindComponents();
		initComponents();
		initData();

	}

	private void initParm() {

	}

	private void bindComponents() {
		editZyje = (EditText) findViewById(R.id.editZyje);
		editZyje.addTextChangedListener(new EditZyjeTextWatcher());
		spinnerSfbz = (CustomerSpinner) findViewById(R.id.spinnerSfbz);

		textSet = (TextView) findViewById(R.id.textSet);
		textSet.setOnClickListener(new TextSetClickListener());
		textSfbz = (TextView) findViewById(R.id.textSfbz);
		textSfbz.setOnClickListener(new TextSfbzClickListener());
		buttonJs = (Button) findViewById(R.id.buttonJs);
		buttonJs.setOnClickListener(new ButtonJsClickListener());

		btnShare = (Button) findViewById(R.id.btnShare);
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Recalculating first means the shared text matches the current input, and a
				// failed calculation sends nothing.
				if (!calc())
					return;
				String sub = "仲裁费-标的额：" + DigitalUtil.formatMoney(editZyje.getText().toString(), 0);
				String con = MailUtil.resultToString(mHead, mDesc);
				openYm(sub, con, "12");
			}
		});

		expandableListView = (DockingExpandableListView) findViewById(R.id.listMx);
	}

	private void initComponents() {

	}

	private void initData() {
		initSfbz();
	}

	@Override
	public void setTitle() {
		this._title = "仲裁费";
	}

	@Override
	public boolean gotoMainMenuBlock() {

		return false;
	}

	@Override
	public void resume() {
		// The list is rebuilt here so that standards added or deleted on the configuration screen
		// show up on return.
		initSfbz();
	}

	class EditZyjeTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			EditText editCapZyje = (EditText) findViewById(R.id.editCapZyje);
			EditText et = (EditText) findViewById(R.id.editZyje);
			String strZyje = et.getText().toString();
			// An empty field shows the Chinese form of "0" rather than leaving the old text.
			if (strZyje != null && !"".equals(strZyje)) {
				editCapZyje.setText(ChineseChar.toChinese(strZyje));
			} else {
				editCapZyje.setText(ChineseChar.toChinese("0"));
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}

	/**
	 * 计算仲裁费并显示明细
	 */
	public boolean calc() {
		// Returns false after a toast when the amount is empty or not numeric, or when getFee
		// reports an error. Only on success does it fill mHead and mDesc, resize and fill the
		// list, and save the spinner index.
		this.hideKeyBoard();
		String strZyje = editZyje.getText().toString();
		if (strZyje == null || "".equals(strZyje)) {
			Toast.makeText(this, "请输入争议金额。", Toast.LENGTH_SHORT).show();
			return false;
		}

		Double zyje;
		try {
			zyje = new Double(strZyje);
		} catch (NumberFormatException e) {
			Toast.makeText(this, "请输入争议金额。", Toast.LENGTH_SHORT).show();
			return false;
		}

		int idx = spinnerSfbz.getSelectedItemPosition();
		ArrayList list = FeeUtil.getFee(this, zyje, "80", arrSfbz[idx], 1d, 0);
		// getFee signals success with "0" in element 0; any other value stops here.
		if (!"0".equals(list.get(0))) {
			String msg = "对不起，计算出错（有可能是你手机没激活问题）。";
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			return false;
		}

		// Element 6 of the result is the group heading and element 7 its detail rows.
		mHead = new String[] { (String) list.get(6) };
		// 一级
		mDesc = new ArrayList[1];
		mDesc[0] = (ArrayList) list.get(7);
		/*-------------------------------------------------------*/
		// 设置list高度
		LinearLayout linear = (LinearLayout) findViewById(R.id.linearLayoutListMx);
		ViewGroup.LayoutParams params = linear.getLayoutParams();
		// Height is 50 dp per detail row plus 60 dp per heading, converted to pixels; for example,
		// 4 rows and 1 heading give 4*50+60 = 260 dp.
		int x = (mDesc != null && mDesc.length > 0 ? mDesc[0].size() * 50 : 0) + mHead.length * 60;
		params.height = DisplayUtil.dip2px(this.getApplicationContext(), x);
		linear.setLayoutParams(params);
		/*-------------------------------------------------------*/
		ExpandViewUtil.setDetail(this, expandableListView, mHead, mDesc);
		expandableListView.expandGroup(0);

		// The index is saved only after a successful calculation, so a failed attempt leaves the
		// stored default unchanged.
		strIdxZcfbz = (new Integer(spinnerSfbz.getSelectedItemPosition()).toString());
		IniUtils.setPropValue("zcfbz", strIdxZcfbz);

		return true;
	}

	class ButtonJsClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			calc();
		}
	}

	class TextSetClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(ZcfActivity.this, ZcfDef1Activity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			ZcfActivity.this.startActivity(intent);
		}
	}

	class TextSfbzClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			Intent intent = new Intent();
			intent.setClass(ZcfActivity.this, WebContainerTextActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_lb1", "5");
			intent.putExtra("_lb2", "3");
			intent.putExtra("_title", "收费标准");
			ZcfActivity.this.startActivity(intent);
		}
	}

	/*
	 * 读取自定义仲裁费参数
	 */
	public ArrayList readSelfDef() {
		// Returns two-element lists of [id, label]. The first entry is always the built-in "zcf"
		// standard, followed by the number of each existing file without ".ini" and that file's
		// first line. If an exception occurs, the entries gathered so far are returned.
		int ii;
		ArrayList list = new ArrayList();
		try {
			// 放入缺省参数
			ArrayList x = new ArrayList();
			x.add("zcf");
			x.add("仲裁委员会收费标准");
			list.add(x);

			FileInputStream filein;
			InputStreamReader xx;
			BufferedReader in;
			for (ii = 80; ii < 100; ii++) {
				if (FileUtil.isExist(LawFeeConst2._lawData_zcf + "/" + ii + ".ini")) {
					x = new ArrayList();
					filein = new FileInputStream(LawFeeConst2._lawData_zcf + "/" + ii + ".ini");
					xx = new InputStreamReader(filein);
					in = new BufferedReader(xx);

					// Only the first line is read; it serves as the label.
					String comments = in.readLine();

					x.add(String.valueOf(ii));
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

	public void initSfbz() {
		/*--------------------------------------------------------*/
		ArrayList list = readSelfDef();
		// Both arrays are rebuilt together from the same list, so a spinner position indexes both.
		arrSfbz = new String[list.size()];
		arrSfbz_zw = new String[list.size()];
		int i;
		for (i = 0; i < list.size(); i++) {
			ArrayList x = (ArrayList) list.get(i);
			arrSfbz[i] = (String) x.get(0);
			arrSfbz_zw[i] = (String) x.get(1);
		}
		/*--------------------------------------------------------*/
		strIdxZcfbz = IniUtils.getPropValue("zcfbz");
		// A missing saved index falls back to 0, and one at or beyond the list length also becomes
		// 0; for example, a saved "5" with 3 entries selects entry 0.
		if (StringUtil.isEmpty(strIdxZcfbz))
			strIdxZcfbz = "0";
		int idxSfbz = new Integer(strIdxZcfbz);
		idxSfbz = idxSfbz >= arrSfbz_zw.length ? 0 : idxSfbz;
		/*--------------------------------------------------------*/
		spinnerSfbz.setList(arrSfbz_zw);
		// The labels are given both to setList and to the adapter, and then the restored position
		// is selected.
		ArrayAdapter<String> adapterCurrency = new ArrayAdapter<String>(this, R.layout.spinner_text, arrSfbz_zw);
		spinnerSfbz.setAdapter(adapterCurrency);
		// 设定缺省显示
		spinnerSfbz.setPosition(idxSfbz);
	}
}
