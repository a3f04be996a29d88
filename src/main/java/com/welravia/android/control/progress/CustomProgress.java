/*
 * Provides a modal spinner dialog with an optional message. show builds the dialog with the
 * CustomProgress style and sets the custom_progress layout. It then fills in the message, cancel
 * rules and listener before showing the dialog centred. setMessage finds its TextView in the
 * content view, so it needs setContentView to have run first, as show does.
 */
package com.welravia.android.control.progress;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.welravia.android.lawfee.R;

/**
 * 等待进度框：转圈加提示文字
 */
public class CustomProgress extends Dialog {

	public CustomProgress(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 设置提示文字（为空时不显示文字）
	 */
	public void setMessage(CharSequence message) {
		TextView textMessage = (TextView) findViewById(R.id.textProgressMessage);
		if (message == null || message.length() == 0) {
			textMessage.setVisibility(View.GONE);
		} else {
			textMessage.setText(message);
			textMessage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示进度框
	 *
	 * @param context        上下文
	 * @param message        提示文字
	 * @param cancelable     能否用返回键关闭
	 * @param cancelListener 关闭时的监听（可为null）
	 * @return 已显示的进度框，调用dismiss()关闭
	 */
	public static Dialog show(Context context, CharSequence message, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		CustomProgress dialog = new CustomProgress(context, R.style.CustomProgress);
		dialog.setContentView(R.layout.custom_progress);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		// A touch outside never closes it; only Back can, and only when cancelable is true.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(cancelListener);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		dialog.show();
		return dialog;
	}
}
