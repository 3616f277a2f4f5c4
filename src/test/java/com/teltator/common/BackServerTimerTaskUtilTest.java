/*
 * Checks against the real task table that DataUtil.init starts a timer that runs due tasks when
 * this server's address is in backServerTimerTaskIp. It covers HTTP tasks against a local stub,
 * bean-method tasks, an unknown type, an empty address, the next row added for a repeating task,
 * and polling that survives the table being briefly unreachable.
 */
package com.teltator.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;
import com.teltator.WebTestBase;

public class BackServerTimerTaskUtilTest extends WebTestBase {

	@Resource
	private DataUtil dataUtil;

	private void insertTask(String id, String type, String url, String param, String interval) {
		jdbc.update("INSERT INTO m_back_server_timer_task (id, run_time, task_type, url_info, param_info, interval_time, confirm_flag) "
				+ "VALUES (?, NOW(), ?, ?, ?, ?, '0')", id, type, url, param, interval);
	}

	private Map<String, Object> task(String id) {
		return jdbc.queryForMap("SELECT * FROM m_back_server_timer_task WHERE id = ?", id);
	}

	@Test
	public void dueTasksRunAfterStartupWhenThisServerIsTheTimerServer() throws Exception {
		// 类型1的任务地址：以POST参数作答的本机HTTP服务
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/task", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// The stub answers result "100" only for the exact body "a=1&b=2" and "0" for anything
			// else, and echoes the body as the message, which t1 and t2 check.
			byte[] reply = StrUtil.mapToJson(CommonUtil.setResultInfo(null, body.equals("a=1&b=2") ? "100" : "0", body)).getBytes(StandardCharsets.UTF_8);
			// The body "b=404" gets HTTP 404, which t3 expects to end as a failure.
			exchange.sendResponseHeaders("b=404".equals(body) ? 404 : 200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		// The stub was bound to port 0, so the port the OS chose is read back here.
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/task";
		jdbc.update("DELETE FROM m_back_server_timer_task");
		jdbc.update("DELETE FROM m_system_parameter WHERE param_name = 'backServerTimerTaskIp'");
		// The value is a semicolon-separated list that includes this machine's address, the
		// condition the test sets for tasks to run here.
		jdbc.update("INSERT INTO m_system_parameter (id, param_name, param_value) VALUES ('bt1', 'backServerTimerTaskIp', ?)",
				"0.0.0.0;" + DataUtil.getLocalIpAddress());
		insertTask("t1", "1", url, "a=1&b=2", "60");
		insertTask("t2", "1", url, "a=2", "0");
		insertTask("t3", "1", url, "b=404", "0");
		// Nothing listens on loopback port 1, so t4 fails when it tries to connect.
		insertTask("t4", "1", "http://127.0.0.1:1/none", "", "0");
		// t5 calls an existing no-argument method of the named service, and t6 calls "none", a
		// method the service lacks.
		insertTask("t5", "2", "com.teltator.service.ExportQueueListService", "listFailedExportQueueList", "0");
		insertTask("t6", "2", "com.teltator.service.ExportQueueListService", "none", "0");
		insertTask("t7", "3", url, "", "0");
		insertTask("t8", "1", "", "", "0");
		try {
			// The test clears isRun before init so that this init call starts the timer.
			BackServerTimerTaskUtil.isRun = false;
			dataUtil.init();
			// Waits up to 90 s for all eight t-tasks to reach confirm_flag '2'; the asserts below
			// then show which ones did not.
			for (int i = 0; i < 90 && jdbc.queryForObject("SELECT COUNT(*) FROM m_back_server_timer_task WHERE id LIKE 't%' AND confirm_flag = '2'", Integer.class) < 8; i++) {
				Thread.sleep(1000L);
			}
		} finally {
			server.stop(0);
			jdbc.update("DELETE FROM m_system_parameter WHERE id = 'bt1'");
		}
		assertEquals("100", task("t1").get("result_flag"));
		assertEquals("a=1&b=2", task("t1").get("remark"));
		assertEquals("0", task("t2").get("result_flag"));
		assertEquals("a=2", task("t2").get("remark"));
		assertEquals("0", task("t3").get("result_flag"));
		assertEquals("0", task("t4").get("result_flag"));
		assertEquals("100", task("t5").get("result_flag"));
		assertEquals("0", task("t6").get("result_flag"));
		assertTrue(((String) task("t6").get("remark")).contains("none"));
		assertEquals("0", task("t7").get("result_flag"));
		assertEquals("无法识别的任务", task("t7").get("remark"));
		assertEquals("2", task("t7").get("confirm_flag"));
		// 无执行地址的任务记为成功
		assertEquals("100", task("t8").get("result_flag"));
		assertEquals("2", task("t8").get("confirm_flag"));
		// 有执行间隔的任务追加下一次
		assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM m_back_server_timer_task WHERE run_time = ? + INTERVAL 60 SECOND AND url_info = ?",
				Integer.class, task("t1").get("run_time"), url));

		// 任务表一时不能访问也不结束轮询，恢复后的任务照常执行
		jdbc.update("RENAME TABLE m_back_server_timer_task TO m_back_server_timer_task_off");
		// For 31 s every query on the task table fails, and the test then expects polling to carry
		// on.
		try {
			Thread.sleep(31000L);
		} finally {
			jdbc.update("RENAME TABLE m_back_server_timer_task_off TO m_back_server_timer_task");
		}
		// t9 is added only after the table is back, and must be picked up within 70 s to show that
		// polling survived the outage.
		insertTask("t9", "1", "", "", "0");
		for (int i = 0; i < 70 && !"2".equals(task("t9").get("confirm_flag")); i++) {
			Thread.sleep(1000L);
		}
		assertEquals("2", task("t9").get("confirm_flag"));
		jdbc.update("DELETE FROM m_back_server_timer_task");
	}
}
