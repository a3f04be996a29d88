/*
 * Holds one tb_gspc_cs row for DbGspccsService callers. queryGspccs sets city, pclx, gzlx, zyb and
 * nlxz, and leaves id, ver and updtime at 0 or null.
 */
package com.welravia.android.lawfee.db2;

public class DbGspccsBean {

	private int id;
	private String city;
	private int pclx;
	/**
	 * gzlx is read as an int, while zyb and nlxz are kept as text exactly as stored.
	 */
	private int gzlx;
	private String zyb;
	private int ver;
	private String nlxz;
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
	public int getGzlx() {
		return gzlx;
	}
	public void setGzlx(int gzlx) {
		this.gzlx = gzlx;
	}
	public String getZyb() {
		return zyb;
	}
	public void setZyb(String zyb) {
		this.zyb = zyb;
	}
	public int getVer() {
		return ver;
	}
	public void setVer(int ver) {
		this.ver = ver;
	}
	public String getNlxz() {
		return nlxz;
	}
	public void setNlxz(String nlxz) {
		this.nlxz = nlxz;
	}
	public String getUpdtime() {
		return updtime;
	}
	public void setUpdtime(String updtime) {
		this.updtime = updtime;
	}
}
