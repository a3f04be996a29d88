/*
 * Shows a tax calculation page in a WebView: the local error page when offline, otherwise the
 * remote page with the app version as a query parameter. When online, it exposes BridgeClass to
 * the page as bridgeClass and calls the page's getToken function once loading ends. The bridge
 * answers through setToken with a token built from the device id, the current time and the system
 * status. Bridge methods can also open WebContainerTextActivity on the tax law text. The bridge
 * and the WebViewClient are set only on the online path.
 */
package com.welravia.android.lawfee.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.ApkVerUtil;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.EncryptUtil2;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.SimCardInfo2;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.busi.TimeEncrypt;

/**
 * 描述：个税计算
 */
public class GsjsActivity extends CommonActivity {
    private WebView webView;

    @Override
    public void create() {
        super.setContentView(R.layout.ui_gsjs);

        this.initParm();

        this.bindComponents();

        this.initComponents();

        this.initData();
    }

    @SuppressLint("AddJavascriptInterface")
    @JavascriptInterface
    private void bindComponents() {
        // The version string is appended to the page URL as v=, so each request carries the app
        // version.
        String _versionName = getApplicationContext().getResources().getString(R.string.app_version);

        webView = (WebView) this.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);//让webview支持javascript

        if (!ApkVerUtil.isNetworkConnected(this))
            webView.loadUrl("file:///" + LawFeeConst2._lawData_html + "/error.html");
        else {
            //连接服务器加载页面
            webView.loadUrl(LawFeeConst2._frontUrl + "/comm/gsjs_sqgz.html?v=" + _versionName);
            /*
             * 先将桥接类添加到主线程框架 webView 中去，给其起个别名bridgeClass ,例如添加一个 id 为
             * bridgeClass，接下来前端就可以使用 window.bridgeClass
             * 来引用这个桥接类中的公开方法了。
             */
            BridgeClass bc = new BridgeClass();
            webView.addJavascriptInterface(bc, "bridgeClass");

            //加载页面完成 调用java方法
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Runs after every page finishes loading, which includes any later navigation
                    // within this WebView.
                    webView.loadUrl("javascript:getToken()");
                }

                // 加载页面前 做资源过滤
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    // A request whose URL contains neither the front-end base nor the local html
                    // folder gets an empty response with null MIME type, encoding and data, so
                    // nothing from it loads.
                    if (url.contains(LawFeeConst2._frontUrl) || url.contains(LawFeeConst2._lawData_html)) {
                        return super.shouldInterceptRequest(view, url);
                    } else
                        return new WebResourceResponse(null, null, null);
                }
            });
        }
    }

    @Override
    public void setTitle() {
        _title = "个税计算";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initParm() {
    }

    private void initComponents() {
    }

    private void initData() {
    }

    @Override
    public boolean gotoMainMenuBlock() {
        return false;
    }

    @Override
    public void resume() {
    }

    /*
         * 只能使用 @JavascriptInterface 这个注解，否则就没有办法使用来自 html 端的调用
         */
    private class BridgeClass {
        @JavascriptInterface
        public void getToken() {

            String _AppStatus = "1";
            // A negative status from DeviceUtil makes the token end in "0"; zero or above keeps
            // "1".
            if (DeviceUtil.getSystemStatus(GsjsActivity.this.getApplicationContext()) < 0)
                _AppStatus = "0";

            SimCardInfo2 simCardInfo2 = SimCardInfo2.getInstance(GsjsActivity.this);
            simCardInfo2.setCTelephoneInfo();
            String meid = simCardInfo2.getMeid();
            if (StringUtil.isEmpty(meid))
                meid = "000000000000000";

            String lastOne = new String(EncryptUtil2.base64Encode(meid.getBytes()));
            String lastThree = TimeEncrypt.encryptMill(System.currentTimeMillis());
            // The token is the id, ".", the Base64 of the id's bytes, ".", the encrypted time, and
            // then the status digit appended with no separator.
            final String token = meid + "." + lastOne + "." + lastThree + _AppStatus;

            //调用js中的setToken方法，也就是往js中传参数
            // Bridge methods run off the UI thread, and the WebView takes calls on the UI thread only.
            runOnUiThread(new Runnable() {
                public void run() {
                    // The token is placed inside single quotes in the script string passed to the
                    // page's setToken.
                    webView.loadUrl("javascript:setToken('" + token + "')");
                }
            });
        }

        @JavascriptInterface
        public void sfbz() {
            GsjsActivity.this.hideKeyBoard();

            Intent intent = new Intent();
            intent.setClass(GsjsActivity.this, WebContainerTextActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // The _lb1/_lb2 pair is the only thing that differs from sfbz2, which sends "4"
            // instead of "1"; both use the same title.
            intent.putExtra("_lb1", "5");
            intent.putExtra("_lb2", "1");
            intent.putExtra("_title", "个人所得税法");
            GsjsActivity.this.startActivity(intent);
        }

        @JavascriptInterface
        public void sfbz2() {
            GsjsActivity.this.hideKeyBoard();

            Intent intent = new Intent();
            intent.setClass(GsjsActivity.this, WebContainerTextActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("_lb1", "5");
            intent.putExtra("_lb2", "4");
            intent.putExtra("_title", "个人所得税法");
            GsjsActivity.this.startActivity(intent);
        }

    }
}
