/*
 * Runs the software activation screen, with two swipeable tabs. The first tab shows the device IDs
 * and activation status, and offers a button that buys a serial through Alipay. The second tab
 * lets the user enter a serial by hand or fetch one from the server. create() places the cursor
 * image, wires the tab headers and builds the ViewPager, and the adapter binds each tab's widgets
 * and loads its data when that page is instantiated. A purchase runs jh, checkIsZf,
 * getNewOrderInfo, server signing, a local signature check and then PayTask on a worker thread,
 * whose result comes back through mHandler to write(). Each activation path that succeeds stores a
 * serial with SnUtil and then asks the user to confirm a reinitialise-and-restart dialog.
 */
package com.welravia.android.lawfee.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.PayResult;
import com.alipay.sdk.pay.SignUtils;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.ApkVerUtil;
import com.welravia.android.lawfee.busi.EncryptUtil;
import com.welravia.android.lawfee.busi.FileUtil;
import com.welravia.android.lawfee.busi.HttpsUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeConst;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.LawFeeUtil2;
import com.welravia.android.lawfee.busi.SimCardInfo2;
import com.welravia.android.lawfee.busi.SnUtil;
import com.welravia.android.lawfee.busi.StringUtil;

import evdedor.net.common.edittext.SuperEditText;
import evdedor.net.common.textview.SuperButton;
import evdedor.net.common.textview.SuperTextView;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class AboutBuyActivity extends CommonActivity {

	// 商户PID
	public static final String PARTNER = "YOUR_PARTNER_ID";
	// 商户收款账号
	public static final String SELLER = "seller@shop.example";

	// 公钥public key
	public static String alipay_public_key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCtJeY1WOtLh8Y0HWLfn+R+TMX5HtsdlBHCEVNbQUJsxwjkhw/a3OXfZ3KNnBUBDUvDaCM81ZNqoqjnd44t9g8rBd8GSw+Qb2oe7jb9ld8aV8SSzv+R7d20OG2fkQeGSu88lTPTIjoZR3OT+eel4TZ6pehoNPWgp9BTP7PXe2jUcQIDAQAB";

	/**
	 * Left margin in pixels that centres the cursor image inside half the screen width;
	 * InitImageView sets it and the page listener uses it to work out move distances.
	 */
	private int offset = 0;// 动画图片偏移量
	/**
	 * Tab the cursor currently rests on; onPageSelected reads it as the animation start point
	 * before overwriting it with the new position.
	 */
	private int currIndex = 0;// 当前页卡编号
	/**
	 * Width in pixels of the page_line drawable, read once in InitImageView.
	 */
	private int bmpW; // 动画图片宽度
	private ImageView cursor;// 动画图片
	private TextView t1, t2; // 页卡头标
	private ViewPager mPager;// 页卡内容
	private List<View> listViews; // Tab页面列表

	SuperTextView stStatus;
	SuperTextView stSN;
	SuperTextView stID;

	SuperEditText seEmail; // 邮箱
	SuperButton sbJh; // 激活

	private TextView textGmxz; // 购买须知

	/**
	 * Default price; checkIsZf replaces it with the server value, and it is used both as total_fee
	 * and in the buy button label.
	 */
	private float price = 50.00f;

	/**
	 * Only checkIsZf sets this to true, after the server price has parsed; jh refuses to start a
	 * payment while it is false.
	 */
	private boolean isZf = false;

	SuperButton sbLocalJh; // 本地激活
	SuperButton sbServerJh; // 服务器激活
	SuperTextView stID2;
	SuperEditText seSN2;

	public static final String TAG = "alipay-sdk";

	@Override
	public void setTitle() {
		_title = "软件激活";
	}

	/**
	 * Value of msg.what that marks a payment result posted by the background thread in jh.
	 */
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * Created on the main thread as a field initializer, so handleMessage runs there and the
	 * toasts and dialogs from write() are shown on the UI thread even though the payment finished
	 * on a worker thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();

				// Three outcomes: "9000" stores the serial through write(), "8000" means the
				// result is still pending, and any other status is reported as a failure.
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					write();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(AboutBuyActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(AboutBuyActivity.this, "支付失败！如果您没有安装支付宝软件，请安装支付宝软件后再试。",
								Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			default:
				break;
			}
		};
	};

	@Override
	public void create() {
		// 绑定xml文件
		this.setContentView(R.layout.ui_about_buy);


		// InitImageView must run before InitViewPager, because MyOnPageChangeListener copies
		// offset and bmpW into its fields when it is constructed.
		InitImageView();
		InitTextView();
		InitViewPager();
	}

	/**
	 * 初始化头标
	 */
	private void InitTextView() {
		// Each header gets a listener that carries its page index, so tapping text1 shows page 0
		// and tapping text2 shows page 1.
		t1 = (TextView) findViewById(R.id.text1);
		t2 = (TextView) findViewById(R.id.text2);

		t1.setOnClickListener(new MyOnClickListener(0));
		t2.setOnClickListener(new MyOnClickListener(1));
	}

	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {
		// Both pages are inflated with no parent; the adapter attaches them to the pager only when
		// they are instantiated.
		mPager = (ViewPager) findViewById(R.id.vPager);
		listViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();

		// 第一页，购买激活
		listViews.add(inflater.inflate(R.layout.ui_about_buy_gm, null));
		// 第二页，服务激活
		listViews.add(inflater.inflate(R.layout.ui_about_buy_cxjh, null));


		mPager.setAdapter(new MyPagerAdapter(listViews));
		mPager.setCurrentItem(0); // 设置为第1页
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 自定义PagerAdapter
	 */
	public class MyPagerAdapter extends PagerAdapter {
		/**
		 * Holds the two page views and also triggers binding and data loading for whichever page
		 * the pager creates.
		 */
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		/**
		 * Removes only the view from the pager; it stays in mListViews, so a later instantiateItem
		 * re-adds it and binds its widgets again.
		 */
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

		/**
		 * The page view is added to the pager before the bind methods run, because those methods
		 * look up widgets with the activity's findViewById, which finds them only once the page is
		 * attached. Re-instantiating a page therefore refreshes its status and IDs.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			// 添加页面并初始化对应页面的控件和数据
			if (position < 2) {
				((ViewPager) container).addView(mListViews.get(position % 2), 0);
			}
			// Position 0 is the purchase tab and position 1 is the manual or server serial tab.
			if (position == 0) {
				bindComponents1();
				initData1();
			}
			if (position == 1) {
				bindComponents2();
				initData2();
			}

			return mListViews.get(position % 2);
		}

		/**
		 * instantiateItem returns the page view itself as its key, so identity comparison is
		 * enough.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

	/**
	 * 自定义ViewPager页面改变监听器
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Distance between the cursor's resting points on adjacent tabs. Example: screenW 720 and
		 * bmpW 120 give offset (360-120)/2 = 120, so one = 240+120 = 360, exactly half the screen.
		 * getCount is 2, so only positions 0 and 1 are ever selected, and the paths that use two
		 * are not reached.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * Builds a horizontal TranslateAnimation from the previous tab's x offset to the new tab's
		 * x offset. Both offsets are relative to the matrix translation set in InitImageView.
		 */
		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			switch (position) {
			case 0:// 向右移动
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case 1: // 向左移动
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
			currIndex = position;
			// An animation does not move the ImageView itself, so fillAfter keeps the drawn cursor
			// under the selected tab once the animation ends.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);

		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Page index that this header switches to when tapped.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * Decodes the page_line drawable only to read its width, then shifts the cursor image so that
	 * it starts centred under the first tab.
	 */
	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.page_line)
				.getWidth();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Half the screen is one tab's width; subtracting the image width and halving the
		// remainder centres the image. For example, 1080 px and a 200 px image give (540-200)/2 =
		// 170.
		offset = (screenW / 2 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

	@Override
	public void resume() {

	}

	/**
	 * Wires the purchase tab. The copy icons put the serial, or the MEID and IMEI joined by a
	 * space, on the clipboard, the notice link opens the purchase terms page, and the button
	 * starts jh.
	 */
	public void bindComponents1() {
		stStatus = (SuperTextView)findViewById(R.id.stStatus);
		stSN = (SuperTextView) findViewById(R.id.stSN);
		stID = (SuperTextView) findViewById(R.id.stID);
		seEmail = (SuperEditText) findViewById(R.id.seEmail);
		sbJh = (SuperButton) findViewById(R.id.sbJh);
		textGmxz = (TextView)findViewById(R.id.textGmxz);

		textGmxz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AboutBuyActivity.this.hideKeyBoard();
				Intent intent = new Intent();
				intent.setClass(AboutBuyActivity.this,
						WebContainerNoToolActivity.class);

				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("_title", "购买须知");
				intent.putExtra("_url",
						LawFeeConst2._lawData_html + "/gmxz.html");
				AboutBuyActivity.this.startActivity(intent);
			}
		});


		stSN.setRightImageViewClickListener(new SuperTextView.OnRightImageViewClickListener() {
			@Override
			public void onClickListener(ImageView iv) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(stSN.getCenterString().toString());
				Toast.makeText(AboutBuyActivity.this, "信息已复制到剪贴板中！", Toast.LENGTH_SHORT).show();
			}
		});

		stID.setRightImageViewClickListener(new SuperTextView.OnRightImageViewClickListener() {
			@Override
			public void onClickListener(ImageView iv) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(stID.getCenterTopString().toString()+" "+stID.getCenterBottomString().toString());
				Toast.makeText(AboutBuyActivity.this, "信息已复制到剪贴板中！", Toast.LENGTH_SHORT).show();
			}
		});


		sbJh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				jh();
			}
		});

	}

	/**
	 * Fills the purchase tab. Status comes from LawFeeConst._status, and an empty value counts as
	 * 0. A status of 2 shows the activated state with the stored serial; other non-negative values
	 * show the trial state and negative values show the not-activated state. For example, "-1"
	 * gives 未激活 in red and leaves the email field visible.
	 */
	public void initData1(){

		SimCardInfo2 instance = SimCardInfo2.getInstance(this);
		instance.setCTelephoneInfo();
		String meid = instance.getMeid();
		String imei = instance.getImeiSIM1();
		stID.setCenterTopString(meid);
		stID.setCenterBottomString(imei);
		String email = IniUtils.getPropValue("mail");
		seEmail.setText(email);

		int status = StringUtil.isEmpty(LawFeeConst._status)?0:Integer
				.parseInt(LawFeeConst._status);
		if (status == 2) {
			stStatus.setCenterString("已激活");
			stStatus.setCenterTextColor(0xff3A5FCD);
			stSN.setVisibility(View.VISIBLE);
			SnUtil snutil = new SnUtil();
			String sn = snutil.readSn();
			sn = sn.toUpperCase();
			stSN.setCenterString(sn);
			seEmail.setVisibility(View.GONE);
			// Disabling the buy button prevents a second purchase once the app is activated.
			sbJh.setEnabled(false);
		} else {
			stSN.setVisibility(View.GONE);
			stStatus.setCenterString(status>=0?"试用期":"未激活");
			stStatus.setCenterTextColor(0xffFF0000);
			seEmail.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Wires the second tab: the ID copy icon, manual activation through localJh, and server
	 * activation through serverJh.
	 */
	public void bindComponents2() {

		sbLocalJh = (SuperButton) findViewById(R.id.sbLocalJh);
		sbServerJh = (SuperButton) findViewById(R.id.sbServerJh);
		stID2 = (SuperTextView) findViewById(R.id.stID2);
		seSN2 = (SuperEditText) findViewById(R.id.seSN2);

		stID2.setRightImageViewClickListener(new SuperTextView.OnRightImageViewClickListener() {
			@Override
			public void onClickListener(ImageView iv) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(stID2.getCenterTopString().toString()+" "+stID2.getCenterBottomString().toString());
				Toast.makeText(AboutBuyActivity.this, "信息已复制到剪贴板中！", Toast.LENGTH_SHORT).show();
			}
		});


		sbLocalJh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				localJh();
			}
		});

		sbServerJh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				serverJh();
			}
		});

	}

	/**
	 * Pre-fills the serial field with any stored serial in upper case. The field and both buttons
	 * are enabled only for status 0 or -1, and an empty status counts as 0; status 2 or any other
	 * value locks the tab.
	 */
	public void initData2(){

		SimCardInfo2 instance = SimCardInfo2.getInstance(this);
		instance.setCTelephoneInfo();
		String meid = instance.getMeid();
		String imei = instance.getImeiSIM1();
		stID2.setCenterTopString(meid);
		stID2.setCenterBottomString(imei);

		SnUtil snutil = new SnUtil();
		String sn = snutil.readSn();
		sn = sn.toUpperCase();

		seSN2.setText(sn);

		int status = StringUtil.isEmpty(LawFeeConst._status)?0:Integer
				.parseInt(LawFeeConst._status);
		if (status == 0 || status == -1) {
			seSN2.setEnabled(true);
			sbLocalJh.setEnabled(true);
			sbServerJh.setEnabled(true);
		} else {
			seSN2.setEnabled(false);
			sbLocalJh.setEnabled(false);
			sbServerJh.setEnabled(false);
		}

	}

	/**
	 * Runs a chain of guards, each of which ends the call with a dialog or toast: both permissions
	 * granted, a non-empty MEID, a network connection, a valid server price, an email containing
	 * '@', external storage present, and a MEID that passes StringUtil.equalStr. Only then does it
	 * build the order, have the server sign it and check the signature before paying.
	 */
	public void jh() {
		this.hideKeyBoard();
		PackageManager pm = this.getPackageManager();
		// Checks the permissions granted to the app's own package name; &= means both must be
		// granted.
		boolean permission = (PackageManager.PERMISSION_GRANTED == pm
				.checkPermission(
						"android.permission.READ_PHONE_STATE",
						"com.welravia.android.lawfee"));
		permission &= (PackageManager.PERMISSION_GRANTED == pm
				.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",
						"com.welravia.android.lawfee"));// 存储卡
		if (permission) {

			SimCardInfo2 instance = SimCardInfo2.getInstance(this);
			instance.setCTelephoneInfo();
			String meid = instance.getMeid();

			if (StringUtil.isEmpty(meid)) {
				new AlertDialog.Builder(this)
						.setTitle("系统权限")
						.setMessage(
								"请在手机的权限设置中，信任律师好帮手软件，并打开律师好帮手所需要的权限！")
						.setIcon(R.drawable.ic_launcher_small)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
				return;
			}

			if (!ApkVerUtil.isNetworkConnected(this)) {
				Toast.makeText(this, "激活序列号需要网络，请打开网络。",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// 联网获取价格并检测是否可支付
			checkIsZf();
			if (!this.isZf) {
				Toast.makeText(this, "网络参数错误，不可支付。", Toast.LENGTH_SHORT).show();
				return;
			}
			String email = seEmail.getText().toString();

			if (StringUtil.isEmpty(email) || !email.contains("@")) {
				Toast.makeText(this, "请输入正确的邮箱地址。", Toast.LENGTH_SHORT).show();
				return;
			}

			// The email is saved before the remaining checks, so initData1 pre-fills it next time
			// even if this purchase stops early.
			IniUtils.setPropValue("mail", email);

			boolean sdCardExist = FileUtil.getExternalStorageStatus();
			if (!sdCardExist) {
				Toast.makeText(this,
						"系统无法检测到手机的外带SD卡，要使用本软件，需要带外带SD卡！", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if(StringUtil.equalStr(meid)){
				Toast.makeText(this, "该机的设备号存在异常情况，不能购买序列号。", Toast.LENGTH_SHORT).show();
				return;
			}

			// 调用接口，获取支付信息
			String orderInfo = getNewOrderInfo(email, meid, this.price);

			final String payInfo = HttpsUtil.alipaySign(this, orderInfo);
			if (StringUtil.isEmpty(payInfo)) {
				Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
				return;
			}

			// payInfo is read as the order string followed by &sign="..."&sign_type.... The signed
			// content is everything before &sign=, and the signature lies between the opening
			// quote and the character before &sign_type. Example: ...&sign="ab%3D"&sign_type="RSA"
			// gives ab%3D, which decodes to ab=.
			int index1 = payInfo.indexOf("&sign=");
			int index2 = payInfo.indexOf("&sign_type");
			String content = payInfo.substring(0, index1);
			try {
				// 签名值位于 &sign=" 与结尾引号之间
				String sign = payInfo.substring(index1 + "&sign=\"".length(),
						index2 - 1);
				sign = URLDecoder.decode(sign, "utf-8");
				// The signature must verify against alipay_public_key before payInfo is passed to
				// PayTask; any failure, including a parsing exception inside the try, stops the
				// purchase with a toast.
				boolean bool = SignUtils.verify(content, sign, alipay_public_key,
						"utf-8");
				if(!bool){
					Toast.makeText(this,
							"签名验证失败，数据异常。", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e1) {
				Toast.makeText(this,
						"签名验证失败，数据异常。", Toast.LENGTH_SHORT).show();
				return;
			}

			// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The
			// result string is posted to mHandler so that handling continues on the main thread.
			Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					// 构造PayTask 对象
					PayTask alipay = new PayTask(AboutBuyActivity.this);
					// 调用支付接口，获取支付结果
					String result = alipay.pay(payInfo, true);

					Message msg = new Message();
					msg.what = SDK_PAY_FLAG;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			};

			// 必须异步调用
			Thread payThread = new Thread(payRunnable);
			payThread.start();

		} else {
			new AlertDialog.Builder(this)
					.setTitle("系统权限")
					.setMessage(
							"请在手机的权限设置中，信任律师好帮手软件，并打开律师好帮手所需要的权限！")
					.setIcon(R.drawable.ic_launcher_small)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create().show();
		}
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private String getNewOrderInfo(String email, String imei, float fee) {


		// The imei argument passed in by jh is the MEID; the IMEI is read separately from the
		// bottom line of stID, which initData1 filled.
		String imei2 = this.stID.getCenterBottomString().toString();

		// An empty device ID is replaced by a fixed fallback string, so the body and notify URL
		// always carry some value.
		if(StringUtil.isEmpty(imei)){
			imei = "5910283437";
		}

		StringBuilder sb = new StringBuilder();

		// 邮箱编码
		String enno = new String(EncryptUtil.base64Encode(email.getBytes())).substring(0, 8);

		String outTradeNo = getOutTradeNo(); // 订单号

		// Each field is written as key="value" and fields are joined with &; jh later splits
		// payInfo on this same quoted layout.
		sb.append("partner=").append("\"").append(PARTNER).append("\"");
		sb.append("&out_trade_no=").append("\"").append(outTradeNo)
				.append("\"");
		sb.append("&subject=").append("\"").append(email).append("\"");
		sb.append("&body=").append("\"")
				.append(email+","+imei+","+enno).append("\"");
		sb.append("&total_fee=").append("\"")
				.append(Float.toString(fee)).append("\"");

		// The notify URL carries the order number, email, MEID, email code and IMEI. It is
		// URL-encoded as a whole so that its own & and = characters do not split the order string.
		String _url = "http://www.vendor.example/HbsFront/LogService?no="+outTradeNo+"&telno="+email+"&imei="+imei+"&gmfs=1&enno="+enno+"&imei2="+imei2;

		String url = URLEncoder.encode(_url);
		sb.append("&notify_url=").append("\"").append(url).append("\"");
		sb.append("&service=").append("\"")
				.append("mobile.securitypay.pay").append("\"");
		sb.append("&_input_charset=").append("\"").append("UTF-8")
				.append("\"");
		sb.append("&return_url=").append("\"")
				.append(URLEncoder.encode("http://m.alipay.com")).append("\"");
		sb.append("&payment_type=").append("\"").append("1")
				.append("\"");
		sb.append("&seller_id=").append("\"").append(SELLER)
				.append("\"");

		sb.append("&it_b_pay=").append("\"").append("1m").append("\"");

		return new String(sb);
	}

	/**
	 * get the out_trade_no for an order. 生成商户订单号，该值在商户端应保持唯一（可自定义格式规范）
	 * 
	 */
	private String getOutTradeNo() {
		// Builds a 10-character MMddHHmmss timestamp, appends Random.nextInt, which may start with
		// '-', and keeps the first 15 characters. Example: 0315143005 followed by -123456789 gives
		// 0315143005-1234.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		Log.d(TAG, "outTradeNo: " + key);
		return key;
	}

	/**
	 * get the sdk version. 获取SDK版本号
	 * 
	 */
	public void getSDKVersion() {
		// Shows the Alipay SDK version string in a toast.
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Derives the serial on the device from the MEID after a successful payment. The MEID is
	 * reversed, ten zeros are appended if it is shorter than 10 characters, and the first 9
	 * characters are kept, then Base64-encoded and upper-cased. Example: 12345 reverses to 54321,
	 * pads to 543210000000000 and keeps 543210000. An empty MEID uses the same fixed fallback as
	 * getNewOrderInfo.
	 */
	private void write(){

		SimCardInfo2 instance = SimCardInfo2.getInstance(this);
		instance.setCTelephoneInfo();
		String meid = instance.getMeid();

		if(StringUtil.isEmpty(meid)){
			meid = "5910283437";
		}

		String meid2 = StringUtil.reverseString(meid);
		if (meid2.length() < 10)
			meid2 = meid2 + "0000000000";
		meid = meid2.substring(0, 9);

		byte[] b = EncryptUtil.base64Encode(meid.getBytes());
		String sn = new String(b).toUpperCase();

		try {
			SnUtil snutil = new SnUtil();
			snutil.writeSn(sn);

			// The dialog cannot be cancelled, so its only exit is the button that reinitialises
			// the app through LawFeeUtil2 and restarts it. If writeSn or building the dialog
			// throws, the exception is swallowed and no dialog appears.
			new AlertDialog.Builder(AboutBuyActivity.this)
					.setTitle("退出确认？")
					.setCancelable(false)
					.setMessage(
							"软件激活成功!本机序列号:"+sn+".请点击确认将重启软件!")
					.setIcon(R.drawable.ic_launcher_small)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									new LawFeeConst2();
									LawFeeUtil2 lawFeeUtil = new LawFeeUtil2(
											AboutBuyActivity.this);
									lawFeeUtil.init();
									restartApplication();
								}
							}).create().show();
		} catch (Exception e) {

		}
	}

	/**
	 * Asks the server for package info. Only a first element of "0" whose fifth comma-separated
	 * field parses as a float updates price and sets isZf; for example, a,b,c,d,68 sets the price
	 * to 68.0. Any other reply leaves both fields unchanged. The button label is refreshed in
	 * every case.
	 */
	public void checkIsZf(){
		if(ApkVerUtil.isNetworkConnected(this)){

			String[] sns = HttpsUtil.getPackageVer(this);
			if("0".equals(sns[0])){
				try{
					this.price = Float.parseFloat(sns[1].split(",")[4]);
					this.isZf = true;
				}catch(Exception e){
					Toast.makeText(this, "网络参数错误。", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "网络参数错误。", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, "激活软件需要网络，请打开网络。", Toast.LENGTH_SHORT).show();
		}

		// Rounds to whole yuan with thousands grouping, so 68.0 shows as 68 and 1234.0 as 1,234.
		DecimalFormat format = new DecimalFormat("#,###,###,###,###,##0");

		sbJh.setText("购买序列号（" + format.format(this.price) + "元，支付宝自助激活）");
	}

	/**
	 * Activates with a serial typed by the user. The field is shown in upper case, but the
	 * variable keeps the text exactly as entered, and that is what gets written. The serial must
	 * be non-empty and longer than 10 characters, and external storage must be present, before it
	 * is stored and the restart dialog is offered.
	 */
	public void localJh(){
		this.hideKeyBoard();
		PackageManager pm = this.getPackageManager();
		boolean permission = (PackageManager.PERMISSION_GRANTED == pm
				.checkPermission(
						"android.permission.READ_PHONE_STATE",
						"com.welravia.android.lawfee"));
		permission &= (PackageManager.PERMISSION_GRANTED == pm
				.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",
						"com.welravia.android.lawfee"));// 存储卡
		if (permission) {
			// 获取序列号
			String sn = seSN2.getText().toString();
			seSN2.setText(sn.toUpperCase());

			if(StringUtil.isEmpty(sn)){
				Toast.makeText(this, "请输入序列号！", Toast.LENGTH_SHORT).show();
				return;
			}

			if(sn.length()<=10){
				Toast.makeText(this, "请输入正确序列号！", Toast.LENGTH_SHORT).show();
				return;
			}

			try {

				SnUtil snutil = new SnUtil();

				boolean sdCardExist = FileUtil.getExternalStorageStatus();
				if (!sdCardExist) {
					Toast.makeText(this,
							"系统无法检测到手机的外带SD卡，要使用本软件，需要带外带SD卡！", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				snutil.writeSn(sn);

				new AlertDialog.Builder(AboutBuyActivity.this)
						.setTitle("退出确认？")
						.setMessage(
								"激活软件需要重启软件，请点击确认重启软件！")
						.setIcon(R.drawable.ic_launcher_small)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										new LawFeeConst2();
										LawFeeUtil2 lawFeeUtil = new LawFeeUtil2(
												AboutBuyActivity.this);
										lawFeeUtil.init();
										restartApplication();
									}
								}).create().show();
			} catch (Exception e) {

			}

		} else {
			new AlertDialog.Builder(this)
					.setTitle("系统权限")
					.setMessage(
							"请在权限设置中，打开律师好帮手的获取手机信息权限和存储卡读写权限，否则系统将无法正常运行！")
					.setIcon(R.drawable.ic_launcher_small)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create().show();

		}

	}

	/**
	 * Fetches a serial from the server for this device. An empty MEID is treated as a missing
	 * phone-info permission, and a MEID or IMEI rejected by StringUtil.equalStr sends the user to
	 * manual entry instead.
	 */
	public void serverJh(){
		SimCardInfo2 instance = SimCardInfo2.getInstance(this);
		instance.setCTelephoneInfo();
		String meid = instance.getMeid();
		String imei = instance.getImeiSIM1();

		if (StringUtil.isEmpty(meid)) {
			new AlertDialog.Builder(this)
					.setTitle("系统权限")
					.setMessage(
							"请在权限设置中，打开律师好帮手的获取手机信息权限，否则系统将无法正常运行！")
					.setIcon(R.drawable.ic_launcher_small)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create().show();
			return;
		}

		if(StringUtil.equalStr(meid)||StringUtil.equalStr(imei)){
			Toast.makeText(this,
					"该机的设备号存在异常情况，请手动输入序列号激活。", Toast.LENGTH_SHORT).show();
			return;
		}

		String[] snInfo = HttpsUtil.getSN(AboutBuyActivity.this);
		// The server reply is a pair of code and payload. A negative code means the payload is an
		// error message; otherwise the payload splits on commas, and a first field below 1 means
		// the second field is an error message.
		int retCode = Integer.valueOf(snInfo[0]);
		if (retCode < 0) {
			Toast.makeText(AboutBuyActivity.this, "序列号获取异常:"+snInfo[1], Toast.LENGTH_SHORT).show();
			return;
		}else{
			String[] snInfoRet = snInfo[1].split(",");
			int sn = Integer.valueOf(snInfoRet[0]);
			if(sn<1){
				Toast.makeText(AboutBuyActivity.this, "序列号获取异常:"+snInfoRet[1], Toast.LENGTH_SHORT).show();
				return;
			}else{

				try {

					SnUtil snutil = new SnUtil();

					boolean sdCardExist = FileUtil.getExternalStorageStatus();
					if (!sdCardExist) {
						Toast.makeText(AboutBuyActivity.this,
								"系统无法检测到手机的外带SD卡，要使用本软件，需要带外带SD卡！", Toast.LENGTH_SHORT)
								.show();
						return;
					}

					// The second field of the payload is the serial. For example, a payload of
					// 1,XYZ stores XYZ before the restart dialog is shown.
					snutil.writeSn(snInfoRet[1]);

					new AlertDialog.Builder(AboutBuyActivity.this)
							.setTitle("退出确认？")
							.setMessage(
									"已获取到序列号，软件需要重启！")
							.setIcon(R.drawable.ic_launcher_small)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
												int which) {
											new LawFeeConst2();
											LawFeeUtil2 lawFeeUtil = new LawFeeUtil2(
													AboutBuyActivity.this);
											lawFeeUtil.init();
											restartApplication();
										}
									}).create().show();
				} catch (Exception e) {

				}

				return;
			}
		}

	}

}
