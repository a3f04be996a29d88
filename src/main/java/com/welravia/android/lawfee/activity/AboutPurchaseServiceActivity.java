/*
 * Lists paid service plans fetched from the server, shows the current service term, and pays for a
 * tapped plan through the Alipay SDK. create inflates the layout, binds the views and the adapter,
 * then loads the term notice, the purchase notes and the price list. The price list goes into
 * parallel arrays that the adapter reads by position. A tap runs a chain of checks, builds a
 * signed order, and calls PayTask on a worker thread. The result comes back through mHandler on
 * the main thread; on success it stores a due date computed from the chosen plan's months and
 * refreshes the notice.
 */
package com.welravia.android.lawfee.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.ApkVerUtil;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.EncryptUtil;
import com.welravia.android.lawfee.busi.FileUtil;
import com.welravia.android.lawfee.busi.HttpUserUtil;
import com.welravia.android.lawfee.busi.HttpsUtil;
import com.welravia.android.lawfee.busi.PayResult;
import com.welravia.android.lawfee.busi.SharedPreferencesUtil;
import com.welravia.android.lawfee.busi.SimCardInfo2;
import com.welravia.android.lawfee.busi.StringUtil;

import java.util.Map;

public class AboutPurchaseServiceActivity extends CommonActivity {
    
	private ListView lvResult; 	// 购买项目列表
	private ResultAdapter resultAdapter;	// 结果表格数据项
	/**
	 * The four arrays are parallel, so index i of each describes the plan shown at list position
	 * i, and they stay null until a price load succeeds. selectedMonth is written by the tap
	 * handler before payment starts and read when the payment result arrives.
	 */
	private String[] arrTitle, arrPrice, arrBuyType; // 每项服务的收费标题，金钱，购买类型
	private int arrMonths[], selectedMonth;	// 购买月数，当前选择项的购买月数
	
	// 支付宝
	private static final int SDK_PAY_FLAG = 1;
	
	/**
	 * Built while the activity is constructed on the main thread, so the no-argument Handler binds
	 * to that thread's Looper and handleMessage runs there, where Toasts and view updates are
	 * allowed; the payment thread only posts to it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				  // msg.obj is the Map returned by payV2, sent by the payment thread with what set
				  // to SDK_PAY_FLAG.
				  PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				  String resultInfo = payResult.getResult();
				  String resultStatus = payResult.getResultStatus();
				  // 判断resultStatus 为“9000”则代表支付成功
				  if (TextUtils.equals(resultStatus, "9000")) {
					  // 更新购买期限
					  DeviceUtil.setBuyDue(getApplicationContext(), calcDue(selectedMonth));
					  // 更新服务期限
					  initGmqx();
					  // initGmqx just above reads the due date stored the line before, so the save
					  // must come first for the notice to show the new term.
					  Toast.makeText(AboutPurchaseServiceActivity.this, "您已成功购买服务。", Toast.LENGTH_SHORT).show();
				  } else {
					  // 判断resultStatus 为非“9000”则代表支付失败
					  Toast.makeText(AboutPurchaseServiceActivity.this, "支付失败，失败代码：" + resultStatus, Toast.LENGTH_LONG).show();
				  }
				  break;
			}
			default:
				break;
			}
		}
	};
	
    @Override
    public boolean gotoMainMenuBlock() {
    	return false;
    }
    
    @Override
    public void setTitle() {
    	_title = "服务订阅";
    }
    
    /**
     * Order matters: the layout must be set before ButterKnife and findViewById can find views,
     * and bindComponents must run before initData, which writes to textGmqx and textGmxz and
     * notifies resultAdapter.
     */
    @Override
    public void create() {
    	super.setContentView(R.layout.ui_about_purchase_service);
    	initParm();
    	bindComponents();
	    initComponents();
	    initData();
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
	}
    
    // 使用ButterKnife映射组件
    @Bind(R.id.textGmqx) TextView textGmqx;
 	@Bind(R.id.textGmxz) TextView textGmxz;
    
	private void bindComponents() {
		ButterKnife.bind(this);
		resultAdapter = new ResultAdapter(this);
	    lvResult = (ListView) findViewById(R.id.lvResult);
	    lvResult.setAdapter(resultAdapter);
	    lvResult.setOnItemClickListener(new OnResultItemClickListener());
	}
	  
    private void initParm() {
    	
    }

    private void initComponents() {
    	
    }
    
    private void initData() {
    	// 显示服务期限
    	initGmqx();
    	// 显示购买须知
    	initGmxz();
    	// 获取服务器购买信息
        String priceInfo = HttpUserUtil.getPriceInfo(this);
        // Plans are split on ';' and each plan on ',' into buy type, title, price and months, in
        // that order; for example "A,Month,30,1;B,Year,300,12" gives two rows, the second with
        // arrMonths[1] = 12. A plan with fewer than four fields or a non-numeric month field
        // throws.
        if (!StringUtil.isEmpty(priceInfo)) {
	        String [] arr1 = priceInfo.split(";");
	        arrTitle = new String[arr1.length];
	        arrPrice = new String[arr1.length];
	        arrBuyType = new String[arr1.length];
	        arrMonths = new int[arr1.length];
	        for (int i = 0; i < arr1.length; i++) {
	        	arrBuyType[i] = arr1[i].split(",")[0];
	        	arrTitle[i] = arr1[i].split(",")[1];
	        	arrPrice[i] = arr1[i].split(",")[2];
	        	arrMonths[i] = Integer.valueOf(arr1[i].split(",")[3]);
	        }
        } else {
        	// The arrays are left untouched here, so on a first load they stay null and the
        	// adapter reports no rows.
        	simpleAlert("系统提示", "连接服务器失败，请确认本机互联网连接。");
        }
	    // Runs on both branches so the list redraws from whatever the arrays now hold.
	    resultAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the signed order string by passing the buy type, the stored user TID, the first 8
     * characters of TID's Base64 text and two device identifiers to HttpsUtil.alipaySign2. The
     * substring needs at least 8 encoded characters. The caller treats an empty result as a server
     * failure.
     */
    private String getOrderInfo(String buyType) {
		String TID = (String) SharedPreferencesUtil.getParam(getApplicationContext(), "net.evdedor.lshbs.user", "");
		SimCardInfo2 simCardInfo = SimCardInfo2.getInstance(this);
		simCardInfo.setCTelephoneInfo();
		String IMEI = simCardInfo.getMeid();
		String IMEI2 = simCardInfo.getImeiSIM1();
		// 基码经Base64编码后取前8位
		return HttpsUtil.alipaySign2(this, buyType, TID,
				new String(EncryptUtil.base64Encode(TID.getBytes())).substring(0, 8), IMEI, IMEI2);
    }
    
    /**
     * Refreshes the term notice each time the screen returns, for example after the login screen
     * opened from the tap handler.
     */
    @Override
    public void resume() {
    	initGmqx();
    }

	class ResultAdapter extends BaseAdapter { // 结果数据项列表
		private Context context;
		private LayoutInflater layoutInflater;

		public ResultAdapter(Context context) {
			this.context = context;
			layoutInflater = LayoutInflater.from(AboutPurchaseServiceActivity.this);
		}

		/**
		 * Zero rows while arrTitle is null, that is, before a successful price load.
		 */
		public int getCount() {
			if (arrTitle == null) {
				return 0;
			}
			return arrTitle.length;
		}

		public Object getItem(int position) {
			return arrTitle[position];
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when given; the cast holds because this adapter only ever creates
		 * AboutPurchaseServiceItem rows.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			AboutPurchaseServiceItem item = null;
			if (convertView == null) {
				item = new AboutPurchaseServiceItem(
						context);
				item.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT,
						AbsListView.LayoutParams.FILL_PARENT));
			} else {
				item = (AboutPurchaseServiceItem) convertView;
			}
			item.getTextTitle().setText(arrTitle[position]);
			item.getTextPrice().setText(arrPrice[position] + "元");
			return item;
		}
	}

	class OnResultItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * Checks run in order and stop at the first failure: network, login status "1", external
		 * storage, then a non-empty device identifier. Only after all pass is the order built and
		 * payment started.
		 */
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			if (!ApkVerUtil.isNetworkConnected(AboutPurchaseServiceActivity.this)) {
				Toast.makeText(AboutPurchaseServiceActivity.this, "激活序列号需要网络，请打开网络。", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!DeviceUtil.getLoginStatus(getApplicationContext()).equalsIgnoreCase("1")) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(
                		AboutPurchaseServiceActivity.this);
                // The dialog's button opens the login screen; FLAG_ACTIVITY_REORDER_TO_FRONT
                // brings an existing instance forward instead of stacking a new one.
                dialog.setTitle("系统提示").setMessage("订阅服务之前，请先注册登录。")
                		.setIcon(R.drawable.ic_launcher_small).setPositiveButton("确定",
                			new DialogInterface.OnClickListener() {
                				@SuppressWarnings("static-access")
                				public void onClick(DialogInterface dialog, int which) {
                					hideKeyBoard();
                					Intent intent = new Intent();
                					intent.setClass(AboutPurchaseServiceActivity.this, AboutLoginActivity.class);
                					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                	    		    startActivity(intent);
                				}
                			}).create().show();
                return;
            }
			boolean hasExtStorage = FileUtil.getExternalStorageStatus();
			if (!hasExtStorage) {
				Toast.makeText(AboutPurchaseServiceActivity.this, "系统无法检测到手机的外带SD卡，要使用本软件，需要带外带SD卡！", Toast.LENGTH_SHORT).show();
				return;
			}
			SimCardInfo2 simCardInfo = SimCardInfo2.getInstance(AboutPurchaseServiceActivity.this);
			simCardInfo.setCTelephoneInfo();
			String MAC = simCardInfo.getMeid();
			if (StringUtil.isEmpty(MAC)) {
				Toast.makeText(AboutPurchaseServiceActivity.this, "App无法获取系统读写权限，请在手机系统的权限设置中，打开App所需要的权限，更多问题请参照App的常见问题功能。", Toast.LENGTH_SHORT).show();
				return;
			}
			// 订单
			String orderInfo = getOrderInfo(arrBuyType[position]);
			// Stored in a field because the result handler has no position; it reads only this
			// month count to compute the new due date.
			selectedMonth = arrMonths[position];
			// An empty order means the signing request returned nothing, so no payment is
			// attempted.
			if (StringUtil.isEmpty(orderInfo)) {
				Toast.makeText(AboutPurchaseServiceActivity.this, "连接服务器失败，请确认本机互联网连接。", Toast.LENGTH_SHORT).show();
	        	return;
			}
			// 订单信息
			final String payInfo = orderInfo;
			// payV2 blocks until the payment flow finishes, so it must stay off the main thread;
			// its result map returns to the main thread through mHandler.
			Runnable payRunnable = new Runnable() {
			      
				@Override
			   public void run() {
					PayTask alipay = new PayTask(AboutPurchaseServiceActivity.this);
					Map<String, String> result = alipay.payV2(payInfo, true);
					Log.i("msp", result.toString());
					Message msg = new Message();
					msg.what = SDK_PAY_FLAG;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			 };
			 // 在子线程中调用支付
			 Thread payThread = new Thread(payRunnable);
			 payThread.start();
		}
	}
	
	/**
	 * Loads the purchase notes from the server and gives textGmxz a scrolling movement method so
	 * long notes can be scrolled inside the view.
	 */
	@SuppressWarnings("static-access")
	public void initGmxz() {
		// 获取服务器购买须知信息
        String meno = HttpsUtil.getSingleLawsOther(this, "4", "1");
		textGmxz.setText(meno);
		textGmxz.setMovementMethod(ScrollingMovementMethod.getInstance());
	}
	
	/**
	 * Picks the notice from the system status: -1 and 2 depend on login and the stored due date, 1
	 * and 0 have fixed texts, and any other value leaves the text empty. Html.fromHtml renders the
	 * font tag that colors the due date.
	 */
	public void initGmqx() {
		int systemStatus = DeviceUtil.getSystemStatus(getApplicationContext());
		String textNotice = "";
		switch (systemStatus) {
		case -1:
		case 2:
			String loginStatus = DeviceUtil.getLoginStatus(getApplicationContext());
			if (loginStatus.equalsIgnoreCase("1")) {
				String buyDue = DeviceUtil.getBuyDue(getApplicationContext());
				// Dates are compared as yyyy.MM.dd strings; fixed width and zero padding make
				// string order match date order, so a due date earlier than today counts as
				// expired.
				if (buyDue.compareTo(DateUtil.getCurrDate("yyyy.MM.dd")) < 0) {
					textNotice = "当前登录用户的服务期限已过期，您可以通过购买以下服务项目延长服务期限。";
				} else {
					textNotice = "当前登录用户的服务期限:<font color='#F3741C'>" + buyDue + "</font>。您可以通过购买以下服务项目延长服务期限。";
				}
			} else {
				textNotice = "请前往用户中心先登录系统！";
			}
			break;
		case 1:
			textNotice = "该手机设备是设备绑定激活，无需购买服务期限即可正常使用。如果购买服务期限，将延长登录用户的服务期限。";
			break;
		case 0:
			textNotice = "该手机设备是试用期中，无需购买服务期限也可正常使用。如果购买服务期限，将延长登录用户的服务期限。";
			break;
		default:
			break;
		}
		textGmqx.setText(Html.fromHtml(textNotice));
	}
	
	/**
	 * Counts from the later of the stored due date and today, so months run from the end of an
	 * unexpired term or from today for an expired one. The month count is passed negated to
	 * DateUtil.getBeforMonth.
	 */
	private String calcDue(int months) {
		String buyDue = DeviceUtil.getBuyDue(getApplicationContext());
		String currDue = DateUtil.getCurrDate("yyyy.MM.dd");
		String baseFromDate = buyDue;
		if (currDue.compareTo(buyDue) > 0) {
			baseFromDate = currDue;
		}
		return DateUtil.getBeforMonth(DateUtil.string2Date(baseFromDate, "yyyy.MM.dd"), 0 - months, "yyyy.MM.dd");
	}
}
