/*
 * Shared static helpers for the user-centre screen tests. They read a view's text by id, click a
 * view, and press the positive button of the latest alert dialog, each click or confirm ending
 * with idle(100). They also wait until a given alert message or toast text appears, calling equals
 * on the expected string so that a null alert or toast simply reads as not yet.
 */
package com.welravia.android.lawfee.activity;


import android.app.Activity;
import android.content.DialogInterface;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** What the user-centre tests share besides AppTestBase: reading, typing, clicking, dialogs. */
abstract class UserCentreTestBase extends AppTestBase {

	static String texts(Activity a, int id) {
		return texts(a.findViewById(id));
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle(100);
	}

	static void confirm() {
		// Acts on whichever dialog Robolectric saw shown last, so it must follow the action that
		// opened the dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
	}

	static void waitForAlert(String message) throws Exception {
		waitFor("the alert " + message, () -> message.equals(alert()));
	}

	static void waitForToast(String text) throws Exception {
		waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
