package com.welravia.android.control.screenmanage;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * 页面管理：记录打开过的页面
 */
public class ScreenManager {
	private static ScreenManager instance;

	/**
	 * Weak references, so a page that has been closed and collected does not stay in memory.
	 */
	private Stack<WeakReference<Activity>> activityStack = new Stack<WeakReference<Activity>>();

	private ScreenManager() {
	}

	public static synchronized ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	/**
	 * 页面入栈
	 */
	public synchronized void pushActivity(Activity activity) {
		// Drops pages already collected before adding the new one.
		Iterator<WeakReference<Activity>> it = activityStack.iterator();
		while (it.hasNext()) {
			if (it.next().get() == null) {
				it.remove();
			}
		}
		activityStack.push(new WeakReference<Activity>(activity));
	}
}
