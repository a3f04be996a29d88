/*
 * Saves and reads one string, the last refresh time, under a fixed key in its own
 * SharedPreferences file.
 */
package com.welravia.android.control.mylistview.util;

import android.content.Context;
import android.content.SharedPreferences;

public class RefreshTime {
    final static String PRE_NAME = "refresh_time";
    final static String SET_FRESHTIME = "set_refresh_time";

    public static String getRefreshTime(Context context) {

        SharedPreferences pre = context.getSharedPreferences(PRE_NAME,
                Context.MODE_APPEND);
        // Returns an empty string if no refresh time has been saved yet.
        return pre.getString(SET_FRESHTIME, "");

    }

    public static void setRefreshTime(Context context, String value) {
        SharedPreferences pre = context.getSharedPreferences(PRE_NAME,
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString(SET_FRESHTIME, value);
        // commit writes synchronously and blocks the calling thread until the value is stored.
        editor.commit();

    }
}
