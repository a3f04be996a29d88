/*
 * Mutable bean for one tb_laws_other record: an int id, two category strings lb1 and lb2, the desc
 * text, an extra ext1 key, an int version and an update time kept as a string. It has only getters
 * and setters; unset ints are 0 and unset strings null.
 */
package com.welravia.android.lawfee.db2;

/**
 * One row of tb_laws_other: a text (desc) filed under lb1/lb2, with ext1 as an extra key.
 */
public class DbLawsOtherBean {

	private int id;
	private String lb1;
	private String lb2;
	private String desc;
	private String ext1;
	private int ver;
	private String updtime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLb1() {
		return lb1;
	}

	public void setLb1(String lb1) {
		this.lb1 = lb1;
	}

	public String getLb2() {
		return lb2;
	}

	public void setLb2(String lb2) {
		this.lb2 = lb2;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getExt1() {
		return ext1;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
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
