package com.teltator.common;

public class ThreadPool implements Runnable {
	private String id;
	private Object[] param;
	private ThreadInterface ti;

	public ThreadPool(String id, ThreadInterface ti, Object... param) {
		this.ti = ti;
		this.id = id;
		this.param = param;
	}
	@Override
	public void run() {
		try {
			Object rst = ti.start(id, param);
			ti.callBack(id, rst, param);
		} finally {
			// Removing its own entry, even after an exception, lets addSingleTask accept the same id
			// again. A newer task registered under the same id after a cancel keeps its entry.
			ThreadManager.finish(id, this);
		}
	}
}
