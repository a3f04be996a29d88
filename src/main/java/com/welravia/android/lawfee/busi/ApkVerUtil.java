/*
 * Checks network availability and compares version stamps from the server with local data to
 * report which parts need updating. checkAllVer() asks HttpsUtil.getAllVer() for a ';'-separated
 * list whose first item describes the app and whose next seven items are compared with the latest
 * update times of local tables. checkNFlfgVer() does the same for the statute data. Both return
 * arrays of '0'/'1' flags and print rather than throw any exception, keeping the flags set up to
 * that point.
 */
package com.welravia.android.lawfee.busi;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.db.DbServerSearchService;
import com.welravia.android.lawfee.db2.DbGspcbzService;
import com.welravia.android.lawfee.db2.DbGspccsService;
import com.welravia.android.lawfee.db2.DbIniService;
import com.welravia.android.lawfee.db2.DbLawsOtherService;
import com.welravia.android.lawfee.db2.DbNFlfgService;
import com.welravia.android.lawfee.db2.DbTjsjareaService;
import com.welravia.android.lawfee.db2.DbTjsjcountryService;

public class ApkVerUtil {
	
	/**
	 * 检测是否有网络，这个函数是个静态的函数，只要传一个Context变量即可
	 * 
	 * @param context
	 *            上下文
	 * @return 网络是否连通
	 */
	public static boolean isNetworkConnected(Context context) {
		// A null context, or no active network, gives false.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	
	/**
	 * 获取最新版本
	 */
	public static String[] checkAllVer(Activity act) {
		// Flags start at '0' and notes empty, so a failed request or an early exception returns
		// this default with ret[0] still '0'.
		String[] ret = { "0", "0", "", "", "0", "0", "0", "0", "0", "0", "0", "0" };
		// ret[0]:1-检测成功
		// ret[1]:0-本程序已为最新
		// ret[2]:标准库更新说明
		// ret[3]:软件更新说明
		// ret[4]:参数表是否有更新，0-无更新，1-有更新
		// ret[5]:标准库公司是否有更新，0-无更新，1-有更新
		// ret[6]:标准库城市是否有更新，0-无更新，1-有更新
		// ret[7]:案件管理收费地区，0-无更新，1-有更新
		// ret[8]:案件管理收费国家，0-无更新，1-有更新
		// ret[9]:律所其它，0-无更新，1-有更新
		// ret[10]:消息，0-无更新，1-有更新
		// ret[11]:服务端查询记录，0-无更新，1-有更新
		
		DbIniService dbIniService = DbIniService.getInstance(act.getApplicationContext());
		DbGspcbzService dbGspcbzService = DbGspcbzService.getInstance(act.getApplicationContext());
		DbGspccsService dbGspccsService = DbGspccsService.getInstance(act.getApplicationContext());
		DbTjsjareaService dbTjsjareaService = DbTjsjareaService.getInstance(act.getApplicationContext());
		DbTjsjcountryService dbTjsjcountryService = DbTjsjcountryService.getInstance(act.getApplicationContext());
		DbLawsOtherService dbLawsOtherService = DbLawsOtherService.getInstance(act.getApplicationContext());
		DbServerSearchService dbServerSearchService = DbServerSearchService.getInstance(act.getApplicationContext());
		
		try {
			String[] checkAllVer = HttpsUtil.getAllVer(act);
			
			// A first element of '0' marks a successful reply; anything else leaves every flag at
			// its default.
			if (checkAllVer[0].equals("0")) {
				ret[0] = "1";
				String[] rs = checkAllVer[1].split(";");
				
				String appVersion = act.getResources().getString(R.string.app_version);
				
				for (int i = 0; i < rs.length; i++) {
					// 检测软件最新版本
					if (i == 0) {
						// The first item splits by ',' into message flag, latest app version, an
						// unused field, library note and software note; fewer than five fields
						// throws and ends the loop through the catch.
						String[] rs2 = rs[0].split(",");
						
						// 设置消息
						ret[10] = rs2[0];
						
						if (compareVersion(rs2[1], appVersion) > 0) {
							ret[1] = "1";
						}
						ret[2] = rs2[3];
						ret[3] = rs2[4];
					} else if (i == 1) {
						// Items 1 to 7 are compared as text with each local table's latest stamp,
						// so both sides must use the same fixed-width format; a server stamp
						// greater than the local one sets the flag, and missing items leave theirs
						// at '0'.
						if (rs[i].compareToIgnoreCase(dbIniService.getMaxUpdtime()) > 0) {
							ret[4] = "1";
						}
					} else if (i == 2) {
						if (rs[i].compareToIgnoreCase(dbGspcbzService.getMaxUpdtime()) > 0) {
							ret[5] = "1";
						}
					} else if (i == 3) {
						if (rs[i].compareToIgnoreCase(dbGspccsService.getMaxUpdtime()) > 0) {
							ret[6] = "1";
						}
					} else if (i == 4) {
						if (rs[i].compareToIgnoreCase(dbTjsjareaService.getMaxUpdtime()) > 0) {
							ret[7] = "1";
						}
					} else if (i == 5) {
						if (rs[i].compareToIgnoreCase(dbTjsjcountryService.getMaxUpdtime()) > 0) {
							ret[8] = "1";
						}
					} else if (i == 6) {
						if (rs[i].compareToIgnoreCase(dbLawsOtherService.getLaswOtherUpdtime()) > 0) {
							ret[9] = "1";
						}
					} else if (i == 7) {
						if (rs[i].compareToIgnoreCase(dbServerSearchService.getRq()) > 0) {
							ret[11] = "1";
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		}
		
		return ret;
	}
	
	/**
	 * 按"."分段比较版本号，数字段按数值比较
	 */
	private static int compareVersion(String v1, String v2) {
		// Segments compare as numbers, falling back to case-insensitive text when either is not
		// numeric, and a missing segment counts as '0'. For example, 1.10 against 1.9 compares 10
		// with 9 and returns a positive value, while 1.2 against 1.2.0 returns 0.
		String[] a = v1.split("\\.");
		String[] b = v2.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			String x = i < a.length ? a[i] : "0";
			String y = i < b.length ? b[i] : "0";
			int c;
			try {
				c = Long.valueOf(x).compareTo(Long.valueOf(y));
			} catch (NumberFormatException e) {
				c = x.compareToIgnoreCase(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
	
	/**
	 * 获取非标快移版最新法律法规
	 */
	public static String[] checkNFlfgVer(Context context) {
		String[] ret = { "0", "0" };
		// ret[0]:0-参数为最新
		// ret[1]:0-法律法规为最新
		
		DbNFlfgService dbNFlfgService = DbNFlfgService.getInstance(context);
		
		try {
			String[] checkVer = HttpsUtil.getNFlfgVer(context);
			
			if (checkVer[0].equals("0")) {
				
				String[] rs = checkVer[1].split(";");
				
				// Any count other than exactly two items leaves both flags at '0'.
				if (rs.length == 2) {
					
					// 版本参数
					String verTitle = dbNFlfgService.getNFlfgTitleVer();
					// The local title version must hold a comma, else the split throws and the
					// catch returns the defaults. Both parts are then compared as plain text with
					// String.compareTo, so '10' sorts below '9'.
					String verTitle1 = verTitle.split(",")[0];
					String verTitle2 = verTitle.split(",")[1];
					
					// 单个版本
					String verId = dbNFlfgService.getNFlfgVer();
					
					String verTitle1New = rs[0].split(",")[0];
					String verTitle2New = rs[0].split(",")[1];
					
					if (verTitle1New.compareTo(verTitle1) > 0 || verTitle2New.compareTo(verTitle2) > 0) {
						ret[0] = "1";
					}
					
					if (rs[1].compareTo(verId) > 0) {
						ret[1] = "1";
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		}
		
		return ret;
	}
	
}
