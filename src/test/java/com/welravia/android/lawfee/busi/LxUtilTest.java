package com.welravia.android.lawfee.busi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/** The interest rules of 利息计算 (LxjsActivity): periods split at rate changes, and their interest. */
public class LxUtilTest {

	private static Date day(String yyyyMMdd) {
		return DateUtil.string2Date(yyyyMMdd, "yyyy-MM-dd");
	}

	@Test
	public void interestOfOnePeriodIsYearsMonthsAndDaysOf360() {
		// 10,000 at 4.75% for 1年2月15日: 475 + 79.17 + 19.79
		assertEquals(573.96, LxUtil.getJdLx(10000, 4.75, day("2016-01-01"), day("2017-03-16")), 0.005);
	}

	@Test
	public void interestByYearsAndDaysOf365() {
		// 1年74日: 475 + 475 * 74 / 365
		assertEquals(571.30, LxUtil.getJdLx2(10000, 4.75, day("2016-01-01"), day("2017-03-16")), 0.005);
	}

	@Test
	public void periodsSplitAtRateChangeWithTheRateInForceAtTheirStart() {
		// the getDklx columns: dates, then one rate list per term bucket (only bucket 0 is used)
		ArrayList dklx = new ArrayList();
		dklx.add(new ArrayList(Arrays.asList(day("2015-08-26"), day("2015-10-24"))));
		dklx.add(new ArrayList(Arrays.asList(4.6, 4.35)));
		ArrayList jds = LxUtil.getJdArray(dklx, 0, day("2015-09-01"), day("2016-01-01"));

		assertEquals(2, jds.size());
		assertEquals(Arrays.asList(4.6, day("2015-09-01"), day("2015-10-24")), jds.get(0));
		assertEquals(Arrays.asList(4.35, day("2015-10-24"), day("2016-01-01")), jds.get(1));
	}
}
