package com.teltator.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {

	
	/**
	 * 系统时间yyyy-MM-dd HH:mm:ss
	 * @return String
	 */
	public static String getSystemTime() {
		// A new SimpleDateFormat on every call, because that class is not thread-safe.
		Date date = new Date();
		// 1.装换时间格式
		String systemDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(date);
		return systemDate;
	}
	/**
	 * 获取-系统时间  yyyyMMddHHmmss
	 * @return String
	 */
	public static String getSystemTime2() {
		SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdFormat.format(new Date());
	}
	/**
	 * 获取-系统时间  HH:mm:ss
	 * @return String
	 */
	public static String getSystemTime3() {
		SimpleDateFormat sdFormat = new SimpleDateFormat("HH:mm:ss");
		return sdFormat.format(new Date());
	}
	/**
	 * 获取-系统时间  yyyy-MM-dd HH:mm:ss,SSS
	 * @return String
	 */
	public static String getSystemTime4() {
		Date date = new Date();
		// 1.装换时间格式
		String systemDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS")
				.format(date);
		return systemDate;
	}
	/**
	 * 获取-系统时间  yyyy/MM/dd
	 * @return String
	 */
	public static String getSystemDate() {
		Date date = new Date();
		// 1.装换时间格式
		String systemDate = new SimpleDateFormat("yyyy/MM/dd")
				.format(date);
		return systemDate;
	}
	/**
	 * 获取-系统时间  yyyy-MM-dd
	 * @return String
	 */
	public static String getSystemDate2() {
		Date date = new Date();
		// 1.装换时间格式
		String systemDate = new SimpleDateFormat("yyyy-MM-dd")
				.format(date);
		return systemDate;
	}
	/**
	 * 获取-系统时间  yyyyMMdd
	 * @return String
	 */
	public static String getSystemDate3() {
		Date date = new Date();
		// 1.装换时间格式
		String systemDate = new SimpleDateFormat("yyyyMMdd")
				.format(date);
		return systemDate;
	}
	/**
	 * 获取-系统月份  yyyy-MM
	 * @return String
	 */
	public static String getSystemMonth() {
		Date date = new Date();
		// 1.装换时间格式
		String systemDate = new SimpleDateFormat("yyyy-MM")
				.format(date);
		return systemDate;
	}
	/**
	 * 获取两个时间的差（秒）  yyyy-MM-dd HH:mm:ss 
	 * @param time1 后时间（为空时取系统时间）
	 * @param time2 前时间（为空时取系统时间）
	 * @return long 
	 */
	public static long getTimeDifference(String time1, String time2) {
		try {
			// 时间格式
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			Date tDate1 = null;
			if (StrUtil.isNull(time1)) {
				tDate1 = new Date();
			} else {
				tDate1 = df.parse(time1);
			}
			Date tDate2 = null;
			if (StrUtil.isNull(time2)) {
				tDate2 = new Date();
			} else {
				tDate2 = df.parse(time2);
			}

			long l = tDate1.getTime() - tDate2.getTime();
			// Integer division truncates, so 1999 ms gives 1 second.
			long s = l / 1000;
			return s;
		} catch (ParseException e) {
			return 0L;
		}
	}
	/**
	 * 获取两个时间的差（秒）  yyyyMMddHHmmss
	 * @param time1
	 * @param time2
	 * @return long
	 */
	public static long getTimeDifference2(String time1, String time2) {
		try {
			// 时间格式
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			Date tDate1 = df.parse(time1);
			Date tDate2 = df.parse(time2);

			long l = tDate1.getTime() - tDate2.getTime();
			long s = l / 1000;
			return s;
		} catch (ParseException e) {
			return 0L;
		}
	}
	/**
	 * 获取两个时间的差（秒）  HH:mm:ss
	 * @param time1
	 * @param time2
	 * @return long
	 */
	public static long getTimeDifference3(String time1, String time2) {
		try {
			// 时间格式
			SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
			Date tDate1 = df.parse(time1);
			Date tDate2 = df.parse(time2);

			long l = tDate1.getTime() - tDate2.getTime();
			long s = l / 1000;
			return s;
		} catch (ParseException e) {
			return 0L;
		}
	}
	/**
	 * 获取两个日期的差（天）  yyyy/MM/dd
	 * @param date1
	 * @param date2
	 * @return long
	 */
	public static long getDateDifference(String date1, String date2) {
		try {
			// 时间格式
			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
			// UTC has no daylight saving, so every day is 24 hours long.
			df.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date tDate1 = df.parse(date1);
			Date tDate2 = df.parse(date2);

			long l = tDate1.getTime() - tDate2.getTime();
			// 1000*60*60*24 = 86,400,000 ms per day, which still fits in an int. Partial days are
			// dropped.
			long s = l / (1000 * 60 * 60 * 24);
			return s;
		} catch (ParseException e) {
			return 0L;
		}
	}
	/**
	 * 获取两个日期的差（天）  yyyy-MM-dd
	 * @param date1
	 * @param date2
	 * @return long
	 */
	public static long getDateDifference2(String date1, String date2) {
		try {
			// 时间格式
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			df.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date tDate1 = df.parse(date1);
			Date tDate2 = df.parse(date2);

			long l = tDate1.getTime() - tDate2.getTime();
			long s = l / (1000 * 60 * 60 * 24);
			return s;
		} catch (ParseException e) {
			return 0L;
		}
	}
	/**
	 * 计算新的时间点系统
	 * @param dateTime yyyy-MM-dd HH:mm:ss
	 * @param addTime  秒时间
	 * @return String 
	 */
	public static String getNewTime(String dateTime, long addTime) {
		String time = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long times = sdf.parse(dateTime).getTime();
			// Seconds are converted to milliseconds. A negative addTime moves backwards in time.
			times += addTime * 1000;
			Date date = new Date(times);
			time = sdf.format(date);

		} catch (ParseException e) {
			// 解析失败时返回空字符串
		}
		// Returns "" when dateTime cannot be parsed.
		return time;
	}

	/**
	 * 计算新的时间点系统  yyyy-MM-dd HH:mm:ss
	 * @param addTime 秒时间
	 * @return String
	 */
	public static String getNewTime(long addTime) {
		Date date = new Date();
		long newl = date.getTime() + addTime * 1000;
		Date newDate = new Date(newl);
		// 1.装换时间格式
		String systemDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(newDate);
		return systemDate;
	}
	/**
	 * 计算新的时间点系统  yyyy-MM-dd HH:mm:ss
	 * @param addTime 秒时间
	 * @return String
	 */
	public static String getNewTime(String addTime) {
		Date date = new Date();
		// The string is converted by MathUtil.longValue before it is added as seconds.
		long newl = date.getTime() + MathUtil.longValue(addTime) * 1000;
		Date newDate = new Date(newl);
		// 1.装换时间格式
		String systemDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(newDate);
		return systemDate;
	}
	/**
	 * 计算新的时间点系统  yyyyMMddHHmmss
	 * @param addTime 秒时间
	 * @return String
	 */
	public static String getNewTime2(long addTime) {
		Date date = new Date();
		long newl = date.getTime() + addTime * 1000;
		Date newDate = new Date(newl);
		// 1.装换时间格式
		String systemDate = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(newDate);
		return systemDate;
	}
	/**
	 * 获取系统时间yyyy/MM/dd
	 * @param num
	 * @return
	 */
	public static String getNewDate(int num) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// Calendar.add carries over into the month and year, and a negative num goes back in days.
		calendar.add(Calendar.DATE, num);
		Date date = calendar.getTime();
		return  sdf.format(date);
	}
	/**
	 * 获取系统时间yyyy/MM/dd
	 * @param sDate yyyy/MM/dd
	 * @param num
	 * @return
	 * @throws ParseException
	 */
	public static String getNewDate(String sDate, int num) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		Date date = sdf.parse(sDate);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, num);
		date = calendar.getTime();
		return  sdf.format(date);
	}
	/**
	 * 获取系统时间yyyy-MM-dd
	 * @param num
	 * @return
	 */
	public static String getNewDate2(int num) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.add(Calendar.DATE, num);
		Date date = calendar.getTime();
		return  sdf.format(date);
	}
	/**
	 * 获取系统时间yyyy-MM-dd
	 * @param sDate yyyy-MM-dd
	 * @param num
	 * @return 解析失败时返回原sDate
	 */
	public static String getNewDate2(String sDate, int num) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = sdf.parse(sDate);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			calendar.add(Calendar.DATE, num);
			date = calendar.getTime();
			return  sdf.format(date);
		} catch (ParseException e) {
			// Bad input comes back unchanged, so callers cannot tell a failed parse from num being
			// 0.
			return sDate;
		}
	}
}
