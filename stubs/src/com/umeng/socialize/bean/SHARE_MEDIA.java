/*
 * Plain stand-in for UMeng share's SHARE_MEDIA (not the real library, nothing is sent anywhere):
 * the share platforms the app names, each with the word the share board shows for it.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN("微信"),
	WEIXIN_CIRCLE("微信朋友圈"),
	WEIXIN_FAVORITE("微信收藏"),
	QQ("QQ"),
	QZONE("QQ空间"),
	SINA("新浪微博"),
	SMS("短信"),
	EMAIL("邮件"),
	MORE("更多"),
	FLICKR("Flickr"),
	FOURSQUARE("Foursquare"),
	TUMBLR("Tumblr"),
	POCKET("Pocket"),
	PINTEREST("Pinterest"),
	INSTAGRAM("Instagram"),
	GOOGLEPLUS("Google+"),
	YNOTE("有道云笔记"),
	EVERNOTE("印象笔记");

	private final String mShowWord;

	SHARE_MEDIA(String showWord) {
		mShowWord = showWord;
	}

	/** The board's label for this platform. */
	public String getShowWord() {
		return mShowWord;
	}
}
