/*
 * Holds the same reminder fields as Wake plus a source flag, as a separate class extending
 * BaseEntity rather than Wake. Because the two share no inheritance, a field added to or retyped
 * in Wake must be repeated here by hand to keep them aligned. Like Wake, its accessors store and
 * return values unchanged.
 */
package com.welravia.android.lawfee.entity;

public class WakeView extends BaseEntity{
	private String loginTelno;//登录手机号
	private String wakeTitle;//标题
	private String  wakeDesc;//描述
	private String wakeType;//类型
	/**
	 * Both time fields are plain strings with no format enforced here.
	 */
	private String wakeTime1;//时间1
	private String wakeTime2;//时间2
	private String caseId;//案件ID
	private String caseExt;//案件扩展号
	private String sendStatus;//发送状态
	private String sendTime;//发送时间
	/**
	 * As in Wake, this is a boxed Integer, so a view built without setting it returns null from
	 * getIsEnd, and unboxing that would throw.
	 */
	private Integer isEnd;//是否完成
	private String endTime;//完成时间
	/**
	 * The one field Wake lacks; it starts null and changes only through setFromFlag.
	 */
	private String fromFlag;//来源标志
	private String remark;//备注
	
	/**登录手机号属性*/
	public String getLoginTelno() {
		return loginTelno;
	}
	public void setLoginTelno(String loginTelno) {
		this.loginTelno = loginTelno;
	}
	
	/**标题属性*/
	public String getWakeTitle() {
		return wakeTitle;
	}
	public void setWakeTitle(String wakeTitle) {
		this.wakeTitle = wakeTitle;
	}
	
	/**描述属性*/
	public String getWakeDesc() {
		return wakeDesc;
	}
	public void setWakeDesc(String wakeDesc) {
		this.wakeDesc = wakeDesc;
	}
	
	/**类型属性*/
	public String getWakeType() {
		return wakeType;
	}
	public void setWakeType(String wakeType) {
		this.wakeType = wakeType;
	}
	
	/**时间1属性*/
	public String getWakeTime1() {
		return wakeTime1;
	}
	public void setWakeTime1(String wakeTime1) {
		this.wakeTime1 = wakeTime1;
	}
	
	/**时间2属性*/
	public String getWakeTime2() {
		return wakeTime2;
	}
	public void setWakeTime2(String wakeTime2) {
		this.wakeTime2 = wakeTime2;
	}
	
	/**案件ID属性*/
	public String getCaseId() {
		return caseId;
	}
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}
	
	/**案件扩展号属性*/
	public String getCaseExt() {
		return caseExt;
	}
	public void setCaseExt(String caseExt) {
		this.caseExt = caseExt;
	}
	
	/**发送状态属性*/
	public String getSendStatus() {
		return sendStatus;
	}
	public void setSendStatus(String sendStatus) {
		this.sendStatus = sendStatus;
	}
	
	/**发送时间属性*/
	public String getSendTime() {
		return sendTime;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	
	/**是否完成属性*/
	public Integer getIsEnd() {
		return isEnd;
	}
	public void setIsEnd(Integer isEnd) {
		this.isEnd = isEnd;
	}
	
	/**完成时间属性*/
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	/**来源标志属性*/
	public String getFromFlag() {
		return fromFlag;
	}
	public void setFromFlag(String fromFlag) {
		this.fromFlag = fromFlag;
	}
	
	/**备注属性*/
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
