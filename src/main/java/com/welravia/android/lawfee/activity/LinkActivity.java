/*
 * Shows the user's saved web links (link type 4 records from DbLawsService) in a swipe-menu list
 * and sends the user on to the other screens. create binds the list and its adapter before
 * initData loads the records. resume reloads them so that changes made in LinkEditActivity show
 * up. Tapping a row opens WebContainerLinkActivity with the record's fgid. Swiping shows an edit
 * item that opens LinkEditActivity filled with the id, title and URL, and the add button opens the
 * same editor empty. mShowList is the list the adapter reads, and both load paths set it to the
 * same object as mAllList.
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
import android.widget.Button;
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
import com.welravia.android.lawfee.db2.DbLawsBean;
import com.welravia.android.lawfee.db2.DbLawsService;

import java.util.List;

public class LinkActivity extends CommonActivity implements
		IXListViewListener {

	private DbLawsService dbLawsService;

	private PullToRefreshSwipeMenuListView mListView;
	private Handler mHandler;

	private ResultAdapter resultAdapter;

	private List<DbLawsBean> mAllList;
	private List<DbLawsBean> mShowList;
	int mFlfgCount = 0;
	/**
	 * Page size for onLoad; both load paths overwrite it with the full record count, so one page
	 * holds every link.
	 */
	int pageCount = 10;
	int curPage; // 当前页

	@Override
	public void create() {
		super.setContentView(R.layout.ui_link);

		initParm();

		bindComponents();
		initComponents();
		// Must run after bindComponents, since it calls notifyDataSetChanged on the adapter
		// created there.
		initData();

	}

	private void initParm() {
	}

	private void bindComponents() {

		mListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.listView);

		resultAdapter = new ResultAdapter(getApplicationContext());
		mListView.setAdapter(resultAdapter);

		// Both gestures are turned off, so the whole list is loaded at once instead of in pages.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);

		mListView.setXListViewListener(this);
		mHandler = new Handler();

		// 侧滑菜单：编辑
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem item1 = new SwipeMenuItem(
						getApplicationContext());
				item1.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				// Converted through dp2px so the swipe button keeps the same physical width across
				// screen densities.
				item1.setWidth(dp2px(90));
				item1.setTitleSize(14);
				item1.setTitle("编辑");
				item1.setTitleColor(Color.WHITE);
				menu.addMenuItem(item1);
			}
		};

		mListView.setMenuCreator(creator);
		mListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {

				// The menu callback's position indexes mShowList directly.
				DbLawsBean linkBean = mShowList.get(position);

				Intent in = new Intent();
				in.setClass(LinkActivity.this, LinkEditActivity.class);
				in.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				in.putExtra("_linkId", linkBean.getFgid());
				in.putExtra("_linkTitle", linkBean.getTitle());
				// The URL is stored in the fbbm column, and that value is what the editor receives
				// as _linkUrl.
				in.putExtra("_linkUrl", linkBean.getFbbm());

				startActivity(in);

				return false;
			}
		});

		// 点击进入
		mListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// 列表头占用第 0 行
						DbLawsBean linkBean = mShowList.get(position - 1);

						Intent intent = new Intent();
						intent.setClass(LinkActivity.this, WebContainerLinkActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent.putExtra("_fgid", linkBean.getFgid());
						startActivity(intent);

					}
				});

		((Button) findViewById(R.id.buttonAddLink)).setOnClickListener(
				new ButtonAddLinkClickListener());

	}

	private void initData() {
		dbLawsService = DbLawsService.getInstance(getApplicationContext());

		// Type 4 marks link records; LinkEditActivity writes new links with linkType 4, so saved
		// links show up here.
		mAllList = dbLawsService.queryByLinkType(4);

		curPage = 0;
		// The page size becomes the whole count (7 links gives pageCount 7), and curPage ends at
		// 1, marking the first and only page as shown.
		pageCount = mAllList.size();

		mShowList = mAllList;

		curPage++;
		resultAdapter.notifyDataSetChanged();
	}

	@Override
	public void setTitle() {
		this._title = "常用网站";
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void resume() {
		
		// Reloads when resume is called so that an insert or delete made in LinkEditActivity is
		// visible; the steps mirror initData.
		mAllList = dbLawsService.queryByLinkType(4);

		curPage = 0;
		pageCount = mAllList.size();

		mShowList = mAllList;

		curPage++;
		resultAdapter.notifyDataSetChanged();
		
	}

	private void onLoad() {
		// Appends up to pageCount records starting at index curPage * pageCount, bounded by
		// mFlfgCount; for example, curPage 1, pageCount 10 and mFlfgCount 25 copy indexes 10 to
		// 19.
		for (int i = 0; i < pageCount && curPage * pageCount + i < mFlfgCount; i++) {
			mShowList.add(mAllList.get(curPage * pageCount + i));
		}
		curPage++;
		resultAdapter.notifyDataSetChanged();

		// Updates the header time and ends both the refresh and load-more states so the list's
		// loading indicators close.
		mListView.setRefreshTime(RefreshTime.getRefreshTime(getApplicationContext()));
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onRefresh() {

		// Defers the reload by 500 ms on the handler created in bindComponents.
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

	private int dp2px(int dp) {
		// Scales by display density, so 90 dp on a density-2.0 screen gives 180 px; the cast drops
		// any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	private void initComponents() {

	}

	class ResultAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater layoutInflater;

		public ResultAdapter(Context context) {
			this.context = context;
			layoutInflater = LayoutInflater.from(LinkActivity.this);
		}

		public int getCount() {
			// Returns 0 before initData has assigned the list.
			return mShowList == null ? 0 : mShowList.size();
		}

		public DbLawsBean getItem(int position) {
			return mShowList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LinkItem item = null;
			if (convertView == null) {
				// New rows are built with the adapter's context, the application context passed in
				// bindComponents.
				item = new LinkItem(context);

				item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			} else {
				// Recycled views come only from this adapter, which creates nothing but LinkItem,
				// so the cast holds.
				item = (LinkItem) convertView;
			}

			item.getTextTitle().setText(getItem(position).getTitle());
			return item;
		}
	}

	class OnResultItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	}

	class ButtonAddLinkClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			Intent in = new Intent();
			in.setClass(LinkActivity.this, LinkEditActivity.class);
			in.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// Empty values open the editor blank, and the empty id disables its delete button.
			in.putExtra("_linkId", "");
			in.putExtra("_linkTitle", "");
			in.putExtra("_linkUrl", "");

			startActivity(in);
		}

	}

	class LinkItem extends RelativeLayout {
		private Context mContext;

		public LinkItem(Context context) {
			this(context, null, 0);
		}

		public LinkItem(Context context, AttributeSet set) {
			this(context, set, 0);
		}

		public LinkItem(Context context, AttributeSet set, int defStyle) {
			super(context, set, defStyle);
			mContext = context;

			// Inflates ui_link_item with this layout as root, so textTitle can be looked up on it
			// right after.
			LayoutInflater.from(mContext).inflate(R.layout.ui_link_item, this);

			textTitle = (TextView) findViewById(R.id.textTitle);

		}

		private TextView textTitle;

		public TextView getTextTitle() {
			return textTitle;
		}

		public void setTextTitle(TextView textTitle) {
			this.textTitle = textTitle;
		}
	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}
}
