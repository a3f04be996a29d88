/*
 * Lists the reminders returned by DbWakeService.queryByTxrq with mode 1 and today's date, and lets
 * the user delete every reminder dated before today. The ListView sits inside a ScrollView, so
 * resultVisible stretches it to hold all rows and hides the surrounding frame when there are none.
 * Rows load only when resume() runs, not in create(), and reload after a delete. Tapping a row
 * opens GztxAddActivity with that row's database id.
 */
package com.welravia.android.lawfee.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DisplayUtil;
import com.welravia.android.lawfee.db.DbWakeBean;
import com.welravia.android.lawfee.db.DbWakeService;

import java.util.ArrayList;
import java.util.List;

public class Gztxyl2Activity extends CommonActivity {
	private DbWakeService dbWakeService;

	private ListView lvResult;
	private ResultAdapter resultAdapter;
	/**
	 * Shared with ResultAdapter, which reads this field on every call. initData replaces the whole
	 * list, so notifyDataSetChanged must follow each replacement.
	 */
	private List<DbWakeBean> results = new ArrayList<DbWakeBean>();
	private Button buttonTxDel;
	private ScrollView scrollGztx2;

	@Override
	public void create() {
		super.setContentView(R.layout.ui_gztx_list2);
		bindComponents();
		initComponents();
	}

	private void bindComponents() {
		dbWakeService = DbWakeService.getInstance(getApplicationContext());
		lvResult = (ListView) findViewById(R.id.lvResult);
		resultAdapter = new ResultAdapter();
		lvResult.setAdapter(resultAdapter);
		lvResult.setOnItemClickListener(new OnResultItemClickListener());
		scrollGztx2 = (ScrollView) findViewById(R.id.scrollGztx2);
		buttonTxDel = (Button) findViewById(R.id.buttonTxDel);
		buttonTxDel.setOnClickListener(new ButtonTxDelClickListener());
	}

	private void initData() {
		results = dbWakeService.queryByTxrq(1, DateUtil.getCurrDate("yyyy-MM-dd"));
		resultAdapter.notifyDataSetChanged();
		resultVisible();
	}

	@Override
	public void setTitle() {
		_title = "过期提醒一览";
	}

	private void initComponents() {

	}

	public void resultVisible() {
		// Gives each row a fixed 100 dp, converted to pixels, times the row count. For example, if
		// dip2px yields 200, three rows make the list 600 px tall, and zero rows make it 0.
		lvResult.getLayoutParams().height = DisplayUtil.dip2px(getApplicationContext(), 100.0f) * results.size();
		RelativeLayout frame = (RelativeLayout) findViewById(R.id.frameGztxlist2);
		if (results.size() == 0) {
			frame.setVisibility(View.GONE);
		} else {
			frame.setVisibility(View.VISIBLE);
		}
		scrollGztx2.smoothScrollBy(0, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

	@Override
	public void resume() {
		// The first notify runs on the old list; initData then swaps in fresh rows and notifies
		// again.
		resultAdapter.notifyDataSetChanged();
		initData();
	}

	class OnResultItemClickListener implements AdapterView.OnItemClickListener {

		/**
		 * _id is the value from ResultAdapter.getItemId, the bean's id, and is sent as a string
		 * extra. REORDER_TO_FRONT brings an existing GztxAddActivity forward instead of stacking a
		 * new one.
		 */
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long _id) {
			Intent intent = new Intent();
			intent.setClass(Gztxyl2Activity.this, GztxAddActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_id", String.valueOf(_id));
			startActivity(intent);
		}

	}

	class ButtonTxDelClickListener implements View.OnClickListener {
		public void onClick(View v) {
			hideKeyBoard();

			AlertDialog alert = new AlertDialog.Builder(Gztxyl2Activity.this).setTitle("系统提示").setMessage("请确认是否要删除？")
					.setIcon(R.drawable.ic_launcher_small).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// txrq is compared as a yyyy-MM-dd string, whose text order matches
							// calendar order, so earlier rows go and today's rows stay; initData
							// then reloads the list.
							dbWakeService.delete("txrq<?", new String[]{DateUtil.getCurrDate("yyyy-MM-dd")});
							initData();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();
			alert.show();
		}
	}

	class ResultAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater = LayoutInflater.from(Gztxyl2Activity.this);

		public ResultAdapter() {
		}

		public int getCount() {
			return results.size();
		}

		public Object getItem(int position) {
			return results.get(position);
		}

		public long getItemId(int position) {
			return results.get(position).getId();
		}

		/**
		 * Reuses a recycled row through its ViewHolder tag, or inflates a new one. The day column
		 * shows DateUtil.daysBetweenTwoDate for today and the row's txrq. Today is formatted and
		 * re-parsed with the same pattern, so both dates carry no time of day.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view;
			if (convertView == null) {
				holder = new ViewHolder();
				view = layoutInflater.inflate(R.layout.ui_gztx_item, null);
				holder.editSjmc = (TextView) view.findViewById(R.id.editSjmc);
				holder.textDay = (TextView) view.findViewById(R.id.textDay);
				holder.textTime = (TextView) view.findViewById(R.id.textTime);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				view = convertView;
			}
			String contStr = results.get(position).getSjmc() + "\r\n" + results.get(position).getSjbz();
			holder.editSjmc.setText(contStr);
			String txrq = results.get(position).getTxrq();
			int days = DateUtil.daysBetweenTwoDate(DateUtil.string2Date(DateUtil.getCurrDate("yyyy-MM-dd"), "yyyy-MM-dd"),
					DateUtil.string2Date(txrq, "yyyy-MM-dd"));
			holder.textDay.setText(String.valueOf(days));
			holder.textTime.setText(results.get(position).getTxsj());
			return view;
		}
	}

	static class ViewHolder {
		TextView editSjmc;
		TextView textDay;
		TextView textTime;
	}

}
