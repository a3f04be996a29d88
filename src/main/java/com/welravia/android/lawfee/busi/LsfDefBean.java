/*
 * Plain data row held in an LsfDef's list. Fields and accessors do no validation or conversion.
 */
package com.welravia.android.lawfee.busi;

public class LsfDefBean {
	/**
	 * bde1 and bde2 are long, while je1, je2 and zdxe are int, so only the bde fields can hold
	 * values above 2,147,483,647.
	 */
	public long bde1;
	public long bde2;
	
	public int je1;
	public int je2;
	public String xzfs;
	
	public double bl;
	public int zdxe;
	public String ffw1;
	public double bl1;
	public String ffw2;
	public double bl2;
	/**
	 * Kept as a String rather than a boolean, so any check must compare text.
	 */
	public String isLast;
	
	public String getIsLast() {
		return isLast;
	}
	public void setIsLast(String isLast) {
		this.isLast = isLast;
	}
	public long getBde1() {
		return bde1;
	}
	public void setBde1(long bde1) {
		this.bde1 = bde1;
	}
	public long getBde2() {
		return bde2;
	}
	public void setBde2(long bde2) {
		this.bde2 = bde2;
	}
	public int getJe1() {
		return je1;
	}
	public void setJe1(int je1) {
		this.je1 = je1;
	}
	public int getJe2() {
		return je2;
	}
	public void setJe2(int je2) {
		this.je2 = je2;
	}
	public String getFfw1() {
		return ffw1;
	}
	public void setFfw1(String ffw1) {
		this.ffw1 = ffw1;
	}
	public double getBl1() {
		return bl1;
	}
	public void setBl1(double bl1) {
		this.bl1 = bl1;
	}
	public double getBl2() {
		return bl2;
	}
	public void setBl2(double bl2) {
		this.bl2 = bl2;
	}
	public String getFfw2() {
		return ffw2;
	}
	public void setFfw2(String ffw2) {
		this.ffw2 = ffw2;
	}
	public int getZdxe() {
		return zdxe;
	}
	public void setZdxe(int zdxe) {
		this.zdxe = zdxe;
	}
	public double getBl() {
		return bl;
	}
	public void setBl(double bl) {
		this.bl = bl;
	}
	public String getXzfs() {
		return xzfs;
	}
	public void setXzfs(String xzfs) {
		this.xzfs = xzfs;
	}
}
