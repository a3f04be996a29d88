/*
 * Checks that BeanUtils.copyPropertis fills a CaseLogVo with the id, case id and log text of a
 * CaseLog, and keeps a value the CaseLogVo already held.
 */
package com.welravia.android.lawfee.util;

import static org.junit.Assert.assertEquals;

import com.welravia.android.lawfee.entity.CaseLog;
import com.welravia.android.lawfee.entity.vo.CaseLogVo;

import org.junit.Test;

public class BeanUtilsTest {

	@Test
	public void copyIntoAValueClassFillsTheFieldsItInheritsAndKeepsItsOwn() {
		CaseLog log = new CaseLog();
		log.setId("7");
		log.setAjid("3");
		log.setAjlog("提交证据");
		CaseLogVo vo = new CaseLogVo();
		// Set before the copy, so the last assertion shows the copy leaves this field as it was.
		vo.setWakeTime2("09:00");

		BeanUtils.copyPropertis(log, vo);

		assertEquals("7", vo.getId());
		assertEquals("3", vo.getAjid());
		assertEquals("提交证据", vo.getAjlog());
		assertEquals("09:00", vo.getWakeTime2());
	}
}
