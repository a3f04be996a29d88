/*
 * Stand-in for QMUI's QMUIDialogAction (not the real library): one button of a QMUIDialog, its
 * text and what a tap on it does.
 */
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {

	public interface ActionListener {
		/** index is the action's position among the dialog's actions, from 0. */
		void onClick(QMUIDialog dialog, int index);
	}

	private final String mText;
	private final ActionListener mListener;

	public QMUIDialogAction(String text, ActionListener listener) {
		mText = text;
		mListener = listener;
	}

	public String getText() {
		return mText;
	}

	public ActionListener getListener() {
		return mListener;
	}
}
