/*
 * Copies the bundled asset database LawFeeConst2._db_name2 into the app's database directory when
 * needed. onUpgrade runs checkVer and then copyDb, and copyDb records the copied version under the
 * property nflfgdbVer, which checkVer compares with DATABASE_VERSION.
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

public class DbVersion2 {
	public static void onUpgrade(Context context) {
		if (checkVer(context)) {
			copyDb(context);
		}
	}

	/**
	 * True when the file is missing, the property is empty, or its number is below 5: stored "4"
	 * gives true and "5" gives false. A non-numeric value makes parseInt throw out of this method.
	 */
	public static boolean checkVer(Context context) {
		File f = context.getDatabasePath(LawFeeConst2._db_name2);
		if (!f.exists()) {
			return true;
		}

		String nflfgdbVer = IniUtils.getPropValue("nflfgdbVer");
		if (StringUtil.isEmpty(nflfgdbVer)) {
			return true;
		}

		return Integer.parseInt(nflfgdbVer) < DATABASE_VERSION;
	}

	public static void copyDb(Context context) {
		try {
			AssetManager asset = context.getAssets();
			InputStream is = asset.open(LawFeeConst2._db_name2);

			File f = context.getDatabasePath(LawFeeConst2._db_name2);
			FileUtil.inputstreamtofile(is, f);

			// Runs only after the copy returns, so if asset.open or the copy throws, the old value
			// stays and the next onUpgrade tries again.
			IniUtils.setPropValue("nflfgdbVer", Integer.valueOf(DATABASE_VERSION).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static final int DATABASE_VERSION = 5;
}
