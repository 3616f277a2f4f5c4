/*
 * Checks TimeUtil's date arithmetic. Differences are the first argument minus the second, in
 * seconds for the time formats and in days for the date formats. Adding an offset carries across
 * day, month and year boundaries. Unparsable input gives 0 from a difference, an empty string from
 * getNewTime and the input itself back from getNewDate2.
 */
package com.teltator.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeUtilTest {

	@Test
	public void differencesAreWholeSecondsOrDaysAndZeroWhenUnparsable() {
		// 3661 is one hour plus one minute plus one second.
		assertEquals(3661L, TimeUtil.getTimeDifference("2026-01-02 01:01:01", "2026-01-02 00:00:00"));
		assertEquals(-60L, TimeUtil.getTimeDifference2("20260101000000", "20260101000100"));
		assertEquals(5L, TimeUtil.getTimeDifference3("10:00:05", "10:00:00"));
		assertEquals(0L, TimeUtil.getTimeDifference("bad", "2026-01-02 00:00:00"));
		// 空值取系统时间
		long diff = TimeUtil.getTimeDifference(TimeUtil.getNewTime(120L), null);
		// Both calls read the clock, so a second boundary between them can take one second off the
		// 120.
		assertTrue(diff >= 119L && diff <= 120L);
		assertEquals(31L, TimeUtil.getDateDifference("2026/02/01", "2026/01/01"));
		assertEquals(-1L, TimeUtil.getDateDifference2("2025-12-31", "2026-01-01"));
	}

	@Test
	public void newTimesAndDatesCarryOverAndKeepBadInput() throws Exception {
		assertEquals("2026-01-01 00:00:30", TimeUtil.getNewTime("2025-12-31 23:59:30", 60L));
		assertEquals("2025-12-31 23:59:30", TimeUtil.getNewTime("2026-01-01 00:00:30", -60L));
		assertEquals("", TimeUtil.getNewTime("bad", 60L));
		// 2024 is a leap year, so adding two days to 28 February steps over 29 February.
		assertEquals("2024-03-01", TimeUtil.getNewDate2("2024-02-28", 2));
		assertEquals("2026/01/01", TimeUtil.getNewDate("2025/12/31", 1));
		assertEquals("bad", TimeUtil.getNewDate2("bad", 1));
		assertEquals(TimeUtil.getSystemDate2(), TimeUtil.getNewDate2(0));
	}
}
