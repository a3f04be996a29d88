/*
 * Plain stand-in for UMeng share's ShareAction (not the real library): nothing is sent to any
 * platform. open() shows a share board, a dialog listing the display list's platforms and then the
 * added buttons; tapping an entry calls the board callback with its SnsPlatform (mShowWord,
 * mKeyword) and its SHARE_MEDIA (null for an added button). share() only reports onStart and then
 * onResult for the platform to the callback.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
	private final Activity mActivity;
	private final List<SnsPlatform> mBoard = new ArrayList<SnsPlatform>();
	private final List<SnsPlatform> mButtons = new ArrayList<SnsPlatform>();
	private ShareBoardlistener mBoardListener;
	private SHARE_MEDIA mPlatform;
	private UMShareListener mCallback;
	private String mText;
	private UMWeb mWeb;

	public ShareAction(Activity activity) {
		mActivity = activity;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
		mBoard.clear();
		for (SHARE_MEDIA platform : platforms) {
			mBoard.add(new SnsPlatform(platform.getShowWord(), platform.name(), platform));
		}
		return this;
	}

	/** Adds a board entry of the app's own; the icons are not shown by this stand-in. */
	public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
		mButtons.add(new SnsPlatform(showWord, keyword, null));
		return this;
	}

	public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
		mBoardListener = listener;
		return this;
	}

	public ShareAction withText(String text) {
		mText = text;
		return this;
	}

	public ShareAction withMedia(UMWeb web) {
		mWeb = web;
		return this;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		mPlatform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		mCallback = listener;
		return this;
	}

	/** Shows the share board. */
	public void open() {
		final List<SnsPlatform> entries = new ArrayList<SnsPlatform>(mBoard);
		entries.addAll(mButtons);
		String[] words = new String[entries.size()];
		for (int i = 0; i < words.length; i++) {
			words[i] = entries.get(i).mShowWord;
		}
		new AlertDialog.Builder(mActivity).setTitle("分享到")
				.setItems(words, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SnsPlatform entry = entries.get(which);
						mBoardListener.onclick(entry, entry.mPlatform);
					}
				}).create().show();
	}

	/** Sends nothing: reports a started and finished share of the platform to the callback. */
	public void share() {
		mCallback.onStart(mPlatform);
		mCallback.onResult(mPlatform);
	}
}
