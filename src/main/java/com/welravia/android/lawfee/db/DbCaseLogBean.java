/*
 * Holds one case-log row as plain fields with getters and setters. DbCaseLogService fills it in
 * different ways: queryByAjid and queryDb split the rq date into logYear, logMonth and logDay
 * without setting rq, while queryAll sets rq whole. Of these, only queryDb fills wtrxm, which it
 * takes from a join with tb_case.
 */
package com.welravia.android.lawfee.db;

/**
 * 诉讼进展日志的实体类,与数据库表的字段一致
 *
 */
public class DbCaseLogBean {
	
	private int id;
	private int ajid;
	private String rq;
	private String ajlog;
	private String jrzt;
	private String tx;//提醒
	private String logYear;
	private String logMonth;
	private String logDay;
	private String wtrxm;
	
	public String getRq() {
		return rq;
	}
	public void setRq(String rq) {
		this.rq = rq;
	}
	public String getWtrxm() {
		return wtrxm;
	}
	public void setWtrxm(String wtrxm) {
		this.wtrxm = wtrxm;
	}
	public String getJrzt() {
		return jrzt;
	}
	public void setJrzt(String jrzt) {
		this.jrzt = jrzt;
	}
	public String getTx() {
		return tx;
	}
	public void setTx(String tx) {
		this.tx = tx;
	}
	public String getLogYear() {
		return logYear;
	}
	public void setLogYear(String logYear) {
		this.logYear = logYear;
	}
	public String getLogMonth() {
		return logMonth;
	}
	public void setLogMonth(String logMonth) {
		this.logMonth = logMonth;
	}
	public String getLogDay() {
		return logDay;
	}
	public void setLogDay(String logDay) {
		this.logDay = logDay;
	}
	
	public int getAjid() {
		return ajid;
	}
	public void setAjid(int ajid) {
		this.ajid = ajid;
	}
	public String getAjlog() {
		return ajlog;
	}
	public void setAjlog(String ajlog) {
		this.ajlog = ajlog;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	

}
