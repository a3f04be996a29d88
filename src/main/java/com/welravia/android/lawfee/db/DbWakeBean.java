/*
 * Plain holder for one row of the reminder table: the event text, the reminder date, time and
 * type, and on/off and status flags for the ring, SMS and mail channels. DbWakeService fills it
 * from cursors and hands it out.
 */
package com.welravia.android.lawfee.db;

public class DbWakeBean {
	
	/**
	 * SQL_INSERT in DbWakeService passes NULL for this column, which leaves the id to the
	 * database.
	 */
	private int id;
	
	private String sjmc;    // 事件名称
	
	private String sjbz;    // 事件标注
	
	/**
	 * DbWakeService compares this with < and = as a value, so stored dates must sort in the same
	 * order as the days they stand for.
	 */
	private String txrq;    // 提醒日期
	
	/**
	 * Compared with <= only when the dates are equal, so the time format must also sort in clock
	 * order.
	 */
	private String txsj;    // 提醒时间
	
	private String txlb;    // 提醒类别
	
	private String lstx;    // 是否铃声提醒(1:是)
	
	/**
	 * DbWakeService picks rows whose channel flag is '1' and whose status is '0'; the other two
	 * status fields follow the same rule.
	 */
	private String lstxzt;  // 铃声提醒状态(0:未提醒)
	
	private String lstxcs;  // 铃声提醒次数
	
	private String dxtx;    // 是否短信提醒(1:是)
	
	private String dxtxzt;  // 短信提醒状态(0:未提醒)
	
	private String yjtx;    // 是否邮件提醒(1:是)
	
	private String yjtxzt;  // 邮件提醒状态(0:未提醒)
	
	private int ajid;       // 案件ID
	
	private String qtbz;    // 其他备注
	
	/**
	 * Reminder queries keep only rows with '0' here; only queryAll copies this field into the
	 * bean.
	 */
	private String delflag; // 删除标记

	public String getDelflag() {
		return delflag;
	}

	public void setDelflag(String delflag) {
		this.delflag = delflag;
	}

	public String getLstxcs() {
		return lstxcs;
	}

	public void setLstxcs(String lstxcs) {
		this.lstxcs = lstxcs;
	}

	public String getTxsj() {
		return txsj;
	}

	public void setTxsj(String txsj) {
		this.txsj = txsj;
	}

	public String getLstxzt() {
		return lstxzt;
	}

	public void setLstxzt(String lstxzt) {
		this.lstxzt = lstxzt;
	}

	public String getDxtxzt() {
		return dxtxzt;
	}

	public void setDxtxzt(String dxtxzt) {
		this.dxtxzt = dxtxzt;
	}

	public String getYjtxzt() {
		return yjtxzt;
	}

	public void setYjtxzt(String yjtxzt) {
		this.yjtxzt = yjtxzt;
	}

	public String getSjmc() {
		return sjmc;
	}

	public void setSjmc(String sjmc) {
		this.sjmc = sjmc;
	}

	public String getSjbz() {
		return sjbz;
	}

	public void setSjbz(String sjbz) {
		this.sjbz = sjbz;
	}

	public String getTxrq() {
		return txrq;
	}

	public void setTxrq(String txrq) {
		this.txrq = txrq;
	}

	public String getTxlb() {
		return txlb;
	}

	public void setTxlb(String txlb) {
		this.txlb = txlb;
	}

	public String getLstx() {
		return lstx;
	}

	public void setLstx(String lstx) {
		this.lstx = lstx;
	}

	public String getDxtx() {
		return dxtx;
	}

	public void setDxtx(String dxtx) {
		this.dxtx = dxtx;
	}

	public String getYjtx() {
		return yjtx;
	}

	public void setYjtx(String yjtx) {
		this.yjtx = yjtx;
	}

	public int getAjid() {
		return ajid;
	}

	public void setAjid(int ajid) {
		this.ajid = ajid;
	}

	public String getQtbz() {
		return qtbz;
	}

	public void setQtbz(String qtbz) {
		this.qtbz = qtbz;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
