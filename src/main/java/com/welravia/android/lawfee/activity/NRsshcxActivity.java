/*
 * Lists the cases returned by /rssh2/getByXm for an xm search text and opens the chosen one in
 * NRsshActivity. create finds the views and runs a first query with an empty xm; the search button
 * repeats the query with the typed text. Each successful response replaces the results field,
 * which ResultAdapter and the click listener read directly. Every update is therefore the new
 * list, then resultVisible, then notifyDataSetChanged.
 */
package com.welravia.android.lawfee.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Netroid;
import com.welravia.android.control.netroid.MapRequest;
import com.welravia.android.control.netroid.NetroidListener;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DigitalUtil;
import com.welravia.android.lawfee.busi.DisplayUtil;
import com.welravia.android.lawfee.entity.Result;
import com.welravia.android.lawfee.entity.Rssh2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NRsshcxActivity extends CommonActivity {

	private EditText editXm;

	private ListView lvResult;
	private Button buttonCx;

	private ResultAdapter resultAdapter;

	/**
	 * Starts empty and is replaced as a whole by each successful response, never appended to.
	 */
	private List<Rssh2> results = new ArrayList<Rssh2>();

	@Override
	public void create() {
		super.setContentView(R.layout.ui_rsshcx);

		initComponents();
		initData();
	}

	private void initComponents() {
		editXm = (EditText) this.findViewById(R.id.editXm);

		lvResult = (ListView) this.findViewById(R.id.lvResult);

		buttonCx = (Button) this.findViewById(R.id.buttonCx);
		buttonCx.setOnClickListener(new ButtonCxClickListener());

		lvResult.setOnItemClickListener(new OnResultItemClickListener());

		// With the list still empty this hides the result frame until data arrives.
		resultVisible();
	}

	private void initData() {
		queryByXm("");
	}

	@Override
	public void setTitle() {
		this._title = "人身损害案件一览";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void resume() {
	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

	public void resultVisible() {
		// Each row is given (twice 15sp plus 10dp) times 1.5. If sp2px returns 30 and dip2px
		// returns 20, a row takes (30*2+20)*1.5 = 120 px and 3 results make a 360 px list; zero
		// results give height 0 and hide the frame.
		lvResult.getLayoutParams().height = (int) ((DisplayUtil.sp2px(
				getApplicationContext(), 15) * 2 + DisplayUtil.dip2px(
				getApplicationContext(), 10)) * 1.5 * results.size());
		RelativeLayout frameRsshcxjg = (RelativeLayout) this
				.findViewById(R.id.frameRsshcxjg);
		if (results.size() == 0) {
			frameRsshcxjg.setVisibility(View.GONE);
		} else {
			frameRsshcxjg.setVisibility(View.VISIBLE);
		}
	}

	public void queryByXm(String xm) {
		HashMap<String, String> parms = getLocalInfo("r01");
		parms.put("xm", xm);

		MapRequest request = new MapRequest("/rssh2/getByXm", parms,
				new NetroidListener<JSONObject>((CommonActivity) this) {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						Result<List<Rssh2>> result = com.alibaba.fastjson.JSONObject
								.parseObject(
										jsonObject.toString(),
										new TypeReference<Result<List<Rssh2>>>() {
										});

						if (result.getCode() == 200) {
							results = result.getResult();
							resultVisible();
							resultAdapter.notifyDataSetChanged();

						} else {
							simpleAlert("系统提示", result.getMessage());
						}
					}
				});
		if (authRequest(request)) {
			Netroid.add(request);
		}

		// A fresh adapter replaces the previous one on each query. It is set right after the
		// request is queued, and the success callback relies on resultAdapter being assigned when
		// it calls notifyDataSetChanged.
		resultAdapter = new ResultAdapter(NRsshcxActivity.this);

		lvResult.setAdapter(resultAdapter);

		resultAdapter.notifyDataSetChanged();
	}

	// 查询结果适配器
	class ResultAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		@SuppressWarnings("unused")
		private Context context;

		public ResultAdapter(Context context) {
			this.context = context;
			layoutInflater = LayoutInflater.from(NRsshcxActivity.this);
		}

		@Override
		public int getCount() {
			return results.size();
		}

		@Override
		public Object getItem(int position) {
			return results.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids come from getRsid, while a click opens the record by getId.
			return results.get(position).getRsid();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflated rows keep their TextViews in a ViewHolder stored as the tag, so recycled
			// rows skip the findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.ui_rsshcx_item,
						null);
				holder.textXm = (TextView) convertView
						.findViewById(R.id.textXm);
				holder.textZe = (TextView) convertView
						.findViewById(R.id.textZe);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.textXm.setText(results.get(position).getXm());
			holder.textZe.setText(DigitalUtil.formatMoney(results.get(position)
					.getZe(), 2));

			return convertView;
		}

	}

	static class ViewHolder {
		TextView textXm;
		TextView textZe;
	}

	// 查询点击事件
	class ButtonCxClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			hideKeyBoard();

			String xm = editXm.getText().toString();
			queryByXm(xm);
		}
	}

	// 结果项点击事件
	class OnResultItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(NRsshcxActivity.this, NRsshActivity.class);
			// REORDER_TO_FRONT brings an already running NRsshActivity forward instead of stacking
			// a new one, and this list finishes so it does not stay behind it.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_id", results.get(position).getId());

			NRsshcxActivity.this.startActivity(intent);
			NRsshcxActivity.this.finish();
		}
	}
}
