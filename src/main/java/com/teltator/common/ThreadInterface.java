package com.teltator.common;

/**
 * 线程任务接口
 */
public interface ThreadInterface {

	/**
	 * 执行任务
	 * @param id 任务id
	 * @param param 参数
	 * @return 结果
	 */
	public Object start(String id, Object... param);

	/**
	 * 任务结束后回调
	 * @param id 任务id
	 * @param rst start的结果
	 * @param param 参数
	 */
	public void callBack(String id, Object rst, Object... param);
}
