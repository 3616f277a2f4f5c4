/*
 * Builds and reads the result maps passed around the code, with the keys "result", "message" and
 * "data". It also offers two small helpers: random UUIDs without hyphens, with an optional prefix,
 * and a one-line text of a request's servlet path and parameters.
 */
package com.teltator.common;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import com.google.common.collect.Maps;

/**
 * 公用方法
 */
public class CommonUtil {

	/**
	 * 设置返回信息
	 * @param data 返回数据
	 * @param code 返回码
	 * @param message 返回消息
	 * @return 返回信息
	 */
	public static Map<String, Object> setResultInfo(Object data, String code, String message) {
		Map<String, Object> rstInfo = Maps.newHashMap();
		rstInfo.put("result", code);
		rstInfo.put("message", message);
		rstInfo.put("data", data);
		return rstInfo;
	}

	/**
	 * 是否成功
	 * @param rstInfo 返回信息
	 * @return true:返回码为成功
	 */
	public static boolean isSuccess(Map<String, ?> rstInfo) {
		// String.valueOf turns a missing or null "result" into "null", so such a map simply counts
		// as not successful instead of throwing.
		return rstInfo != null && Constants.SUCCESS.equals(String.valueOf(rstInfo.get("result")));
	}

	/**
	 * 取得返回消息
	 */
	public static String getMessage(Map<String, ?> rstInfo) {
		return rstInfo == null ? null : (String) rstInfo.get("message");
	}

	public static String getUuid() {
		// The 36-character UUID text loses its four hyphens, leaving 32 hex digits.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 取得UUID
	 * @param flag UUID规则(Constants.UUID_FLAG_*)
	 * @return 规则码开头的UUID
	 */
	public static String getUuid(String flag) {
		return flag + getUuid();
	}

	/**
	 * 取得请求信息
	 * @param request 请求对象
	 * @param withParams 是否包含参数
	 * @return URI及参数
	 */
	public static String getRequestInfo(HttpServletRequest request, boolean withParams) {
		StringBuilder info = new StringBuilder(request.getServletPath());
		if (withParams) {
			Enumeration<String> names = request.getParameterNames();
			while (names.hasMoreElements()) {
				String name = names.nextElement();
				// Each parameter is appended with all its values, so path "/a/b" with x=1 and x=2
				// gives "/a/b x=[1, 2]".
				info.append(" ").append(name).append("=").append(Arrays.toString(request.getParameterValues(name)));
			}
		}
		return info.toString();
	}
}
