/*
 * Holds one definition: a name, a list of LsfDefBean rows, a long xe and a String flag xeIscheck.
 * LawFeeConst2 keeps two static instances of this type.
 */
package com.welravia.android.lawfee.busi;

import java.util.ArrayList;

public class LsfDef {
	/**
	 * Starts as an empty, non-null list. The getter returns this live list and the setter replaces
	 * it, with no copying.
	 */
	public ArrayList<LsfDefBean> list = new ArrayList<LsfDefBean>();
	public String name;
	public long xe;
	public String xeIscheck;
	
	public String getXeIscheck() {
		return xeIscheck;
	}
	public void setXeIscheck(String xeIscheck) {
		this.xeIscheck = xeIscheck;
	}
	public long getXe() {
		return xe;
	}
	public void setXe(long xe) {
		this.xe = xe;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public ArrayList<LsfDefBean> getList() {
		return list;
	}
	public void setList(ArrayList<LsfDefBean> list) {
		this.list = list;
	}
}
