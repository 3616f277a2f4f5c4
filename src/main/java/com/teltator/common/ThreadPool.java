package com.teltator.common;

public class ThreadPool implements Runnable {
	private String id;
	private Object[] param;
	private ThreadInterface fr;

	public ThreadPool(String id, ThreadInterface tfr, Object... param) {
		this.fr = tfr;
		this.id = id;
		this.param = param;
	}
	@Override
	public void run() {
		Object rst = fr.start(id, param);
		fr.callBack(id, rst, param);
		// Removing its own id lets addSingleTask accept the same id again.
		ThreadManager.cancel(id);
	}
}
