/*
 * Shows the law entries of one category from the local database, a page at a time. The category id
 * and name arrive as intent extras. create reads them, sets up the pull-to-load list and its
 * adapter, then queries the whole list once into mFlfgList and copies its first page into
 * mFlfgShowList, which the adapter draws. Each load-more or refresh request waits 500 ms on a
 * Handler, then onLoad appends the next page. Tapping a row opens NFlfgNrActivity with that
 * entry's id and title.
 */
package com.welravia.android.lawfee.activity;

import android.content.Context;
import android.content.Intent;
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
import com.welravia.android.control.mylistview.util.RefreshTime;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.db2.DbNFlfgService;
import com.welravia.android.lawfee.db2.DbNFlfgTitleLbmxBean;

import evdedor.net.common.edittext.SuperEditText;

import java.util.ArrayList;
import java.util.List;

public class NFlfgSfksmxActivity extends CommonActivity implements IXListViewListener{
	private DbNFlfgService dbNFlfgService;//数据库服务类
	private PullToRefreshSwipeMenuListView mListView;
	private ResultAdapter resultAdapter;
	private String lbid;
	private String lbmc;
	/**
	 * Rows handed to the adapter. They are always a leading run of mFlfgList in the same order,
	 * and grow by up to pageCount on each load.
	 */
	private List<DbNFlfgTitleLbmxBean> mFlfgShowList;//用于显示
	/**
	 * Full query result for the category. It is loaded once in initData and only read after that.
	 */
	private List<DbNFlfgTitleLbmxBean> mFlfgList;
	int mFlfgCount = 0;//法规总条数
	/**
	 * Index of the next page to copy. Page p covers mFlfgList indices p*pageCount through
	 * p*pageCount+pageCount-1.
	 */
	int curPage;
	int pageCount = 10;// 每页显示的条数
	private Handler mHandler;
	TextView tvCount;//显示法规条数
	SuperEditText seSearchKey;//搜索关键字
	
	
	@Override
	public void create() {
		super.setContentView(R.layout.ui_nflfg_list);
		// initParm must run before initData because the query uses lbid. bindComponents must run
		// before initComponents, which hides the views that bindComponents looks up.
		initParm();
		bindComponents();
		initComponents();
		initData();
	}
	
	private void initParm(){
		Intent intent = getIntent();
		this.lbid = intent.getStringExtra("_lbid");
		this.lbmc = intent.getStringExtra("_lbmc");
	}
	
	private void bindComponents() {
		mListView = (PullToRefreshSwipeMenuListView)findViewById(R.id.listView);
	
		// The adapter is attached before mFlfgShowList exists. getCount treats the null list as
		// empty until initData fills it.
		resultAdapter = new ResultAdapter(getApplicationContext());
		
		tvCount = (TextView)findViewById(R.id.tvCount);
		seSearchKey = (SuperEditText)findViewById(R.id.seSearchKey);
		
		mListView.setAdapter(resultAdapter);
		// Only the bottom load-more gesture is enabled; the pull-down refresh header is switched
		// off.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener((IXListViewListener)this);
		// Bound to the looper of the thread running create. The loads posted by onRefresh and
		// onLoadMore run on that thread.
		this.mHandler = new Handler();
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表第一行为下拉刷新头部，数据下标需减一
				DbNFlfgTitleLbmxBean bean = mFlfgShowList.get(position - 1);
				Intent intent = new Intent();
				intent.setClass(NFlfgSfksmxActivity.this, NFlfgNrActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("_fgid", String.valueOf(bean.getFgid()));
				intent.putExtra("_fgTitle", String.valueOf(bean.getFgtitle()));
				startActivity(intent);
			}

		});
	
	}
	
	private void initComponents() {
		
		// The count label and search box from the shared layout are hidden here.
		tvCount.setVisibility(View.GONE);
		seSearchKey.setVisibility(View.GONE);
		
		
	}
	
	private void initData() {
		dbNFlfgService = DbNFlfgService.getInstance(getApplicationContext());	
		
		mFlfgList = dbNFlfgService.queryScLbmx(lbid); 
	    mFlfgCount = mFlfgList.size();
		curPage = 0;
		mFlfgShowList = new ArrayList<DbNFlfgTitleLbmxBean>();
		// Copies the first page. With 23 entries this is indices 0 to 9; with 4 entries only 0 to
		// 3; with none the list stays empty. curPage then becomes 1.
		for(int i=0;i<pageCount && i<mFlfgList.size();i++){
			this.mFlfgShowList.add(mFlfgList.get(curPage*pageCount+i));
		}		
		curPage++;
		resultAdapter.notifyDataSetChanged();
		
	}

	@Override
	public void setTitle() {
		// The screen title is the category name passed in the _lbmc extra.
		this._title = lbmc;
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    }

	@Override
	public void resume() {
		
	}
	
	private void onLoad() {
		// Appends the page at curPage and stops at the end of the data. With 23 entries the first
		// call adds 10 to 19 and the second adds 20 to 22. Later calls add nothing, but curPage
		// still advances.
		for(int i=0;i<pageCount && curPage*pageCount+i<mFlfgCount;i++){
			this.mFlfgShowList.add(mFlfgList.get(curPage*pageCount+i));
		}
		curPage++;
		resultAdapter.notifyDataSetChanged();
		
		// The list's loading indicators are stopped after every load, including one that added no
		// rows, so the gesture can be repeated.
		mListView.setRefreshTime(RefreshTime.getRefreshTime(getApplicationContext()));		
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Refresh does not rerun the query; it appends the next page the same way load-more does.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 500);
		
	}

	@Override
	public void onLoadMore() {
		// onLoad runs 500 ms later on the Handler's thread rather than inside this callback.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 500);
	}
	
	/**
	 * Converts dp to pixels with the current display metrics and drops the fraction when casting
	 * to int.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}
	
	/**
	 * Draws mFlfgShowList rows as NFlfgListItem views and reuses a recycled row when the list
	 * supplies one.
	 */
	class ResultAdapter extends BaseAdapter {

		private Context context;

		private LayoutInflater layoutInflater;
		
		public ResultAdapter(Context context) {
			this.context = context;				
			this.layoutInflater = LayoutInflater.from(NFlfgSfksmxActivity.this);
		}

		public int getCount() {
			
			return mFlfgShowList == null ? 0 : mFlfgShowList.size();
		}

		public DbNFlfgTitleLbmxBean getItem(int position) {
			
			return mFlfgShowList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public int getItemViewType(int position) {	
			
			return getItem(position).getLbid();
		}

		public View getView(int position, View view, ViewGroup viewGroup) {
			final View itemView;
			if (view == null) {	
				
				itemView = new NFlfgListItem(this.context);				
				itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
				
			} else {
				itemView = (NFlfgListItem)view;
			}				
						
			String strTitle = getItem(position).getFgtitle();
			String strType = "";
			
	        // Maps the entry's status code 1 to 5 to its label. Any other code leaves the status
	        // text empty.
	        switch (getItem(position).getYxbz()) {
	        case 1:
	        	strType = "有效";
	            break;
	        case 2:
	        	strType = "无效";
	            break;
	        case 3:
	        	strType = "已修订";
	            break;
	        case 4:
	        	strType = "部分有效";
	            break;
	        case 5:
	        	strType = "待生效";
	            break;
	        }
			((NFlfgListItem)itemView).getTextTitle().setText(strTitle);	
			String strFbbm = getItem(position).getFbbm();
			
			// A "/" at index 2 or later cuts the text at it and appends "等". For example,
			// "ABCD/EF" gives "ABCD等". A "/" at index 0 or 1 leaves the text unchanged.
			if(strFbbm.indexOf("/")>1){
				strFbbm = strFbbm.substring(0,strFbbm.indexOf("/"))+"等";
			}
			// The comma check runs on the result of the slash cut. For example, "ABC,DE/FGH" first
			// becomes "ABC,DE等" and then "ABC等".
			if(strFbbm.indexOf(",")>1){
				strFbbm = strFbbm.substring(0,strFbbm.indexOf(","))+"等";
			}
			
			// Text longer than 15 characters is cut to its first 14. A 20-character name shows 14
			// characters, and a 15-character one is kept whole.
			if(strFbbm.length() > 15){
				strFbbm = strFbbm.substring(0,14);
			}
			((NFlfgListItem)itemView).getTextFbbm().setText(strFbbm);
			
			((NFlfgListItem)itemView).getTextYxrq().setText(getItem(position).getYxrq());
			((NFlfgListItem)itemView).getTextSortval().setText(strType);
																	
			return itemView;
		}
	};
	
	//列表项视图
	class NFlfgListItem extends RelativeLayout {
		private Context mContext;
		private TextView textTitle;
		private TextView textFbbm;
		private TextView textYxrq;
		private TextView textSortval;
		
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

		public NFlfgListItem(Context context) {
			this(context, null);
		}

		public NFlfgListItem(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		/**
		 * Inflates the item layout directly into this RelativeLayout and keeps its four TextViews,
		 * so the adapter fills them without looking them up again.
		 */
		public NFlfgListItem(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			mContext = context;
			
			LayoutInflater.from(mContext).inflate(R.layout.ui_nflfg_list_item, this);
			textTitle = (TextView) findViewById(R.id.textTitle);
			textFbbm = (TextView) findViewById(R.id.textFbbm);
			textYxrq = (TextView) findViewById(R.id.textYxrq);
			textSortval = (TextView) findViewById(R.id.textSortval);	
		}
	}
	
	class OnResultItemClickListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
		}
	}


	
	@Override
	public boolean gotoMainMenuBlock() {		
		return false;
	}


	
}
