/*
 * Mutable bean for one parameter-file record: an int id, the csid key, an int version, a path, a
 * csbz description and an update time kept as a string. It has no logic; id and ver are 0 and the
 * strings are null until set.
 */
package com.welravia.android.lawfee.db2;

/**
 * One row of tb_ini: a parameter file (csid) with its version, path and description.
 */
public class DbIniBean {

	private int id;
	private String csid;
	private int ver;
	private String path;
	private String csbz;
	private String updtime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCsid() {
		return csid;
	}

	public void setCsid(String csid) {
		this.csid = csid;
	}

	public int getVer() {
		return ver;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getCsbz() {
		return csbz;
	}

	public void setCsbz(String csbz) {
		this.csbz = csbz;
	}

	public String getUpdtime() {
		return updtime;
	}

	public void setUpdtime(String updtime) {
		this.updtime = updtime;
	}
}
