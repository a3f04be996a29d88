/*
 * Displays the results of a keyword search over law and regulation entries held in a local
 * database, ten at a time, and lets each entry be filed under or removed from a favourite
 * category. create reads the key from the intent, wires the list, adapter and swipe menu, and
 * loads the category names into a spinner. If the key is non-empty, a background thread runs
 * getData, which hands the results to the main thread. A TIME_UP message then refreshes the
 * adapter and closes the progress dialog. Loading more appends the next page, and the spinner
 * callback completes a favourite action started from the swipe menu.
 */
package com.welravia.android.lawfee.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.control.custspinner.CustomerSpinnerCallBack;
import com.welravia.android.control.mylistview.PullToRefreshSwipeMenuListView;
import com.welravia.android.control.mylistview.pulltorefresh.interfaces.IXListViewListener;
import com.welravia.android.control.mylistview.swipemenu.bean.SwipeMenu;
import com.welravia.android.control.mylistview.swipemenu.bean.SwipeMenuItem;
import com.welravia.android.control.mylistview.swipemenu.interfaces.OnMenuItemClickListener;
import com.welravia.android.control.mylistview.swipemenu.interfaces.SwipeMenuCreator;
import com.welravia.android.control.mylistview.util.RefreshTime;
import com.welravia.android.control.progress.CustomProgress;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.db2.DbNFlfgLbBean;
import com.welravia.android.lawfee.db2.DbNFlfgService;
import com.welravia.android.lawfee.db2.DbNFlfgTitleLbmxBean;

import evdedor.net.common.edittext.SuperEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 法律法规新版查询结果类
 * 
 */
@SuppressLint("HandlerLeak")
public class NFlfgSearchActivity extends CommonActivity implements IXListViewListener, CustomerSpinnerCallBack {
	private PullToRefreshSwipeMenuListView mListView;
	TextView tvCount;
	private Dialog customProgress;
	/**
	 * Full result list from the last search; the shown list holds the same objects in the same
	 * order, so an index in one names the same entry in the other.
	 */
	private List<DbNFlfgTitleLbmxBean> mFlfgList;
	/**
	 * Prefix of mFlfgList that the adapter displays, grown by pageCount entries per load.
	 */
	private List<DbNFlfgTitleLbmxBean> mFlfgShowList;
	private ResultAdapter resultAdapter;
	private Handler mHandler;
	/**
	 * Number of pages already copied into mFlfgShowList; onLoad starts copying at curPage *
	 * pageCount.
	 */
	int curPage;
	int mFlfgCount = 0;
	int pageCount = 10;
	private final int TIME_UP = 1;
	private Handler handler;
	String searchKey;
	SuperEditText seSearchKey;
	DbNFlfgService dbNFlfgService;
	// 收藏类别
	List<DbNFlfgLbBean> listSclb;
	String[] arrSclb;
	/**
	 * Row and entry id remembered when the favourite menu opens the spinner, and read later by
	 * customerSpinnerCallBack.
	 */
	int curPosition;
	int selectedFgid;

	CustomerSpinner spinnerSclb;

	public NFlfgSearchActivity() {
		// A Handler made with no looper argument binds to the constructing thread, here the main
		// thread, so handleMessage can touch views even when the message is sent from the loader
		// thread.
		handler = new Handler() {

			@Override
			public void handleMessage(Message message) {
				if (message.what == TIME_UP) {
					resultAdapter.notifyDataSetChanged();
					if (customProgress != null) {
						customProgress.dismiss();
						customProgress = null;
					}
				}
			}
		};
	}

	@Override
	public void setTitle() {
		_title = "法律法规";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void create() {
		// Order matters: initParm must set searchKey before bindComponents puts it in the edit
		// box, and initData must create dbNFlfgService before the loader thread calls getData.
		super.setContentView(R.layout.ui_nflfg_search);
		initParm();
		// 首先组合各个控件
		bindComponents();
		// 初始化控件参数
		initComponents();
		initData();
		if (!StringUtil.isEmpty(searchKey)) {
			customProgress = CustomProgress.show(NFlfgSearchActivity.this, "正在加载....", false, null);
			// The query runs off the main thread. getData posts its state update to the same
			// handler before this TIME_UP message is sent, so the lists are assigned before
			// notifyDataSetChanged runs.
			new Thread() {
				@Override
				public void run() {
					try {
						getData();
					} catch (Exception e) {
					}
					Message message = new Message();
					message.what = TIME_UP;
					handler.sendMessage(message);
				}
			}.start();
		}

	}

	/**
	 * 获得传入参数
	 */
	private void initParm() {
		Intent intent = getIntent();
		searchKey = intent.getStringExtra("_searchKey");
	}

	/**
	 * 组合控件
	 */
	private void bindComponents() {
		mListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.listView);
		resultAdapter = new ResultAdapter(getApplicationContext());
		mListView.setAdapter(resultAdapter);
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();

		tvCount = (TextView) findViewById(R.id.tvCount);
		seSearchKey = (SuperEditText) findViewById(R.id.seSearchKey);
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// Create different menus depending on the view type
				String title = menu.getViewType() == -1 ? "收藏" : "取消收藏";
				// create the favourite item
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(253, 110, 2)));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title font size
				openItem.setTitleSize(14);
				openItem.setTitle(title);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};
		// set creator
		mListView.setMenuCreator(creator);
		// step 2. listener item click event
		mListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				DbNFlfgTitleLbmxBean titleLb = mFlfgShowList.get(position);
				// Adding needs a category, so this only opens the spinner and stores the target;
				// the insert happens in customerSpinnerCallBack once a category is chosen.
				if (titleLb.getLbid() == -1) {
					spinnerSclb.performClick(NFlfgSearchActivity.this);
					selectedFgid = titleLb.getFgid();
					curPosition = position;
				} else {
					// Removes only the link row matching both this entry and its current category,
					// then marks the entry as having no category, so its menu switches back to the
					// add action.
					dbNFlfgService.deleteSclbmx("fgid = ? and lbid = ?", new String[] { String.valueOf(titleLb.getFgid()), String.valueOf(titleLb.getLbid()) });
					mFlfgList.get(position).setLbid(-1);
					mFlfgList.get(position).setLbid(-1);
					resultAdapter.notifyDataSetChanged();
					Toast.makeText(getApplicationContext(), "取消收藏成功！", Toast.LENGTH_SHORT).show();
				}
				// false : close the menu; true : not close the menu
				return false;
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A negative system status blocks opening entries and shows the license prompt
				// instead.
				if (DeviceUtil.getSystemStatus(getApplicationContext()) < 0) {
					showBuyLicense();
					return;
				}
				// 列表带有下拉头部，位置需减一
				DbNFlfgTitleLbmxBean titleLb = mFlfgShowList.get(position - 1);
				Intent intent = new Intent();
				intent.setClass(NFlfgSearchActivity.this, NFlfgNrActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("_fgid", String.valueOf(titleLb.getFgid()));
				intent.putExtra("_fgTitle", String.valueOf(titleLb.getFgtitle()));
				intent.putExtra("_key", searchKey);
				startActivity(intent);
			}
		});

		seSearchKey.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NFlfgSearchActivity.this, NFlfgSearchViewActivity.class);
				// CLEAR_TOP returns to an existing search input screen, if one is in the back
				// stack, carrying the current key for editing.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("_key", searchKey);
				startActivity(intent);
			}
		});
		seSearchKey.setText(searchKey);
		// Places the cursor after the last character of the key.
		seSearchKey.setSelection(searchKey.length());
	}

	/**
	 * 加载数据初始化
	 */
	private void initData() {
		dbNFlfgService = DbNFlfgService.getInstance(getApplicationContext());
		listSclb = dbNFlfgService.queryScLb();
		// Names are stored at the same indexes as listSclb, so the spinner position picked in
		// customerSpinnerCallBack indexes listSclb directly; with no categories both are empty.
		arrSclb = new String[listSclb.size()];
		for (int i = 0; i < listSclb.size(); i++) {
			DbNFlfgLbBean flfgLb = listSclb.get(i);
			arrSclb[i] = flfgLb.getLbmc();
		}
		spinnerSclb = (CustomerSpinner) findViewById(R.id.spinnerSclb);
		spinnerSclb.setList(arrSclb);

		ArrayAdapter<String> spinnerSclbAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text, arrSclb);
		spinnerSclb.setAdapter(spinnerSclbAdapter);
		spinnerSclb.setPosition(0);
	}

	/**
	 * 加载数据
	 */
	public void getData() {
		final List<DbNFlfgTitleLbmxBean> flfgList = dbNFlfgService.querySearch(searchKey);
		final List<DbNFlfgTitleLbmxBean> flfgShowList = new ArrayList<DbNFlfgTitleLbmxBean>();
		// Copies at most the first page: with 23 results, indices 0 to 9 are shown; with 4
		// results, all 4.
		for (int i = 0; i < pageCount && i < flfgList.size(); i++) {
			flfgShowList.add(flfgList.get(i));
		}
		// The results are built on the loader thread, but the fields and the count text are set on
		// the main thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				mFlfgList = flfgList;
				mFlfgCount = flfgList.size();
				mFlfgShowList = flfgShowList;
				curPage = 1;
				tvCount.setText("共为您搜索到" + mFlfgCount + "部法律法规");
			}
		});
	}

	private void initComponents() {

	}

	public void resume() {

	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

	class OnResultItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}

	}

	class ResultAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private Context context;

		public ResultAdapter(Context context) {
			this.context = context;
			this.layoutInflater = LayoutInflater.from(NFlfgSearchActivity.this);
		}

		/**
		 * Returns 0 before the first load has assigned the list, so the empty list can be attached
		 * early.
		 */
		@Override
		public int getCount() {
			if (mFlfgShowList == null) {
				return 0;
			} else {
				return mFlfgShowList.size();
			}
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
		public View getView(int position, View convertView, ViewGroup parent) {
			NFlfgListItem view = null;
			if (convertView == null) {
				view = new NFlfgListItem(context);
				view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			} else {
				view = (NFlfgListItem) convertView;
			}
			// Wraps each occurrence of the key in a red font tag, which Html.fromHtml renders as
			// colored text.
			String title = getItem(position).getFgtitle().replace(searchKey, "<font color='#FF0000'>" + searchKey + "</font>");

			view.getTextTitle().setText(Html.fromHtml(title));
			String sortval = "";
			// Status codes 1 to 5 map to the valid, invalid, revised, partly valid and pending
			// labels; any other code leaves the label blank.
			switch (getItem(position).getYxbz()) {
			case 1:
				sortval = "有效";
				break;
			case 2:
				sortval = "无效";
				break;
			case 3:
				sortval = "已修订";
				break;
			case 4:
				sortval = "部分有效";
				break;
			case 5:
				sortval = "待生效";
				break;
			default:
				break;
			}
			view.textSortval.setText(sortval);
			String fbbm = getItem(position).getFbbm();
			// The literal text "null" in any letter case is treated the same as an empty value.
			if (!StringUtil.isEmpty(fbbm) && !"null".equalsIgnoreCase(fbbm)) {
				// Only a separator at index 2 or later causes truncation. "ABC/DEF" has "/" at 3
				// and becomes "ABC等".
				if (fbbm.indexOf("/") > 1) {
					fbbm = fbbm.substring(0, fbbm.indexOf("/")) + "等";
				}
				// Runs after the slash cut, so "ABC,DEF/GH" first becomes "ABC,DEF等" and then
				// "ABC等".
				if (fbbm.indexOf(",") > 1) {
					fbbm = fbbm.substring(0, fbbm.indexOf(",")) + "等";
				}
				// Strings of 15 characters or fewer are kept; longer ones keep their first 14, so
				// a 20-character value shows 14.
				if (fbbm.length() > 15)
					fbbm = fbbm.substring(0, 14);
				view.getTextFbbm().setText(fbbm);
			} else {
				view.getTextFbbm().setText("");
			}

			String yxrq = getItem(position).getYxrq();
			if (!StringUtil.isEmpty(yxrq) && !"null".equalsIgnoreCase(yxrq)) {
				view.getTextYxrq().setText(yxrq);
			} else {
				view.getTextYxrq().setText("");
			}

			return view;
		}

		@Override
		public int getItemViewType(int position) {
			return getItem(position).getLbid();
		}
	}

	/**
	 * One result row: it inflates its layout into itself once and keeps the four text views, so
	 * getView can reuse a recycled row without searching for them again.
	 */
	class NFlfgListItem extends RelativeLayout {
		private Context mContext;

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

		// 展示的标题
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

		public NFlfgListItem(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			mContext = context;
			LayoutInflater.from(mContext).inflate(R.layout.ui_nflfg_search_item, this);
			textTitle = (TextView) findViewById(R.id.textTitle);
			textFbbm = (TextView) findViewById(R.id.textFbbm);
			textYxrq = (TextView) findViewById(R.id.textYxrq);
			textSortval = (TextView) findViewById(R.id.textSortval);
		}
	}

	private void onLoad() {
		// Appends the next page from the full list. With 23 results after the first load, this
		// adds indices 10 to 19 and then 20 to 22; further loads add nothing but still advance
		// curPage.
		for (int i = 0; i < pageCount && (curPage * pageCount + i) < mFlfgCount; i++) {
			mFlfgShowList.add(mFlfgList.get(curPage * pageCount + i));
		}
		curPage++;
		resultAdapter.notifyDataSetChanged();
		// Ends any refresh or load-more animation on the list after the new rows are shown.
		mListView.setRefreshTime(RefreshTime.getRefreshTime(getApplicationContext()));
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// onRefresh and onLoadMore both run onLoad on the main thread after a 500 ms delay;
		// pull-to-refresh is disabled in bindComponents, so in practice load-more reaches here.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				onLoad();
			}
		}, 500);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				onLoad();
			}
		}, 500);
	}

	/** 自定义选择回调函数(non-Javadoc) */
	@Override
	public void customerSpinnerCallBack() {
		// Closes the swipe menu of the row that opened the spinner before recording the choice.
		mListView.smoothCloseMenu(curPosition);
		// 选择收藏类别
		int sclbIndex = spinnerSclb.getSelectedItemPosition();
		// 插入收藏数据表
		ContentValues nFlfgSclbmxValue = new ContentValues();
		nFlfgSclbmxValue.put("lbid", listSclb.get(sclbIndex).getLbid());
		nFlfgSclbmxValue.put("fgid", selectedFgid);
		// Stores the time of the insert in the year.month.day hour:minute:second format.
		nFlfgSclbmxValue.put("updtime", DateUtil.getCurrDate("yyyy.MM.dd HH:mm:ss"));
		dbNFlfgService.insertSclbmx(nFlfgSclbmxValue);
		// Setting the category on the shared entry object switches that row's view type, so the
		// next menu built for it offers removal.
		mFlfgList.get(curPosition).setLbid(listSclb.get(sclbIndex).getLbid());
		mFlfgList.get(curPosition).setLbid(listSclb.get(sclbIndex).getLbid());
		resultAdapter.notifyDataSetChanged();
		Toast.makeText(getApplicationContext(), "收藏成功！", Toast.LENGTH_SHORT).show();
	}

	private int dp2px(int dp) {
		// Converts density-independent pixels to pixels for this screen, for example 90 dp becomes
		// 180 px at density 2.0.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
}
