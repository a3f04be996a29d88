/*
 * Shows the judicial-appraisal fee page in a WebView with JavaScript enabled. When there is no
 * network it loads a local error page. When online it loads the fee page from the front-end base
 * URL, with the app version as a query parameter. It also installs a client that loads only those
 * resources whose URL contains the front-end base or the local html path.
 */
package com.welravia.android.lawfee.activity;

import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.ApkVerUtil;
import com.welravia.android.lawfee.busi.LawFeeConst2;

/**
 * 司法鉴定费用
 * 
 * 
 */
public class SfjdfActivity extends CommonActivity {
	private WebView webView;

	@Override
	public void create() {
		super.setContentView(R.layout.ui_sfjdf);
		initParm();
		bindComponents();
		initComponents();
		initData();
	}

	private void bindComponents() {
		String version = this.getApplicationContext().getResources()
				.getString(R.string.app_version);

		webView = (WebView) findViewById(R.id.webView);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		// The offline branch installs no WebViewClient, so the error page loads with default
		// handling.
		if (!ApkVerUtil.isNetworkConnected(SfjdfActivity.this)) {
			webView.loadUrl("file:///" + LawFeeConst2._lawData_html
					+ "/error.html");
		} else {
			// Adding the version parameter gives each app version string its own distinct page
			// URL.
			webView.loadUrl(LawFeeConst2._frontUrl + "/comm/sfjdf.html?v="
					+ version);

			// 过滤资源文件加载
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public WebResourceResponse shouldInterceptRequest(WebView view,
						String url) {
					// 仅允许加载指定URL的资源
					if (url.contains(LawFeeConst2._frontUrl)
							|| url.contains(LawFeeConst2._lawData_html)) {
						return super.shouldInterceptRequest(view, url);
					}
					// Any other request gets an empty response with null MIME type, encoding and
					// data, so that resource is not fetched.
					return new WebResourceResponse(null, null, null);
				}
			});
		}
	}

	@Override
	public void setTitle() {
		_title = "司法鉴定费";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initComponents() {
	}

	private void initData() {
	}

	private void initParm() {
	}

	public boolean gotoMainMenuBlock() {
		return false;
	}

	public void resume() {
	}
}
