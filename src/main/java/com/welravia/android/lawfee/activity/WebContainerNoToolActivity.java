package com.welravia.android.lawfee.activity;

import android.webkit.WebView;

import com.welravia.android.control.WebView.MyWebViewClient;
import com.welravia.android.lawfee.R;

/**
 * 显示一个网页（无工具栏）<br/>
 * 参数：_title 标题，_url 网址（http/https）或本地文件路径，_javaScriptEnabled "0" 禁用 JavaScript
 */
public class WebContainerNoToolActivity extends CommonActivity {

    private WebView webView;

    @Override
    public void create() {
        super.setContentView(R.layout.ui_webcontainer_notool);

        String url = getIntent().getStringExtra("_url");
        String javaScriptEnabled = getIntent().getStringExtra("_javaScriptEnabled");
        if (url == null) {
            url = "";
        }

        webView = (WebView) findViewById(R.id.webView);
        // A missing extra also leaves JavaScript enabled.
        webView.getSettings().setJavaScriptEnabled(!"0".equals(javaScriptEnabled));
        webView.setWebViewClient(new MyWebViewClient(url));
        // 本地文件（如 _lawData_html 下的页面）按 file:// 加载
        if (url.startsWith("http://") || url.startsWith("https://")) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl("file://" + url);
        }
    }

    @Override
    public void setTitle() {
        String title = getIntent().getStringExtra("_title");
        _title = title == null ? "" : title;
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean gotoMainMenuBlock() {
        return false;
    }
}
