/*
 * Keeps one process-wide instance holding a device identifier and the IMEI of each of two slots.
 * getInstance creates the instance lazily and rebinds it to the application context on every call.
 * setCTelephoneInfo must run before the getters, which otherwise return the empty strings the
 * fields start with. Each refresh clears all three values, asks SimCardInfo for the device id,
 * reads slots 0 and 1 through TelephonyManager, and falls back to DeviceUtil when no device id was
 * found.
 */
package com.welravia.android.lawfee.busi;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 手机卡信息（支持双卡）.
 * setCTelephoneInfo() 读取设备号后，getMeid() 返回本机设备号（SimCardInfo.getImei()）；
 * 无法读取时（无权限、Android 10 以上）用 DeviceUtil.getDeviceId() 生成并保存的设备ID代替。
 * getImeiSIM1()/getImeiSIM2() 为卡槽1、2的 IMEI，读不到时为 ""。
 */
public class SimCardInfo2 {
	private static SimCardInfo2 instance = null;
	private Context context;
	private String meid = "";
	private String imeiSIM1 = "";
	private String imeiSIM2 = "";

	private SimCardInfo2() {
	}

	public static synchronized SimCardInfo2 getInstance(Context context) {
		if (instance == null) {
			instance = new SimCardInfo2();
		}
		// Storing the application context keeps the static instance from holding on to an
		// Activity.
		instance.context = context.getApplicationContext();
		return instance;
	}

	/**
	 * 读取设备号及各卡槽 IMEI
	 */
	public void setCTelephoneInfo() {
		meid = "";
		imeiSIM1 = "";
		imeiSIM2 = "";
		try {
			meid = new SimCardInfo(context).getImei();
		} catch (Exception e) {
		}
		imeiSIM1 = getImeiBySlot(0);
		imeiSIM2 = getImeiBySlot(1);
		if (StringUtil.isEmpty(meid)) {
			meid = DeviceUtil.getDeviceId(context);
		}
	}

	private String getImeiBySlot(int slot) {
		String imei = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Picks the call by API level: getImei(slot) from O, getDeviceId(slot) from M, and
			// before M getDeviceId() for slot 0 only, so slot 1 stays empty there. Any exception,
			// such as a missing permission, also yields "".
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				imei = telephonyManager.getImei(slot);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				imei = telephonyManager.getDeviceId(slot);
			} else if (slot == 0) {
				imei = telephonyManager.getDeviceId();
			}
		} catch (Exception e) {
		}
		return imei == null ? "" : imei;
	}

	public String getMeid() {
		return meid;
	}

	public String getImeiSIM1() {
		return imeiSIM1;
	}

	public String getImeiSIM2() {
		return imeiSIM2;
	}

	/**
	 * 两个卡槽都读到 IMEI 时为双卡
	 */
	public boolean isDualSim() {
		return !StringUtil.isEmpty(imeiSIM1) && !StringUtil.isEmpty(imeiSIM2);
	}
}
