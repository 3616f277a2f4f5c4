package com.teltator.common;

import java.util.Map;

/**
 * 定时任务接口
 */
public interface BackServerTimerTaskInterface {

	/**
	 * 定时任务
	 * @param urlInfo URL
	 * @param paramInfo 参数
	 * @return 结果
	 */
	public Map<String, Object> timerTask(String urlInfo, String paramInfo);
}
