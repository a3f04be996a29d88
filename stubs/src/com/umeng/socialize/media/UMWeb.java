/*
 * Plain stand-in for UMeng share's UMWeb (not the real library, nothing is sent anywhere): a web
 * link to share, with its title, description and thumbnail.
 */
package com.umeng.socialize.media;

public class UMWeb {
	private final String mUrl;
	private String mTitle;
	private String mDescription;
	private UMImage mThumb;

	public UMWeb(String url) {
		mUrl = url;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public void setThumb(UMImage thumb) {
		mThumb = thumb;
	}
}
