/*
 * Runs the software-activation screen: two swipeable pages under two tab headers, with a cursor
 * image that slides between the headers. The first page shows the device identifiers and
 * activation status and can sell a serial through the Alipay SDK. The second page activates from a
 * typed serial or from one fetched from the server. The serial is stored with SnUtil.writeSn, and
 * a confirmation dialog then re-runs LawFeeUtil2.init and restarts the app; the paid path gets
 * there through write(). The payment runs on a worker thread and reports back through mHandler on
 * the UI thread. LawFeeConst._status, parsed as an int, sets what each page shows or enables.
 */
package com.welravia.android.lawfee.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.ApkVerUtil;
import com.welravia.android.lawfee.busi.EncryptUtil;
import com.welravia.android.lawfee.busi.FileUtil;
import com.welravia.android.lawfee.busi.HttpsUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeConst;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.LawFeeUtil2;
import com.welravia.android.lawfee.busi.PayResult;
import com.welravia.android.lawfee.busi.SimCardInfo2;
import com.welravia.android.lawfee.busi.SnUtil;
import com.welravia.android.lawfee.busi.StringUtil;

import evdedor.net.common.edittext.SuperEditText;
import evdedor.net.common.textview.SuperButton;
import evdedor.net.common.textview.SuperTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AboutBuyActivity2 extends CommonActivity {
    private ViewPager mPager;// 页卡内容
    private List<View> listViews; // Tab页面列表
    private TextView t1, t2; // 页卡头标

    private ImageView cursor;// 动画图片
    private TextView textGmxz;// 购买提示

    /**
     * Computed in InitImageView; MyOnPageChangeListener reads it together with bmpW when it is
     * constructed, so InitImageView must run before InitViewPager.
     */
    private int offset = 0;// 动画图片偏移量
    private int currIndex = 0;// 当前页卡编号
    private int bmpW;// 动画图片宽度

    SuperTextView stStatus, stSN, stID, stID2;
    SuperEditText seEmail, seSN2;
    SuperButton sbJh, sbLocalJh, sbServerJh;
    /**
     * Default price, replaced by the fifth comma-separated server field when checkIsZf succeeds.
     */
    private float price = 50f;
    /**
     * Set to true only by checkIsZf and never set back to false in this class; jh() checks it
     * right after calling checkIsZf.
     */
    private boolean isZf = false;
    /*
     * 支付宝
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Built on the main thread when the activity is constructed, so handleMessage runs on the UI
     * thread and write() can show dialogs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that PayTask.payV2 returned on the worker thread in jh().
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only the status string "9000" leads to writing a serial; any other
                        // status is shown in a toast.
                        write();
                    } else {
                        Toast.makeText(AboutBuyActivity2.this, "支付失败，失败代码：" + resultStatus, Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void create() {
        setContentView(R.layout.ui_about_buy);
        // Called before the pages are built, so the identifier reads in initData1 and initData2
        // run after the request has been made.
        requestPermission(0);
        // Must come before InitViewPager because the page-change listener copies offset and bmpW
        // when it is constructed.
        InitImageView(); // 初始化动画
        InitTextView(); // 初始化头标
        InitViewPager(); // 初始化页卡内容
    }

    @Override
    public void resume() {
    }

    @Override
    public void setTitle() {
        this._title = "软件激活";
    }

    @Override
    public boolean gotoMainMenuBlock() {
        return false;
    }

    private void InitTextView() {
        t1 = (TextView) findViewById(R.id.text1);
        t2 = (TextView) findViewById(R.id.text2);
        t1.setOnClickListener(new MyOnClickListener(0));
        t2.setOnClickListener(new MyOnClickListener(1));
    }

    private void InitViewPager() {
        mPager = (ViewPager) findViewById(R.id.vPager);
        listViews = new ArrayList<View>();
        LayoutInflater mInflater = getLayoutInflater();
        listViews.add(mInflater.inflate(R.layout.ui_about_buy_gm, null));
        listViews.add(mInflater.inflate(R.layout.ui_about_buy_cxjh, null));
        mPager.setAdapter(new MyPagerAdapter(listViews));
        mPager.setCurrentItem(0);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private void InitImageView() {
        cursor = (ImageView) findViewById(R.id.cursor);
        // The drawable is decoded only to read its pixel width, which sizes the cursor offset and
        // the slide distance.
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.page_line)
                .getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Centres the cursor under the first half of the screen; with screenW 1080 and bmpW 200,
        // offset is (540 - 200) / 2 = 170.
        offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * Uses the older View-container overloads, so the pager passes itself as the container and the
     * casts to ViewPager hold.
     */
    public class MyPagerAdapter extends PagerAdapter {
        public List<View> mListViews;

        public MyPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mListViews.get(position));
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Only positions 0 and 1 are added to the pager, and % 2 keeps the list index within
            // the two inflated pages.
            if (position < 2) {
                ((ViewPager) container).addView(mListViews.get(position % 2), 0);
            }
            // The page is added to the pager before binding, which puts it in the activity
            // hierarchy so the activity-level findViewById calls can find its widgets; binding
            // runs again each time the page is re-instantiated.
            if (position == 0) {
                bindComponents1();
                initData1();
            }
            if (position == 1) {
                bindComponents2();
                initData2();
            }
            // Returns the page view itself as the key, which is what isViewFromObject compares
            // against.
            return mListViews.get(position % 2);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved; pages are rebuilt and re-initialised from the current
            // status.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }

    /**
     * Holds the page index that a tab header selects when it is tapped.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Distance between tab centres: with offset 170 and bmpW 200, one = 540 (half of a 1080
         * screen) and two = 1080.
         */
        int one = offset * 2 + bmpW;
        int two = one * 2;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Animation animation = null;
            switch (position) {
                case 0:
                    // From and to x values are measured from the matrix start position, so each
                    // case slides from the old tab's x to the new tab's x.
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
            // Updated before the animation starts so that the next selection knows where the
            // cursor is.
            currIndex = position;
            // A TranslateAnimation does not move the view itself, so fillAfter keeps the cursor
            // drawn at its end position.
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            cursor.startAnimation(animation);
        }
    }

    public void bindComponents1() {
        this.stStatus = (SuperTextView) this.findViewById(R.id.stStatus);
        this.stSN = (SuperTextView) this.findViewById(R.id.stSN);
        this.stID = (SuperTextView) this.findViewById(R.id.stID);
        this.seEmail = (SuperEditText) this.findViewById(R.id.seEmail);
        this.sbJh = (SuperButton) this.findViewById(R.id.sbJh);
        this.textGmxz = (TextView) this.findViewById(R.id.textGmxz);
        // Copies the displayed serial to the clipboard; this uses the older
        // android.text.ClipboardManager, hence the deprecation suppression.
        this.stSN.setRightImageViewClickListener(new SuperTextView.OnRightImageViewClickListener() {
            @SuppressWarnings("deprecation")
            public void onClickListener(ImageView rightImageView) {
                ClipboardManager clip = (ClipboardManager) AboutBuyActivity2.this.getSystemService(CLIPBOARD_SERVICE);
                clip.setText(stSN.getCenterString().toString()); // 复制文本内容
                Toast.makeText(AboutBuyActivity2.this, "信息已复制到剪贴板中！", Toast.LENGTH_SHORT).show();
            }
        });
        this.stID.setRightImageViewClickListener(new SuperTextView.OnRightImageViewClickListener() {
            @SuppressWarnings("deprecation")
            public void onClickListener(ImageView rightImageView) {
                ClipboardManager clip = (ClipboardManager) AboutBuyActivity2.this.getSystemService(CLIPBOARD_SERVICE);
                // Copies both identifiers, MEID then IMEI, joined by a single space.
                clip.setText(stID.getCenterTopString().toString() + " " + stID.getCenterBottomString().toString()); // 复制文本内容
                Toast.makeText(AboutBuyActivity2.this, "信息已复制到剪贴板中！", Toast.LENGTH_SHORT).show();
            }
        });
        this.sbJh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jh();
            }
        });
    }

    public void initData1() {
        // setCTelephoneInfo is called before the identifier getters, as every identifier read in
        // this class does.
        SimCardInfo2 sci = SimCardInfo2.getInstance(this);
        sci.setCTelephoneInfo();
        this.stID.setCenterTopString(sci.getMeid());
        this.stID.setCenterBottomString(sci.getImeiSIM1());
        this.seEmail.setText(IniUtils.getPropValue("mail"));
        int statusInt = 0;
        // An empty status counts as 0, which this page shows as the trial period.
        if (StringUtil.isEmpty(LawFeeConst._status)) {
            statusInt = 0;
        } else {
            // A non-numeric status makes Integer.parseInt throw NumberFormatException.
            statusInt = Integer.parseInt(LawFeeConst._status);
        }
        // Status 2 is the only one shown as activated; the stored serial is shown upper-cased and
        // the email field is hidden.
        if (statusInt == 2) {
            this.stStatus.setCenterString("已激活");
            this.stStatus.setCenterTextColor(0xFF3A5FCD);
            this.stSN.setVisibility(View.VISIBLE);
            SnUtil su = new SnUtil();
            this.stSN.setCenterString(su.readSn().toUpperCase());
            this.seEmail.setVisibility(View.GONE);
            this.sbJh.setEnabled(false);
        } else {
            this.stSN.setVisibility(View.GONE);
            // Negative values show as not activated; 0 and any other non-negative value except 2
            // show as trial.
            this.stStatus.setCenterString(statusInt >= 0 ? "试用期" : "未激活");
            this.stStatus.setCenterTextColor(0xFFFF0000);
            this.seEmail.setVisibility(View.VISIBLE);
        }
        // Whatever branch ran, the purchase button ends disabled and relabelled, so its click
        // handler (jh) is not reached from this page.
        this.sbJh.setEnabled(false);
        this.sbJh.setText("该功能关闭，请前往用户中心注册用户激活。");
    }

    public void bindComponents2() {
        this.sbLocalJh = (SuperButton) this.findViewById(R.id.sbLocalJh);
        this.sbServerJh = (SuperButton) this.findViewById(R.id.sbServerJh);
        this.stID2 = (SuperTextView) this.findViewById(R.id.stID2);
        this.seSN2 = (SuperEditText) this.findViewById(R.id.seSN2);
        this.stID2.setRightImageViewClickListener(new SuperTextView.OnRightImageViewClickListener() {
            @SuppressWarnings("deprecation")
            public void onClickListener(ImageView rightImageView) {
                ClipboardManager clip = (ClipboardManager) AboutBuyActivity2.this.getSystemService(CLIPBOARD_SERVICE);
                clip.setText(stID2.getCenterTopString().toString() + " " + stID2.getCenterBottomString().toString()); // 复制文本内容
                Toast.makeText(AboutBuyActivity2.this, "信息已复制到剪贴板中！", Toast.LENGTH_SHORT).show();
            }
        });
        this.sbLocalJh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localJh();
            }
        });
        this.sbServerJh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serverJh();
            }
        });
    }

    public void initData2() {
        SimCardInfo2 sci = SimCardInfo2.getInstance(this);
        sci.setCTelephoneInfo();
        this.stID2.setCenterTopString(sci.getMeid());
        this.stID2.setCenterBottomString(sci.getImeiSIM1());
        SnUtil su = new SnUtil();
        // Pre-fills the entry box with the currently stored serial, upper-cased.
        this.seSN2.setText(su.readSn().toUpperCase());
        int statusInt = 0;
        if (StringUtil.isEmpty(LawFeeConst._status)) {
            statusInt = 0;
        } else {
            statusInt = Integer.parseInt(LawFeeConst._status);
        }
        // Only status 0 or -1 unlocks manual and server activation; any other value, activated
        // status 2 included, locks all three controls.
        if (statusInt == 0 || statusInt == -1) {
            this.seSN2.setEnabled(true);
            this.sbLocalJh.setEnabled(true);
            this.sbServerJh.setEnabled(true);
        } else {
            this.seSN2.setEnabled(false);
            this.sbLocalJh.setEnabled(false);
            this.sbServerJh.setEnabled(false);
        }
    }

    /**
     * 检查是否可支付，并从网络参数中读取价格
     */
    public void checkIsZf() {
        // A server response whose first element is "0" counts as success; the second element is a
        // comma list whose fifth field is the price, so "a,b,c,d,68" gives 68.0. A missing or
        // non-numeric field takes the catch path and leaves the price and isZf unchanged.
        if (ApkVerUtil.isNetworkConnected(this)) {
            String[] packageVerUrl = HttpsUtil.getPackageVer(this);
            if ("0".equals(packageVerUrl[0])) {
                try {
                    this.price = Float.parseFloat(packageVerUrl[1].split(",")[4]);
                    this.isZf = true;
                } catch (Exception ex) {
                    Toast.makeText(this, "网络参数错误。", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "网络参数错误。", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "激活软件需要网络，请打开网络。", Toast.LENGTH_SHORT).show();
        }
        // Groups thousands and shows no decimals, so 50.0 prints as "50" and 1280.0 as "1,280".
        DecimalFormat df = new DecimalFormat("#,###,###,###,###,##0");
        this.sbJh.setText("购买序列号（" + df.format(this.price) + "元，支付宝自助激活）");
    }

    /**
     * Runs its checks in order (permissions, MEID, network, payability, email, storage, device
     * number) and starts the payment only when all of them pass; each failing check shows a
     * message and stops.
     */
    public void jh() {
        this.hideKeyBoard();
        PackageManager mPackageManager = this.getPackageManager();
        // Permissions are checked by a literal package name, so they are looked up for that
        // package string rather than taken from getPackageName().
        int permsiCallPhone = mPackageManager.checkPermission("android.permission.READ_PHONE_STATE", "com.welravia.android.lawfee");
        int permsiSdCard = mPackageManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", "com.welravia.android.lawfee");
        if (permsiCallPhone != PackageManager.PERMISSION_GRANTED || permsiSdCard != PackageManager.PERMISSION_GRANTED) {
            AlertDialog ad = new AlertDialog.Builder(this).setTitle("系统权限").setMessage("请在手机的权限设置中，信任律师好帮手软件，并打开律师好帮手所需要的权限！").setIcon(R.drawable.ic_launcher_small).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create();
            ad.show();
        } else {
            SimCardInfo2 sci = SimCardInfo2.getInstance(this);
            sci.setCTelephoneInfo();
            String sMeid = sci.getMeid();
            // An empty MEID is treated as missing phone-state permission and gets the same dialog
            // as the permission check above.
            if (StringUtil.isEmpty(sMeid)) {
                AlertDialog ad = new AlertDialog.Builder(this).setTitle("系统权限").setMessage("请在手机的权限设置中，信任律师好帮手软件，并打开律师好帮手所需要的权限！").setIcon(R.drawable.ic_launcher_small).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
                ad.show();
                return;
            }
            if (!ApkVerUtil.isNetworkConnected(this)) {
                Toast.makeText(this, "激活序列号需要网络，请打开网络。", Toast.LENGTH_SHORT).show();
                return;
            }
            // Fetches the price and sets isZf; the button text is also refreshed with the fetched
            // price.
            this.checkIsZf();
            if (!this.isZf) {
                Toast.makeText(this, "网络参数错误，不可支付。", Toast.LENGTH_SHORT).show();
                return;
            }
            String email = this.seEmail.getText().toString();
            if (StringUtil.isEmpty(email) || !email.contains("@")) {
                Toast.makeText(this, "请输入正确的邮箱地址。", Toast.LENGTH_SHORT).show();
                return;
            }
            // The email is saved before the storage check, so initData1 pre-fills it next time
            // even if a later check fails.
            IniUtils.setPropValue("mail", email);
            if (!FileUtil.getExternalStorageStatus()) {
                Toast.makeText(this, "系统无法检测到手机的外带SD卡，要使用本软件，需要带外带SD卡！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Stops when StringUtil.equalStr flags the MEID, before any order is requested from
            // the server.
            if (StringUtil.equalStr(sMeid)) {
                Toast.makeText(this, "该机的设备号存在异常情况，不能购买序列号。", Toast.LENGTH_SHORT).show();
                return;
            }
            // The count argument is passed as 0f; getNewOrderInfo does not read it.
            final String orderInfo = getNewOrderInfo(email, sMeid, 0f);
            if (StringUtil.isEmpty(orderInfo)) {
                Toast.makeText(this, "连接服务器失败，请确认本机互联网连接。", Toast.LENGTH_SHORT).show();
                return;
            }

            // payV2 blocks until the payment UI finishes, so it runs on its own thread and hands
            // the result map to mHandler as an SDK_PAY_FLAG message.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(AboutBuyActivity2.this);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Log.i("msp", result.toString());
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Builds the signed order string through HttpsUtil.alipaySign2; an empty result means the
     * server call failed. The IMEI is read from the stID widget, so page 0 must already be bound.
     */
    private String getNewOrderInfo(String email, String sMeid, float count) {
        String imei = this.stID.getCenterBottomString().toString();
        if (StringUtil.isEmpty(sMeid)) {
            // Fixed fallback used when no MEID is available; write() uses the same value.
            sMeid = "5910283437";
        }
        StringBuilder sb = new StringBuilder();
        // Passes the first 8 characters of the Base64 encoding of the email bytes together with
        // the email, MEID and IMEI.
        return HttpsUtil.alipaySign2(this, "1", email, new java.lang.String(EncryptUtil.base64Encode(email.getBytes())).substring(0, 8), sMeid, imei);
    }

    /**
     * Shows the Alipay SDK version string in a toast.
     */
    public void getSDKVersion() {
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }

    /**
     * Derives the serial from the MEID after a successful payment: reverse it, pad it, keep 9
     * characters, Base64-encode them and upper-case the result. For example, MEID "123456"
     * reverses to "654321", is padded to "6543210000000000" and is cut to "654321000", whose
     * Base64 is then upper-cased.
     */
    private void write() {
        SimCardInfo2 sci = SimCardInfo2.getInstance(this);
        sci.setCTelephoneInfo();
        String meid = sci.getMeid();
        if (StringUtil.isEmpty(meid)) {
            meid = "5910283437";
        }
        meid = StringUtil.reverseString(meid);// 倒序
        // Padding with ten zeros guarantees at least 10 characters, so the following substring
        // always gets 9.
        if (meid.length() < 10) {
            meid = meid + "0000000000";
        }
        meid = meid.substring(0, 9);
        meid = new java.lang.String(EncryptUtil.base64Encode(meid.getBytes())).toUpperCase();
        try {
            SnUtil su = new SnUtil();
            su.writeSn(meid);
            // The dialog cannot be cancelled, so the user has to confirm, which reinitialises and
            // restarts with the new serial.
            AlertDialog ad = new AlertDialog.Builder(this).setTitle("退出确认？").setCancelable(false).setMessage("软件激活成功!本机序列号:" + meid + ".请点击确认将重启软件!").setIcon(R.drawable.ic_launcher_small).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // LawFeeUtil2.init runs before restartApplication, so it reads the serial that
                    // was just written.
                    LawFeeConst2 lfc2 = new LawFeeConst2();
                    LawFeeUtil2 lfu2 = new LawFeeUtil2(AboutBuyActivity2.this);
                    lfu2.init();
                    AboutBuyActivity2.this.restartApplication();
                }
            }).create();
            ad.show();
        } catch (Exception ex) {
        }
    }

    /**
     * Stores a typed serial, with no server call, after checking permissions, input length and
     * external storage.
     */
    public void localJh() {
        this.hideKeyBoard();
        PackageManager mPackageManager = this.getPackageManager();
        int permsiCallPhone = mPackageManager.checkPermission("android.permission.READ_PHONE_STATE", "com.welravia.android.lawfee");
        int permsiSdCard = mPackageManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", "com.welravia.android.lawfee");
        if (permsiCallPhone != PackageManager.PERMISSION_GRANTED || permsiSdCard != PackageManager.PERMISSION_GRANTED) {
            AlertDialog ad = new AlertDialog.Builder(this).setTitle("系统权限").setMessage("请在权限设置中，打开律师好帮手的获取手机信息权限和存储卡读写权限，否则系统将无法正常运行！").setIcon(R.drawable.ic_launcher_small).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create();
            ad.show();
            return;
        }
        String sn = this.seSN2.getText().toString();
        // The field is redisplayed upper-cased; the checks and writeSn below use sn as it was
        // typed.
        this.seSN2.setText(sn.toUpperCase());
        if (StringUtil.isEmpty(sn)) {
            Toast.makeText(this, "请输入序列号！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Serials of 10 characters or fewer are rejected before anything is written.
        if (sn.length() <= 10) {
            Toast.makeText(this, "请输入正确序列号！", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            SnUtil su = new SnUtil();
            if (!FileUtil.getExternalStorageStatus()) {
                Toast.makeText(this, "系统无法检测到手机的外带SD卡，要使用本软件，需要带外带SD卡！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Written only after the external-storage check passes; any exception skips the
            // restart dialog.
            su.writeSn(sn);
            AlertDialog ad = new AlertDialog.Builder(this).setTitle("退出确认？").setMessage("激活软件需要重启软件，请点击确认重启软件！").setIcon(R.drawable.ic_launcher_small).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    LawFeeConst2 lfc2 = new LawFeeConst2();
                    LawFeeUtil2 lfu2 = new LawFeeUtil2(AboutBuyActivity2.this);
                    lfu2.init();
                    AboutBuyActivity2.this.restartApplication();
                }
            }).create();
            ad.show();
        } catch (Exception ex) {
        }
    }

    /**
     * Fetches a serial from the server for this device and stores it, then offers the same restart
     * dialog as the other paths.
     */
    public void serverJh() {
        SimCardInfo2 sci = SimCardInfo2.getInstance(this);
        sci.setCTelephoneInfo();
        String meid = sci.getMeid();
        String imei = sci.getImeiSIM1();
        if (StringUtil.isEmpty(meid)) {
            AlertDialog ad = new AlertDialog.Builder(this).setTitle("系统权限").setMessage("请在权限设置中，打开律师好帮手的获取手机信息权限，否则系统将无法正常运行！").setIcon(R.drawable.ic_launcher_small).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create();
            ad.show();
            return;
        }
        // Stops when StringUtil.equalStr flags either identifier, and asks for a serial to be
        // entered by hand instead.
        if (StringUtil.equalStr(meid) || StringUtil.equalStr(imei)) {
            Toast.makeText(this, "该机的设备号存在异常情况，请手动输入序列号激活。", Toast.LENGTH_SHORT).show();
            return;
        }
        // The response holds two levels of status. The outer element 0 must be non-negative.
        // Element 1 is then split on commas: its first field must be at least 1 and its second
        // field is the serial. For example, ["0", "1,ABC123"] stores "ABC123".
        String[] sn = HttpsUtil.getSN(this);
        int status = Integer.valueOf(sn[0]);
        if (status < 0) {
            Toast.makeText(this, "序列号获取异常:" + sn[1], Toast.LENGTH_SHORT).show();
            return;
        } else {
            sn = sn[1].split(",");
            status = Integer.valueOf(sn[0]);
            if (status < 1) {
                // On this inner failure, sn already holds the split fields, so the toast shows the
                // second field of the server text.
                Toast.makeText(this, "序列号获取异常:" + sn[1], Toast.LENGTH_SHORT).show();
                return;
            }
        }
        try {
            SnUtil su = new SnUtil();
            if (!FileUtil.getExternalStorageStatus()) {
                Toast.makeText(this, "系统无法检测到手机的外带SD卡，要使用本软件，需要带外带SD卡！", Toast.LENGTH_SHORT).show();
                return;
            }
            // sn now holds the split fields, so sn[1] is the serial itself rather than the raw
            // response.
            su.writeSn(sn[1]);
            AlertDialog ad = new AlertDialog.Builder(this).setTitle("退出确认？").setMessage("已获取到序列号，软件需要重启！").setIcon(R.drawable.ic_launcher_small).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    LawFeeConst2 lfc2 = new LawFeeConst2();
                    LawFeeUtil2 lfu2 = new LawFeeUtil2(AboutBuyActivity2.this);
                    lfu2.init();
                    AboutBuyActivity2.this.restartApplication();
                }
            }).create();
            ad.show();
        } catch (Exception ex) {
        }
    }
}
