/*
 * One row of a statistics result: a category label with its case count and summed fee, where both
 * numeric fields default to 0.
 */
package com.welravia.android.lawfee.entity.vo;

public class AjtjVo {
	public AjtjVo() {
		super();
	}
	private String tjlm;//统计栏目
	private int ajs;//案件数
	private double lsfSum;//律师费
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
