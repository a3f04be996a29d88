/*
 * Copies the bundled asset database LawFeeConst2._db_name3, which the services in this package
 * open through MyDatabaseHelper3, whenever checkVer asks for it. The copied version is stored
 * under the property paramdbVer, and checkVer compares that value with DATABASE_VERSION.
 */
package com.welravia.android.lawfee.db2;

import android.content.Context;
import android.content.res.AssetManager;

import com.welravia.android.lawfee.busi.FileUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.StringUtil;

import java.io.File;
import java.io.InputStream;

public class DbVersion3 {
	public static void onUpgrade(Context context) {
		if (checkVer(context)) {
			copyDb(context);
		}
	}

	/**
	 * True when the file is missing, paramdbVer is empty, or its number is below 7: stored "6"
	 * gives true and "7" gives false. A non-numeric value makes parseInt throw.
	 */
	public static boolean checkVer(Context context) {
		File f = context.getDatabasePath(LawFeeConst2._db_name3);
		if (!f.exists()) {
			return true;
		}

		String ver3 = IniUtils.getPropValue("paramdbVer");
		if (StringUtil.isEmpty(ver3)) {
			return true;
		}

		return Integer.parseInt(ver3) < DATABASE_VERSION;
	}

	public static void copyDb(Context context) {
		try {
			AssetManager asset = context.getAssets();
			InputStream is = asset.open(LawFeeConst2._db_name3);

			File f = context.getDatabasePath(LawFeeConst2._db_name3);
			FileUtil.inputstreamtofile(is, f);

			// Skipped if asset.open or the copy throws, so the next onUpgrade copies again.
			IniUtils.setPropValue("paramdbVer", Integer.valueOf(DATABASE_VERSION).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static final int DATABASE_VERSION = 7;
}
