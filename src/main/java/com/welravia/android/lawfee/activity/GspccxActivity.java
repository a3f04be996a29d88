/*
 * Lists work-injury compensation cases found by a name search and opens a chosen one for editing.
 * create inflates the layout and wires the search button and list through initComponents, then
 * initData runs the first query. Every query goes through queryByXm, which replaces the shared
 * results list, binds a new ResultAdapter and resizes the list through resultVisible. The adapter
 * reads that field on each call, so it always shows the latest query. Tapping a row hands the
 * row's database id to GspcActivity and closes this screen.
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

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DigitalUtil;
import com.welravia.android.lawfee.busi.DisplayUtil;
import com.welravia.android.lawfee.db.DbGspcBean;
import com.welravia.android.lawfee.db.DbGspcService;

import java.util.ArrayList;
import java.util.List;

public class GspccxActivity extends CommonActivity {

	private DbGspcService dbGspcService;

	private Button buttonCx;
	private EditText editShr;
	private ListView lvResult;

	/**
	 * queryByXm replaces this list and ResultAdapter reads it by position. It starts empty, so the
	 * first resultVisible call hides the result frame.
	 */
	private List<DbGspcBean> results = new ArrayList<DbGspcBean>();
	private ResultAdapter adapter;

	@Override
	public void create() {
		super.setContentView(R.layout.ui_gspccx);

		initComponents();
		initData();
	}

	private void initComponents() {
		dbGspcService = DbGspcService.getInstance(getApplicationContext());
		editShr = (EditText) findViewById(R.id.editShr);
		lvResult = (ListView) findViewById(R.id.lvResult);
		buttonCx = (Button) findViewById(R.id.buttonCx);
		buttonCx.setOnClickListener(new ButtonCxClickListener());
		lvResult.setOnItemClickListener(new OnResultItemClickListener());
		// Runs before any query, while results is still empty, so the list starts at zero height
		// and the result frame starts hidden.
		resultVisible();
	}

	private void initData() {
		// Takes the same path as the search button, but passes an empty name instead of typed
		// text.
		queryByXm("");
	}

	@Override
	public void setTitle() {
		_title = "工伤赔偿案件一览";
	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

	@Override
	public void resume() {
	}

	static class ViewHolder {
		TextView textShr;
		TextView textZe;
	}

	class ResultAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater mInflater;

		public ResultAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(GspccxActivity.this);
		}

		public int getCount() {
			return results.size();
		}

		public Object getItem(int position) {
			return results.get(position);
		}

		/**
		 * The row id is the bean's database id, which the item click listener forwards as the
		 * "_id" extra.
		 */
		public long getItemId(int position) {
			return results.get(position).getId();
		}

		/**
		 * Reuses a recycled row when one is given, keeping its TextViews in a ViewHolder tag so
		 * findViewById runs only when a row is first inflated. The amount is formatted to two
		 * decimal places.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.ui_gspccx_item, null);
				holder.textShr = (TextView) convertView.findViewById(R.id.textShr);
				holder.textZe = (TextView) convertView.findViewById(R.id.textZe);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textShr.setText(results.get(position).getShr());
			holder.textZe.setText(DigitalUtil.formatMoney(results.get(position).getZe(), 2));
			return convertView;
		}
	}

	class ButtonCxClickListener implements View.OnClickListener {
		public void onClick(View v) {
			hideKeyBoard();
			String shr = editShr.getText().toString();
			queryByXm(shr);
		}
	}

	class OnResultItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * The id argument is the value getItemId returned, so GspcActivity receives the case's
		 * database id as a string. This screen finishes after starting it.
		 */
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			intent.setClass(GspccxActivity.this, GspcActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_id", String.valueOf(id));
			GspccxActivity.this.startActivity(intent);
			GspccxActivity.this.finish();
		}
	}

	/**
	 * Gives the list a fixed height of 75 dp per result, converted to pixels, so 4 results make it
	 * 300 dp tall. The enclosing result frame is hidden entirely when there are no results.
	 */
	public void resultVisible() {
		ViewGroup.LayoutParams lp = lvResult.getLayoutParams();
		// 列表高度按结果条数计算
		lp.height = DisplayUtil.dip2px(getApplicationContext(), 75) * results.size();
		RelativeLayout frameGspccxjg = (RelativeLayout) findViewById(R.id.frameGspccxjg);
		if (results.size() == 0) {
			frameGspccxjg.setVisibility(View.GONE);
		} else {
			frameGspccxjg.setVisibility(View.VISIBLE);
		}
	}

	public void queryByXm(String shr) {
		results = dbGspcService.queryByXm(shr);
		adapter = new ResultAdapter(this);
		lvResult.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		resultVisible();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
