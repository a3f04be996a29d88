/*
 * Hosts a bundled HTML lookup page in a WebView and connects a native search box to it. The search
 * button checks the license, escapes the keyword and calls the page's find function through a
 * javascript: URL. The page calls back through the Contact bridge, registered as "contact", either
 * to report that nothing was found or to copy a chosen item to the clipboard. create runs
 * initParm, bindComponents, initComponents and initData in that order; bindComponents must come
 * before initData because initData uses webView.
 */
package com.welravia.android.lawfee.activity;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DeviceUtil;

public class LxscActivity extends CommonActivity
{
	private EditText editKey;
	private WebView webView;
	private ImageView imgSearch;
	/**
	 * The page calls these methods through the "contact" name. They run off the UI thread, which
	 * is why the alert and the clipboard work are posted with runOnUiThread.
	 */
	public class Contact
	{  
	    @JavascriptInterface  
	    public void noFind(final String key)
		{
	    	runOnUiThread(new Runnable()
			{
			    public void run()
				{
			    	simpleAlert("提示","没找到关键字:"+key);
			    }
	    	});
	    }
	    @JavascriptInterface  
	    @TargetApi(11)//支持api11以上
	    public void setFgItemData(final String data)
	    {
	    	runOnUiThread(new Runnable()
			{
			    public void run()
				{
			    	ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			    	// The highlight tags are stripped so that only plain text reaches the
			    	// clipboard.
			    	cbm.setText(data.replace("<em>","").replace("</em>",""));
			    	Toast.makeText(getApplicationContext(), "信息已复制！", Toast.LENGTH_SHORT).show();
			    }
	    	});
	    }	    
	}

	public void create() {
		super.setContentView(R.layout.ui_lxsc);

		initParm();
		bindComponents();
		initComponents();
		
		initData();
	}

	private void bindComponents(){
		editKey = (EditText)findViewById(R.id.editKey);
		
		this.imgSearch = (ImageView)findViewById(R.id.imgSearch);
		this.imgSearch.setOnClickListener(new ButtonSearchClickListener());
		
		webView = (WebView)findViewById(R.id.webView);
	}
	
	
	//加载本地页面并绑定JS接口
	private void initData()
	{
        webView.getSettings().setJavaScriptEnabled(true);//启用javascript
		webView.loadUrl("file:///android_asset/www/lxsc_an.html");
		Contact contactInterface=new Contact();
        //将Android方法暴露给js
        webView.addJavascriptInterface(contactInterface, "contact");
        
        //重写shouldOverrideUrlLoading，使所有的网页在当前的WebView中打开
        webView.setWebViewClient(new WebViewClient(){
        	// Every navigation is loaded into this same WebView, and returning true stops the
        	// default handling.
        	public boolean shouldOverrideUrlLoading(WebView view, String url){
        		view.loadUrl(url);
        		return true;
        	}

        });
	}

	@Override
	public void setTitle() {
		_title = "量刑速查";
	}

	protected void onDestroy(){
		super.onDestroy();
	}
	
	private void initComponents() {
	}
	private void initParm() {
	}

	class ButtonSearchClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			hideKeyBoard();	
			
			// Searching is blocked behind the license check, as it is on other screens.
			if(DeviceUtil.getSystemStatus(getApplicationContext())<0){
				showBuyLicense();
				return;
			}	
			String keyWord =  editKey.getText().toString();
			//转义后放入js字符串字面量
			keyWord = keyWord.replace("\\","\\\\").replace("'","\\'");
			webView.loadUrl("javascript:find('"+keyWord+"')");
		}
	}	
	@Override
	public void resume() {
		
	}

    @Override
    public boolean gotoMainMenuBlock()
    {
    	return false;
    }



}
