package com.welravia.android.lawfee.db;

/**
 * One row of tb_search (用户搜索记录): record, rq and times as in DbServerSearchBean, with its
 * _id, valid and flag.
 */
public class DbSearchBean extends DbServerSearchBean {
	private int id;
	private int valid;
	private String flag;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getValid() {
		return valid;
	}

	public void setValid(int valid) {
		this.valid = valid;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
