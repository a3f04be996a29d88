/*
 * Screen with two swipeable pages for litigation fees: the first computes the fee from a claim
 * amount and a fee type, the second works back from a filing fee to the claim amount. create sets
 * up the header tabs, an underline cursor that slides between them, and a ViewPager whose adapter
 * inflates both pages and attaches their listeners when each page is instantiated. calc reads the
 * amount, maps the selected fee type to a code, asks FeeUtil for the breakdown, and stores the
 * header text and detail rows in mHead and mDesc. The share button reuses mHead and mDesc to build
 * a mail body. The amount typed on the first page is mirrored into LawFeeConst2._bde, so myResume
 * can put it back when that page is rebuilt.
 */
package com.welravia.android.lawfee.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.control.dockingexpandablelistview.view.DockingExpandableListView;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.ChineseChar;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.DigitalUtil;
import com.welravia.android.lawfee.busi.DisplayUtil;
import com.welravia.android.lawfee.busi.ExpandViewUtil;
import com.welravia.android.lawfee.busi.FeeUtil;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.MailUtil;
import com.welravia.android.lawfee.busi.StringUtil;

import evdedor.net.common.textview.SuperTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SsfActivity extends CommonActivity {

	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	private ViewPager mPager;// 页卡内容
	private List<View> listViews; // Tab页面列表
	private TextView t1, t2;// 页卡头标
	private ImageView cursor;// 动画图片

	/**
	 * Detail rows for each result group, filled by calc from element 7 of the FeeUtil result; read
	 * by the share button and passed to ExpandViewUtil.setDetail.
	 */
	ArrayList<Map<String, String>>[] mDesc;
	/**
	 * Group header texts, parallel to mDesc; calc sets a single entry from element 6 of the
	 * FeeUtil result.
	 */
	String[] mHead;

	@Override
	public void create() {
		setContentView(R.layout.ui_ssf);
		// The cursor setup must run before InitViewPager, because the page-change listener built
		// there reads offset and bmpW in its field initialisers.
		InitImageView();
		InitTextView();
		InitViewPager();
	}

	@Override
	public void setTitle() {
		_title = "诉讼费计算、反算";
	}

	/**
	 * 初始化头标
	 */
	private void InitTextView() {
		t1 = (TextView) findViewById(R.id.text1);
		t2 = (TextView) findViewById(R.id.text2);

		t1.setOnClickListener(new MyOnClickListener(0));
		t2.setOnClickListener(new MyOnClickListener(1));
	}

	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		listViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		listViews.add(mInflater.inflate(R.layout.ui_ssf_js, null));
		listViews.add(mInflater.inflate(R.layout.ui_ssf_fs, null));
		mPager.setAdapter(new MyPagerAdapter(listViews));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 初始化动画
	 */
	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.page_line).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the cursor bitmap inside the left half of the screen: with a 1080 px wide screen
		// and a 200 px bitmap, (540 - 200) / 2 = 170 px of left margin.
		offset = (screenW / 2 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		// 对齐方式
		cursor.setImageMatrix(matrix);
	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Page index the pager jumps to when the header carrying this listener is tapped; 0 for t1
		 * and 1 for t2.
		 */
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
		 * Distance from the cursor's place under one header to the place under the next, i.e.
		 * twice the margin plus the bitmap width; with the numbers above, 2 * 170 + 200 = 540 px,
		 * exactly half the screen.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Slides the cursor from the header of the previously selected page (currIndex) to the
		 * header of the new one, then records the new page; the start and end x values are
		 * relative to the view's laid-out position, so 0 is under the first header and one is
		 * under the second.
		 */
		public void onPageSelected(int arg0) {
			Animation animation = null;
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
						animation = new TranslateAnimation(offset, two, 0, 0);
					} else if (currIndex == 1) {
						animation = new TranslateAnimation(one, two, 0, 0);
					}
					break;
			}
			currIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);// 动画时间
			cursor.startAnimation(animation);
		}
	}

	/**
	 * 定义适配器
	 */
	public class MyPagerAdapter extends PagerAdapter {

		/**
		 * Page views in display order; this is the same list the activity built, so index 0 is the
		 * calculation page and index 1 is the reverse-calculation page.
		 */
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			if (position < 2) {
				((ViewPager) container).addView(mListViews.get(position % 2), 0);
			}

			if (position == 0) {
				TextView textSfbz = (TextView) findViewById(R.id.textSfbz);
				textSfbz.setOnClickListener(new TextSfbzClickListener());

				CustomerSpinner spinnerFylx = (CustomerSpinner) findViewById(R.id.spinnerFylx);
				spinnerFylx.setList(arrFylx);
				spinnerFylx.setAdapter(new ArrayAdapter<String>(
						SsfActivity.this, R.layout.spinner_text,
						arrFylx));
				spinnerFylx.setPosition(0);

				final EditText editBde = (EditText) findViewById(R.id.editBde);
				// Attached before myResume runs, so the watcher is already active when myResume
				// sets the amount text.
				editBde.addTextChangedListener(new EditBdeTextWatcher());

				Button buttonJs = (Button) findViewById(R.id.buttonJs);
				buttonJs.setOnClickListener(new ButtonJsClickListener());

				// 发送邮件操作
				Button btnShare = (Button) findViewById(R.id.btnShare);
				btnShare.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View paramView) {
						// Runs the calculation first so that mHead and mDesc hold the breakdown
						// for the current amount; if calc returns false, nothing is sent.
						if (!calc()) {
							return;
						}
						String bde = DigitalUtil.formatMoney(editBde.getText()
								.toString(), 0);
						String subject = "讼诉费计算-标的额："
								+ bde;
						// The mail body is built from the same header and detail rows shown in the
						// list.
						String body = MailUtil.resultToString(mHead, mDesc);
						openYm(subject, body, "12");
					}
				});
				myResume();
			}

			if (position == 1) {
				Button buttonFsbde = (Button) findViewById(R.id.buttonFsbde);
				buttonFsbde.setOnClickListener(new ButtonFsbdeClickListener());
			}

			return mListViews.get(position % 2);
		}

		/**
		 * Copies the amount held in LawFeeConst2._bde into the rebuilt page. If the field already
		 * holds that value (compared ignoring case), nothing changes. Otherwise it sets the amount
		 * and its Chinese capital form (blank when the stored amount is empty), and it resets the
		 * detail list to a zero-fee header with no rows.
		 */
		public void myResume() {
			EditText editBde = (EditText) findViewById(R.id.editBde);
			if (editBde.getText().toString().equalsIgnoreCase(LawFeeConst2._bde)) {
				return;
			}

			// 标的额
			editBde.setText(LawFeeConst2._bde);
			EditText editCapBde = (EditText) findViewById(R.id.editCapBde);
			editCapBde
					.setText(StringUtil.isEmpty(LawFeeConst2._bde) ? "" :
							ChineseChar.toChinese(LawFeeConst2._bde));

			DockingExpandableListView listMx = (DockingExpandableListView) findViewById(R.id.listMx);
			ArrayList<Map<String, String>> ca = new ArrayList<Map<String, String>>();
			ExpandViewUtil.setDetail(SsfActivity.this, listMx, "财产案件受理费:0", ca);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so the current page is not restored from a saved bundle.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	class ButtonFsbdeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			// A negative system status stops the reverse calculation and shows the license
			// purchase prompt instead.
			if (DeviceUtil.getSystemStatus(getApplicationContext()) < 0) {
				showBuyLicense();
				return;
			}

			EditText editSlf = (EditText) findViewById(R.id.editSlf);
			if (StringUtil.isEmpty(editSlf.getText().toString())) {
				Toast.makeText(SsfActivity.this, "请输入诉讼受理费。", Toast.LENGTH_SHORT).show();
				return;
			}
			EditText editBde3 = (EditText) findViewById(R.id.editBde3);

			double slf;
			try {
				slf = new Double(editSlf.getText().toString());
			} catch (NumberFormatException e) {
				Toast.makeText(SsfActivity.this, "请输入正确的诉讼受理费。", Toast.LENGTH_SHORT).show();
				return;
			}
			// Inputs below 50 are rejected before FeeUtil.calcBde runs; for example, 30 gets this
			// toast, while text such as abc is caught earlier as a number format error.
			if (slf < 50) {
				Toast.makeText(SsfActivity.this, "受理费必须不小于50。", Toast.LENGTH_SHORT).show();
				return;
			}
			// The computed claim amount is written to editBde3 as whatever text FeeUtil.calcBde
			// returns.
			editBde3.setText(FeeUtil.calcBde(SsfActivity.this, slf));
		}
	}

	/**
	 * 诉费收费标准文本点击响应
	 */
	class TextSfbzClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			Intent intent = new Intent();
			intent.setClass(SsfActivity.this,
					WebContainerTextActivity.class);
			// Brings an existing instance of the text screen forward instead of stacking a new one
			// on each tap.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_lb1", "2");
			intent.putExtra("_lb2", "900000");
			intent.putExtra("_title", "诉讼费用交纳办法");
			startActivity(intent);
		}
	}

	/**
	 * 标的额文本变化时响应
	 */
	class EditBdeTextWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			EditText editCapBde = (EditText) findViewById(R.id.editCapBde);
			EditText editBde = (EditText) findViewById(R.id.editBde);
			String bde = editBde.getText().toString();
			// An emptied field shows the capital form of 0 rather than an empty string.
			if (bde == null || "".equals(bde)) {
				editCapBde.setText(ChineseChar.toChinese("0"));
			} else {
				editCapBde.setText(
						ChineseChar.toChinese(bde));
			}

			// Stores the raw text, empty or not, in the shared static so that myResume can put it
			// back when page 0 is rebuilt.
			LawFeeConst2._bde = bde;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * 计算-按钮点击相应
	 */
	class ButtonJsClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			calc();
		}
	}

	/**
	 * 诉费计算
	 */
	public boolean calc() {
		// Returns false without touching the result list when the license check fails, the amount
		// is empty or unparsable, or FeeUtil reports an error; when it returns true, mHead and
		// mDesc hold the newly shown result.
		EditText editBde = (EditText) findViewById(R.id.editBde);
		CustomerSpinner spinnerFylx = (CustomerSpinner) findViewById(R.id.spinnerFylx);
		CustomerSpinner spinnerAjlx = (CustomerSpinner) findViewById(R.id.spinnerAjlx);
		DockingExpandableListView listMx = (DockingExpandableListView) findViewById(R.id.listMx);

		SuperTextView stHalf = (SuperTextView) findViewById(R.id.stHalf);

		hideKeyBoard();

		if (DeviceUtil.getSystemStatus(getApplicationContext()) < 0) {
			showBuyLicense();
			return false;
		}

		String bde = editBde.getText().toString();

		if (bde == null || "".equals(bde)) {
			Toast.makeText(SsfActivity.this, "请输入标的额。", Toast.LENGTH_SHORT).show();
			return false;
		}
		double dBde;
		try {
			dBde = new Double(bde);
		} catch (NumberFormatException e) {
			Toast.makeText(SsfActivity.this, "请输入正确的标的额。", Toast.LENGTH_SHORT).show();
			return false;
		}
		String fylx = "";
		// Maps the spinner position to a fee code: positions 0 to 8 (the [受理费] entries of arrFylx)
		// give 100 to 108, and positions 9 to 20 (the [申请费] entries) give 200 to 211; any other
		// position leaves fylx empty.
		switch (spinnerFylx.getSelectedItemPosition()) {
			case 0:
				fylx = "100";
				break;
			case 1:
				fylx = "101";
				break;
			case 2:
				fylx = "102";
				break;
			case 3:
				fylx = "103";
				break;
			case 4:
				fylx = "104";
				break;
			case 5:
				fylx = "105";
				break;
			case 6:
				fylx = "106";
				break;
			case 7:
				fylx = "107";
				break;
			case 8:
				fylx = "108";
				break;
			case 9:
				fylx = "200";
				break;
			case 10:
				fylx = "201";
				break;
			case 11:
				fylx = "202";
				break;
			case 12:
				fylx = "203";
				break;
			case 13:
				fylx = "204";
				break;
			case 14:
				fylx = "205";
				break;
			case 15:
				fylx = "206";
				break;
			case 16:
				fylx = "207";
				break;
			case 17:
				fylx = "208";
				break;
			case 18:
				fylx = "209";
				break;
			case 19:
				fylx = "210";
				break;
			case 20:
				fylx = "211";
				break;
		}

		// Rate multiplier passed to FeeUtil.getFee: 1.0 by default, 0.3333 for code 203 (position
		// 12, 申请支付令) and 0.5 for code 206 (position 15, 申请破产).
		double helfRate = 1.0;
		if (fylx.equals("203")) {
			helfRate = 0.333300;
		}
		if (fylx.equals("206")) {
			helfRate = 0.5;
		}

		// When the stHalf switch is on, the chosen rate is halved again; for example, code 203
		// becomes 0.3333 * 0.5 = 0.16665.
		ArrayList ca = FeeUtil.getFee(SsfActivity.this, dBde,
				fylx,
				"",
				stHalf.getSwitchIsChecked() ? helfRate * 0.5 : helfRate, 0);

		// Element 0 is a status string; any value other than 0 is treated as a failed calculation.
		if (!"0".equals(ca.get(0))) {
			Toast.makeText(SsfActivity.this, "对不起，计算出错（有可能是你手机没激活问题）。", Toast.LENGTH_SHORT).show();
			return false;
		}

		// Only one group is produced, so mHead and mDesc are replaced with new one-element arrays
		// on every successful run.
		mHead = new String[1];
		mDesc = new ArrayList[1];
		mHead[0] = (String) ca.get(6);
		mDesc[0] = (ArrayList<Map<String, String>>) ca.get(7);

		LinearLayout linearLayoutListMx = (LinearLayout) findViewById(R.id.linearLayoutListMx);
		ViewGroup.LayoutParams linearParams = linearLayoutListMx
				.getLayoutParams();
		int dp;
		// Sizes the list container to fit its content: 60 dp per group plus 50 dp per detail row,
		// so one group with 4 rows gives 60 + 200 = 260 dp before conversion to pixels.
		dp = 60 * mHead.length
				+ 50
				* (null == mDesc || mDesc.length <= 0 ? 0
						: mDesc[0].size());
		dp = DisplayUtil.dip2px(getApplicationContext(), dp);

		linearParams.height = dp;
		linearLayoutListMx.setLayoutParams(linearParams);

		ExpandViewUtil.setDetail(SsfActivity.this, listMx, mHead,
				mDesc);
		// Expands the single group so the detail rows are visible without a tap.
		listMx.expandGroup(0);

		return true;
	}

	/**
	 * Labels shown by the fee-type spinner; their order fixes the position-to-code mapping in
	 * calc, so inserting or reordering entries changes which code each label sends.
	 */
	private String[] arrFylx = { "[受理费]财产案件", "[受理费]离婚案件",
			"[受理费]侵害人格权案件", "[受理费]其他非财产案件", "[受理费]知识产权案件(无价额)",
			"[受理费]劳动争议案件",
			"[受理费]商标、专利、海事行政案件", "[受理费]其他行政案件", "[受理费]管辖权争议",
			"[申请费]申请执行(无价额)", "[申请费]申请执行(有价额)",
			"[申请费]财产保全", "[申请费]申请支付令", "[申请费]申请公示催告",
			"[申请费]申请撤销仲裁裁决等", "[申请费]申请破产",
			"[申请费]申请设立海事赔偿责任限制基金", "[申请费]申请海事强制令",
			"[申请费]申请船舶优先权催告", "[申请费]申请海事债权登记",
			"[申请费]申请共同海损理算" };

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

	@Override
	public void resume() {

	}
}
