/*
 * Hosts a medical-insurance calculator web page in a WebView and gives the page two native
 * callbacks. With no network a local error.html is loaded; otherwise the front-end ybjs.html is
 * loaded with the app version as a query value, BridgeClass is registered as "bridgeClass", and a
 * WebViewClient answers with an empty response for any URL containing neither the front-end base
 * nor the local html path. The page calls getToken to receive a device token via its setToken
 * function, and sfbz to open a text page.
 */
package com.welravia.android.lawfee.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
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
 * 医保计算Activity
 * 
 */

public class YbjsActivity extends CommonActivity {
	private WebView webView;

	@Override
	public void setTitle() {
		_title = "医保计算";
	}

	@Override
	public void create() {
		super.setContentView(R.layout.ui_ybjs);

		initParm(); // 传入参数
		bindComponents(); // 绑定组件
		initComponents(); // 初始化组件
		initData(); // 数据初始化
	}

	private void initComponents() {
	}

	private void initParm() {
	}

	@JavascriptInterface
	@SuppressLint("AddJavascriptInterface")
	private void bindComponents() {

		// The app version string is appended to the page URL as the v parameter.
		String version = getApplicationContext().getResources().getString(R.string.app_version);
		
		webView = (WebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		// 判断当前网络情况
		if (!ApkVerUtil.isNetworkConnected(this)){
			webView.loadUrl("file:///"+LawFeeConst2._lawData_html+"/error.html");
		}
		else{
			String content = LawFeeConst2._frontUrl + "/comm/ybjs.html?v=" + version;

			webView.loadUrl(content);
			
			// 增加与JS交互接口
			BridgeClass bc = new BridgeClass();
			// The bridge is registered only in the online branch, so the local error page has no
			// bridgeClass object.
			webView.addJavascriptInterface(bc, "bridgeClass");

			webView.setWebViewClient(new WebViewClient(){
				// 拦截非本站及本地页面的资源请求，返回空响应
				public WebResourceResponse shouldInterceptRequest(WebView view,String url)
				{
				   // Matching is by substring, so any URL that contains either base string goes on
				   // to normal loading.
				   if (!url.contains(LawFeeConst2._frontUrl) && !url.contains(LawFeeConst2._lawData_html)){
					   // A response with null MIME type, encoding and data makes the blocked
					   // resource load as empty instead of being fetched.
					   WebResourceResponse webResourceResponse = new WebResourceResponse(null,null,null);
					   return webResourceResponse;
				   }
				    
				   return super.shouldInterceptRequest(view,url);
				}
			});
		}
	}

	// Web服务接口类
	private class BridgeClass {
		@JavascriptInterface  
		public void getToken() {
			// Status digit: "1" by default, "0" when DeviceUtil reports a negative system status.
			String status = "1";
			// 判断机器状态是否合法
			if (DeviceUtil.getSystemStatus(getApplicationContext()) < 0) {
				status = "0";
			}
			SimCardInfo2 simcard = SimCardInfo2.getInstance(YbjsActivity.this);
			simcard.setCTelephoneInfo();
			String meid = simcard.getMeid();
			// An empty MEID is replaced with a fixed value so the token always has a non-empty
			// first segment.
			if (StringUtil.isEmpty(meid))
				meid = "000000000000000";
			// The token joins the MEID, the Base64 of its bytes and the encrypted current time
			// with dots, and the status digit is appended with no separator, so a normal device's
			// token ends in "1".
			String mfs = meid + "." + new String(EncryptUtil2.base64Encode(meid.getBytes())) + "." + TimeEncrypt.encryptMill(System.currentTimeMillis());
			final String token = mfs + status;
			// Bridge methods return nothing, so the token is handed back by calling the page's
			// setToken function, on the UI thread, as the WebView takes calls there only.
			runOnUiThread(new Runnable() {
				public void run() {
					webView.loadUrl("javascript:setToken('" + token + "')"); 
				}
			});
		}

		@JavascriptInterface  
		public void sfbz() {
			// Opens WebContainerTextActivity with fixed category extras and the title for the
			// litigation fee rules text.
			hideKeyBoard(); 
			
			Intent intent = new Intent();
			intent.setClass(YbjsActivity.this, WebContainerTextActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_lb1", "2");
			intent.putExtra("_lb2", "900000");
			intent.putExtra("_title",  "诉讼费用交纳办法");
			startActivity(intent);
		}
	}

	private void initData() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void resume() {
	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

}
