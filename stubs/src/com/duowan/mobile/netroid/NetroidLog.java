/*
 * Stand-in for Netroid's NetroidLog (not the real library): formats a message and writes it to
 * the Android log.
 */
package com.duowan.mobile.netroid;

import android.util.Log;

public class NetroidLog {
	public static final String TAG = "Netroid";

	public static void wtf(String format, Object... args) {
		Log.wtf(TAG, String.format(format, args));
	}
}
