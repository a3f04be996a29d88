/*
 * Decides the registration status from the device identifiers. init unpacks the constants through
 * LawFeeConst and derives one or two candidate serial codes from the MEID and IMEIs. It compares
 * them with the serial that SnUtil reads, then writes Const._status. The values are "2" on a
 * match, "1" on first run, "0" within seven days of the first-run record and "-1" after that.
 */
package com.welravia.android.lawfee.busi;

import android.content.Context;
import android.os.Build;

public class LawFeeUtil {
	public Context _activity = null;
	
	public LawFeeUtil(Context con){
		_activity = con;
	}
	
	/**
	 * Expects the decoded system key. lfc.init must run first, because _s7 and _s8 are read from
	 * Const afterwards.
	 */
	public void init(String s) throws Exception {
		LawFeeConst lfc = new LawFeeConst();
		lfc.set_s0(s);
		lfc.init();
		SimCardInfo2 mSimCardInfo2 = SimCardInfo2.getInstance(_activity.getApplicationContext());
		mSimCardInfo2.setCTelephoneInfo();
		String sn1 = mSimCardInfo2.getMeid();
		if(StringUtil.isEmpty(sn1))
			sn1 = LawFeeConst._s7;
		// The id is reversed, padded with _s8 when it is shorter than 10 characters, then cut to
		// its first 9 characters. If it is still shorter than 9 after padding, substring throws.
		sn1 = StringUtil.reverseString(sn1);
		if(sn1.length()<10) sn1 += LawFeeConst._s8;
		sn1 = sn1.substring(0, 9);
		String sn1a = StringUtil.byteToStringBuffer(EncryptUtil.base64Encode(sn1.getBytes(), 1)).toString().toUpperCase();
		
		String sn2a = "";
		boolean dual = mSimCardInfo2.isDualSim();
		if(dual){
			// The second id is whichever of the two IMEIs differs from the MEID.
			String sn2 = getOtherSn(mSimCardInfo2.getMeid(), mSimCardInfo2.getImeiSIM1(), mSimCardInfo2.getImeiSIM2());
			if(StringUtil.isEmpty(sn2))
				sn2 = LawFeeConst._s7;
			sn2 = StringUtil.reverseString(sn2);
			if(sn2.length()<10) sn2 += LawFeeConst._s8;
			sn2 = sn2.substring(0, 9);
			sn2a = StringUtil.byteToStringBuffer(EncryptUtil.base64Encode(sn2.getBytes(), 1)).toString().toUpperCase();
		}
		
		FileUtil fu = new FileUtil(_activity);
		boolean exist = fu.fileIsExist(sn1);
		SnUtil sgu = new SnUtil();
		String snstr = sgu.readSn();
		String statusstr = null;
				
		// The serial is compared ignoring case, so the uppercasing applied to the codes does not
		// affect the match.
		if(snstr.equalsIgnoreCase(sn1a)|| (dual && snstr.equalsIgnoreCase(sn2a))) {
			String sn = "";
			if(snstr.equalsIgnoreCase(sn1a)){
				sn = mSimCardInfo2.getMeid();
				lfc.setSn(sn1a);
			}
			// When both codes match, this branch runs last and overrides both sn and Const._sn.
			if(dual && snstr.equalsIgnoreCase(sn2a)){
				sn = getOtherSn(mSimCardInfo2.getMeid(), mSimCardInfo2.getImeiSIM1(), mSimCardInfo2.getImeiSIM2());
				lfc.setSn(sn2a);
			}
			setStatus("2");
			// The device id is stored only below Android 10 (Q), and only when sn is non-empty.
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.Q && !StringUtil.isEmpty(sn))
				DeviceUtil.setDeviceId(_activity.getApplicationContext(), sn);
		} else if(!exist) {
			setStatus("1");
			fu.writeFile(sn1);
		} else {
			// The file record must have three fields, with "1" first and the first-run time in
			// milliseconds second. Seven days is 604,800,000 ms. A record of any other shape
			// leaves the status unchanged.
			long ls = System.currentTimeMillis();
			String[] str1 =  fu.readFile(sn1);
			if(str1!=null && str1.length==3 && "1".equals(str1[0])){
				long lastTime = new Long(str1[1]);
				if(ls-lastTime<1000l*60l*60l*24l*7l)
					statusstr = "0";
				else
					statusstr = "-1";
				
				setStatus(statusstr);
			}
		}
	}
	
	private void setStatus(String statusstr)throws Exception {
		LawFeeConst lfc = new LawFeeConst();
		lfc.setStatus(statusstr);
	}
	
	/**
	 * Returns imei2 when meid equals imei1 ignoring case, and imei1 otherwise. A null meid throws.
	 */
	private String getOtherSn(String meid, String imei1, String imei2){
		return meid.equalsIgnoreCase(imei1)?imei2:imei1;
	}
}
