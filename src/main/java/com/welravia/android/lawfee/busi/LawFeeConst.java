/*
 * Unpacks one packed string in Const._s0 into the static Const._s1, _s2, … fields by reflection,
 * and offers setters for Const._sn and Const._status. set_s0 must be called before init.
 */
package com.welravia.android.lawfee.busi;

import java.lang.reflect.Field;

public class LawFeeConst extends Const {
	
	/**
	 * _s0 has the form "index?data", where index is a ';'-separated list of "start:end" pairs.
	 * Pair i stores data.substring(start, end) into _s(i+1); for example "0:2;2:5?abcde" sets _s1
	 * to "ab" and _s2 to "cde". A missing '?' gives pos -1 and substring throws. A missing field
	 * only prints and the loop continues.
	 */
	public void init() {
		int pos = _s0.indexOf("?");
		String index = _s0.substring(0, pos);
		String key2 = _s0.substring(pos + 1);
		String[] posarr = index.split(";");
		for (int i = 0; i < posarr.length; i++) {
			String[] indexList = posarr[i].split(":");
			String key = key2.substring(new Integer(indexList[0]),
					new Integer(indexList[1]));
			try {
				Field field = Const.class.getDeclaredField("_s" + (i + 1));
				field.set(Const.class, key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void set_s0(String _s0) {
		Const._s0 = _s0;
	}
	
	public void setSn(String _sn) {
		Const._sn = _sn;
	}
	
	public void setStatus(String _status) {
		Const._status = _status;
	}
}
