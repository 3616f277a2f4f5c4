/*
 * Runs caller-supplied tasks on one shared cached thread pool and records each started task under
 * an id in a map, so a duplicate id can be refused and an id can be cancelled. The executor and
 * map are static and built on first use. Every public method calls getInstance and uses them only
 * while holding the ThreadManager.class lock, and a finishing task removes its own entry under
 * that same lock.
 */
package com.teltator.common;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ThreadManager {
	private static ThreadManager manager = null;
	private static ThreadPoolExecutor executor = null;
	private static Map<String, ThreadPool> mapThreadPool = null;
	private ThreadManager() {
		executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
		mapThreadPool = Maps.newHashMap();
	}
	/**
	 * Has no lock of its own; each caller invokes it inside the ThreadManager.class lock, so only
	 * one instance and one executor get built.
	 */
	private static ThreadManager getInstance() {
		if (manager == null) {
        	manager = new ThreadManager();
        }
    	return manager;
    }
    public static String addTask(ThreadInterface ti, Object... param) {
    	if (ti == null) {
    		return null;
    	}
    	String id = CommonUtil.getUuid();
    	synchronized(ThreadManager.class) {
    		ThreadManager.getInstance();
    		ThreadPool threadPool = new ThreadPool(id, ti, param);
	    	executor.execute(threadPool);
	    	// The worker's own finish needs this same lock, so the id is always in the map before
	    	// it can be removed.
	    	mapThreadPool.put(id, threadPool);
    	}
    	return id;
    }
    public static String addSingleTask(String id, ThreadInterface ti, Object... param) {
    	if (StrUtil.isNull(id) || ti == null) {
    		return null;
    	}
    	synchronized(ThreadManager.class) {
    		ThreadManager.getInstance();
        	ThreadPool threadPool = mapThreadPool.get(id);
        	// An id that is already registered is returned unchanged, and no second task is
        	// started.
        	if (threadPool != null) {
        		return id;
        	}
        	threadPool = new ThreadPool(id, ti, param);
	    	executor.execute(threadPool);
	    	mapThreadPool.put(id, threadPool);
    	}
    	return id;
    }
    public static boolean cancel(String id) {
    	if (StrUtil.isNull(id)) {
    		return false;
    	}
    	synchronized(ThreadManager.class) {
    		ThreadManager.getInstance();
    		ThreadPool threadPool = mapThreadPool.get(id);
    		if (threadPool == null) {
    			return false;
    		}
    		// Only the map entry is removed; the executor is not touched, so a task that is
    		// already running still completes.
    		mapThreadPool.remove(id);
    	}
    	return true;
    }
    /** Called by a finished task: drops its id only while the map still holds that same task. */
    static void finish(String id, ThreadPool threadPool) {
    	synchronized(ThreadManager.class) {
    		mapThreadPool.remove(id, threadPool);
    	}
    }
}
