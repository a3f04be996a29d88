package com.welravia.android.lawfee.activity;

import android.webkit.WebView;
import android.widget.Toast;

import com.welravia.android.control.WebView.MyWebViewClient;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.db2.DbLawsBean;
import com.welravia.android.lawfee.db2.DbLawsService;

/**
 * 打开常用网站<br/>
 * 参数：_fgid 网站记录号（tb_laws），标题取 title，网址取 fbbm
 */
public class WebContainerLink2Activity extends CommonActivity {

    private WebView webView;
    private DbLawsBean linkBean;

    @Override
    public void create() {
        super.setContentView(R.layout.ui_webcontainer_link2);

        String fgid = getIntent().getStringExtra("_fgid");
        linkBean = DbLawsService.getInstance(getApplicationContext()).queryByFgid(fgid);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        if (linkBean == null || linkBean.getFbbm() == null) {
            Toast.makeText(this, "没有找到该网站。", Toast.LENGTH_SHORT).show();
            return;
        }

        String url = linkBean.getFbbm().trim();
        // 用户录入的网址可能没有协议头
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        webView.setWebViewClient(new MyWebViewClient(url));
        webView.loadUrl(url);
    }

    @Override
    public void setTitle() {
        _title = (linkBean == null || linkBean.getTitle() == null) ? "" : linkBean.getTitle();
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean gotoMainMenuBlock() {
        return false;
    }
}
