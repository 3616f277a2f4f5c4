/*
 * Converts any object's text to a number, trimming spaces first; null, decimals or other text give
 * 0.
 */
package com.teltator.common;

/**
 * 数值工具类
 */
public class MathUtil {

	/**
	 * 转int
	 * @param data 转换对象
	 * @return 为空或不是数字时返回0
	 */
	public static int intValue(Object data) {
		// The cast keeps only the low 32 bits, so longs beyond the int range wrap.
		return (int) longValue(data);
	}

	/**
	 * 转long
	 * @param data 转换对象
	 * @return 为空或不是数字时返回0
	 */
	public static long longValue(Object data) {
		try {
			return Long.parseLong(String.valueOf(data).trim());
		} catch (NumberFormatException e) {
			return 0L;
		}
	}
}
