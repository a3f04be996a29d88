/*
 * Main reminder list. It shows reminders from DbWakeService.queryByTxrq with mode 0 and the
 * current date as formatted by DateUtil.date2String3. Buttons open a new reminder, the overdue
 * list, or the reminder settings. Rows load only when resume() runs, so they are refreshed each
 * time that hook fires. The ListView sits in a ScrollView and resultVisible sizes it to fit every
 * row; row rendering and row taps work as in Gztxyl2Activity.
 */
package com.welravia.android.lawfee.activity;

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
import java.util.Date;
import java.util.List;

public class GztxylActivity extends CommonActivity {
	private DbWakeService dbWakeService;

	private Button buttonTxSet;
	private Button buttonTxAdd;
	private Button buttonTxGq;
	private ListView lvResult;
	private ResultAdapter resultAdapter;
	/**
	 * Read by ResultAdapter on every call and replaced wholesale by initData, which is why a
	 * notifyDataSetChanged follows each load.
	 */
	private List<DbWakeBean> results = new ArrayList<DbWakeBean>();
	private ScrollView scrollGztx1;

	@Override
	public void create() {
		super.setContentView(R.layout.ui_gztx_list1);
		bindComponents();
		initComponents();
	}

	private void bindComponents() {
		dbWakeService = DbWakeService.getInstance(getApplicationContext());
		lvResult = (ListView) findViewById(R.id.lvResult);
		resultAdapter = new ResultAdapter();
		lvResult.setAdapter(resultAdapter);
		lvResult.setOnItemClickListener(new OnResultItemClickListener());
		buttonTxAdd = (Button) findViewById(R.id.buttonTxAdd);
		buttonTxGq = (Button) findViewById(R.id.buttonTxGq);
		buttonTxSet = (Button) findViewById(R.id.buttonTxSet);
		scrollGztx1 = (ScrollView) findViewById(R.id.scrollGztx1);
		buttonTxAdd.setOnClickListener(new ButtonTxAddClickListener());
		buttonTxGq.setOnClickListener(new ButtonTxGqClickListener());
		buttonTxSet.setOnClickListener(new ButtonTxSetClickListener());

	}

	// 初始化数据
	private void initData() {
		// Passes mode 0 where Gztxyl2Activity passes 1. The date here comes from date2String3,
		// while the day counts in getView use getCurrDate with yyyy-MM-dd.
		results = dbWakeService.queryByTxrq(0, DateUtil.date2String3(new Date()));
		resultAdapter.notifyDataSetChanged();
		resultVisible();
	}

	@Override
	public void setTitle() {
		_title = "提醒一览";
	}

	private void initComponents() {

	}

	public void resultVisible() {
		// Each row gets 100 dp converted to pixels, so the list is as tall as its rows together
		// and the ScrollView does the scrolling. With zero rows the height is 0 and the frame
		// below is hidden.
		lvResult.getLayoutParams().height = DisplayUtil.dip2px(getApplicationContext(), 100.0f) * results.size();
		RelativeLayout frame = (RelativeLayout) findViewById(R.id.frameGztxlist1);
		if (results.size() == 0) {
			frame.setVisibility(View.GONE);
		} else {
			frame.setVisibility(View.VISIBLE);
		}
		scrollGztx1.smoothScrollBy(0,0);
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
		resultAdapter.notifyDataSetChanged();
		initData();
	}

	class OnResultItemClickListener implements AdapterView.OnItemClickListener {

		/**
		 * Sends the row's bean id, taken from getItemId, as a string "_id" extra for
		 * GztxAddActivity to open.
		 */
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long _id) {
			Intent intent = new Intent();
			intent.setClass(GztxylActivity.this, GztxAddActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_id", String.valueOf(_id));
			startActivity(intent);
		}

	}

	class ResultAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater = LayoutInflater.from(GztxylActivity.this);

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
		 * ViewHolder recycling as in Gztxyl2Activity. The text joins sjmc and sjbz with CRLF, and
		 * the day column compares today, re-parsed without a time of day, with txrq.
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

	/**
	 * Opens GztxAddActivity with no "_id" extra, unlike a row tap, and keeps this screen open
	 * beneath it.
	 */
	class ButtonTxAddClickListener implements View.OnClickListener {
		public void onClick(View v) {
			hideKeyBoard();

			Intent intent = null;
			intent = new Intent();
			intent.setClass(GztxylActivity.this, GztxAddActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}
	}

	/**
	 * Finishes this screen after starting the overdue list, so this screen leaves the back stack.
	 */
	class ButtonTxGqClickListener implements View.OnClickListener {
		public void onClick(View v) {
			hideKeyBoard();

			Intent intent = null;
			intent = new Intent();
			intent.setClass(GztxylActivity.this, Gztxyl2Activity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Opens GztxSetActivity, which finishes itself once saving ends.
	 */
	class ButtonTxSetClickListener implements View.OnClickListener {
		public void onClick(View v) {
			hideKeyBoard();

			Intent intent = null;
			intent = new Intent();
			intent.setClass(GztxylActivity.this, GztxSetActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}
	}

}
