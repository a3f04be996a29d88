/*
 * Plain stand-in for UMeng share's SnsPlatform (not the real library, nothing is sent anywhere):
 * one entry of the share board. mPlatform is null for a button added with ShareAction.addButton.
 */
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
	public String mShowWord;
	public String mKeyword;
	public SHARE_MEDIA mPlatform;

	public SnsPlatform(String showWord, String keyword, SHARE_MEDIA platform) {
		mShowWord = showWord;
		mKeyword = keyword;
		mPlatform = platform;
	}
}
