/*
 * Shows a splash layout for about half a second, then opens MainActivity. A background thread
 * sleeps and then sends TIME_UP to a Handler created with the activity on the main thread, so the
 * switch to MainActivity runs on the UI thread. The splash then finishes, so Back does not return
 * to it.
 */
package com.welravia.android.lawfee.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welravia.android.lawfee.R;

public class SplashActivity extends Activity {

	// 结束常量
	private final int TIME_UP = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen_view);

		new Thread() {
			public void run() {
				try {
					sleep(500);
				} catch (Exception e) {
				}
				// 跳转主页面
				Message message = new Message();
				message.what = TIME_UP;
				handler.sendMessage(message);
			}
		}.start();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TIME_UP:
				Intent intent = new Intent();
				intent.setClass(SplashActivity.this, MainActivity.class);
				startActivity(intent);
				// The fade and hold animations are applied to the switch into MainActivity.
				overridePendingTransition(R.anim.splash_screen_fade,
						R.anim.splash_screen_hold);
				// 关闭Splash
				SplashActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};
}
