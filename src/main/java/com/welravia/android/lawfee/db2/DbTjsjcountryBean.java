/*
 * Holds one row of tb_tjsj_country, keyed by year, with the double amounts rjsr and pjsm, an id, a
 * ver counter and an updtime stamp. DbTjsjcountryService.queryTjsj fills only year, rjsr and pjsm.
 */
package com.welravia.android.lawfee.db2;

public class DbTjsjcountryBean {
	private int id;
	private String year;
	private double rjsr;
	private double pjsm;
	private int ver;
	private String updtime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public double getRjsr() {
		return rjsr;
	}

	public void setRjsr(double rjsr) {
		this.rjsr = rjsr;
	}

	public double getPjsm() {
		return pjsm;
	}

	public void setPjsm(double pjsm) {
		this.pjsm = pjsm;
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
