/*
 * Carries one statistics row: a label, a case count and lsfSum as a double, all stored as given
 * with nothing derived.
 */
package com.welravia.android.lawfee.db;

public class DbTjBean {
	private String tjlm; // 统计栏目
	private int ajs; // 案件数量
	private double lsfSum;
	
	public String getTjlm() {
		return tjlm;
	}
	public void setTjlm(String tjlm) {
		this.tjlm = tjlm;
	}
	public int getAjs() {
		return ajs;
	}
	public void setAjs(int ajs) {
		this.ajs = ajs;
	}
	public double getLsfSum() {
		return lsfSum;
	}
	public void setLsfSum(double lsfSum) {
		this.lsfSum = lsfSum;
	}	
	
}
