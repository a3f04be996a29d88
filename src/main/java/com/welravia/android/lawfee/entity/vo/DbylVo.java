/*
 * CaseLog extended with a single string, wtrxm, that the inherited fields lack.
 */
package com.welravia.android.lawfee.entity.vo;

import com.welravia.android.lawfee.entity.CaseLog;

public class DbylVo extends CaseLog{
	 private String wtrxm;//委托人姓名

	public String getWtrxm() {
		return wtrxm;
	}

	public void setWtrxm(String wtrxm) {
		this.wtrxm = wtrxm;
	}
	
}
