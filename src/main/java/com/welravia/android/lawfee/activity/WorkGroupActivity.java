/*
 * Shows the team's lawyers, fetched from the server, in a swipe-menu list and opens
 * WorkGroupEditActivity to add or change one. create() builds the list, adapter and handlers
 * first, then initData() posts "/workGroup/getAll" with the "w01" local info; resume() sends the
 * same request when isLogin(false) is true. On code 200 the whole result replaces both mAllList
 * and mShowList and the adapter is notified; any other code shows the server message in an alert.
 * A row tap, the swipe "编辑" item and the add button all start the edit screen, passing id,
 * nickname and phone as extras, empty for a new entry.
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

import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Netroid;
import com.welravia.android.control.mylistview.PullToRefreshSwipeMenuListView;
import com.welravia.android.control.mylistview.pulltorefresh.interfaces.IXListViewListener;
import com.welravia.android.control.mylistview.swipemenu.bean.SwipeMenu;
import com.welravia.android.control.mylistview.swipemenu.bean.SwipeMenuItem;
import com.welravia.android.control.mylistview.swipemenu.interfaces.OnMenuItemClickListener;
import com.welravia.android.control.mylistview.swipemenu.interfaces.SwipeMenuCreator;
import com.welravia.android.control.netroid.MapRequest;
import com.welravia.android.control.netroid.NetroidListener;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.entity.Result;
import com.welravia.android.lawfee.entity.WorkGroup;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 团队律师维护Activity
 * 
 */

public class WorkGroupActivity extends CommonActivity implements IXListViewListener {
	private PullToRefreshSwipeMenuListView mListView;
	private ResultAdapter resultAdapter; // 列表适配器
	private List<WorkGroup> mAllList; // 全部数据的List
	private List<WorkGroup> mShowList; // 显示列表
	/**
	 * Used only to post onLoad 500 ms after the refresh and load-more callbacks.
	 */
	private Handler mHandler;			// 刷新列表的控制变量
	int mFlfgCount = 0; 				// 法律法规类数量	
	/**
	 * Starts at 10 but is overwritten with the full list size after each successful load, so the
	 * whole list is shown at once.
	 */
	int pageCount = 10; 				// 每次显示的列表数据量
	/**
	 * Reset to 0 and then incremented, so it is 1 after every successful load.
	 */
	int curPage; 						// 当前页数

	@Override
	public void setTitle() {
		_title = "团队律师维护";
	}

	@Override
	public void create() {
		super.setContentView(R.layout.ui_work_group);
		// initData runs last because its response callback calls resultAdapter, which
		// bindComponents creates.
		initParm(); 
		bindComponents(); 
		initComponents(); 
		initData(); 
	}

	private void initComponents() {
	}

	private void initParm() {
	}

	private void bindComponents() {
		mListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.listView);
		resultAdapter = new ResultAdapter(getApplicationContext());
		// The adapter is attached before any data arrives; getCount reports 0 while mShowList is
		// still null.
		mListView.setAdapter(resultAdapter);
		// set up pulltorefresh and loadmore monitor
		mListView.setPullRefreshEnable(false);
		// With both pull refresh and load more disabled, onRefresh and onLoadMore are not
		// triggered by the user's gestures.
		mListView.setPullLoadEnable(false);
		// set up refresh and loadmore interface
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// Each row's swipe menu has exactly one item, so the index passed to
				// onMenuItemClick is always 0.
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title font size
				openItem.setTitleSize(14);
				// set item title
				openItem.setTitle("编辑");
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
				// The swipe-menu position is used directly as the index into mShowList, unlike the
				// row-click handler below.
				WorkGroup workGroup = mShowList.get(position);
                Intent intent = new Intent();
                intent.setClass(WorkGroupActivity.this, WorkGroupEditActivity.class);
                // REORDER_TO_FRONT brings an existing edit screen to the front instead of stacking
                // a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // These three extras are read back by WorkGroupEditActivity.initParm under the
                // same keys.
                intent.putExtra("_id", workGroup.getId());
                intent.putExtra("_telno", workGroup.getTelno());
                intent.putExtra("_nickname", workGroup.getNickname());
                startActivity(intent);
				return false;
			}
		});

		// set item click
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row-click positions are offset by one in this list, so the first lawyer arrives
				// as position 1 and maps to index 0.
				WorkGroup workGroup = mShowList.get(position - 1);
                Intent intent = new Intent();
                intent.setClass(WorkGroupActivity.this, WorkGroupEditActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("_id", workGroup.getId());
                intent.putExtra("_telno", workGroup.getTelno());
                intent.putExtra("_nickname", workGroup.getNickname());
                startActivity(intent);
			}
		});

		Button buttonAddLink  = (Button)findViewById(R.id.buttonAddLink);
		buttonAddLink.setOnClickListener(new ButtonAddLinkClickListener());
	}

	class OnResultItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				int position, long id) {
		}
	}

	class ButtonAddLinkClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(WorkGroupActivity.this, WorkGroupEditActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // An empty id makes the edit screen insert instead of update and disables its delete
            // button.
            intent.putExtra("_id", "");
            intent.putExtra("_nickname", "");
            intent.putExtra("_telno", "");
            startActivity(intent);
		}
	}

	private void initData() {
		HashMap<String, String> map = getLocalInfo("w01");
		MapRequest request = new MapRequest("/workGroup/getAll", map,
				new NetroidListener<JSONObject>(this) {
					@Override
					public void onSuccess(JSONObject response) {
						Result<List<WorkGroup>> result = com.alibaba.fastjson.JSONObject.parseObject(
								response.toString(),
								new TypeReference<Result<List<WorkGroup>>>() {
					});
						if (result.getCode() == 200) {
							mAllList = result.getResult();
							curPage = 0;
							// For example, a response with 7 lawyers sets pageCount to 7 and
							// curPage to 1.
							pageCount = mAllList.size();
							// Both fields refer to the same list object, so the adapter reads the
							// server result directly.
							mShowList = mAllList;
							curPage++;
							resultAdapter.notifyDataSetChanged();
						} else {
							simpleAlert("系统提示", result.getMessage());
						}
					}
				});

		// The request is queued only when authRequest approves it; otherwise nothing is sent and
		// the list stays as it was.
		if (this.authRequest(request))
			Netroid.add(request);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Reads the activity's mShowList on every call, so replacing that field and calling
	 * notifyDataSetChanged is enough to redraw.
	 */
	class ResultAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater layoutInflater;

		public ResultAdapter(Context context) {
			this.context = context;
			layoutInflater = LayoutInflater.from(WorkGroupActivity.this);
		}

		public int getCount() {
			// Returns 0 until the first successful load has set mShowList.
			return mShowList == null ? 0 : mShowList.size();
		}

		public WorkGroup getItem(int position) {
			return mShowList.get(position);
		}

		/**
		 * The id is simply the position, so ids change whenever the list is reloaded.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LinkItem linkItem;
			if (convertView == null) {
				linkItem = new LinkItem(context);
				linkItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			} else {
				// Recycled views can be cast safely because getView only ever returns LinkItem
				// instances.
				linkItem = (LinkItem) convertView;
			}
			// Only the nickname is displayed; the phone number is passed along only when a row is
			// opened.
			linkItem.getTextTitle().setText(getItem(position).getNickname());
			return linkItem;
		}
	}

	/**
	 * A row view that inflates ui_work_group_item into itself and keeps its title TextView for the
	 * adapter to fill.
	 */
	class LinkItem extends RelativeLayout {
		private TextView textTitle;
		private Context mContext;

		public LinkItem(Context context) {
			this(context, null);
		}

		public LinkItem(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		public LinkItem(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			this.mContext = context;
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			// Passing this as the root attaches the inflated layout as a child of the row.
			mInflater.inflate(R.layout.ui_work_group_item, this);
			textTitle = (TextView) findViewById(R.id.textTitle);
		}

		public TextView getTextTitle() {
			return textTitle;
		}

		public void setTextTitle(TextView textTitle) {
			this.textTitle = textTitle;
		}

	}

	@Override
	public void onRefresh() {
		// Runs onLoad on the main thread half a second after the callback fires.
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

	private void onLoad() {
	}

	private int dp2px(int dp) {
		// Converts density-independent pixels with the screen density and truncates; for example,
		// 90 dp at density 2.0 gives 180 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	public void resume() {
		// Returns without fetching when isLogin(false) reports no logged-in user.
		if (!isLogin(false))
			return;
		
		// Sends the same request as initData, so the list is rebuilt from the server whenever this
		// hook runs.
		HashMap<String, String> map = getLocalInfo("w01");
		MapRequest request = new MapRequest("/workGroup/getAll", map,
				new NetroidListener<JSONObject>(this) {
					@Override
					public void onSuccess(JSONObject response) {
						Result<List<WorkGroup>> result = com.alibaba.fastjson.JSONObject.parseObject(
								response.toString(),
								new TypeReference<Result<List<WorkGroup>>>() {
					});
						if (result.getCode() == 200) {
							mAllList = result.getResult();
							curPage = 0;
							pageCount = mAllList.size();
							mShowList = mAllList;
							curPage++;
							resultAdapter.notifyDataSetChanged();
						} else {
							simpleAlert("系统提示", result.getMessage());
						}
					}
				});

		if (this.authRequest(request))
			Netroid.add(request);
	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}
}
