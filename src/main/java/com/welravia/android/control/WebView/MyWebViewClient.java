/*
 * Keeps every link the page follows inside the same WebView: the override loads the URL into the
 * given view and returns true so default handling is skipped.
 */
package com.welravia.android.control.WebView;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面内的链接在同一个WebView中打开（不跳到外部浏览器）
 */
public class MyWebViewClient extends WebViewClient {
	/**
	 * 最初加载的页面
	 */
	private String url;

	public MyWebViewClient(String url) {
		this.url = url;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
