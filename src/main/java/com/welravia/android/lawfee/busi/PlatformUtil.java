/*
 * Checks whether one fixed package name is installed by scanning the full installed-package list
 * from PackageManager.
 */
package com.welravia.android.lawfee.busi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 第三方客户端检测
 */
public class PlatformUtil {

	/**
	 * 是否安装了QQ客户端（com.tencent.mobileqq）
	 */
	public static boolean isQQClientAvailable(Context context) {
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		// A null list counts as not installed; the loop returns at the first matching package
		// name.
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				if ("com.tencent.mobileqq".equals(pinfo.get(i).packageName)) {
					return true;
				}
			}
		}
		return false;
	}
}
