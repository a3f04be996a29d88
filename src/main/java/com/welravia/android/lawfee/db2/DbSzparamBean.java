/*
 * Holds one row of the tb_szparam table: a year and province key, five whole-number amounts, an id
 * and a ver counter. DbSzparamService.queryBySfnf fills year, province and the five amounts, and
 * queryNf fills only year, so id and ver stay 0 on beans read back.
 */
package com.welravia.android.lawfee.db2;

public class DbSzparamBean {
	private int id;
	private String year;
	private String province;
	private int czkzpsr;
	private int czxfzc;
	private int nccsr;
	private int ncshzc;
	private int nsr;
	/**
	 * Summed across the whole table by DbSzparamService.getVerSum.
	 */
	private int ver;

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

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public int getCzkzpsr() {
		return czkzpsr;
	}

	public void setCzkzpsr(int czkzpsr) {
		this.czkzpsr = czkzpsr;
	}

	public int getCzxfzc() {
		return czxfzc;
	}

	public void setCzxfzc(int czxfzc) {
		this.czxfzc = czxfzc;
	}

	public int getNccsr() {
		return nccsr;
	}

	public void setNccsr(int nccsr) {
		this.nccsr = nccsr;
	}

	public int getNcshzc() {
		return ncshzc;
	}

	public void setNcshzc(int ncshzc) {
		this.ncshzc = ncshzc;
	}

	public int getNsr() {
		return nsr;
	}

	public void setNsr(int nsr) {
		this.nsr = nsr;
	}

	public int getVer() {
		return ver;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}
}
