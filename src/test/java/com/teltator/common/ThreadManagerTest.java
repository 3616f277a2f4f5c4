/*
 * Tests ThreadManager's single tasks: one id runs at most one task at a time, cancel frees an id
 * at once, and an id is freed even when its task throws. The short sleeps give the worker threads
 * time to start or finish.
 */
package com.teltator.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ThreadManagerTest {

	/**
	 * JUnit makes a new instance for each test, so the counters and latches start fresh every
	 * time.
	 */
	private final AtomicInteger starts = new AtomicInteger();
	private final CountDownLatch release = new CountDownLatch(1);
	private final CountDownLatch finished = new CountDownLatch(1);

	/**
	 * Blocks until release opens, for at most 10 s, and counts down finished from callBack.
	 */
	private final ThreadInterface waiting = new ThreadInterface() {
		@Override
		public Object start(String id, Object... param) {
			starts.incrementAndGet();
			try {
				release.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return null;
		}

		@Override
		public void callBack(String id, Object rst, Object... param) {
			finished.countDown();
		}
	};

	@Test
	public void aSingleTaskRunsOnceAtATimeUnderItsId() throws Exception {
		assertEquals("single", ThreadManager.addSingleTask("single", waiting));
		// A second add under a running id returns the id but starts nothing, so starts stays 1.
		assertEquals("single", ThreadManager.addSingleTask("single", waiting));
		Thread.sleep(300L);
		assertEquals(1, starts.get());
		release.countDown();
		finished.await(10, TimeUnit.SECONDS);
		// Gives the manager time to free the id after callBack before the id is reused.
		Thread.sleep(300L);
		ThreadManager.addSingleTask("single", waiting);
		Thread.sleep(300L);
		assertEquals(2, starts.get());
	}

	@Test
	public void cancelDropsARunningIdSoItCanBeTakenAgain() throws Exception {
		ThreadManager.addSingleTask("cancel", waiting);
		assertTrue(ThreadManager.cancel("cancel"));
		assertFalse(ThreadManager.cancel("cancel"));
		// cancel returns false for an id that is no longer running and for null.
		assertFalse(ThreadManager.cancel(null));
		// After cancel the id is free although the first task is still blocked, so a second task
		// starts.
		ThreadManager.addSingleTask("cancel", waiting);
		Thread.sleep(300L);
		assertEquals(2, starts.get());
		// Opening the latch releases both blocked tasks, so their threads end.
		release.countDown();
	}

	@Test
	public void aTaskThatThrowsStillFreesItsId() throws Exception {
		ThreadInterface failing = new ThreadInterface() {
			@Override
			public Object start(String id, Object... param) {
				starts.incrementAndGet();
				throw new IllegalStateException("任务失败");
			}

			@Override
			public void callBack(String id, Object rst, Object... param) {
			}
		};
		// The exception from start must not leave "failing" taken, or the second add would start
		// nothing and starts would stay 1.
		ThreadManager.addSingleTask("failing", failing);
		Thread.sleep(300L);
		ThreadManager.addSingleTask("failing", failing);
		Thread.sleep(300L);
		assertEquals(2, starts.get());
	}
}
