/*
 * Lists pending case-log to-dos from DbCaseLogService, lets the user mark one done, and opens the
 * case log screen for a tapped row. create wires the views first and then loads rows with
 * queryDb(0). Every later refresh passes 1 or 0 depending on checkSort. Each query replaces the
 * shared results list rather than editing it, and the adapter and click handlers read that field
 * directly. So each refresh must be followed by notifyDataSetChanged and resultVisible to keep the
 * rows, the list height and the frame visibility in step.
 */
package com.welravia.android.lawfee.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DisplayUtil;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.db.DbCaseLogBean;
import com.welravia.android.lawfee.db.DbCaseLogService;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：待办跟踪一览
 */
public class DbylActivity extends CommonActivity implements View.OnClickListener {
	private DbCaseLogService dbCaseLogService;
	private ListView lvResult;
	private ResultAdapter resultAdapter;
	/**
	 * Replaced wholesale by each queryDb call. ResultAdapter reads this field on every call and
	 * keeps no copy, so assigning a new list and then calling notifyDataSetChanged is how the
	 * display changes.
	 */
	private List<DbCaseLogBean> results = new ArrayList<DbCaseLogBean>();

	private CheckBox checkSort;
	private TextView textNote;
	private ScrollView scrollAjcx;

	@Override
	public void create() {
		// The layout must be set before bindComponents, whose findViewById calls depend on it.
		// bindComponents must in turn run before initData, which uses the service and adapter it
		// creates.
		super.setContentView(R.layout.ui_dbyl);

		this.initParm();

		this.bindComponents();

		this.initComponents();

		this.initData();
	}

	private void bindComponents() {
		checkSort = (CheckBox) this.findViewById(R.id.checkSort);
		checkSort.setOnCheckedChangeListener(new CheckSortOnCheckedChangeListener());

		textNote = (TextView) this.findViewById(R.id.textNote);
		textNote.setOnClickListener(new TextNoteClickListener());

		scrollAjcx = (ScrollView) this.findViewById(R.id.scrollAjcx);

		dbCaseLogService = DbCaseLogService.getInstance(this.getApplicationContext());
		resultAdapter = new ResultAdapter(this);
		lvResult = (ListView) this.findViewById(R.id.lvResult);
		lvResult.setAdapter(resultAdapter);
		lvResult.setOnItemClickListener(new OnResultItemClickListener());

		this.resultVisible();
	}

	/**
	 * Loads with argument 0 whatever checkSort shows. Scrolling the outer view back to the top
	 * afterwards starts the screen at its beginning once the list has grown.
	 */
	private void initData() {
		results = dbCaseLogService.queryDb(0);
		resultAdapter.notifyDataSetChanged();

		this.resultVisible();
		scrollAjcx.smoothScrollTo(0, 0);
	}

	@Override
	public void setTitle() {
		_title = "待办一览";
	}

	// 调整Listview高度
	public void resultVisible() {
		// Gives the list an explicit height of one 100 dp row, converted by DisplayUtil, times the
		// row count, so all rows are laid out at once. With three rows it gets three times the
		// per-row pixel value; with none its height is 0.
		lvResult.getLayoutParams().height = DisplayUtil.dip2px(this.getApplicationContext(), 100) * results.size();

		RelativeLayout frameDbyl = (RelativeLayout) this.findViewById(R.id.frameDbyl);
		// An empty result hides the whole frame rather than leaving an empty list area.
		if (results.size() == 0)
			frameDbyl.setVisibility(View.GONE);
		else
			frameDbyl.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() == null)
			return;
		// getView builds tags as "select_" plus the row index. The prefix is seven characters, so
		// substring(7) leaves the index; for example "select_4" gives 4.
		if (v.getTag().toString().startsWith("select")) {
			final int position = Integer.parseInt(v.getTag().toString().substring(7));
			final DbCaseLogBean dbBean = results.get(position);

			// The date stays empty when the log has no year, and such a row goes to the
			// confirmation dialog below.
			String rq = "";
			if (!StringUtil.isEmpty(dbBean.getLogYear()))
				rq = dbBean.getLogYear() + "." + dbBean.getLogMonth() + "." + dbBean.getLogDay();

			// Compares as strings against today formatted yyyy.MM.dd. A log date on or before
			// today is marked done (jrzt set to "1") at once without asking.
			if (!StringUtil.isEmpty(dbBean.getLogYear()) && rq.compareTo(DateUtil.getCurrDate("yyyy.MM.dd")) <= 0) {
				ContentValues values = new ContentValues();
				values.put("jrzt", "1");

				dbCaseLogService.update(values, "_id=?", new String[] { Integer.valueOf(dbBean.getId()).toString() });
			} else {
				final int id = dbBean.getId();
				// The dialog does not block. The refresh after this if/else runs immediately, and
				// choosing 已完成 updates the row and queries again with the current checkSort state,
				// while 未完成 changes nothing.
				AlertDialog aDialog = new AlertDialog.Builder(this).setTitle("请确认").setMessage("还没到待办指定日期，请确认是否完成该待办？")
						.setIcon(R.drawable.ic_launcher_small).setPositiveButton("已完成", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ContentValues values = new ContentValues();
								values.put("jrzt", "1");

								dbCaseLogService.update(values, "_id=?", new String[] { Integer.valueOf(id).toString() });

								int isHqdb = checkSort.isChecked() ? 1 : 0;

								results = dbCaseLogService.queryDb(isHqdb);
								resultAdapter.notifyDataSetChanged();
								resultVisible();
							}
						}).setNegativeButton("未完成", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create();
				aDialog.show();
			}

			// Reloads with the current filter so a row marked done right away changes in the list.
			int isHqdb = checkSort.isChecked() ? 1 : 0;
			results = dbCaseLogService.queryDb(isHqdb);
			resultAdapter.notifyDataSetChanged();
			this.resultVisible();
		}
	}

	static class ViewHolder {
		TextView textAj;
		TextView textRq;
		TextView textTx;
		TextView textDesc;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	class ResultAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private Context context;

		public ResultAdapter(Context context) {
			this.context = context;
			layoutInflater = LayoutInflater.from(DbylActivity.this);
		}

		@Override
		public int getCount() {
			return results.size();
		}

		@Override
		public Object getItem(int index) {
			return results.get(index);
		}

		@Override
		public long getItemId(int index) {
			// The case id returned here reaches onItemClick as its id argument and is sent on as
			// "_ajid".
			return results.get(index).getAjid();
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			DbylItem itemView;
			if (convertView == null) {
				itemView = new DbylItem(context);
				itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.MATCH_PARENT));
			} else {
				itemView = (DbylItem) convertView;
			}

			// onClick parses the index in this tag back to find the row, so the tag must be reset
			// on recycled views.
			itemView.getImgYb().setTag("select_" + index);
			itemView.getTextAj().setText(results.get(index).getWtrxm() + "一案");
			if (StringUtil.isEmpty(results.get(index).getLogYear()))
				itemView.getTextRq().setText("未定");
			else
				itemView.getTextRq().setText(
						results.get(index).getLogYear() + "-" + results.get(index).getLogMonth() + "-"
								+ results.get(index).getLogDay());
			// The tx value must be non-null; "1" shows 是 and anything else shows 否.
			if (results.get(index).getTx().equals("1"))
				itemView.getTextTx().setText("是");
			else
				itemView.getTextTx().setText("否");
			String text = results.get(index).getAjlog();
			// Descriptions longer than 15 characters are cut to 15 plus "...", so a 20-character
			// text shows as 18 characters.
			if (!StringUtil.isEmpty(text) && text.length() > 15)
				text = text.substring(0, 15) + "...";
			itemView.getTextDesc().setText(text);

			return itemView;
		}
	}

	class OnResultItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			intent.setClass(DbylActivity.this, AjrzActivity.class);
			// REORDER_TO_FRONT brings an existing AjrzActivity instance in the task to the front
			// instead of stacking a second one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_ajid", String.valueOf(id));
			// "_rzid" carries the log row's own id, while "_ajid" carries the case id from
			// getItemId.
			intent.putExtra("_rzid", Integer.valueOf(results.get(position).getId()).toString());
			DbylActivity.this.startActivity(intent);
		}
	}

	class TextNoteClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			DbylActivity.this.hideKeyBoard();

			Intent intent = new Intent();
			intent.setClass(DbylActivity.this, AjrzActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			DbylActivity.this.startActivity(intent);
			// Unlike a row tap, this opens the log screen with no ids and closes the to-do list.
			DbylActivity.this.finish();
		}
	}

	class CheckSortOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
			// A checked box queries with 1 and an unchecked one with 0, the same mapping used in
			// onClick and resume.
			if (!DbylActivity.this.checkSort.isChecked()) {
				DbylActivity.this.results = DbylActivity.this.dbCaseLogService.queryDb(0);
			} else {
				DbylActivity.this.results = DbylActivity.this.dbCaseLogService.queryDb(1);
			}
			DbylActivity.this.resultAdapter.notifyDataSetChanged();
			DbylActivity.this.resultVisible();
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

	@Override
	public void resume() {
		// Rereads with the current filter so that changes made elsewhere, such as on the log
		// screen, appear when resume runs.
		int isHqdb = checkSort.isChecked() ? 1 : 0;
		results = dbCaseLogService.queryDb(isHqdb);
		resultAdapter.notifyDataSetChanged();
		this.resultVisible();
	}
}
