/*
 * Shows the entries stored under one category id as a paged list with a swipe-to-remove action.
 * create() reads the category id and name from the intent, wires the list view and its swipe menu,
 * then loads every entry for that id from DbNFlfgService into mFlfgList and copies the first page
 * into mFlfgShowList, which the adapter renders. Each load-more request posts onLoad after 500 ms
 * to append the next page. Swiping deletes a row from the database and from both lists, and
 * tapping opens the detail screen unless the system status check fails.
 */
package com.welravia.android.lawfee.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravia.android.control.mylistview.PullToRefreshSwipeMenuListView;
import com.welravia.android.control.mylistview.pulltorefresh.interfaces.IXListViewListener;
import com.welravia.android.control.mylistview.swipemenu.bean.SwipeMenu;
import com.welravia.android.control.mylistview.swipemenu.bean.SwipeMenuItem;
import com.welravia.android.control.mylistview.swipemenu.interfaces.OnMenuItemClickListener;
import com.welravia.android.control.mylistview.swipemenu.interfaces.SwipeMenuCreator;
import com.welravia.android.control.mylistview.util.RefreshTime;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.db2.DbNFlfgService;
import com.welravia.android.lawfee.db2.DbNFlfgTitleLbmxBean;

import evdedor.net.common.edittext.SuperEditText;

import java.util.ArrayList;
import java.util.List;

public class NFlfgScmxActivity extends CommonActivity implements IXListViewListener{

	SuperEditText seSearchKey;
	TextView tvCount;
	int mFlfgCount = 0;
	/** 每页记录数 */
	int pageCount = 10;
	/** 当前页数 */
	int curPage;
	
	private DbNFlfgService dbNFlfgService;
	private PullToRefreshSwipeMenuListView mListView;
	private Handler mHandler;

	private ResultAdapter resultAdapter;
	/**
	 * Prefix of mFlfgList currently handed to the adapter; both lists hold the same bean
	 * instances, which lets remove(binfo) find the row in each.
	 */
	private List<DbNFlfgTitleLbmxBean> mFlfgShowList;
	private List<DbNFlfgTitleLbmxBean> mFlfgList;
	private String lbid;
	private String lbmc;
	
	@Override
	public void create() {
		super.setContentView(R.layout.ui_nflfg_list);
		// initParm must run before initData because lbid picks the query, and bindComponents must
		// run before it because initData notifies resultAdapter.
		initParm();
		bindComponents();
		initComponents();
		initData();

	}

	private void initParm(){
		Intent intent = getIntent();
		// lbid selects the rows loaded in initData; lbmc becomes the screen title in setTitle.
		lbid = intent.getStringExtra("_lbid");
		lbmc = intent.getStringExtra("_lbmc");
	}
	
	private void bindComponents() {
		this.mListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.listView);
		this.resultAdapter = new ResultAdapter(getApplicationContext());
		this.mListView.setAdapter(resultAdapter);
		// Only the bottom load-more gesture is enabled, so onLoadMore is the usual path that
		// appends pages.
		this.mListView.setPullRefreshEnable(false);
		this.mListView.setPullLoadEnable(true);
		this.mListView.setXListViewListener(this);
		
		this.mHandler = new Handler();
		this.tvCount = (TextView) findViewById(R.id.tvCount);
		this.seSearchKey = (SuperEditText) findViewById(R.id.seSearchKey);
		
		
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(253, 110,
						0x02)));
				// 90 dp is converted to pixels for the current screen density by dp2px.
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitleSize(14);
				deleteItem.setTitle("取消收藏");
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		

		this.mListView.setMenuCreator(creator);
		mListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Uses position as given, unlike the item-click listener, which subtracts one for
				// the list header.
				DbNFlfgTitleLbmxBean binfo = mFlfgShowList.get(position);
				dbNFlfgService.deleteSclbmx("fgid = ? and lbid = ?", new String[]{""+binfo.getFgid(), ""+binfo.getLbid() });
				// Removing from the full list too keeps the two lists aligned: with 25 rows and 10
				// shown, deleting one leaves 24 and 9, so the next onLoad starts at index 9, the
				// first row not yet shown.
				mFlfgList.remove(binfo);
				mFlfgShowList.remove(binfo);
				resultAdapter.notifyDataSetChanged();
				return true;
			}
		});
		this.mListView
				.setOnItemClickListener(new OnResultItemClickListener());

	}

	private void initComponents() {
		tvCount.setVisibility(View.GONE);
		seSearchKey.setVisibility(View.GONE);
	}

	private void initData() {
		dbNFlfgService = DbNFlfgService.getInstance(getApplicationContext());
		mFlfgList = dbNFlfgService.queryScLbmx(lbid);
		mFlfgCount = mFlfgList.size();
		curPage = 0;
		

		mFlfgShowList = new ArrayList<DbNFlfgTitleLbmxBean>();
		// curPage is 0 here, so the index is just i: 7 rows show all 7, 25 rows show the first 10.
		for (int i = 0; i < pageCount && i < mFlfgList.size(); i++) {
			mFlfgShowList.add(mFlfgList.get(curPage * pageCount + i));
		}
		curPage++;
		resultAdapter.notifyDataSetChanged();

	}

	@Override
	public void setTitle() {
		_title = lbmc;
	}

	@Override
	public void resume() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	class ResultAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater layoutInflater;

		public ResultAdapter(Context context) {
			this.context = context;
			this.layoutInflater = LayoutInflater.from(NFlfgScmxActivity.this);
		}

		@Override
		public int getCount() {
			// The adapter is attached in bindComponents before initData creates the list, so a
			// null list must count as empty.
			return mFlfgShowList == null ? 0 : mFlfgShowList.size();
		}

		@Override
		public DbNFlfgTitleLbmxBean getItem(int position) {
			return mFlfgShowList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			return getItem(position).getLbid();
		}



		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = new NFlfgListItem(context);
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				view.setLayoutParams(layoutParams);
			} 

			String yxbz = getItem(position).getFgtitle();
			String fbbm = getItem(position).getFbbm();
			// A separator at index 0 or 1 leaves the text unchanged; otherwise the text is cut
			// before it and "等" is appended, so "AB/CD" becomes "AB等". The comma check then runs
			// on that result, and text longer than 15 characters keeps its first 14.
			if(fbbm.indexOf("/") > 1){
				fbbm = fbbm.substring(0,fbbm.indexOf("/")) + "等"; 
			}
			if(fbbm.indexOf(",") > 1){
				fbbm = fbbm.substring(0,fbbm.indexOf(",")) + "等"; 
			}
			if(fbbm.length() > 15){
				fbbm = fbbm.substring(0,14);
			}

			String fb = "";
			// Codes 1 to 5 map to status labels; any other value leaves the label empty.
			switch (getItem(position).getYxbz()) {
			case 1:
				fb="有效";
				break;
			case 2:
				fb="无效";
				break;
			case 3:
				fb="已修订";
				break;
			case 4:
				fb="部分有效";
				break;
			case 5:
				fb="待生效";
				break;
			}
			
			((NFlfgListItem) view).getTextTitle().setText(yxbz);
			((NFlfgListItem) view).getTextFbbm().setText(fbbm);
			((NFlfgListItem) view).getTextYxrq().setText(getItem(position).getYxrq());
			((NFlfgListItem) view).getTextSortval().setText(fb);
			return view;
		}

	}

	class OnResultItemClickListener implements AdapterView.OnItemClickListener {

		

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A negative status shows the license prompt and skips navigation.
			if (DeviceUtil.getSystemStatus(getApplicationContext()) < 0) {
				showBuyLicense();
				return;
			} 
			// position includes the list header
			DbNFlfgTitleLbmxBean item = mFlfgShowList.get(position-1);
			Intent intent = new Intent();
			intent.setClass(NFlfgScmxActivity.this, NFlfgNrActivity.class);
			// Brings an existing detail activity to the front instead of stacking a new one; the
			// entry id and title travel as string extras.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_fgid", String.valueOf(item.getFgid()));
			intent.putExtra("_fgTitle", String.valueOf(item.getFgtitle()));
			startActivity(intent);
		}

	}

	/**
	 * Row view that inflates ui_nflfg_list_item into itself and keeps its four text views, so
	 * getView can fill a recycled row without new lookups.
	 */
	class NFlfgListItem extends RelativeLayout {

		private TextView textTitle;
		private TextView textFbbm;
		private TextView textYxrq;
		private TextView textSortval;
		

		public NFlfgListItem(Context context) {
			this(context, null);
		}

		public NFlfgListItem(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		private Context mContext;

		public NFlfgListItem(Context context, AttributeSet attrs,
				int defStyleAttr) {
			super(context, attrs, defStyleAttr);
			mContext = context;
			LayoutInflater.from(mContext).inflate(
					R.layout.ui_nflfg_list_item, this);;

			this.textTitle = (TextView) findViewById(R.id.textTitle);
			this.textFbbm = (TextView) findViewById(R.id.textFbbm);
			this.textYxrq = (TextView) findViewById(R.id.textYxrq);
			this.textSortval = (TextView) findViewById(R.id.textSortval);
		}

		public TextView getTextTitle() {
			return textTitle;
		}

		public void setTextTitle(TextView textTitle) {
			this.textTitle = textTitle;
		}

		public TextView getTextFbbm() {
			return textFbbm;
		}

		public void setTextFbbm(TextView textFbbm) {
			this.textFbbm = textFbbm;
		}

		public TextView getTextYxrq() {
			return textYxrq;
		}

		public void setTextYxrq(TextView textYxrq) {
			this.textYxrq = textYxrq;
		}

		public TextView getTextSortval() {
			return textSortval;
		}

		public void setTextSortval(TextView textSortval) {
			this.textSortval = textSortval;
		}

	}

	private void onLoad() {
		// 获取数据
		int start = mFlfgShowList.size();
		// Appends up to pageCount rows after the shown ones; once everything is shown the loop
		// adds nothing and only the indicators are reset.
		for (int i = 0; (i < pageCount) && (start + i < mFlfgList.size()); i++) {
			mFlfgShowList.add(mFlfgList.get(start + i));
		}
		curPage++;

		resultAdapter.notifyDataSetChanged();

		// Both the refresh and load-more indicators are stopped because both listener callbacks
		// end here.
		mListView.setRefreshTime(RefreshTime.getRefreshTime(getApplicationContext() ));
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// The handler was created on the UI thread in bindComponents, so onLoad changes the lists
		// and adapter on that thread after the 500 ms delay.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 500);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 500);
	}

	private int dp2px(int number) {
		// The pixel value is truncated to int: 90 dp at density 1.5 gives 135 px.
		int m = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				number, getResources().getDisplayMetrics());
		return m;
	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

}
