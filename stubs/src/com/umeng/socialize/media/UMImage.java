/*
 * Plain stand-in for UMeng share's UMImage (not the real library, nothing is sent anywhere): a
 * thumbnail named by a drawable resource id.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private final int mResId;

	public UMImage(Context context, int resId) {
		mResId = resId;
	}

	public int getResId() {
		return mResId;
	}
}
