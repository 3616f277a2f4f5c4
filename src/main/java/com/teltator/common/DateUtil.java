/*
 * Formats the current time, and parses and shifts times, all with a SimpleDateFormat pattern the
 * caller gives. A new formatter is built on each call, and a null or empty input time means now.
 */
package com.teltator.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类（格式由参数指定）
 */
public class DateUtil {

	/**
	 * 系统时间
	 * @param format 时间格式
	 * @return String
	 */
	public static String getSystemTime(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	/**
	 * 获取两个时间的差（秒）
	 * @param time1 后时间（为空时取系统时间）
	 * @param time2 前时间（为空时取系统时间）
	 * @param format 时间格式
	 * @return String 解析失败时返回"0"
	 */
	public static String getTimeDifference(String time1, String time2, String format) {
		try {
			SimpleDateFormat df = new SimpleDateFormat(format);
			Date tDate1 = StrUtil.isNull(time1) ? new Date() : df.parse(time1);
			Date tDate2 = StrUtil.isNull(time2) ? new Date() : df.parse(time2);
			// Milliseconds are divided down to whole seconds, truncating toward zero; under
			// "HH:mm:ss", "00:01:30" minus "00:00:00" gives "90".
			return String.valueOf((tDate1.getTime() - tDate2.getTime()) / 1000);
		} catch (ParseException e) {
			return "0";
		}
	}

	/**
	 * 计算新的时间点
	 * @param format 时间格式
	 * @param time 基准时间（为空时取系统时间）
	 * @param addTime 秒时间
	 * @return String 解析失败时返回空字符串
	 */
	public static String getAddSystemTime(String format, String time, long addTime) {
		try {
			SimpleDateFormat df = new SimpleDateFormat(format);
			Date date = StrUtil.isNull(time) ? new Date() : df.parse(time);
			// The shift is in seconds and may be negative; "23:59:30" plus 60 under "HH:mm:ss"
			// gives "00:00:30", because the pattern drops the day.
			return df.format(new Date(date.getTime() + addTime * 1000));
		} catch (ParseException e) {
			return "";
		}
	}
}
