/*
 * Runs a remote search for the key passed in the "_searchKey" extra and shows the hits ten at a
 * time in a list that grows with load-more. create starts a worker thread that calls getData.
 * getData fetches the response through HttpsUtil.getYunSearch, turns each "sec" element into a
 * bean in mFlfgList and copies the first page into mFlfgShowList. The thread then sends TIME_UP so
 * that handler refreshes the adapter and closes the progress dialog on the UI thread. Each later
 * load-more calls onLoad to append the next page, with curPage tracking progress; tapping a row
 * opens NFlfgNrActivity, and tapping the search box opens NFlfgSearchViewActivity.
 */
package com.welravia.android.lawfee.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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

import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.control.mylistview.PullToRefreshSwipeMenuListView;
import com.welravia.android.control.mylistview.pulltorefresh.interfaces.IXListViewListener;
import com.welravia.android.control.mylistview.util.RefreshTime;
import com.welravia.android.control.progress.CustomProgress;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.HttpsUtil;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.busi.XmlUtil;
import com.welravia.android.lawfee.db2.DbNFlfgLbBean;
import com.welravia.android.lawfee.db2.DbNFlfgService;
import com.welravia.android.lawfee.db2.DbNFlfgTitleLbmxFlfgBean;

import evdedor.net.common.edittext.SuperEditText;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NFlfgSearchYunActivity extends CommonActivity implements IXListViewListener {

	TextView tvCount;
	
	
	private PullToRefreshSwipeMenuListView mListView;// ListView
	private Handler mHandler;
	private ResultAdapter resultAdapter;
	
	String searchKey;
	/**
	 * Every result parsed by getData, in response order; mFlfgShowList is the leading part of it
	 * that the adapter reads and displays.
	 */
	private List<DbNFlfgTitleLbmxFlfgBean> mFlfgList;
	private List<DbNFlfgTitleLbmxFlfgBean> mFlfgShowList;
	/**
	 * mFlfgCount is the size of mFlfgList after the last getData; curPage counts the pages of
	 * pageCount items already copied into mFlfgShowList.
	 */
	int mFlfgCount = 0;
	int curPage, curPosition, selectedFgid;
	int pageCount = 10;
	
	DbNFlfgService dbNFlfgService;

	CustomerSpinner spinnerSclb;
	SuperEditText seSearchKey;

	String[] arrSclb;

	List<DbNFlfgLbBean> listSclb;
	
	
	private Dialog customProgress;
	private final int TIME_UP = 1;

	/**
	 * Created during activity construction on the main thread, so handleMessage and the Runnable
	 * posted from getData run on the UI thread, where views and the adapter may be touched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TIME_UP:
				resultAdapter.notifyDataSetChanged();
				if (customProgress != null) {
					customProgress.dismiss();
					customProgress = null;
				}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void create() {
		super.setContentView(R.layout.ui_nflfg_search_yun);
		initParm();
		bindComponents();
		initComponents();
		initData();
		
		// Without a search key nothing is fetched and the list stays empty, because getCount
		// returns 0 while mFlfgShowList is null.
		if (!StringUtil.isEmpty(searchKey)) {
			customProgress = CustomProgress.show(this, "正在加载....", false, null);
			new Thread() {
				public void run() {
					try {
						getData(); //根据搜索条件，获取结果
					} catch (Exception e) {
					}
					// Reached even when getData throws an exception, so the progress dialog is
					// still dismissed after a failed fetch or parse.
					Message msg = new Message();
					msg.what = TIME_UP;
					handler.sendMessage(msg);//通知结束
				}
			}.start();
		}
	}

	private void bindComponents() {
		mListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.listView);
	    resultAdapter = new ResultAdapter(getApplicationContext());
	    mListView.setAdapter(resultAdapter);
	    // Only the load-more gesture is switched on, and it drives onLoadMore.
	    mListView.setPullRefreshEnable(false);
	    mListView.setPullLoadEnable(true);
	    mListView.setXListViewListener(this);
	    mHandler = new Handler();
		
		tvCount = (TextView)findViewById(R.id.tvCount);
		seSearchKey = (SuperEditText) findViewById(R.id.seSearchKey);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A negative system status blocks the detail screen and calls showBuyLicense
				// instead.
				if (DeviceUtil.getSystemStatus(getApplicationContext()) < 0) {
					showBuyLicense();
				} else {
					// One is subtracted from the list position to get the index in mFlfgShowList,
					// so position 1 opens the first result.
					DbNFlfgTitleLbmxFlfgBean flfg = mFlfgShowList.get(position-1);
					Intent intent = new Intent();
					intent.setClass(NFlfgSearchYunActivity.this, NFlfgNrActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					
					intent.putExtra("_fgid", String.valueOf(flfg.getFgid()));
					// Converting the Spanned result to a String drops the HTML markup, so the
					// extra carries plain text while the row shows the styled title.
					intent.putExtra("_fgTitle", String.valueOf(Html.fromHtml(flfg.getFgtitle())));
					intent.putExtra("_key", flfg.getFbbm());
					startActivity(intent);
				}
			}

		});
		
		seSearchKey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NFlfgSearchYunActivity.this, NFlfgSearchViewActivity.class);
				// With CLEAR_TOP, if NFlfgSearchViewActivity is already in the task, the
				// activities above it, this one included, are finished.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("_key", searchKey);
				startActivity(intent);
			
			}
		});
		
		seSearchKey.setText(searchKey);
		// Places the cursor after the prefilled key; this requires the "_searchKey" extra to be
		// present.
		seSearchKey.setSelection(searchKey.length());
	}

	private void initData() {
	}

	
	/**
	 * Runs on the worker thread started in create. Each "sec" element must contain fgid, title,
	 * yxbz, key and desc children, and fgid and yxbz must parse as integers. Otherwise an
	 * exception ends the method before mFlfgShowList is rebuilt and tvCount is set.
	 */
	public void getData() {
		mFlfgList = new ArrayList<DbNFlfgTitleLbmxFlfgBean>();
		
		String s = HttpsUtil.getYunSearch(this, this.searchKey);
		Document doc = XmlUtil.str2Doc(s);
		NodeList nl1 = doc.getElementsByTagName("sec");
		for(int i=0;i<nl1.getLength();i++){
			Element sub_doc = (Element) nl1.item(i);
			Element nTag_fgid = (Element) sub_doc.getElementsByTagName("fgid").item(0);
			Element nTag_title = (Element) sub_doc.getElementsByTagName("title").item(0);
			Element nTag_yxbz = (Element) sub_doc.getElementsByTagName("yxbz").item(0);
			Element nTag_key = (Element) sub_doc.getElementsByTagName("key").item(0);
			Element nTag_desc = (Element) sub_doc.getElementsByTagName("desc").item(0);


			String sfgid = nTag_fgid.getTextContent();
			String stitle = StringUtil.unEscapeXml(nTag_title.getTextContent());
			String syxbz = nTag_yxbz.getTextContent();
			String sfbbm = nTag_key.getTextContent();
			String sfgnr = StringUtil.unEscapeXml(nTag_desc.getTextContent());
			
			DbNFlfgTitleLbmxFlfgBean keyInfo = new DbNFlfgTitleLbmxFlfgBean();
			keyInfo.setFgid(Integer.parseInt(sfgid));
			keyInfo.setFgnr(sfgnr);
			keyInfo.setFgtitle(stitle);
			keyInfo.setYxbz(Integer.parseInt(syxbz));
			// The "key" element is stored as fbbm, which a row tap forwards as the "_key" extra.
			keyInfo.setFbbm(sfbbm);
			mFlfgList.add(keyInfo);			
		}
		
		mFlfgCount = mFlfgList.size();
		curPage = 0;
		mFlfgShowList = new ArrayList<DbNFlfgTitleLbmxFlfgBean>();

		// Fills page 0: 23 results copy indices 0–9 and 4 results copy only 0–3. curPage then
		// becomes 1, so onLoad continues at index 10.
		for (int i = 0; i < pageCount; i++) {
			if ((i < mFlfgList.size())) { mFlfgShowList.add(mFlfgList.get(curPage * pageCount + i));}
		}
		++curPage;
		// tvCount is a view, so its text is set through the main-thread handler rather than from
		// this worker thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				tvCount.setText("共为您搜索到" + mFlfgCount + "部法律法规");
			}
		});
	}
	
	
	@Override
	public void setTitle() {
		_title = "法律法规";
	}

	// 初始化控件
	private void initComponents() {

	}

	// 初始化页面参数
	private void initParm() {
		// Read first because bindComponents prefills the search box from it and create decides on
		// the fetch with it.
		searchKey = getIntent().getStringExtra("_searchKey");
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

	/**
	 * Converts density-independent pixels to pixels for this screen; at a display density of 2.0,
	 * dp2px(10) returns 20.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
	
	/**
	 * Appends the next page of up to pageCount items and stops at mFlfgCount. With 23 results and
	 * curPage 1 it adds indices 10–19, and the next call adds 20–22. Later calls add nothing but
	 * still advance curPage. Afterwards it refreshes the adapter and ends the refresh and
	 * load-more indicators.
	 */
	private void onLoad() {
		for (int i = 0; i < pageCount; i++) {
			if ((curPage * pageCount + i) < mFlfgCount)
				mFlfgShowList.add(mFlfgList.get(curPage * pageCount + i));
		}
		++curPage;
		resultAdapter.notifyDataSetChanged();
		mListView.setRefreshTime(RefreshTime.getRefreshTime(getApplicationContext()));
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	/**
	 * Refresh does not fetch again; like load-more, it only appends the next page through onLoad
	 * after a 500 ms delay on mHandler.
	 */
	@Override
	public void onRefresh() {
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
	
	/** 搜索结果适配器 */
	class ResultAdapter extends BaseAdapter {

		private LayoutInflater layoutInflater;
		private Context context;

		/**
		 * Reads mFlfgShowList directly, so it must be notified after that list changes; rows are
		 * built from the context passed in, the application context.
		 */
		public ResultAdapter(Context context) {
			this.context = context;
			this.layoutInflater = LayoutInflater.from(NFlfgSearchYunActivity.this);
		}

		@Override
		public int getCount() {
			return (null == mFlfgShowList ? 0 : mFlfgShowList.size());
		}

		@Override
		public DbNFlfgTitleLbmxFlfgBean getItem(int position) {

			return mFlfgShowList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			NFlfgListItem item = null;
			if (convertView == null) {
				item = new NFlfgListItem(this.context);
				item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			} else {
				// Casting the recycled view relies on getView only ever returning NFlfgListItem
				// rows.
				item = (NFlfgListItem) convertView;
			}
			
			String title = getItem(position).getFgtitle();
			// Title and content are parsed as HTML, so markup in the server's text is shown as
			// styling.
			item.getTextTitle().setText(Html.fromHtml(title));
			
			
			String fgnr = getItem(position).getFgnr();
			item.getTextFgnr().setText(Html.fromHtml(fgnr));
			
			return item;
		}

		@Override
		public int getItemViewType(int position) {
			return getItem(position).getLbid();
		}
	}
	
	class NFlfgListItem extends RelativeLayout {
		private Context mContext;
		private TextView textTitle;
		private TextView textFgnr;
		
		public NFlfgListItem(Context context) {
			this(context, null, 0);
		}

		public NFlfgListItem(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		/**
		 * Inflates ui_nflfg_search_item3 into this layout and keeps its title and content
		 * TextViews for getView to fill.
		 */
		public NFlfgListItem(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			mContext = context;
			LayoutInflater.from(mContext).inflate(R.layout.ui_nflfg_search_item3, this);
			textTitle = (TextView)findViewById(R.id.textTitle);
			textFgnr = (TextView)findViewById(R.id.textFgnr);
		}

		public TextView getTextTitle() {
			return textTitle;
		}

		public void setTextTitle(TextView textTitle) {
			this.textTitle = textTitle;
		}

		public TextView getTextFgnr() {
			return textFgnr;
		}

		public void setTextFgnr(TextView textFgnr) {
			this.textFgnr = textFgnr;
		}
		
	}
	
	/** 搜索结果点击事件 */
	class OnResultItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
		}

	}
	
}
