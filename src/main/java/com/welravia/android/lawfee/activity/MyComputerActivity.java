/*
 * Shows a help page and a scan button. bindComponents binds the views and loads the page into the
 * WebView. The button's click handler checks the network, the camera and storage permissions and
 * login before starting ScanActivity. onActivityResult sends the scanned text with the stored app
 * token to /login/appScan and reports the server's answer in an alert. create runs its steps in a
 * fixed order because ButterKnife.bind in bindComponents must fill buttonScan and webView before
 * initComponents uses them.
 */
package com.welravia.android.lawfee.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Netroid;
import com.welravia.android.control.WebView.MyWebViewClient;
import com.welravia.android.control.netroid.MapRequest;
import com.welravia.android.control.netroid.NetroidListener;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.ApkVerUtil;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.SharedPreferencesUtil;
import com.welravia.android.lawfee.entity.Result;
import com.welravia.android.lawfee.entity.ResultLogin;
import com.zxing.activity.ScanActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 *
 * 使用电脑
 *
 */
public class MyComputerActivity extends CommonActivity {


    /**
     * Package-private so MyComputerActivity$$ViewBinder can assign it directly; it is null until
     * ButterKnife.bind runs.
     */
    @Bind(R.id.buttonScan)
    Button buttonScan;

    @Bind(R.id.webView)
    WebView webView;

    @Override
    public void create() {
        super.setContentView(R.layout.ui_my_computer);
        initParm();
        bindComponents();
        initComponents();
        initData();
    }

    private void initData() {

    }

    private void initParm() {

    }

    private void bindComponents() {
        ButterKnife.bind(this);
        String url = LawFeeConst2._frontUrl + "/comm/scan_readme.html";
        // JavaScript is turned off and the client is set before loadUrl, so the page loads with
        // both settings in place.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.setWebViewClient(new MyWebViewClient(url));
        if (url.startsWith("http://") || url.startsWith("https://")) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl("file:///" + url);
        }

        requestPermission(2);
    }

    private void initComponents() {

        buttonScan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hideKeyBoard();

                // The checks run in order and each failure returns after a message, so the scanner
                // opens only with a network, camera and storage permission, and isLogin(true)
                // returning true.
                if (!ApkVerUtil.isNetworkConnected(MyComputerActivity.this)) {
                    Toast.makeText(MyComputerActivity.this, "没有网络，请打开网络。",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if (ContextCompat.checkSelfPermission(MyComputerActivity.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    simpleAlert("提示", "请到手机系统设置中开启律师好帮手App的相机权限,否则无法使用该功能.");
                    return;
                }

                if (ContextCompat.checkSelfPermission(MyComputerActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    simpleAlert("提示", "请到手机系统设置中开启律师好帮手App的读写手机存储权限,否则无法使用该功能.");
                    return;
                }

                if (isLogin(true)) {
                    Intent intent = new Intent(MyComputerActivity.this, ScanActivity.class);
                    // Request code 200 starts the scan; its result comes back through
                    // onActivityResult.
                    startActivityForResult(intent, 200);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent _data) {
        // 处理二维码扫描结果
        if (_data == null)
            return;

        // Reached only when the result carries an Intent; a result without data returned above
        // without reaching super.
        super.onActivityResult(requestCode, resultCode, _data);

        // The scanned text is sent as webKey. appToken comes from shared preferences and is the
        // empty string when none is stored.
        String rtnVal = _data.getStringExtra("result");
        HashMap<String,String> params = getLocalInfo("u03");
        params.put("webKey",rtnVal);
        params.put("appToken", (String) SharedPreferencesUtil.getParam(getApplicationContext(), "net.evdedor.lshbs.token", ""));

        MapRequest mapRequest = new MapRequest(
                "/login/appScan",
                params,
                new NetroidListener<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject jo) {
                        // The org.json object is turned back into text and parsed by fastjson into
                        // Result<ResultLogin>. Only code 200 counts as success; any other code
                        // shows the server's message.
                        Result<ResultLogin> result =
                                com.alibaba.fastjson.JSONObject.parseObject(jo.toString(),
                                        new TypeReference<Result<ResultLogin>>() {});
                        if (result.getCode()==200) {
                            simpleAlert("提示", "登录成功");
                        } else {
                            simpleAlert("提示", result.getMessage());
                        }

                    }
                });
        // The request is queued only when authRequest accepts it.
        if (authRequest(mapRequest)) {
            Netroid.add(mapRequest);
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void setTitle() {
        _title = "使用电脑";
    }

    @Override
    public boolean gotoMainMenuBlock() {
        return false;
    }
}
