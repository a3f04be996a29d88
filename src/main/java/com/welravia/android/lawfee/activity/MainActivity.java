/*
 * Runs the main menu screen. create() shows a splash layout and starts a background thread that
 * waits about a second. On first launch it opens the privacy page; otherwise it posts TIME_UP and
 * then TIME_UP2 to the handler. TIME_UP inflates the menu, binds the views and builds the
 * four-column grid. TIME_UP2 fills the alert bar, requests permissions and may show a
 * compatibility dialog. Between the two messages, a once-per-process block guarded by the static
 * LawFeeConst2._first runs database upgrades, checkVer and login, whose flags and stored login
 * state showAlertInfo later reads. The alert bar keeps only the highest-numbered alert type, and
 * its click listener routes by that type.
 */
package com.welravia.android.lawfee.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Netroid;
import com.duowan.mobile.netroid.NetroidError;
import com.welravia.android.control.alarm.AlarmManagerUtils;
import com.welravia.android.control.netroid.MapRequest;
import com.welravia.android.control.netroid.NetroidListener;
import com.welravia.android.control.sectionedrecyclerview.SectionedSpanSizeLookup;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.AESCipher;
import com.welravia.android.lawfee.busi.ApkVerUtil;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.LawFeeConst;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.LawFeeUtil2;
import com.welravia.android.lawfee.busi.SharedPreferencesUtil;
import com.welravia.android.lawfee.busi.SimCardInfo2;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.db2.DbVersion2;
import com.welravia.android.lawfee.db2.DbVersion3;
import com.welravia.android.lawfee.entity.Result;
import com.welravia.android.lawfee.entity.ResultLogin;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 主菜单
 */
public class MainActivity extends CommonActivity {

    /**
     * 菜单容器
     */
    @Bind(R.id.recycler)
    RecyclerView recycler;

    /**
     * Starts the helpers and shows the splash layout. The menu layout replaces it only when
     * TIME_UP is handled, so the bound view fields stay null until then.
     */
    @Override
    public void create() {
        new LawFeeUtil2(this).init();
        AlarmManagerUtils.getInstance(this).getUpAlarmManagerWorkOnReceiver();
        setContentView(R.layout.splash_screen_view);
        // The wait and the startup work run off the UI thread. Screen changes go back through
        // handler messages, except the privacy page, which is started directly from this thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Keeps the splash visible for about one second; an interrupt only ends the
                    // wait early.
                    Thread.sleep(1000);
                } catch (Exception e) {

                }
                // 首次打开app，先显示隐私说明
                String readme = (String) SharedPreferencesUtil.getParam(getApplicationContext(), "net.evdedor.lshbs.readme", "");
                // An empty stored readme value means the privacy notice has not been accepted yet.
                // The thread then returns without posting TIME_UP or TIME_UP2, so this instance
                // keeps the splash layout.
                if (StringUtil.isEmpty( readme )){
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, WebContainerPrivacyActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    return;
                }

                // change to main control activity
                Message message = new Message();
                // TIME_UP is posted before the startup work so the menu appears without waiting
                // for upgrades, version checks or login.
                message.what = TIME_UP;
                handler.sendMessage(message);

                // 第一次进入该app
                synchronized (LawFeeConst2.class) {
                // _first is static and is both tested and cleared inside the lock. So the
                // upgrades, version check and login run once per process, even when another
                // MainActivity instance starts this thread. DbVersion2 is applied before
                // DbVersion3.
                if (LawFeeConst2._first) {
                    DbVersion2.onUpgrade(getApplicationContext());
                    DbVersion3.onUpgrade(getApplicationContext());
                    // checkVer must finish before TIME_UP2 is posted, because showAlertInfo and
                    // the TIME_UP2 branch read the _hasNewVer and _appChekcing flags it sets.
                    checkVer();
                    // login only builds and queues a request. Its outcome is stored in the
                    // listener callbacks, which the TIME_UP2 alert does not wait for; resume shows
                    // the alert again later.
                    login();
                    LawFeeConst2._first = false;
                }
                }

                // Sent after the once-only block so the alerts reflect its results.
                Message message2 = new Message();
                message2.what = TIME_UP2;
                handler.sendMessage(message2);
            }
        }.start();
    }

    @Override
    public void setTitle() {
        // The title is a fixed text followed by the app_version string resource.
        _title = "律师好帮手" + getApplicationContext().getResources().getString(R.string.app_version);
    }

    @Override
    public boolean gotoMainMenuBlock() {
        return true;
    }

    /**
     * Root of the inflated menu layout, set when TIME_UP is handled.
     */
    private View view;
    /**
     * Message codes for the two handler steps. Both come from the same thread in this order, so
     * the views are bound before the alert code uses them.
     */
    private final int TIME_UP = 1;
    private final int TIME_UP2 = 2;
    /**
     * Created while the activity is constructed on the main thread, so messages from the startup
     * thread are handled on the UI thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIME_UP) {
                view = getLayoutInflater().inflate(R.layout.ui_main_menu, null);
                setContentView(view);
                // Must follow setContentView, since each required id is looked up in the menu
                // layout just set. The listener on the next lines needs rlAlert already bound.
                ButterKnife.bind(MainActivity.this);

                setBackVisible(View.GONE);
                // Clears any alert state and hides the bar until TIME_UP2 fills it.
                initAlertInfo();
                rlAlert.setOnClickListener(new RlAlertClickListener());
                setupRecycler();
                setTitleImage();
            }

            if (msg.what == TIME_UP2) {
                showAlertInfo();

                requestPermission(0);

                // The dialog is shown only below SDK 29, when the system status is 1, and until
                // the user ticks the do-not-show-again box, which stores "1".
                int systemStatus = DeviceUtil.getSystemStatus(getApplicationContext());

                String readedAndroid10Compatible = (String) SharedPreferencesUtil.getParam(getApplicationContext(), "net.evdedor.lshbs.readedAndroid10Compatible", "");
                // 安卓10以下版本提醒不要升级系统，1=已读则不再显示
                if ( Build.VERSION.SDK_INT < 29 && systemStatus==1 && !"1".equalsIgnoreCase( readedAndroid10Compatible ) ) {
                    showAndroid10Compatible();
                }


                // When checkVer set _appChekcing, the grid is rebuilt with a new adapter,
                // replacing the one made in TIME_UP.
                if (LawFeeConst2._appChekcing) {
                    setupRecycler();
                }
            }
        }
    };

    @Override
    public boolean onKeyUp(int key, KeyEvent event) {

        // Back sends the whole task to the background instead of finishing this activity. super is
        // never called and false is returned for every key, so the default key-up handling does
        // not run here.
        if (key == event.KEYCODE_BACK) {
            // 退出到后台运行
            moveTaskToBack(false);
        }
        return false;
    }

    @Override
    public void resume() {
        // Rechecks the alerts on each return to this screen, for example after the login page or
        // system settings, so the bar reflects the changed state.
        showAlertInfo();
    }

    /**
     * 检查各项数据及app是否有新版本
     */
    private void checkVer() {
        // 需要连接网络
        if (ApkVerUtil.isNetworkConnected(this)) {
            // Both arrays must be long enough for the indexes read below (at least 12 and 2
            // entries). Element 10 must also be non-empty, or substring(0, 1) throws.
            String[] needUpateArr = ApkVerUtil.checkAllVer(this);
            String[] needUpateNFlfgArr = ApkVerUtil.checkNFlfgVer(this);
            String needAppUpdate = "0";
            // Any "1" among these entries marks a new version. Entries 0, 2, 3 and 10 of the first
            // array are not part of this test.
            if ("1".equalsIgnoreCase(needUpateArr[1])
                    || "1".equalsIgnoreCase(needUpateArr[4])
                    || "1".equalsIgnoreCase(needUpateArr[5])
                    || "1".equalsIgnoreCase(needUpateArr[6])
                    || "1".equalsIgnoreCase(needUpateArr[7])
                    || "1".equalsIgnoreCase(needUpateArr[8])
                    || "1".equalsIgnoreCase(needUpateArr[9])
                    || "1".equalsIgnoreCase(needUpateArr[11])
                    || "1".equalsIgnoreCase(needUpateNFlfgArr[0])
                    || "1".equalsIgnoreCase(needUpateNFlfgArr[1])) {
                needAppUpdate = "1";
            }

            // Both flags are only ever set to true here and never cleared, so a positive result
            // lasts for the process.
            if ("1".equalsIgnoreCase(needAppUpdate)) {
                LawFeeConst2._hasNewVer = true;
            }
            // Only the first character of element 10 is compared, so a value such as "1x" also
            // sets _appChekcing.
            if ("1".equals(needUpateArr[10].substring(0, 1))) {
                LawFeeConst2._appChekcing = true;
            }
        }
    }

    protected void setupRecycler() {
        // The adapter and the grid both use 4 columns. The span-size lookup gets both, so it can
        // decide for each position how many of the 4 spans an item covers.
        MainMenuAdapter menuAdapter = new MainMenuAdapter(this, 4);
        recycler.setAdapter(menuAdapter);
        // 创建一个4列的网格布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // 设置跨度大小查找
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(menuAdapter, gridLayoutManager));
        recycler.setLayoutManager(gridLayoutManager);
    }

    /**
     * 按优先级显示提示信息：权限、升级版本、未登录、服务到期
     */
    public void showAlertInfo() {
        // Starts from an empty, hidden bar, so setAlertInfo's priority test begins at -1 rather
        // than at a stale type.
        initAlertInfo();

        // 安卓10以下需要读取手机状态和读写存储权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Android 10, both the phone-state and the storage permission are needed; from
            // Android 10 only storage is checked. A missing one raises 91, the highest type, so
            // every later setAlertInfo call in this method is ignored.
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                setAlertInfo("91");
                setStatus("-1");
            }
        } else {
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                setAlertInfo("91");
                setStatus("-1");
            }
        }

        // 有新版本
        if (LawFeeConst2._hasNewVer) {
            // 90 is below 91, so this alert shows only when the permissions are granted.
            setAlertInfo("90");
        }

        // 未登录
        int badStatus = DeviceUtil.getSystemStatus(getApplicationContext());
        // Status -1 ends the method here. It gives alert 10 if the user or password is empty or
        // the stored login status is not "1", and alert 21 otherwise. Either way the due-date
        // check below is skipped.
        switch (badStatus) {
            case -1:
                String user = (String) SharedPreferencesUtil
                        .getParam(getApplicationContext(), "net.evdedor.lshbs.user", "");
                String pwd = (String) SharedPreferencesUtil
                        .getParam(getApplicationContext(), "net.evdedor.lshbs.pwd", "");
                String loginStatus2 = DeviceUtil.getLoginStatus(getApplicationContext());
                if (StringUtil.isEmpty(user) || StringUtil.isEmpty(pwd) ||
                        !loginStatus2.equalsIgnoreCase("1")) {
                    setAlertInfo("10");
                    return;
                } else { // 21
                    setAlertInfo("21");
                    return;
                }
        }

        switch (badStatus) {
            // 快到期
            case 2:
                // For status 2, the days between today and the stored due date decide the alert: a
                // result of 7 raises 23, while 11 raises nothing. Other statuses add no alert.
                String nowDate = DateUtil.getCurrDate("yyyy.MM.dd");
                Date nowDate2d = DateUtil.string2Date(nowDate, "yyyy.MM.dd");
                String buyDue = DeviceUtil.getBuyDue(getApplicationContext());
                Date dueDate = DateUtil.string2Date(buyDue, "yyyy.MM.dd");
                int daysBetweenTwoDate = DateUtil.daysBetweenTwoDate(nowDate2d, dueDate);
                if (daysBetweenTwoDate <= 10) {
                    setAlertInfo("23");
                }
                return;
        }

    }

    /**
     * 清空并隐藏提示信息
     **/
    private void initAlertInfo() {
        // rlAlert is null until TIME_UP binds the menu layout, so calls made earlier, such as from
        // resume during the splash, do nothing.
        if (rlAlert == null) {
            return;
        }
        rlAlert.setVisibility(View.GONE);
        textAlertInfo.setText("");
        editAlertType.setText("");
        editAlertLevel.setText("");
    }

    // 提示类型的数值越大级别越高，只显示级别最高的提示
    private void setAlertInfo(String alertType) {
        if (rlAlert == null) {
            return;
        }
        rlAlert.setVisibility(View.VISIBLE);
        int editAlertTypeOld = -1;
        // editAlertType stores the type now shown. Empty means none, which counts as -1, so any
        // type wins.
        String editAlertTypeString = editAlertType.getText().toString();
        if (!StringUtil.isEmpty(editAlertTypeString)) {
            editAlertTypeOld = Integer.parseInt(editAlertTypeString);
        }
        int eAlertTypeNew = Integer.parseInt(alertType);
        // 如果老的比新的大或相等则返回,保证新的级别高
        if (eAlertTypeNew <= editAlertTypeOld) {
            return;
        }

        String alertInfo_10 = "<font color='#F3741C'>用户未登录，<font color='#3A5FCD'>请点击前往登录。</font></font>";
        String alertInfo_20 = "<font color='#F3741C'>服务期限已到期，<font color='#3A5FCD'>请点击前往服务订阅。</font></font>";
        String alertInfo_90 = "<font color='#F3741C'>有新的版本需要升级，<font color='#3A5FCD'>请点击升级。</font></font>";
        String alertInfo_91 = "<font color='#F3741C'>App需要获取相应权限。" + "</font></font>";

        String alertInfo = "";
        if (alertType.equals("10")) {
            alertInfo = alertInfo_10;
        } else if (alertType.equals("21")) {
            alertInfo = alertInfo_20;
        } else if (alertType.equals("23")) {
            // For 23 the day count is computed again, the same way as in showAlertInfo, and
            // written into the text. Above 10 days the text stays empty.
            String nowDate = DateUtil.getCurrDate("yyyy.MM.dd");
            Date nowDate2d = DateUtil.string2Date(nowDate, "yyyy.MM.dd");
            String buyDue = DeviceUtil.getBuyDue(getApplicationContext());
            Date dueDate = DateUtil.string2Date(buyDue, "yyyy.MM.dd");
            int daysBetweenTwoDate = DateUtil.daysBetweenTwoDate(nowDate2d, dueDate);
            if (daysBetweenTwoDate <= 10) {
                alertInfo = "<font color='#F3741C'>服务期限将于" + daysBetweenTwoDate
                        + "天后结束，<font color='#3A5FCD'>请点击前往服务订阅。</font></font>";
            }
        } else if (alertType.equals("90")) {
            alertInfo = alertInfo_90;
        } else if (alertType.equals("91")) {
            alertInfo = alertInfo_91;
        }
        // Html.fromHtml renders the font colours. A type not matched above gives empty text but is
        // still stored as the current type.
        textAlertInfo.setText(Html.fromHtml(alertInfo));
        editAlertType.setText(alertType);
        // The level is always "0"; priority comes only from the type number.
        editAlertLevel.setText("0");
    }

    /**
     * 点击提示栏，按提示类型跳转
     */
    class RlAlertClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String alertTypeString = editAlertType.getText().toString();
            // An empty type means no alert has been set, so a click does nothing.
            if (StringUtil.isEmpty(alertTypeString)) {
                return;
            }
            int alertType = Integer.parseInt(alertTypeString);

            Intent ii = new Intent();
            Class aboutActivity = null;
            // Types 21 and 23 both open the subscription page, and 90 also passes the caller name
            // as _fromId. 91 only explains in a dialog, because the permissions must be granted in
            // the system settings.
            switch (alertType) {
                case 10:
                    aboutActivity = AboutLoginActivity.class;
                    break;
                case 23:
                    aboutActivity = AboutPurchaseServiceActivity.class;
                    break;
                case 21:
                    aboutActivity = AboutPurchaseServiceActivity.class;
                    break;
                case 90:
                    aboutActivity = AboutUpdateActivity.class;
                    ii.putExtra("_fromId", "MainActivity");
                    break;
                case 91:
                    simpleAlert("提示", "APP需要‘获取手机信息’和‘读写存储权限’，否则无法正常使用。请到手机的设置中，设置App所需的权限。");
                    return;
            }
            ii.setClass(MainActivity.this, aboutActivity);
            // REORDER_TO_FRONT brings an already running instance of the target forward instead of
            // stacking a second one.
            ii.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(ii);
        }

    }

    @Bind(R.id.textAlertInfo)
    TextView textAlertInfo;

    /**
     * editAlertType and editAlertLevel serve as storage for the current alert. setAlertInfo and
     * the click listener read them.
     */
    @Bind(R.id.editAlertType)
    EditText editAlertType;

    @Bind(R.id.editAlertLevel)
    EditText editAlertLevel;

    @Bind(R.id.rlAlert)
    RelativeLayout rlAlert;

    /**
     * Logs in at most once per day. It is skipped offline, marks status -1 when the user or
     * password is missing, and returns early when the status is "1" and the stored login date
     * equals today's date in yyyy.MM.dd form.
     */
    private void login() {
        if (!ApkVerUtil.isNetworkConnected(this)) {
            return;
        }
        String user = (String) SharedPreferencesUtil
                .getParam(getApplicationContext(), "net.evdedor.lshbs.user", "");
        String pwd = (String) SharedPreferencesUtil
                .getParam(getApplicationContext(), "net.evdedor.lshbs.pwd", "");
        String loginStatus = DeviceUtil.getLoginStatus(getApplicationContext());
        // 若当天已登录成功则无需登录，一天登录一次
        String lastDate = DeviceUtil.getLoginDate(getApplicationContext());
        if (StringUtil.isEmpty(user) || StringUtil.isEmpty(pwd)) {
            DeviceUtil.setLoginStatus(getApplicationContext(), "-1");
        } else {
            if ("1".equalsIgnoreCase(loginStatus) && lastDate.equalsIgnoreCase(DateUtil.getCurrDate("yyyy.MM.dd"))) {
                return;
            } else {
                // The password is AES-encrypted before it is sent. When the device id is empty,
                // fifteen zeros are sent in its place.
                String cdPwd = AESCipher.aesEncryptString(pwd);
                SimCardInfo2 simCardInfo = SimCardInfo2.getInstance(this.getApplicationContext());
                simCardInfo.setCTelephoneInfo();

                String imei = simCardInfo.getMeid();
                HashMap<String, String> paramMap_u02 = getLocalInfo("u02");
                paramMap_u02.put("telno", user);
                paramMap_u02.put("pwd", cdPwd);
                paramMap_u02.put("imei", StringUtil.isEmpty(imei)?"000000000000000":imei);

                MapRequest registerRequest = new MapRequest(
                        "/login/appLogin",
                        paramMap_u02,
                        new NetroidListener<JSONObject>(MainActivity.this, false) {

                            @Override
                            public void onSuccess(JSONObject response) {
                                // Only code 200 counts as success. Status "1", today's date, the
                                // returned due date and the token are stored, which lets a restart
                                // on the same day skip the request.
                                Result<ResultLogin> result = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), new TypeReference<Result<ResultLogin>>() {
                                });
                                if (result.getCode() == 200) {
                                    DeviceUtil.setLoginStatus(getApplicationContext(), "1");
                                    String nowDate = DateUtil.getCurrDate("yyyy.MM.dd");
                                    DeviceUtil.setLoginDate(getApplicationContext(), nowDate);
                                    DeviceUtil.setBuyDue(getApplicationContext(), result.getResult().getBuyDue());
                                    SharedPreferencesUtil.setParam(getApplicationContext(), "net.evdedor.lshbs.token", result.getResult().getToken());
                                } else {
                                    // Any other code, and any network error below, sets status -1,
                                    // stores a fixed past due date and clears the token.
                                    DeviceUtil.setLoginStatus(getApplicationContext(), "-1");
                                    DeviceUtil.setBuyDue(getApplicationContext(), "1900.01.01");
                                    SharedPreferencesUtil.setParam(getApplicationContext(), "net.evdedor.lshbs.token", "");
                                }
                            }

                            @Override
                            public void onError(NetroidError error) {
                                DeviceUtil.setLoginStatus(getApplicationContext(), "-1");
                                DeviceUtil.setBuyDue(getApplicationContext(), "1900.01.01");
                                SharedPreferencesUtil.setParam(getApplicationContext(), "net.evdedor.lshbs.token", "");
                            }
                        });
                authRequest(registerRequest, false);
                Netroid.add(registerRequest);
            }
        }
    }

    // 提醒不要将系统升级到安卓10的提示框
    private void showAndroid10Compatible() {

        // The builder is final so the action listener can read its checkbox. Touching outside the
        // dialog does not close it; only the action does.
        final QMUIDialog.CheckBoxMessageDialogBuilder builder = new QMUIDialog.CheckBoxMessageDialogBuilder(this);
        builder.setTitle("尊敬的用户:\r\n     本机是设备激活，请不要将安卓系统升级到10以后版本,安卓10以后版本因安卓系统关闭获取手机ID通道,会造成律师好帮手无法激活。请关闭安卓系统自动升级功能。更多问题参考常见问题。")
                .setMessage("不再显示")
                .setChecked(false)
                .setCanceledOnTouchOutside(false)
                .addAction("我已了解，关闭", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {

                        // Storing "1" here is what the TIME_UP2 check tests to stop showing this
                        // dialog.
                        if (builder.isChecked()) {
                            SharedPreferencesUtil.setParam(getApplicationContext(), "net.evdedor.lshbs.readedAndroid10Compatible", "1");
                        }

                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    private void setStatus(String status) {
        // Records the status through a new LawFeeConst. showAlertInfo calls this with "-1" when a
        // needed permission is missing.
        LawFeeConst lawFeeConst = new LawFeeConst();
        lawFeeConst.setStatus(status);
    }
}
