/*
 * Plain mutable holder for a server reply: an integer code, a message, a JSON payload string and
 * an OS type. It has no logic.
 */
package com.welravia.android.lawfee.busi;

/**
 * HttpUtil（BakUpService/BakDownService）返回的 JSON：{retCode, retMsg, retJson, ostype}
 */
public class RetStatusBean {
	private int retCode; // 返回代码
	private String retMsg; // 返回信息
	private String retJson; // 返回数据（JSON）
	/**
	 * Like retCode, this stays 0 until a setter runs.
	 */
	private int ostype; // 备份数据的系统类型

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public String getRetJson() {
		return retJson;
	}

	public void setRetJson(String retJson) {
		this.retJson = retJson;
	}

	public int getOstype() {
		return ostype;
	}

	public void setOstype(int ostype) {
		this.ostype = ostype;
	}
}
