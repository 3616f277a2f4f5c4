/*
 * Holds a system type and a timeout; setTimeOutTime stores the long with an "L" prefix (3600
 * becomes "L3600") and getTimeOutTime returns it through StrUtil.subString(…, 1).
 */
package com.teltator.entity;

import com.teltator.common.StrUtil;

/**
 * Session基类
 *
 */
public class BaseSessionEntity  {
	
	// 系统类别
	private String systemType;
	// 超时时间
	private String timeOutTime;

	public String getSystemType() {
	
		return systemType;
	}

	public void setSystemType(String systemType) {
	
		this.systemType = systemType;
	}

	public String getTimeOutTime() {
	
		return StrUtil.subString(timeOutTime, 1);
	}

	public void setTimeOutTime(long timeOutTime) {
	
		this.timeOutTime = new StringBuilder("L").append(timeOutTime).toString();
	}
}
