/*
 * Exercises the request interceptor through MockMvc: SQL keywords in parameters, MD5 signatures on
 * listed URIs, session checks for URIs that are not exempt, and per-minute call counts in
 * m_count_interface_in. setInterface changes static settings, so every test ends by restoring the
 * defaults.
 */
package com.teltator.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;

import com.teltator.WebTestBase;
import com.teltator.entity.BaseSessionEntity;

public class BaseLoggedInterceptorTest extends WebTestBase {

	private static final String INIT = "/commonUtilController/initData";
	private static final String LIST = "/exportQueueListController/selectExportQueueListList";

	@After
	public void restoreSettings() {
		// In these defaults the first array, where the signature test puts INIT, is empty, and
		// both controller prefixes are in the second array, the list that lets URIs through
		// without a session.
		BaseLoggedInterceptor.setInterface(new String[0], new String[] { "/commonUtilController/", "/exportQueueListController/" }, true);
	}

	@Test
	public void sqlKeywordsStopTheRequestBeforeTheHandler() throws Exception {
		jdbc.update("DELETE FROM m_system_parameter WHERE id = 'it1'");
		// The first call loads smsSendNum as 1, and then the value is changed to 2 in the database
		// only; if a blocked request reached initData, the cache would reload and read 2.
		jdbc.update("INSERT INTO m_system_parameter (id, param_name, param_value) VALUES ('it1', 'smsSendNum', '1')");
		call(INIT, "passWord", "YOUR_INIT_PASSWORD");
		jdbc.update("UPDATE m_system_parameter SET param_value = '2' WHERE id = 'it1'");
		// The keywords are embedded in other text and in mixed case, and every one is still
		// caught.
		for (String word : new String[] { "select", "UPDATE", "delete", "drop", "insert", "truncate" }) {
			assertEquals("参数含有非法攻击字符,已禁止继续访问！", callJson(INIT, "passWord", "YOUR_INIT_PASSWORD", "x", "a" + word + "b").get("message"));
		}
		assertEquals("0", callJson(INIT, "passWord", "YOUR_INIT_PASSWORD", "x", "drop").get("result"));
		assertEquals("1", DataUtil.getSystemParameterValue("smsSendNum"));
	}

	@Test
	public void signedUrisNeedAFreshMd5OfTheSortedValues() throws Exception {
		BaseLoggedInterceptor.setInterface(new String[] { INIT }, new String[] { "/commonUtilController/", LIST }, true);
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		// 1801000 ms is 30 minutes and 1 second in the past.
		String old = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - 1801000L));
		// 参数名顺序：passWord, taibmced, taybpced
		String sign = Signature.MD5Encode("YOUR_SIGN_KEY" + "YOUR_INIT_PASSWORD" + now + "1", null);
		String oldSign = Signature.MD5Encode("YOUR_SIGN_KEY" + "YOUR_INIT_PASSWORD" + old + "1", null);

		// A request is rejected without saibgcnd, with a saibgcnd made for a different taibmced,
		// and with a matching pair whose taibmced is the stale time; only the fresh matching pair
		// passes.
		assertEquals("错误码:0x2001", callJson(INIT, "passWord", "YOUR_INIT_PASSWORD", "taybpced", "1", "taibmced", now).get("message"));
		assertEquals("错误码:0x2001", callJson(INIT, "passWord", "YOUR_INIT_PASSWORD", "taybpced", "1", "taibmced", now, "saibgcnd", oldSign).get("message"));
		assertEquals("错误码:0x2001", callJson(INIT, "passWord", "YOUR_INIT_PASSWORD", "taybpced", "1", "taibmced", old, "saibgcnd", oldSign).get("message"));
		assertEquals("完成", callJson(INIT, "passWord", "YOUR_INIT_PASSWORD", "taybpced", "1", "taibmced", now, "saibgcnd", sign).get("message"));
		// LIST is not in the first array, so it answers without any signature.
		assertTrue(callJson(LIST).containsKey("total"));
	}

	@Test
	public void urisOutsideTheNoSessionListNeedALiveSession() throws Exception {
		// INIT is left out of the no-session list here, so it needs a valid jsSessionId.
		BaseLoggedInterceptor.setInterface(new String[0], new String[] { "/exportQueueListController/" }, true);
		// With no jsSessionId at all the answer is result "1", unlike the 0x2002 message given for
		// an unknown one.
		assertEquals("1", callJson(INIT, "passWord", "YOUR_INIT_PASSWORD").get("result"));
		assertEquals("错误码:0x2002", callJson(INIT, "passWord", "YOUR_INIT_PASSWORD", "jsSessionId", "s1").get("message"));

		BaseSessionEntity session = new BaseSessionEntity();
		BaseSessionManage.putSession("s1", "u1", session);
		assertEquals("100", callJson(INIT, "passWord", "YOUR_INIT_PASSWORD", "jsSessionId", "s1").get("result"));
		// 用户id不能代替sessionId
		assertEquals("错误码:0x2002", callJson(INIT, "passWord", "YOUR_INIT_PASSWORD", "jsSessionId", "u1").get("message"));
		// Setting the session's timeout time 15 minutes and 1 second back makes the session count
		// as expired.
		session.setTimeOutTime(System.currentTimeMillis() - 15 * 60 * 1000L - 1000L);
		assertEquals("错误码:0x2002", callJson(INIT, "passWord", "YOUR_INIT_PASSWORD", "jsSessionId", "s1").get("message"));
	}

	@Test
	public void callsAreCountedPerUriAndMinute() throws Exception {
		// Waits out seconds 55 to 59 so that the three calls below fall within one minute.
		while (new SimpleDateFormat("ss").format(new Date()).compareTo("55") >= 0) {
			Thread.sleep(1000L);
		}
		// The defaults are restored so that INIT needs neither a signature nor a session.
		restoreSettings();
		String minute = DateUtil.getSystemTime("yyyy/MM/dd HH:mm");
		jdbc.update("DELETE FROM m_count_interface_in WHERE count_time = ?", minute);
		call(INIT);
		call(INIT);
		call(LIST);
		while (minute.equals(DateUtil.getSystemTime("yyyy/MM/dd HH:mm"))) {
			Thread.sleep(1000L);
		}
		// The test expects this first call of the next minute to write the previous minute's
		// counts to the table.
		call(INIT);
		assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT in_num FROM m_count_interface_in WHERE count_time = ? AND interface_name = ?",
				Integer.class, minute, INIT));
		assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT in_num FROM m_count_interface_in WHERE count_time = ? AND interface_name = ? AND ip_address = ?",
				Integer.class, minute, LIST, DataUtil.getLocalIpAddress()));
	}
}
