/*
 * Holds one search term with its date string and use count; the accessors store values unchecked,
 * so times defaults to 0 and both strings to null.
 */
package com.welravia.android.lawfee.db;

public class DbServerSearchBean {
	private String record; // 用户搜索记录
	private String rq; // 日期
	private int times; // 使用次数

	public String getRecord() {
		return record;
	}

	public void setRecord(String record) {
		this.record = record;
	}

	public String getRq() {
		return rq;
	}

	public void setRq(String rq) {
		this.rq = rq;
	}

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}
	
}
