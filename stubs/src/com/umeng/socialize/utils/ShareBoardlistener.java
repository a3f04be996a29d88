/*
 * Plain stand-in for UMeng share's ShareBoardlistener (not the real library, nothing is sent
 * anywhere): told which share board entry was tapped; share_media is null for an added button.
 */
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {
	void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
