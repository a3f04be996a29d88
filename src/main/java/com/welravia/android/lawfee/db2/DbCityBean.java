package com.welravia.android.lawfee.db2;

/**
 * One row of tb_city: id (地区代码, the first two digits name the province) and name.
 */
public class DbCityBean {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
