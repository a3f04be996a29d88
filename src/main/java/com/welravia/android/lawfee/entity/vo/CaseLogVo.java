/*
 * Extends CaseLog with one extra string, wakeTime2, so a result row can carry that value alongside
 * the log fields.
 */
package com.welravia.android.lawfee.entity.vo;

import com.welravia.android.lawfee.entity.CaseLog;

public  class CaseLogVo extends CaseLog{
	private String wakeTime2;//项目开始
	/**项目开始属性*/
	public String getWakeTime2() {
		return wakeTime2;
	}
	public void setWakeTime2(String wakeTime2) {
		this.wakeTime2 = wakeTime2;
	}
	
}
