/*
 * Holds one row of tb_tjsj_area: a year and city key, five amounts stored as doubles, an id, a ver
 * counter and an updtime text stamp. DbTjsjareaService.queryTjsj fills year, city and the five
 * amounts, while queryNf fills only year, so id, ver and updtime keep their defaults on the beans
 * those methods return.
 */
package com.welravia.android.lawfee.db2;

public class DbTjsjareaBean {
	private int id;
	private String year;
	private String city;
	private double czkzpsr;
	private double czxfzc;
	private double nccsr;
	private double ncshzc;
	private double nsr;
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
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public double getCzkzpsr() {
		return czkzpsr;
	}
	public void setCzkzpsr(double czkzpsr) {
		this.czkzpsr = czkzpsr;
	}
	public double getCzxfzc() {
		return czxfzc;
	}
	public void setCzxfzc(double czxfzc) {
		this.czxfzc = czxfzc;
	}
	public double getNccsr() {
		return nccsr;
	}
	public void setNccsr(double nccsr) {
		this.nccsr = nccsr;
	}
	public double getNcshzc() {
		return ncshzc;
	}
	public void setNcshzc(double ncshzc) {
		this.ncshzc = ncshzc;
	}
	public double getNsr() {
		return nsr;
	}
	public void setNsr(double nsr) {
		this.nsr = nsr;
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
