/*
 * Plain stand-in for UMeng share's WXCallbackActivity (not the real library, nothing is sent
 * anywhere): the screen WeChat would call back; with no WeChat there is nothing to handle, so it
 * closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
