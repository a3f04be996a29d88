package com.welravia.android.lawfee.busi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Date;

/**
 * The day arithmetic of 日期计算, the case reminders (AjlrActivity) and the interest periods (LxUtil),
 * in the time zone the app is written for (Asia/Shanghai, set for the test JVM).
 */
public class DateUtilTest {

	private static Date day(String yyyyMMdd) {
		return DateUtil.string2Date(yyyyMMdd, "yyyy-MM-dd");
	}

	@Test
	public void daysBetweenTwoDatesCountsWholeDays() {
		assertEquals(60, DateUtil.daysBetweenTwoDate(day("2024-01-01"), day("2024-03-01")));
	}

	@Test
	public void daysBetweenTwoDatesRoundsAcrossSummerTime() {
		// China kept summer time 1986-1991: 1990-04-15 was 23 hours long
		assertEquals(30, DateUtil.daysBetweenTwoDate(day("1990-04-01"), day("1990-05-01")));
		assertEquals(-30, DateUtil.daysBetweenTwoDate(day("1990-05-01"), day("1990-04-01")));
	}

	@Test
	public void daysAfterOneDateMovesForwardAndBack() {
		// 诉前保全 2024-05-01 with a 30-day period ends 2024-05-31; the reminder is one day earlier
		assertEquals("2024-05-31", DateUtil.date2String3(DateUtil.daysAfterOneDate(day("2024-05-01"), 30)));
		assertEquals("2024-05-30", DateUtil.date2String3(DateUtil.daysAfterOneDate(day("2024-05-31"), -1)));
	}

	@Test
	public void workDayMovesWeekendBackToFriday() {
		assertEquals("2024-05-10", DateUtil.getWorkDay("2024-05-11"));
		assertEquals("2024-05-10", DateUtil.getWorkDay("2024-05-12"));
		assertEquals("2024-05-13", DateUtil.getWorkDay("2024-05-13"));
	}

	@Test
	public void yearsMonthsDaysBetweenTwoDates() {
		assertArrayEquals(new int[] { 1, 1, 2, 15 },
				DateUtil.daysBetweenTwoDate2(day("2016-01-01"), day("2017-03-16")));
		// a day of the month past the end's: borrow the length of the month before the end
		assertArrayEquals(new int[] { 1, 0, 1, 24 },
				DateUtil.daysBetweenTwoDate2(day("2016-01-15"), day("2016-03-10")));
		// a start day past that month's length: counted from its last day, never negative
		assertArrayEquals(new int[] { 1, 0, 1, 1 },
				DateUtil.daysBetweenTwoDate2(day("2024-01-31"), day("2024-03-01")));
		assertArrayEquals(new int[] { 1, 0, 1, 1 },
				DateUtil.daysBetweenTwoDate2(day("2023-01-31"), day("2023-03-01")));
		// a count that was not negative stays as it was
		assertArrayEquals(new int[] { 1, 0, 1, 27 },
				DateUtil.daysBetweenTwoDate2(day("2023-01-30"), day("2023-03-29")));
	}

	@Test
	public void yearsAndDaysBetweenTwoDates() {
		assertArrayEquals(new int[] { 1, 1, 74 },
				DateUtil.daysBetweenTwoDate3(day("2016-01-01"), day("2017-03-16")));
	}
}
