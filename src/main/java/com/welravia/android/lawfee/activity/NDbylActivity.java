/*
 * Lists pending to-do items from /caseLog/dbyl and lets the user mark them done or open the case
 * log. Every load goes through queryDb. It replaces the shared results list, refreshes
 * ResultAdapter and resizes the list through resultVisible. cxfs is 1 when the sort box is checked
 * and 0 otherwise, and it is sent on the first load, on each resume, on each toggle and after
 * every completed update. Marking an item done calls updateJrzt, which reloads the list on
 * success. Tapping a row or the note text opens NAjrzActivity.
 */
package com.welravia.android.lawfee.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Netroid;
import com.welravia.android.control.netroid.MapRequest;
import com.welravia.android.control.netroid.NetroidListener;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DisplayUtil;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.entity.CaseMain;
import com.welravia.android.lawfee.entity.Result;
import com.welravia.android.lawfee.entity.vo.DbylVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 待办一览
 */
public class NDbylActivity extends CommonActivity implements OnClickListener {

	private CheckBox checkSort;
	private TextView textNote;

	/**
	 * Replaced as a whole by each successful queryDb. The adapter, resultVisible and both click
	 * handlers read it by position.
	 */
	private List<DbylVo> results = new ArrayList<DbylVo>();
	private ResultAdapter resultAdapter;
	private ListView lvResult;
	private ScrollView scrollAjcx;

	@Override
	public void create() {
		super.setContentView(R.layout.ui_dbyl);
		initParm();
		bindComponents();
		initComponents();
		initData();
	}

	private void bindComponents() {

		checkSort = (CheckBox) this.findViewById(R.id.checkSort);
		checkSort
				.setOnCheckedChangeListener(new CheckSortOnCheckedChangeListener());

		textNote = (TextView) this.findViewById(R.id.textNote);
		textNote.setOnClickListener(new TextNoteClickListener());

		scrollAjcx = (ScrollView) this.findViewById(R.id.scrollAjcx);
		resultAdapter = new ResultAdapter(this);
		lvResult = (ListView) this.findViewById(R.id.lvResult);
		lvResult.setAdapter(resultAdapter);
		lvResult.setOnItemClickListener(new OnResultItemClickListener());

		resultVisible();
	}

	private void initData() {
		// The first load uses cxfs 0, the unchecked sort mode.
		queryDb(0);
	}

	@Override
	public void setTitle() {
		_title = "待办一览";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 结果列表高度
	 */
	public void resultVisible() {

		// The list height is 100 dp per item, converted to pixels; three items give three times
		// dip2px(100). With no items the frameDbyl block is hidden.
		int count = results == null ? 0 : results.size();
		lvResult.getLayoutParams().height = DisplayUtil.dip2px(
				this.getApplicationContext(), 100) * count;

		RelativeLayout framePublic = (RelativeLayout) this
				.findViewById(R.id.frameDbyl);

		if (count == 0) {
			framePublic.setVisibility(View.GONE);
		} else {
			framePublic.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 结果点击
	 */
	@Override
	public void onClick(View v) {

		// 已完成
		if (v.getTag() != null && v.getTag().toString().startsWith("select")) {
			// getView sets the tag to "select_" plus the position. substring(7) drops that prefix,
			// so "select_5" gives index 5.
			int i = Integer.parseInt(v.getTag().toString().substring(7));
			final DbylVo vo = results.get(i);

			// 已到指定日期
			if (!StringUtil.isEmpty(vo.getRq())
					&& vo.getRq().compareTo(
							DateUtil.getCurrDate("yyyy-MM-dd")) <= 0) {
				updateJrzt(vo.getId());
			} else {// 日期未定或未到指定日期,则弹出确认对话框
				final String jgid = vo.getId();
				final AlertDialog alertFail = new AlertDialog.Builder(this)
						.setTitle("请确认")
						.setMessage("还没到待办指定日期，请确认是否完成该待办？")
						.setIcon(R.drawable.ic_launcher_small)
						.setPositiveButton("已完成",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										updateJrzt(jgid);
									}
								})
						.setNegativeButton("未完成",
								new DialogInterface.OnClickListener() {

									// Choosing "未完成" only closes the dialog and leaves the item as
									// it is.
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create();
				alertFail.show();
			}
		}
	}

	/**
	 * 更新待办状态
	 */
	public void updateJrzt(String id) {
		// Sends the item id. On success the list is reloaded rather than edited in place.
		HashMap<String, String> params = getLocalInfo("c32");
		params.put("id", id);
		MapRequest request = new MapRequest(
				"/caseLog/updateJrzt",
				params, new NetroidListener<JSONObject>(NDbylActivity.this) {
					@Override
					public void onSuccess(JSONObject response) {

						com.welravia.android.lawfee.entity.Result<CaseMain> result = com.alibaba.fastjson.JSONObject
								.parseObject(
										response.toString(),
										new TypeReference<com.welravia.android.lawfee.entity.Result<CaseMain>>() {
										});
						if (result.getCode() == 200) {
							// The reload keeps the sort mode currently chosen by the checkbox.
							int cxfs = checkSort.isChecked() ? 1 : 0;
							queryDb(cxfs);

						} else {
							simpleAlert("系统错误", result.getMessage());
						}
					}
				});

		if (authRequest(request)) {
			Netroid.add(request);
		}
	}

	/**
	 * 代办一览
	 */
	public void queryDb(int cxfs) {
		HashMap<String, String> params = getLocalInfo("c34");
		params.put("cxfs", Integer.valueOf(cxfs).toString());
		MapRequest request = new MapRequest(
				"/caseLog/dbyl", params,
				new NetroidListener<JSONObject>(NDbylActivity.this) {

					@Override
					public void onSuccess(JSONObject response) {

						com.welravia.android.lawfee.entity.Result<List<DbylVo>> result = com.alibaba.fastjson.JSONObject
								.parseObject(
										response.toString(),
										new TypeReference<com.welravia.android.lawfee.entity.Result<List<DbylVo>>>() {
										});
						if (result.getCode() == 200) {

							// The height must be recalculated after the swap because it depends on
							// the new count. The scroll then returns to the top.
							results = result.getResult();
							resultAdapter.notifyDataSetChanged();
							resultVisible();
							// 滚动
							scrollAjcx.smoothScrollTo(0, 0);
						} else {
							simpleAlert("系统错误", result.getMessage());
						}
					}
				});

		if (authRequest(request)) {
			Netroid.add(request);
		}
	}

	@Override
	public void resume() {

		// The list is not reloaded when isLogin(false) returns false.
		if (!isLogin(false)) {
			return;
		}
		int cxfs = checkSort.isChecked() ? 1 : 0;
		queryDb(cxfs);
	}

	/**
	 * 列表适配器
	 */
	class ResultAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater layoutInflater;

		public ResultAdapter(Context context) {
			this.context = context;

			layoutInflater = LayoutInflater.from(NDbylActivity.this);
		}

		@Override
		public int getCount() {
			// A null list counts as empty, the same check resultVisible makes.
			if (results == null) {
				return 0;
			}
			return results.size();
		}

		@Override
		public Object getItem(int position) {
			return results.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			DbylItem item;

			// Recycled rows are reused as DbylItem, and every field is set again below so no stale
			// text from an earlier position remains.
			if (convertView == null) {

				item = new DbylItem(context);
				item.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			} else {
				item = (DbylItem) convertView;
			}

			// This tag carries the position that onClick parses back.
			item.getImgYb().setTag("select_" + position);

			item.getTextAj().setText(results.get(position).getWtrxm() + "一案");

			// An empty date is shown as "未定", the case onClick treats as not yet due.
			if (StringUtil.isEmpty(results.get(position).getRq())) {
				item.getTextRq().setText("未定");
			} else {
				item.getTextRq().setText(results.get(position).getRq());
			}

			// Only a tx of exactly "1" shows "是"; every other value shows "否".
			if (results.get(position).getTx().equals("1")) {
				item.getTextTx().setText("是");
			} else {
				item.getTextTx().setText("否");
			}

			String ajlog = results.get(position).getAjlog();
			// Logs longer than 15 characters are cut to 15 plus "...", so a 20-character log shows
			// as 18 characters.
			if (!StringUtil.isEmpty(ajlog) && ajlog.length() > 15) {
				ajlog = ajlog.substring(0, 15) + "...";
			}
			item.getTextDesc().setText(ajlog);
			return item;
		}
	}

	/**
	 * 列表单条记录数据类
	 */
	static class ViewHolder {
		TextView textAj;
		TextView textRq;
		TextView textTx;
		TextView textDesc;
	}

	class TextNoteClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {

			hideKeyBoard();
			Intent intent = new Intent();
			intent.setClass(NDbylActivity.this, NAjrzActivity.class);
			// REORDER_TO_FRONT brings an existing NAjrzActivity forward instead of stacking a new
			// one, and finish then removes this list.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		}
	}

	class CheckSortOnCheckedChangeListener implements
			OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			// Each toggle reloads at once: checked sends cxfs 1, unchecked sends 0.
			if (!checkSort
					.isChecked()) {
				queryDb(0);
			} else {
				queryDb(1);
			}
		}
	}

	private void initComponents() {
	}

	private void initParm() {
	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

	/**
	 * 结果点击
	 */
	class OnResultItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			Intent intent = new Intent();
			intent.setClass(NDbylActivity.this, NAjrzActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// _rzid is passed through Integer.valueOf, so "007" becomes "7" and a non-numeric id
			// throws NumberFormatException. Unlike the note link, this path leaves the list
			// activity open.
			intent.putExtra("_ajid", results.get(position).getAjid());
			intent.putExtra("_rzid", Integer.valueOf(results.get(position).getId())
					.toString());
			startActivity(intent);
		}
	}
}
