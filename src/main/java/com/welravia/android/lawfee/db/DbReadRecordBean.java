/*
 * Plain holder pairing an fgid with a read count (times) and a position (pos). The setters store
 * values as given, with no range checks.
 */
package com.welravia.android.lawfee.db;

public class DbReadRecordBean {
	private int fgid;
	private int times;//阅读次数
	private int pos;// 位置
	public int getFgid() {
		return fgid;
	}
	public void setFgid(int fgid) {
		this.fgid = fgid;
	}
	public int getTimes() {
		return times;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	public int getPos() {
		return pos;
	}
	public void setPos(int pos) {
		this.pos = pos;
	}

	
}
