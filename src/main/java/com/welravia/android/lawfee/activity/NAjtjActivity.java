/*
 * Shows case statistics for a date range in a table built at run time. create binds the spinner,
 * the two date fields and the button, then sets defaults. A button click posts the chosen mode and
 * dates to /caseMain/tj. A reply with code 200 is stored in list, and createTable turns each entry
 * into one table row; any other code shows the server message in an alert.
 */
package com.welravia.android.lawfee.activity;

import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Netroid;
import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.control.date.DateBinder2;
import com.welravia.android.control.netroid.MapRequest;
import com.welravia.android.control.netroid.NetroidListener;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.entity.Result;
import com.welravia.android.lawfee.entity.vo.AjtjVo;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

//案件统计
public class NAjtjActivity extends CommonActivity {

	private CustomerSpinner spinnerTjfs;
	private EditText editQsrq;
	private EditText editJsrq;
	private Button buttonTj;
	/**
	 * The order matters: the index of the chosen label is sent as tjfs, so "按案由统计" goes out as
	 * "2".
	 */
	private String[] arrTjfs = { "按月统计", "按年统计", "按案由统计", "按案件类型" };
	/**
	 * Set only from a reply with code 200, and read by createTable right after it is set.
	 */
	private List<AjtjVo> list = null;

	@Override
	public void create() {
		super.setContentView(R.layout.ui_najtj);
		bindComponents();
		initComponents();
	}

	private void bindComponents() {
		spinnerTjfs = (CustomerSpinner) this.findViewById(R.id.spinnerTjfs);
		editQsrq = (EditText) this.findViewById(R.id.editQsrq);
		editJsrq = (EditText) this.findViewById(R.id.editJsrq);
		buttonTj = (Button) this.findViewById(R.id.buttonTj);
	}

	private void initComponents() {

		spinnerTjfs.setList(arrTjfs);

		ArrayAdapter<String> statementAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_text, arrTjfs);
		spinnerTjfs.setAdapter(statementAdapter);

		spinnerTjfs.setPosition(0);

		// The first four characters of the yyyy-MM-dd string are the year, so the default range
		// covers the whole current year.
		String dates = DateUtil.getCurrDate("yyyy-MM-dd").substring(0, 4);
		this.editQsrq.setText(dates + "-01-01");
		this.editJsrq.setText(dates + "-12-31");
		// TYPE_NULL stops the soft keyboard from editing the text directly, and each field is then
		// passed to DateBinder2.
		editQsrq.setInputType(InputType.TYPE_NULL);
		new DateBinder2(this, editQsrq);
		editJsrq.setInputType(InputType.TYPE_NULL);
		new DateBinder2(this, editJsrq);

		// 查询按钮
		buttonTj.setOnClickListener(new ButtonTjClickListener());
	}

	@Override
	public void setTitle() {
		_title = "案件统计";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 统计
	 */
	public void createTable() {

		TableLayout tablelayout = (TableLayout) this
				.findViewById(R.id.tablelayoutTjjg);

		tablelayout.setStretchAllColumns(true);

		// Clearing the table first makes a repeated query replace the earlier rows instead of
		// adding to them.
		tablelayout.removeAllViews();

		// Each entry becomes one row of three cells: the label, the case count, and the fee sum as
		// formatted by StringUtil.formatMoney. Both number cells are right-aligned.
		for (int i = 0; i < list.size(); i++) {

			AjtjVo result = list.get(i);

			TableRow tableRow = new TableRow(NAjtjActivity.this);
			tableRow.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));

			TextView text1 = new TextView(NAjtjActivity.this);
			text1.setBackgroundResource(R.drawable.table_lx);
			text1.setText(result.getTjlm());

			TextView text2 = new TextView(NAjtjActivity.this);
			text2.setBackgroundResource(R.drawable.table_lx);
			text2.getLayoutParams();
			text2.setGravity(Gravity.RIGHT);
			text2.setText(String.valueOf(result.getAjs()));

			TextView text3 = new TextView(NAjtjActivity.this);
			text3.setBackgroundResource(R.drawable.table_lx);
			text3.setGravity(Gravity.RIGHT);
			text3.setText(String.valueOf(StringUtil
					.formatMoney(result.getLsfSum())));

			tableRow.addView(text1);
			tableRow.addView(text2);
			tableRow.addView(text3);

			tablelayout.addView(tableRow, new TableLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		}
	}

	@Override
	public void resume() {
		// On every resume, focus goes to the spinner, in touch mode as well.
		spinnerTjfs.setFocusable(true);
		spinnerTjfs.setFocusableInTouchMode(true);
		spinnerTjfs.requestFocus();
		spinnerTjfs.requestFocusFromTouch();
	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

	class ButtonTjClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {

			hideKeyBoard();

			String ksrq = editQsrq.getText().toString();
			String jsrq = editJsrq.getText().toString();
			// The getLocalInfo map gets three more entries: the mode index, and the two dates
			// exactly as they appear in the fields. The dates are not checked here.
			HashMap<String, String> params = getLocalInfo("c06");
			params.put("tjfs", Integer.valueOf(spinnerTjfs.getPosition())
					.toString());
			params.put("ksrq", ksrq);
			params.put("jsrq", jsrq);

			MapRequest request = new MapRequest(
					"/caseMain/tj", params,
					new NetroidListener<JSONObject>(NAjtjActivity.this) {

						@Override
						public void onSuccess(JSONObject response) {

							com.welravia.android.lawfee.entity.Result<List<AjtjVo>> result = com.alibaba.fastjson.JSONObject
									.parseObject(
											response.toString(),
											new TypeReference<com.welravia.android.lawfee.entity.Result<List<AjtjVo>>>() {
											});
							// Only code 200 counts as success. On any other code, list and the
							// table stay unchanged.
							if (result.getCode() == 200) {
								// 取回数据
								list = result.getResult();
								// 数据展示
								createTable();
							} else {
								simpleAlert("系统错误", result.getMessage());
							}
						}
					});

			// The request is queued on Netroid only if authRequest accepts it.
			if (authRequest(request)) {
				Netroid.add(request);
			}
		}
	}
}
