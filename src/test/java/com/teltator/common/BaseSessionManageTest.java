/*
 * Tests the static session store, where each session is kept under both a session id and a user
 * id; ClearSession before each test resets the shared state.
 */
package com.teltator.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.teltator.entity.BaseSessionEntity;

public class BaseSessionManageTest {

	private BaseSessionEntity first = new BaseSessionEntity();
	private BaseSessionEntity second = new BaseSessionEntity();

	@Before
	public void setUp() {
		BaseSessionManage.ClearSession();
		BaseSessionManage.putSession("s1", "u1", first);
		BaseSessionManage.putSession("s2", "u2", second);
	}

	@Test
	public void sessionsAreFoundByIdOrUserIdUntilTheyTimeOut() {
		assertSame(first, BaseSessionManage.getSession("s1", BaseSessionEntity.class));
		// getSession accepts either key, but isTimeOut below accepts only the session id, so "u2"
		// reads as timed out.
		assertSame(first, BaseSessionManage.getSession("u1", BaseSessionEntity.class));
		assertFalse(BaseSessionManage.isTimeOut("s2"));
		assertTrue(BaseSessionManage.isTimeOut("u2"));
		assertTrue(BaseSessionManage.isTimeOut("s9"));
		assertTrue(BaseSessionManage.isTimeOut(null));

		// A timeout time more than 15 minutes old makes getSession return null and remove the
		// entry, so resetting the time afterwards does not bring the session back.
		first.setTimeOutTime(System.currentTimeMillis() - 15 * 60 * 1000L - 1000L);
		assertNull(BaseSessionManage.getSession("u1", BaseSessionEntity.class));
		first.setTimeOutTime(System.currentTimeMillis());
		// 超时的session已被删除
		assertTrue(BaseSessionManage.isTimeOut("s1"));
		// A session just under 15 minutes old still counts as live.
		second.setTimeOutTime(System.currentTimeMillis() - 15 * 60 * 1000L + 5000L);
		assertFalse(BaseSessionManage.isTimeOut("s2"));
	}

	@Test
	public void sessionsAreDeletedByEitherKeyOrAllAtOnce() {
		// Deleting by user id also removes the session-id key, and deleting by session id also
		// removes the user-id key.
		BaseSessionManage.delSession("u1");
		assertTrue(BaseSessionManage.isTimeOut("s1"));
		BaseSessionManage.delSession("s2");
		assertNull(BaseSessionManage.getSession("u2", BaseSessionEntity.class));

		BaseSessionManage.putSession("s1", "u1", first);
		BaseSessionManage.ClearSession();
		assertTrue(BaseSessionManage.isTimeOut("s1"));
		assertNull(BaseSessionManage.getSession("u1", BaseSessionEntity.class));
	}
}
