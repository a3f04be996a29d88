/*
 * Holds one tb_gspc_bz row for DbGspcbzService callers. queryGspcbz fills only city, pclx, scdj
 * and xs, so on beans it returns id, ver and updtime stay at 0 or null.
 */
package com.welravia.android.lawfee.db2;

public class DbGspcbzBean {

	private int id;
	private String city;
	private int pclx;
	private int scdj;
	/**
	 * xs is the only fractional field and is read with getDouble.
	 */
	private double xs;
	private int ver;
	private String updtime;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public int getPclx() {
		return pclx;
	}
	public void setPclx(int pclx) {
		this.pclx = pclx;
	}
	public int getScdj() {
		return scdj;
	}
	public void setScdj(int scdj) {
		this.scdj = scdj;
	}
	public double getXs() {
		return xs;
	}
	public void setXs(double xs) {
		this.xs = xs;
	}
	public int getVer() {
		return ver;
	}
	public void setVer(int ver) {
		this.ver = ver;
	}
	public String getUpdtime() {
		return updtime;
	}
	public void setUpdtime(String updtime) {
		this.updtime = updtime;
	}
}
