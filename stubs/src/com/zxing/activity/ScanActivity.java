/*
 * Device stand-in for the QR scanner's ScanActivity (not the real library): instead of a camera it
 * shows an edit text and an OK button; OK returns the typed text as the "result" extra with
 * RESULT_OK.
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ScanActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		final EditText editResult = new EditText(this);
		editResult.setHint("请输入二维码内容");
		root.addView(editResult);

		Button buttonOk = new Button(this);
		buttonOk.setText("确定");
		buttonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("result", editResult.getText().toString());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		root.addView(buttonOk);

		setContentView(root);
	}
}
