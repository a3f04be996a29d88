/*
 * Reports how a social share went by showing short toasts, and holds the host Activity only
 * through a weak reference so this listener does not keep it reachable. The share library calls
 * onStart, onResult, onError and onCancel. All but onStart build a message and pass it to
 * showToast, which drops the message when no Activity was given or the one given has been
 * collected. Success and failure toasts are skipped for a fixed list of platforms, while cancel
 * toasts are shown for every platform.
 */
package com.welravia.android.control.um;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;

public class UMCustomShareListener implements UMShareListener {
	/**
	 * Null when the no-argument constructor was used, so showToast checks it before reading the
	 * reference.
	 */
	private WeakReference<Activity> mActivity;

	public UMCustomShareListener(Activity activity) {
		mActivity = new WeakReference<>(activity);
	}
	public UMCustomShareListener() {
	}

	/**
	 * Does nothing when there is no live Activity, so callbacks that arrive after the screen is
	 * gone show no toast.
	 */
	private void showToast(String text) {
		Activity activity = mActivity == null ? null : mActivity.get();
		if (activity != null) {
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResult(SHARE_MEDIA platform) {
		// Matched by enum name string, so a WEIXIN_FAVORITE result gets the favourite-saved
		// wording instead of the shared wording.
		if (platform.name().equals("WEIXIN_FAVORITE")) {
			showToast(platform + " 收藏成功啦");
		} else {
			// onError uses the same exclusion list; changing only one of the two lists makes
			// success and failure toasts disagree for that platform.
			if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
					&& platform != SHARE_MEDIA.EMAIL
					&& platform != SHARE_MEDIA.FLICKR
					&& platform != SHARE_MEDIA.FOURSQUARE
					&& platform != SHARE_MEDIA.TUMBLR
					&& platform != SHARE_MEDIA.POCKET
					&& platform != SHARE_MEDIA.PINTEREST
					&& platform != SHARE_MEDIA.INSTAGRAM
					&& platform != SHARE_MEDIA.GOOGLEPLUS
					&& platform != SHARE_MEDIA.YNOTE
					&& platform != SHARE_MEDIA.EVERNOTE) {
				showToast(platform + " 分享成功啦");
			}
		}
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {
		if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
				&& platform != SHARE_MEDIA.EMAIL
				&& platform != SHARE_MEDIA.FLICKR
				&& platform != SHARE_MEDIA.FOURSQUARE
				&& platform != SHARE_MEDIA.TUMBLR
				&& platform != SHARE_MEDIA.POCKET
				&& platform != SHARE_MEDIA.PINTEREST
				&& platform != SHARE_MEDIA.INSTAGRAM
				&& platform != SHARE_MEDIA.GOOGLEPLUS
				&& platform != SHARE_MEDIA.YNOTE
				&& platform != SHARE_MEDIA.EVERNOTE) {
			// The throwable's message is appended straight after the text, with no separator.
			showToast(platform + " 分享失败啦"+t.getMessage());
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		// Unlike success and error, a cancel is reported for every platform, including the
		// excluded ones.
		showToast(platform + " 分享取消了");
	}

	/**
	 * Intentionally empty: nothing is shown when a share begins.
	 */
	@Override
	public void onStart(SHARE_MEDIA platform) {
	}
}
