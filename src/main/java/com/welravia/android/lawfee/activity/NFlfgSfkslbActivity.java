/*
 * Lists the categories returned by DbNFlfgService.querySfksLb, each row showing its lbmc, and
 * opens NFlfgSfksmxActivity for the tapped one. initData queries synchronously on the UI thread,
 * then attaches the adapter and click listener to lvResult. The adapter reads mSclbList directly.
 * The listener passes the category's lbid as a string in "_lbid" and its name in "_lbmc".
 */
package com.welravia.android.lawfee.activity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.db2.DbNFlfgLbBean;
import com.welravia.android.lawfee.db2.DbNFlfgService;

import java.util.List;

public class NFlfgSfkslbActivity extends CommonActivity {

	
	private DbNFlfgService dbNFlfgService;
	private List<DbNFlfgLbBean> mSclbList;
	
	private ListView lvResult;
	private ResultAdapter resultAdapter;
	
	@Override
	public void create() {
		super.setContentView(R.layout.ui_nflfg_sfkslb);
		initParm();
		bindComponents();
		initComponents();
		initData();
	}

	private void bindComponents() {
		
		
	}

	/**
	 * mSclbList is assigned before the adapter is attached, so the first layout already sees the
	 * rows; getCount returns 0 if the query gives null.
	 */
	private void initData() {
		dbNFlfgService = DbNFlfgService.getInstance(getApplicationContext());
		mSclbList = dbNFlfgService.querySfksLb();
		resultAdapter = new ResultAdapter(this);
		lvResult = (ListView) findViewById(R.id.lvResult);
		lvResult.setAdapter(resultAdapter);
		lvResult.setOnItemClickListener(new OnResultItemClickListener());
		resultAdapter.notifyDataSetChanged();
	}

	@Override
	public void setTitle() {
		_title = "司法考试";
	}

	// 初始化控件
	private void initComponents() {
	}

	// 初始化页面参数
	private void initParm() {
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

	}

	/** 搜索结果适配器 */
	class ResultAdapter extends BaseAdapter {

		private LayoutInflater layoutInflater;
		private Context context;

		/**
		 * Rows are built from the context passed in, here the activity itself.
		 */
		public ResultAdapter(Context context) {
			this.context = context;
			this.layoutInflater = LayoutInflater.from(NFlfgSfkslbActivity.this);
		}

		@Override
		public int getCount() {
			return (null == mSclbList ? 0 : mSclbList.size());
		}

		@Override
		public DbNFlfgLbBean getItem(int position) {

			return mSclbList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			NFlfgScItem item = null;
			if (convertView == null) {
				item = new NFlfgScItem(this.context);
				item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			} else {
				// The cast holds because getView only ever returns NFlfgScItem rows.
				item = (NFlfgScItem) convertView;
			}
			
			item.getTextTitle().setText(getItem(position).getLbmc());
			return item;
		}

	}
	
	class NFlfgScItem extends RelativeLayout {
		private Context mContext;
		private TextView textTitle;
		public NFlfgScItem(Context context) {
			this(context, null, 0);
		}

		public NFlfgScItem(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		/**
		 * Inflates ui_nflfg_sfkslb_item into this RelativeLayout and keeps its title TextView for
		 * getView to fill.
		 */
		public NFlfgScItem(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			mContext = context;
			LayoutInflater.from(mContext).inflate(R.layout.ui_nflfg_sfkslb_item, this);
			textTitle = (TextView)findViewById(R.id.textTitle);
		}
		public TextView getTextTitle() {
			return textTitle;
		}
		public void setTextTitle(TextView textTitle) {
			this.textTitle = textTitle;
		}

	}
	
	/** 搜索结果点击事件 */
	class OnResultItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			// The list position is used unchanged as the index into mSclbList.
			DbNFlfgLbBean item = mSclbList.get(position);
			
			Intent intent = new Intent();
			intent.setClass(NFlfgSfkslbActivity.this, NFlfgSfksmxActivity.class);
			// REORDER_TO_FRONT brings an already running NFlfgSfksmxActivity forward instead of
			// stacking a new instance.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// lbid is sent as a string, so the receiving screen must parse it back to a number.
			intent.putExtra("_lbid", String.valueOf(item.getLbid()));
			intent.putExtra("_lbmc", item.getLbmc());
			startActivity(intent);
		}
	}
}
