/*
 * Null-tolerant string checks and helpers, built on the rule that only null and "" count as empty,
 * plus Map-to-JSON conversion through Gson.
 */
package com.teltator.common;

import java.util.Map;

import com.google.gson.Gson;

/**
 * 字符串工具类
 */
public class StrUtil {

	/**
	 * 是否为空
	 * @param s 检查对象
	 * @return true:null或空字符串
	 */
	public static boolean isNull(String s) {
		// Whitespace does not count as empty here: " " gives false.
		return s == null || s.isEmpty();
	}

	public static boolean isNotNull(String s) {
		return !isNull(s);
	}

	/**
	 * 是否存在为空的对象
	 * @param args 检查对象
	 * @return true:任意一个为空
	 */
	public static boolean isNullEx(String... args) {
		// A null array counts as empty, but a call with no arguments gives false.
		if (args == null) {
			return true;
		}
		for (String s : args) {
			if (isNull(s)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 查找位置
	 * @return 任意一个为null时返回-1
	 */
	public static int indexOf(String s, String part) {
		if (s == null || part == null) {
			return -1;
		}
		return s.indexOf(part);
	}

	/**
	 * 截取字符串
	 * @return null时返回null
	 */
	public static String subString(String s, int begin) {
		if (s == null) {
			return null;
		}
		// A begin index past the length still throws StringIndexOutOfBoundsException.
		return s.substring(begin);
	}

	/**
	 * Map转JSON
	 */
	public static String mapToJson(Map<?, ?> map) {
		return new Gson().toJson(map);
	}
}
