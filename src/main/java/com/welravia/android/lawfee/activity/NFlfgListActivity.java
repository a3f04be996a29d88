/*
 * Shows a paged list of fgid rows for the source named by the "_flag" extra, loading ten rows per
 * page from DbNFlfgService and appending another page on each load-more. create() sets things up
 * in order: it reads the flag, binds views and listeners, loads the category names into a spinner,
 * then loads the first page. A swipe menu on each row either removes the row's category link at
 * once, or opens the category spinner; the spinner then calls customerSpinnerCallBack, which
 * inserts the link. Both paths change the row's lbid in mFlfgShowList, and the adapter reads that
 * lbid back as the row's view type to pick the menu title.
 */
package com.welravia.android.lawfee.activity;

import android.app.Dialog;
import android.content.ContentValues;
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

public class NFlfgListActivity extends CommonActivity implements IXListViewListener, CustomerSpinnerCallBack {

	// activity的一些参数
	String flag;// 用于判断打开法规列表的来源:1-全部的法规，2-已读的法规，3-新加的法规
	private PullToRefreshSwipeMenuListView mListView; // 结果列表
	private List<DbNFlfgTitleLbmxBean> mFlfgShowList;
	private ResultAdapter resultAdapter;
	/**
	 * Page size for every query; onLoad multiplies it by curPage to get the row offset.
	 */
	int pageCount = 10;
	private Handler mHandler;
	SuperEditText seSearchKey;
	TextView tvCount;
	private Dialog customProgress;

	DbNFlfgService dbNFlfgService;

	CustomerSpinner spinnerSclb;
	String[] arrSclb;
	List<DbNFlfgLbBean> listSclb;

	/**
	 * selectedFgid and curPosition are written by the swipe-menu click and read later by
	 * customerSpinnerCallBack, so they carry the chosen row from the click to the spinner
	 * selection.
	 */
	int selectedFgid;
	int curPage;
	int curPosition;
	private final int TIME_UP = 1;

	@Override
	public void create() {
		setContentView(R.layout.ui_nflfg_list);
		initParm();
		bindComponents();
		initComponents();
		initData();
		getData();
		resultAdapter.notifyDataSetChanged();

	}

	@Override
	public void resume() {
	}

	private void initParm() {
		flag = this.getIntent().getStringExtra("_flag");
	}

	private void bindComponents() {
		mListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.listView);
		tvCount = (TextView) findViewById(R.id.tvCount);
		seSearchKey = (SuperEditText) findViewById(R.id.seSearchKey);
		this.resultAdapter = new ResultAdapter(this.getApplicationContext());
		mListView.setAdapter(this.resultAdapter);
		// Pull-down refresh is off and load-more is on, so paging mostly comes through onLoadMore.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// The view type here is the row's lbid, returned by getItemViewType, so a row with
				// lbid -1 gets the collect title and any other row gets the cancel title.
				String item1 = (menu.getViewType() == -1) ? "收藏" : "取消收藏";
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(253, 110, 2)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set item title
				deleteItem.setTitleSize(14);
				deleteItem.setTitle(item1);
				// set item title color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);

			}
		};
		// set creator
		mListView.setMenuCreator(creator);

		// step 2. listener item click event
		mListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				DbNFlfgTitleLbmxBean flgsc = mFlfgShowList.get(position);
				// An lbid of -1 means the row is not yet collected, so only the spinner is opened
				// here; the insert happens in customerSpinnerCallBack once a category is picked.
				if (flgsc.getLbid() == -1) {
					// 点击收藏
					NFlfgListActivity.this.spinnerSclb.performClick(NFlfgListActivity.this);
					NFlfgListActivity.this.selectedFgid = flgsc.getFgid();
					NFlfgListActivity.this.curPosition = position;

				} else {
					// 点击取消收藏
					dbNFlfgService.deleteSclbmx("fgid = ? and lbid = ?",
							new String[] { String.valueOf(flgsc.getFgid()), String.valueOf(flgsc.getLbid()) });
					mFlfgShowList.get(position).setLbid(-1);
					mFlfgShowList.get(position).setLbid(-1);
					resultAdapter.notifyDataSetChanged();
					Toast.makeText(getApplicationContext(), "取消收藏成功！", Toast.LENGTH_SHORT).show();
				}

				return false;
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is read at position - 1, so a click at position 1 opens the first entry
				// of mFlfgShowList.
				DbNFlfgTitleLbmxBean flglmx = mFlfgShowList.get(position - 1);
				// 首先，判断是否有使用权限。如果没有的话，则转入付费页面。付费成功后再到具体的条文详情页面。
				if (DeviceUtil.getSystemStatus(NFlfgListActivity.this.getApplicationContext()) < 0) {
					showBuyLicense();
					return;
				}
				Intent intent = new Intent();
				intent.setClass(NFlfgListActivity.this, NFlfgNrActivity.class);
				// REORDER_TO_FRONT brings an already running NFlfgNrActivity to the front instead
				// of stacking a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("_fgid", String.valueOf(flglmx.getFgid()));
				intent.putExtra("_fgTitle", String.valueOf(flglmx.getFgtitle()));
				startActivity(intent);
			}

		});

		this.seSearchKey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NFlfgListActivity.this, NFlfgSearchViewActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				NFlfgListActivity.this.startActivity(intent);
			}

		});
	}

	private void initComponents() {
		// Flags 2 and 3 hide the search field and the count, which is why getData only fills the
		// count for flag 1.
		if ("2".equalsIgnoreCase(flag) || "3".equalsIgnoreCase(flag)) {
			this.seSearchKey.setVisibility(View.GONE);
			this.tvCount.setVisibility(View.GONE);
		}
	}

	private void initData() {
		dbNFlfgService = DbNFlfgService.getInstance(this.getApplicationContext());
		// This runs before any list query, so every page that is loaded reads rows after this
		// update.
		dbNFlfgService.updateYxbz5(DateUtil.getCurrDate("yyyy-MM-dd"));

		// 读取收藏类别
		this.listSclb = dbNFlfgService.queryScLb();
		// arrSclb is filled in the same order as listSclb, so a spinner position can index
		// listSclb directly in the callback.
		this.arrSclb = new String[this.listSclb.size()];
		for (int i = 0; i < listSclb.size(); i++) {
			DbNFlfgLbBean sclb = this.listSclb.get(i);
			this.arrSclb[i] = sclb.getLbmc();

		}
		spinnerSclb = (CustomerSpinner) findViewById(R.id.spinnerSclb);
		spinnerSclb.setList(this.arrSclb);
		ArrayAdapter<String> adatper = new ArrayAdapter<String>(this, R.layout.spinner_text, this.arrSclb);
		spinnerSclb.setAdapter(adatper);
		spinnerSclb.setPosition(0);
	}

	// 获取数据
	public void getData() {
		// If the flag matches none of the three values, the list stays empty and the adapter shows
		// no rows.
		List<DbNFlfgTitleLbmxBean> flglmxList = new ArrayList<DbNFlfgTitleLbmxBean>();

		if ("1".equalsIgnoreCase(flag))
			flglmxList = dbNFlfgService.queryAll2(0, pageCount);

		if ("2".equalsIgnoreCase(flag))
			flglmxList = dbNFlfgService.queryRead2(0, pageCount);

		if ("3".equalsIgnoreCase(flag))
			flglmxList = dbNFlfgService.queryNew2(0, pageCount);

		// Resetting curPage to 0 makes the next onLoad fetch offset 10, the second page.
		this.curPage = 0;
		mFlfgShowList = new ArrayList<DbNFlfgTitleLbmxBean>();
		for (int i = 0; i < flglmxList.size(); i++) {
			mFlfgShowList.add(flglmxList.get(i));
		}

		if ("1".equalsIgnoreCase(flag)) {
			int count = dbNFlfgService.getCount2();
			tvCount.setText("共" + count + "部法律法规");
		}
	}

	@Override
	public void setTitle() {
		super._title = "法律法规";
	}

	class ResultAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private Context context;

		public ResultAdapter(Context context) {
			this.context = context;
			layoutInflater = LayoutInflater.from(NFlfgListActivity.this);
		}

		@Override
		public int getCount() {
			// Guards the window before getData first assigns mFlfgShowList.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			NFlfgListItem item;
			// A recycled row is reused and all of its fields are overwritten below, so no text
			// from an earlier row is left behind.
			if (convertView == null) {
				item = new NFlfgListItem(context);
				item.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			} else {
				item = (NFlfgListItem) convertView;
			}

			String fgtitle = getItem(position).getFgtitle();
			item.getTextTitle().setText(fgtitle);
			
			String textSortval = "";
			int intSortVal = getItem(position).getYxbz();
			// Values 1 to 5 map to status labels; any other value leaves the label blank.
			switch (intSortVal) {
			case 1:
				textSortval = "有效";
				break;
			case 2:
				textSortval =  "无效";
				break;
			case 3:
				textSortval = "已修订";
				break;
			case 4:
				textSortval =  "部分有效";
				break;
			case 5:
				textSortval =  "待生效";
				break;
			default:
				break;
				
			}
			item.textSortval.setText(textSortval);

			String fbbm = getItem(position).getFbbm();
			// The literal text "null" is treated like an empty value, so it is never shown.
			if (StringUtil.isEmpty(fbbm) || "null".equalsIgnoreCase(fbbm)) {
				item.getTextFbbm().setText("");
			} else {
				// "ABC/DEF" has its slash at index 3, which gives substring(0, 3) + "等" = "ABC等". A
				// separator at index 0 or 1 is left as is.
				if (fbbm.indexOf("/") > 1)
					fbbm = fbbm.substring(0, fbbm.indexOf("/")) + "等";

				// The comma cut applies to the result of the slash cut, so "AB/C,D" first becomes
				// "AB等" and then has no comma left.
				if (fbbm.indexOf(",") > 1)
					fbbm = fbbm.substring(0, fbbm.indexOf(",")) + "等";

				// A value of 16 characters is cut to its first 14; a value of exactly 15 is kept
				// whole.
				if (fbbm.length() > 15) {
					fbbm = fbbm.substring(0, 14);
				}
				item.getTextFbbm().setText(fbbm);
			}

			String yxrq = getItem(position).getYxrq();
			if (StringUtil.isEmpty(yxrq) || "null".equalsIgnoreCase(yxrq)) {
				item.getTextYxrq().setText("");
			} else {
				item.getTextYxrq().setText(yxrq);
			}

			return item;
		}

		@Override
		public int getItemViewType(int position) {
			// Returning lbid as the view type is what lets the swipe menu creator choose the menu
			// title for each row.
			return getItem(position).getLbid();
		}

	}

	class NFlfgListItem extends RelativeLayout {
		private Context mContext;
		private TextView textTitle, textFbbm, textYxrq, textSortval ;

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
		 * Both shorter constructors lead here; the item layout is inflated into this view, and its
		 * four text views are looked up once.
		 */
		public NFlfgListItem(Context context, AttributeSet attrs, int defStyleAttr)
		{
			super(context, attrs, defStyleAttr);
			mContext = context;
			LayoutInflater.from(mContext).inflate(R.layout.ui_nflfg_list_item, this);
			textTitle = (TextView) findViewById(R.id.textTitle);
			textFbbm = (TextView) findViewById(R.id.textFbbm);
			textYxrq = (TextView) findViewById(R.id.textYxrq);
			textSortval = (TextView) findViewById(R.id.textSortval);
		}

	}

	class ButtonSearchClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			NFlfgListActivity.this.hideKeyBoard();
		}

	}

	class OnResultItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
		}
	}

	class SeSearchClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * curPage is raised before the offset is computed: the first call gives curPage 1, offset 10
	 * and limit 10, which is rows 10 to 19.
	 */
	private void onLoad() {
		this.curPage++;
		List<DbNFlfgTitleLbmxBean> flglmxList = new ArrayList<DbNFlfgTitleLbmxBean>();
		if ("1".equalsIgnoreCase(flag))
			flglmxList = dbNFlfgService.queryAll2(this.curPage * this.pageCount, this.pageCount);

		if ("2".equalsIgnoreCase(flag))
			flglmxList = dbNFlfgService.queryRead2(this.curPage * this.pageCount, this.pageCount);

		if ("3".equalsIgnoreCase(flag))
			flglmxList = dbNFlfgService.queryNew2(this.curPage * this.pageCount, this.pageCount);

		for (int i = 0; i < flglmxList.size(); i++) {
			mFlfgShowList.add(flglmxList.get(i));
		}
		// The new rows are appended to the existing list, and both refresh indicators are stopped,
		// whichever one started the load.
		resultAdapter.notifyDataSetChanged();
		mListView.setRefreshTime(RefreshTime.getRefreshTime(getApplicationContext()));
		mListView.stopRefresh();
		mListView.stopLoadMore();

	}

	@Override
	public void onRefresh() {
		// Refresh and load-more both post onLoad after 500 ms, so both append the next page and
		// neither reloads the first.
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

	// 选择收藏类别后的回调函数
	@Override
	public void customerSpinnerCallBack() {
		// 恢复视图
		mListView.smoothCloseMenu(this.curPosition);

		// The selected spinner position is used as an index into listSclb, which relies on the
		// order matching that of arrSclb.
		int lbid = spinnerSclb.getSelectedItemPosition();
		DbNFlfgLbBean sclb = listSclb.get(lbid);

		ContentValues values = new ContentValues();

		values.put("lbid", sclb.getLbid());
		values.put("fgid", this.selectedFgid);
		// updtime is written as the current time in the pattern yyyy.MM.dd HH:mm:ss.
		values.put("updtime", DateUtil.getCurrDate("yyyy.MM.dd HH:mm:ss"));
		dbNFlfgService.insertSclbmx(values);

		// 更新收藏标记
		mFlfgShowList.get(this.curPosition).setLbid(sclb.getLbid());
		mFlfgShowList.get(this.curPosition).setLbid(sclb.getLbid());
		resultAdapter.notifyDataSetChanged();
		Toast.makeText(getApplicationContext(), "收藏成功！", Toast.LENGTH_SHORT).show();
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

}
