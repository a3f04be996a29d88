/*
 * Lists personal-injury case records that match a name and opens the one the user picks. create
 * lays out the screen, wires the query button and the list, then runs a query with an empty name.
 * Each query replaces the shared results list and binds a fresh ResultAdapter that reads that
 * list. It then resizes the list and shows or hides the result frame to match. Tapping a row hands
 * that row's record id to RsshActivity and closes this screen.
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
import com.welravia.android.lawfee.db.DbRsshBean;
import com.welravia.android.lawfee.db.DbRsshService;

import java.util.ArrayList;
import java.util.List;

/**
 * 人身损害案件查询。
 * 
 * 
 */
public class RsshcxActivity extends CommonActivity {

	/**
	 * Set in initComponents; queryByXm uses it, so initComponents must run before the first query.
	 */
	private DbRsshService dbRsshService;

	private EditText editXm;
	private Button buttonCx;

	// 结果集
	private List<DbRsshBean> results = new ArrayList<DbRsshBean>();
	// 结果显示
	private ListView lvResult;
	/**
	 * A new adapter is built on every query, and it reads the activity's results field directly
	 * instead of keeping its own list.
	 */
	private ResultAdapter resultAdapter;

	@Override
	public void create() {
		super.setContentView(R.layout.ui_rsshcx);
		// Must come before initData, because the first query uses the list view and the service
		// set up here.
		initComponents();
		initData();
	}

	private void initComponents() {
		dbRsshService = DbRsshService.getInstance(getApplicationContext());
		editXm = (EditText) findViewById(R.id.editXm);
		lvResult = (ListView) findViewById(R.id.lvResult);
		buttonCx = (Button) findViewById(R.id.buttonCx);
		buttonCx.setOnClickListener(new ButtonCxClickListener());
		lvResult.setOnItemClickListener(new OnResultItemClickListener());
		// Runs while results is still empty, so the result frame starts hidden until a query fills
		// it.
		resultVisible();
	}

	private void initData() {
		// On startup an empty name is passed, so the list shows whatever the service returns for
		// that input before the user types anything.
		queryByXm("");
	}

	@Override
	public void setTitle() {
		_title = "人身损害案件一览";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 显示对应结果个数。
	 */
	public void resultVisible() {
		// Sizes the list so every row fits without scrolling: each row is taken as two 15sp text
		// lines plus 10dp, scaled by 1.5. For example, if the conversions give 30px and 20px, a
		// row is (60+20)*1.5 = 120px, and three results make the list 360px tall.
		lvResult.getLayoutParams().height = (int) ((DisplayUtil
				.sp2px(getApplicationContext(), 15) * 2 + DisplayUtil.dip2px(
				getApplicationContext(), 10)) * 1.5 * results.size());
		RelativeLayout frameRsshcxjg = (RelativeLayout) findViewById(R.id.frameRsshcxjg);
		// With no results, the whole result frame is removed from the layout instead of showing an
		// empty list.
		if (results.size() == 0) {
			frameRsshcxjg.setVisibility(View.GONE);
		} else {
			frameRsshcxjg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据姓名查询并填充结果集合。
	 * 
	 * @param xm
	 */
	public void queryByXm(String xm) {
		// The field is reassigned before the adapter is built, because the adapter's count and
		// rows read this field.
		results = dbRsshService.queryByXm(xm);
		resultAdapter = new ResultAdapter(this);
		lvResult.setAdapter(resultAdapter);
		resultAdapter.notifyDataSetChanged();
		// Recomputed after every query, so the list height and frame visibility follow the new
		// result count.
		resultVisible();
	}

	public boolean gotoMainMenuBlock() {
		return false;
	}

	/**
	 * 以下响应事件。
	 */

	/**
	 * 按钮触发处理。
	 * 
	 * 
	 */
	class ButtonCxClickListener implements View.OnClickListener {
		public void onClick(View v) {
			// 隐藏键盘
			hideKeyBoard();

			// The text is passed to the query exactly as typed, without trimming.
			String xm = editXm.getText().toString();
			queryByXm(xm);
		}
	}

	/**
	 * 监听查看结果人身损害案件的记录。
	 * 
	 * 
	 */
	class OnResultItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(RsshcxActivity.this, RsshActivity.class);
			// If an RsshActivity already exists in the task, it is brought to the front instead of
			// a new one being created.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// id is the value from the adapter's getItemId, which is the record's id, and it is
			// sent as a string under the "_id" key.
			intent.putExtra("_id", String.valueOf(id));
			startActivity(intent);
			// The list screen closes after the record screen opens.
			RsshcxActivity.this.finish();
		}
	}

	/**
	 * 结果适配。
	 * 
	 * 
	 */
	static class ViewHolder {
		/**
		 * Holds a row's two text views so findViewById runs only when the row is first inflated;
		 * reused rows get the holder back from the view tag.
		 */
		TextView textXm;
		TextView textZe;
	}

	class ResultAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater layoutInflater;

		public ResultAdapter(Context context) {
			this.context = context;
			layoutInflater = LayoutInflater.from(RsshcxActivity.this);
		}

		@Override
		public int getCount() {
			// 查询结果集合的大小
			return results.size();
		}

		@Override
		public Object getItem(int position) {
			// 查询结果的单条数据
			return results.get(position);
		}

		/**
		 * Returning the record id here is what the click listener later receives as its id
		 * argument.
		 */
		@Override
		public long getItemId(int arg0) {
			// 返回Id
			return results.get(arg0).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// convertView is null when the list has no recycled row to reuse; the layout is then
			// inflated and its holder stored as the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.ui_rsshcx_item,
						null);
				holder.textXm = (TextView) convertView.findViewById(R.id.textXm);
				// textZe shows the total, which is formatted as money with two decimal places
				// below.
				holder.textZe = (TextView) convertView.findViewById(R.id.textZe);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 姓名
			holder.textXm.setText(results.get(position).getXm());
			// 总额
			holder.textZe.setText(DigitalUtil.formatMoney(results.get(position).getZe(), 2));
			return convertView;
		}
	}

	public void resume() {
	}
}
