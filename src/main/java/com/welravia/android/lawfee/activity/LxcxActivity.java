/*
 * Rate lookup screen with three swipeable pages in a ViewPager, each filled with a table the first
 * time the adapter builds it. The first two tables come from LxUtil data, newest date first; the
 * third comes from a delimited string fetched through HttpsUtil. A cursor image under three header
 * labels slides by TranslateAnimation whenever the selected page changes. The offset and bmpW
 * values computed in InitImageView size those moves, so create must call it before InitViewPager
 * builds the listener that reads them.
 */
package com.welravia.android.lawfee.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.ApkVerUtil;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.HttpsUtil;
import com.welravia.android.lawfee.busi.LxUtil;
import com.welravia.android.lawfee.busi.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LxcxActivity extends CommonActivity {
	private ImageView cursor;
	private TextView t1;
	private TextView t2;
	private TextView t3;
	private ViewPager mPager;
	private List<View> listViews;
	/**
	 * Left margin that centres the cursor within one third of the screen width.
	 */
	private int offset = 0;
	/**
	 * Page the cursor currently sits under; onPageSelected reads it to choose the animation's
	 * start point, then updates it.
	 */
	private int currIndex = 0;
	/**
	 * Width in pixels of the cursor bitmap.
	 */
	private int bmpW;

	@Override
	public void create() {
		setContentView(R.layout.ui_lxcx);
		// InitImageView must run before InitViewPager, because MyOnPageChangeListener computes its
		// distances from offset and bmpW when it is constructed.
		InitImageView();
		InitTextView();
		InitViewPager();
	}

	@Override
	public void setTitle() {
		_title = "利率查询";
	}

	private void InitTextView() {
		t1 = (TextView) findViewById(R.id.text1);
		t2 = (TextView) findViewById(R.id.text2);
		t3 = (TextView) findViewById(R.id.text3);

		// Indexes 0 to 2 match the order in which InitViewPager adds the pages.
		t1.setOnClickListener(new MyOnClickListener(0));
		t2.setOnClickListener(new MyOnClickListener(1));
		t3.setOnClickListener(new MyOnClickListener(2));
	}

	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		listViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();

		// List order defines page positions 0, 1 and 2; instantiateItem fills each table by that
		// position.
		listViews.add(mInflater.inflate(R.layout.ui_lxcx_dk, null));
		listViews.add(mInflater.inflate(R.layout.ui_lxcx_ck, null));
		listViews.add(mInflater.inflate(R.layout.ui_lxcx_lpr, null));

		mPager.setAdapter(new MyPagerAdapter(listViews));
		mPager.setCurrentItem(0);
		// currIndex starts at 0, matching the page shown first.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.page_line)
				.getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Integer arithmetic, e.g. screen 1080 px and bitmap 120 px give (360 - 120) / 2 = 120.
		offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Distance between the cursor positions under adjacent tabs, evaluated once at
		 * construction, e.g. offset 120 and bmpW 120 give 360 and two = 720.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int arg0) {
			Animation animation = null;
			// 0, one and two are the cursor's x positions under tabs 0, 1 and 2; each case
			// animates from the old tab's position to the new one's, e.g. going from page 2 to
			// page 1 moves 720 to 360.
			switch (arg0) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, two, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				break;
			}
			currIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}
	}

	/**
	 * 定义adapter
	 */
	public class MyPagerAdapter extends PagerAdapter {
		/**
		 * Each flag makes its page's table build only once; destroyItem only detaches the view,
		 * which keeps its rows in mListViews, so later instantiations reuse the filled view
		 * instead of adding rows again.
		 */
		boolean page1Init = false;
		boolean page2Init = false;
		boolean page3Init = false;
		public List<View> mListViews;

		public MyPagerAdapter(List<View> m) {
			mListViews = m;
		}

		/**
		 * Detaches the page from the pager but keeps it in mListViews for reuse.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup arg0, int arg1) {
			// Positions 0 to 2 map straight to list entries; the page is inserted as child 0 of
			// the pager.
			if (arg1 < 3) {
				arg0.addView(mListViews.get(arg1 % 3), 0);
			}
			if (arg1 == 0 && !page1Init) {
				page1Init = true;
				DecimalFormat df = new DecimalFormat(
						"#,###,###,###,###,##0.00");
				// getDklx returns parallel lists: index 0 holds the dates and indexes 1 to 5 hold
				// rate series, all read with the same j.
				ArrayList<Object> strAry = LxUtil.getDklx(LxcxActivity.this);
				@SuppressWarnings("unchecked")
				ArrayList<Date> dateAry = (ArrayList<Date>) strAry.get(0);
				@SuppressWarnings("unchecked")
				ArrayList<Double> lxDay1Ary = (ArrayList<Double>) strAry.get(1);
				@SuppressWarnings("unchecked")
				ArrayList<Double> lxMon1Ary = (ArrayList<Double>) strAry.get(2);
				@SuppressWarnings("unchecked")
				ArrayList<Double> lxMon3Ary = (ArrayList<Double>) strAry.get(3);
				@SuppressWarnings("unchecked")
				ArrayList<Double> lxD5Ary = (ArrayList<Double>) strAry.get(4);
				@SuppressWarnings("unchecked")
				ArrayList<Double> lxD30Ary = (ArrayList<Double>) strAry.get(5);

				String[] DklxTitleAry = getResources().getStringArray(
						R.array.dklx);

				// The page was added to the pager just above, so the activity-wide lookup can find
				// this table; without the earlier addView the lookup would not reach it.
				TableLayout table_dklx = (TableLayout) findViewById(R.id.tablelayoutDklx);
				table_dklx.setStretchAllColumns(true);

				// Walking j downward puts the last date at the top. Each date yields one row per
				// title, only the first showing the date, e.g. 2 dates and 5 titles give 10 rows.
				for (int j = dateAry.size() - 1; j >= 0; j--) {
					for (int i = 0; i < DklxTitleAry.length; i++) {
						TableRow tr = new TableRow(LxcxActivity.this);
						tr.setBackgroundColor(Color
								.rgb(255, 255, 255));

						TextView tv_1 = new TextView(LxcxActivity.this);
						tv_1.setBackgroundResource(R.drawable.table_lx);
						TextView tv_2 = new TextView(LxcxActivity.this);
						tv_2.setBackgroundResource(R.drawable.table_lx);
						TextView tv_3 = new TextView(LxcxActivity.this);
						tv_3.setBackgroundResource(R.drawable.table_lx);
						switch (i) {
						case 0:
							tv_1.setText(DateUtil.date2String2(dateAry.get(j)));
							tr.addView(tv_1);
							tv_2.setText(DklxTitleAry[i]);
							tr.addView(tv_2);
							// The pattern keeps two decimals with digit grouping, e.g. 4.35 shows
							// as "4.35%" and 0.5 as "0.50%".
							tv_3.setText(df.format(lxDay1Ary.get(j)) + "%");
							tr.addView(tv_3);
							break;
						case 1:
							tv_1.setText("");
							tr.addView(tv_1);
							tv_2.setText(DklxTitleAry[i]);
							tr.addView(tv_2);
							tv_3.setText(df.format(lxMon1Ary.get(j)) + "%");
							tr.addView(tv_3);
							break;
						case 2:
							tv_1.setText("");
							tr.addView(tv_1);
							tv_2.setText(DklxTitleAry[i]);
							tr.addView(tv_2);
							tv_3.setText(df.format(lxMon3Ary.get(j)) + "%");
							tr.addView(tv_3);
							break;
						case 3:
							tv_1.setText("");
							tr.addView(tv_1);
							tv_2.setText(DklxTitleAry[i]);
							tr.addView(tv_2);
							tv_3.setText(df.format(lxD5Ary.get(j)) + "%");
							tr.addView(tv_3);
							break;
						case 4:
							tv_1.setText("");
							tr.addView(tv_1);
							tv_2.setText(DklxTitleAry[i]);
							tr.addView(tv_2);
							tv_3.setText(df.format(lxD30Ary.get(j)) + "%");
							tr.addView(tv_3);
							break;
						}
						table_dklx.addView(tr, new TableLayout.LayoutParams(
								TableLayout.LayoutParams.FILL_PARENT,
								TableLayout.LayoutParams.WRAP_CONTENT));
					}
				}

			}
			if (arg1 == 1 && !page2Init) {
				page2Init = true;
				DecimalFormat df = new DecimalFormat(
						"#,###,###,###,###,##0.00");
				// getCklx returns the dates at index 0 and seven series at indexes 1 to 7,
				// matching switch cases 0 to 6.
				ArrayList<Object> strAry = LxUtil.getCklx(LxcxActivity.this);

				@SuppressWarnings("unchecked")
				ArrayList<Date> dateAry = (ArrayList<Date>) strAry.get(0);
				@SuppressWarnings("unchecked")
				ArrayList<Double> ckxsAry = (ArrayList<Double>) strAry.get(1);
				@SuppressWarnings("unchecked")
				ArrayList<Double> llxs3MonAry = (ArrayList<Double>) strAry
						.get(2);
				@SuppressWarnings("unchecked")
				ArrayList<Double> llxsm3Ary = (ArrayList<Double>) strAry.get(3);
				@SuppressWarnings("unchecked")
				ArrayList<Double> llxsm6Ary = (ArrayList<Double>) strAry.get(4);
				@SuppressWarnings("unchecked")
				ArrayList<Double> llxsm12Ary = (ArrayList<Double>) strAry.get(5);
				@SuppressWarnings("unchecked")
				ArrayList<Double> hcllxsAry = (ArrayList<Double>) strAry.get(6);
				@SuppressWarnings("unchecked")
				ArrayList<Double> tzblb1Ary = (ArrayList<Double>) strAry.get(7);

				String[] CklxTitleAry = getResources().getStringArray(
						R.array.cklx);

				TableLayout table_cklx = (TableLayout) findViewById(R.id.tablelayoutCklx);
				table_cklx.setStretchAllColumns(true);

				// Same layout as the first table, with one row per title for each date, newest
				// first.
				for (int j = dateAry.size() - 1; j >= 0; j--) {
					for (int i = 0; i < CklxTitleAry.length; i++) {
						TableRow tr = new TableRow(LxcxActivity.this);
						tr.setBackgroundColor(Color
								.rgb(255, 255, 255));

						TextView tv_1 = new TextView(LxcxActivity.this);
						tv_1.setBackgroundResource(R.drawable.table_lx);
						TextView tv_2 = new TextView(LxcxActivity.this);
						tv_2.setBackgroundResource(R.drawable.table_lx);
						TextView tv_3 = new TextView(LxcxActivity.this);
						tv_3.setBackgroundResource(R.drawable.table_lx);
						switch (i) {
						case 0:
							tv_1.setText(DateUtil.date2String2(dateAry.get(j)));
							tr.addView(tv_1);
							tv_2.setText(CklxTitleAry[i]);
							tr.addView(tv_2);
							tv_3.setText(df.format(ckxsAry.get(j)) + "%");
							tr.addView(tv_3);
							break;
						case 1:
							tv_1.setText("");
							tr.addView(tv_1);
							tv_2.setText(CklxTitleAry[i]);
							tr.addView(tv_2);
							tv_3.setText(df.format(llxs3MonAry.get(j)) + "%");
							tr.addView(tv_3);
							break;
						case 2:
							tv_1.setText("");
							tr.addView(tv_1);
							tv_2.setText(CklxTitleAry[i]);
							tr.addView(tv_2);
							tv_3.setText(df.format(llxsm3Ary.get(j)) + "%");
							tr.addView(tv_3);
							break;
						case 3:
							tv_1.setText("");
							tr.addView(tv_1);
							tv_2.setText(CklxTitleAry[i]);
							tr.addView(tv_2);
							tv_3.setText(df.format(llxsm6Ary.get(j)) + "%");
							tr.addView(tv_3);
							break;
						case 4:
							tv_1.setText("");
							tr.addView(tv_1);
							tv_2.setText(CklxTitleAry[i]);
							tr.addView(tv_2);
							tv_3.setText(df.format(llxsm12Ary.get(j)) + "%");
							tr.addView(tv_3);
							break;
						case 5:
							tv_1.setText("");
							tr.addView(tv_1);
							tv_2.setText(CklxTitleAry[i]);
							tr.addView(tv_2);
							tv_3.setText(df.format(hcllxsAry.get(j)) + "%");
							tr.addView(tv_3);
							break;
						case 6:
							tv_1.setText("");
							tr.addView(tv_1);
							tv_2.setText(CklxTitleAry[i]);
							tr.addView(tv_2);
							tv_3.setText(df.format(tzblb1Ary.get(j)) + "%");
							tr.addView(tv_3);
							break;
						}
						table_cklx.addView(tr, new TableLayout.LayoutParams(
								TableLayout.LayoutParams.FILL_PARENT,
								TableLayout.LayoutParams.WRAP_CONTENT));
					}
				}
			}

			if (arg1 == 2 && !page3Init) {
				// The missing-network toast is only a warning; the fetch below still runs.
				if (!ApkVerUtil.isNetworkConnected(LxcxActivity.this)) {
					Toast.makeText(LxcxActivity.this,
							"没有网络，请打开网络。",
							Toast.LENGTH_SHORT).show();
				}
				// The flag is set before the fetch, so this page fills at most once per adapter
				// even when the fetch returns nothing.
				page3Init = true;
				String lprDate = HttpsUtil.getLprInfo(LxcxActivity.this);
				TableLayout table_lpr = (TableLayout) findViewById(R.id.tablelayoutLpr);
				table_lpr.setStretchAllColumns(true);
				if (!StringUtil.isEmpty(lprDate)) {
					// Records are split on "|" and fields on ";". Field 0 labels a "1年" row
					// holding field 1, followed by a "5年" row holding field 2. E.g.
					// "X;3.45;3.95|Y;3.10;3.60" lists Y's two rows before X's.
					String[] lrps = lprDate.split("\\|");
					for (int i = lrps.length - 1; i >= 0; i--) {
						String[] rows = lrps[i].split(";");

						TableRow tr = new TableRow(LxcxActivity.this);
						tr.setBackgroundColor(Color
								.rgb(255, 255, 255));

						TextView tv_1 = new TextView(LxcxActivity.this);
						tv_1.setBackgroundResource(R.drawable.table_lx);
						tv_1.setText(rows[0]);
						tr.addView(tv_1);

						TextView tv_2 = new TextView(LxcxActivity.this);
						tv_2.setBackgroundResource(R.drawable.table_lx);
						tv_2.setText("1年");
						tr.addView(tv_2);

						TextView tv_3 = new TextView(LxcxActivity.this);
						tv_3.setBackgroundResource(R.drawable.table_lx);
						tv_3.setText(rows[1]);
						tr.addView(tv_3);
						
						table_lpr.addView(tr, new TableLayout.LayoutParams(
								TableLayout.LayoutParams.FILL_PARENT,
								TableLayout.LayoutParams.WRAP_CONTENT));

						TableRow tr0 = new TableRow(LxcxActivity.this);
						tr0.setBackgroundColor(Color
								.rgb(255, 255, 255));

						TextView tv_1_0 = new TextView(LxcxActivity.this);
						tv_1_0.setBackgroundResource(R.drawable.table_lx);
						tv_1_0.setText("");
						tr0.addView(tv_1_0);

						TextView tv_2_0 = new TextView(LxcxActivity.this);
						tv_2_0.setBackgroundResource(R.drawable.table_lx);
						tv_2_0.setText("5年");
						tr0.addView(tv_2_0);

						TextView tv_3_0 = new TextView(LxcxActivity.this);
						tv_3_0.setBackgroundResource(R.drawable.table_lx);
						tv_3_0.setText(rows[2]);
						tr0.addView(tv_3_0);

						table_lpr.addView(tr0, new TableLayout.LayoutParams(
								TableLayout.LayoutParams.FILL_PARENT,
								TableLayout.LayoutParams.WRAP_CONTENT));
					}
				}

			}

			// Returns the same view object that was added, which isViewFromObject matches by
			// identity.
			return mListViews.get(arg1 % 3);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	@Override
	public void resume() {

	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

}
