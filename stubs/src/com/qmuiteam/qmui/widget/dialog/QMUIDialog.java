/*
 * Stand-in for QMUI's QMUIDialog and its builders (not the real library): a plain android.app.Dialog
 * built from views in code: a title, the builder's content (a message, a check box or an edit
 * text) and one button per added action. A button tap calls its action's listener; the dialog
 * closes only when the listener dismisses it.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends Dialog {

	public QMUIDialog(Context context, int styleRes) {
		super(context, styleRes);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/** Common part of the builders; every setter returns the builder itself for chaining. */
	@SuppressWarnings("unchecked")
	public static abstract class QMUIDialogBuilder<T extends QMUIDialogBuilder> {
		protected final Context mContext;
		private String mTitle;
		private boolean mCanceledOnTouchOutside = true;
		private final List<QMUIDialogAction> mActions = new ArrayList<QMUIDialogAction>();

		public QMUIDialogBuilder(Context context) {
			mContext = context;
		}

		public T setTitle(String title) {
			mTitle = title;
			return (T) this;
		}

		public T setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
			mCanceledOnTouchOutside = canceledOnTouchOutside;
			return (T) this;
		}

		public T addAction(String text, QMUIDialogAction.ActionListener listener) {
			mActions.add(new QMUIDialogAction(text, listener));
			return (T) this;
		}

		/** The view between the title and the buttons. */
		protected abstract View createContent();

		public QMUIDialog create(int style) {
			final QMUIDialog dialog = new QMUIDialog(mContext, style);
			int pad = dp(16);

			LinearLayout root = new LinearLayout(mContext);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setPadding(pad, pad, pad, pad / 2);

			if (mTitle != null) {
				TextView titleView = new TextView(mContext);
				titleView.setText(mTitle);
				titleView.setTextSize(17);
				titleView.setPadding(0, 0, 0, pad / 2);
				root.addView(titleView);
			}

			View content = createContent();
			if (content != null) {
				root.addView(content);
			}

			LinearLayout actionBar = new LinearLayout(mContext);
			actionBar.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < mActions.size(); i++) {
				final QMUIDialogAction action = mActions.get(i);
				final int index = i;
				Button button = new Button(mContext);
				button.setText(action.getText());
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (action.getListener() != null) {
							action.getListener().onClick(dialog, index);
						}
					}
				});
				actionBar.addView(button, new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
			root.addView(actionBar);

			dialog.setContentView(root);
			dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
			return dialog;
		}

		protected int dp(int value) {
			return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
		}
	}

	/** A title, a message and the actions. */
	public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
		private String mMessage;

		public MessageDialogBuilder(Context context) {
			super(context);
		}

		public MessageDialogBuilder setMessage(String message) {
			mMessage = message;
			return this;
		}

		@Override
		protected View createContent() {
			if (mMessage == null) {
				return null;
			}
			TextView messageView = new TextView(mContext);
			messageView.setText(mMessage);
			messageView.setPadding(0, 0, 0, dp(8));
			return messageView;
		}
	}

	/** A title, a check box whose label is the message, and the actions. */
	public static class CheckBoxMessageDialogBuilder extends QMUIDialogBuilder<CheckBoxMessageDialogBuilder> {
		private final CheckBox mCheckBox;

		public CheckBoxMessageDialogBuilder(Context context) {
			super(context);
			mCheckBox = new CheckBox(context);
		}

		public CheckBoxMessageDialogBuilder setMessage(String message) {
			mCheckBox.setText(message);
			return this;
		}

		public CheckBoxMessageDialogBuilder setChecked(boolean checked) {
			mCheckBox.setChecked(checked);
			return this;
		}

		/** Whether the box is ticked now. */
		public boolean isChecked() {
			return mCheckBox.isChecked();
		}

		@Override
		protected View createContent() {
			return mCheckBox;
		}
	}

	/** A title, an edit text and the actions. */
	public static class EditTextDialogBuilder extends QMUIDialogBuilder<EditTextDialogBuilder> {
		private final EditText mEditText;

		public EditTextDialogBuilder(Context context) {
			super(context);
			mEditText = new EditText(context);
		}

		public EditTextDialogBuilder setPlaceholder(String placeholder) {
			mEditText.setHint(placeholder);
			return this;
		}

		public EditTextDialogBuilder setInputType(int inputType) {
			mEditText.setInputType(inputType);
			return this;
		}

		public EditTextDialogBuilder setDefaultText(CharSequence defaultText) {
			mEditText.setText(defaultText);
			return this;
		}

		public EditText getEditText() {
			return mEditText;
		}

		@Override
		protected View createContent() {
			return mEditText;
		}
	}
}
