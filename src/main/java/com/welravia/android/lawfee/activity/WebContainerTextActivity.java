/*
 * Looks up the text record for the _lb1 and _lb2 extras and shows its desc as HTML in a WebView.
 * When there is no record or no desc, a fixed not-found message is shown instead. The header comes
 * from _title.
 */
package com.welravia.android.lawfee.activity;

import android.webkit.WebView;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.db2.DbLawsOtherBean;
import com.welravia.android.lawfee.db2.DbLawsOtherService;

/**
 * 显示法规说明文本（tb_laws_other 的 desc，HTML）<br/>
 * 参数：_lb1 类别1，_lb2 类别2，_title 标题
 */
public class WebContainerTextActivity extends CommonActivity {

    private WebView webView;

    @Override
    public void create() {
        super.setContentView(R.layout.ui_webcontainer_text);

        String lb1 = getIntent().getStringExtra("_lb1");
        String lb2 = getIntent().getStringExtra("_lb2");
        DbLawsOtherBean bean = DbLawsOtherService.getInstance(getApplicationContext()).queryByLb(lb1, lb2);

        String desc = null;
        if (bean != null) {
            desc = bean.getDesc();
        }
        if (desc == null) {
            desc = "没有找到相关内容。";
        }

        webView = (WebView) findViewById(R.id.webView);
        // With a null base URL, relative links in the HTML have no page address to resolve
        // against.
        webView.loadDataWithBaseURL(null, desc, "text/html", "utf-8", null);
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
