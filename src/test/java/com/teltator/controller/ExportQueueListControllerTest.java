/*
 * Drives the export queue controller through WebTestBase's call helpers and checks the rows of
 * export_queue_list and the uploaded workbooks. Each test starts from an emptied table.
 * insertQueue writes rows whose stored call is ExportQueueListService.listExportQueueList with a
 * JSON filter, so rerunning an export lists rows of this same table. Exports are uploaded to a
 * local HTTP object server on port 18090, which the class starts once if nothing answers and stops
 * afterwards. The tests download each object again and count its data rows.
 */
package com.teltator.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URI;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.teltator.WebTestBase;
import com.teltator.entity.ExportQueueListEntity;
import com.teltator.service.ExportQueueListService;

public class ExportQueueListControllerTest extends WebTestBase {

	/**
	 * Column layout stored in field_width: each entry gives a header text, the entity key it reads
	 * and optionally a width, and the second entry leaves the width out.
	 */
	private static final String HEADS = "[{\"headName\":\"编号\",\"headKey\":\"id\",\"headWidth\":4000},{\"headName\":\"状态\",\"headKey\":\"status\"}]";
	/**
	 * Set only when this class launched the server itself, so stopOssStandIn never kills a server
	 * that was already running.
	 */
	private static Process ossStandIn;

	@Resource
	private ExportQueueListService exportQueueListService;

	/** The OSS stand-in from stubs/, on the port that config.properties names, started where none answers there yet (the README's one). */
	@BeforeClass
	public static void startOssStandIn() throws Exception {
		// Polls up to 60 times at 500 ms, about 30 s, and returns as soon as a connection
		// succeeds; the process is launched at most once, on the first refused connection.
		for (int i = 0; i < 60; i++) {
			try (Socket socket = new Socket("127.0.0.1", 18090)) {
				return;
			} catch (IOException e) {
				if (ossStandIn == null) {
					// Runs the single source file with the same JVM that runs the tests, storing
					// objects under target/oss; inheritIO sends the server's output to this
					// console.
					ossStandIn = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/OssStandIn.java", "18090",
							"target/oss").inheritIO().start();
				}
				Thread.sleep(500L);
			}
		}
	}

	@AfterClass
	public static void stopOssStandIn() {
		if (ossStandIn != null) {
			ossStandIn.destroy();
		}
	}

	@Before
	public void setUp() {
		// Leaves only this test's rows, so the counts and totals below are exact.
		jdbc.update("DELETE FROM export_queue_list");
	}

	private void insertQueue(String id, String status, String outputName, String filter) {
		jdbc.update("INSERT INTO export_queue_list (id, status, output_name, field_width, service_type, method_name, para_type, para_value, create_date) "
				+ "VALUES (?, ?, ?, ?, 'com.teltator.service.ExportQueueListService', 'listExportQueueList', 'com.teltator.entity.ExportQueueListEntity', ?, NOW())",
				id, status, outputName, HEADS, filter);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void listAnswersTheFilteredRowsWithATotalOfAtMostTen() throws Exception {
		insertQueue("q1", "1", "a", "{}");
		insertQueue("q2", "2", "b", "{}");
		Map<String, Object> rst = callJson("/exportQueueListController/selectExportQueueListList", "status", "2");
		// Numbers in the JSON answer come back as Double, hence 1.0.
		assertEquals(1.0, rst.get("total"));
		List<Map<String, Object>> rows = (List<Map<String, Object>>) rst.get("rows");
		assertEquals("q2", rows.get(0).get("id"));
		for (int i = 3; i <= 12; i++) {
			insertQueue("q" + i, "2", "b", "{}");
		}
		rst = callJson("/exportQueueListController/selectExportQueueListList", "status", "2");
		// With eleven matching rows, total stops at ten while rows still lists all eleven.
		assertEquals(10.0, rst.get("total"));
		assertEquals(11, ((List<?>) rst.get("rows")).size());
	}

	@Test
	public void failedExportsAreExportedAgainToOss() throws Exception {
		insertQueue("f1", "2", "first", "{\"status\":\"2\"}");
		insertQueue("f2", "2", "second", "{\"status\":\"2\"}");
		insertQueue("d1", "1", "done", "{}");
		// f1 and f2 have status 2 and are exported again; d1 has status 1 and is skipped, so the
		// message carries the count 2.
		assertEquals("更新错误导出信息！2条！", call("/exportQueueListController/updateErrorExport"));

		// 先导出的一条含两条失败记录，后导出的一条只含自己
		int records = 0;
		for (String id : new String[] { "f1", "f2" }) {
			Map<String, Object> row = jdbc.queryForMap("SELECT * FROM export_queue_list WHERE id = ?", id);
			assertEquals("1", row.get("status"));
			assertEquals("导出成功", row.get("result_type"));
			assertEquals("queue_auto", row.get("update_by"));
			String fileName = (String) row.get("output_name");
			// full_path joins a fixed CDN prefix to output_name, while the object itself lies in
			// bucket teltator under manager/DataBackup/.
			assertEquals("https://cdnoss.example/manager/DataBackup/" + fileName, row.get("full_path"));
			assertNotNull(row.get("end_date"));
			// Path-style URL, /bucket/key, which is how the local server stores and serves
			// objects.
			URI object = new URI("http", null, "127.0.0.1", 18090, "/teltator/manager/DataBackup/" + fileName, null, null);
			try (InputStream in = object.toURL().openStream(); XSSFWorkbook book = new XSSFWorkbook(in)) {
				Sheet sheet = book.getSheetAt(0);
				assertEquals("编号", sheet.getRow(0).getCell(0).getStringCellValue());
				assertEquals("状态", sheet.getRow(0).getCell(1).getStringCellValue());
				assertEquals("2", sheet.getRow(1).getCell(1).getStringCellValue());
				// getLastRowNum is zero-based, so it equals the number of data rows under the
				// header: two in one file and one in the other make 3.
				records += sheet.getLastRowNum();
			}
		}
		assertEquals(3, records);
	}

	@Test
	public void anExportWithoutDataFailsAndNoFailedRowsIsSaid() throws Exception {
		// Runs on the emptied table first, so there is no status 2 row to export yet.
		assertEquals("无错误导出记录！", call("/exportQueueListController/updateErrorExport"));
		// The filter's outputName "nothing" matches no queue row, so the export has no data and
		// the row keeps status 2 with a failure result.
		insertQueue("n1", "2", "none", "{\"outputName\":\"nothing\"}");
		assertEquals("更新错误导出信息！1条！", call("/exportQueueListController/updateErrorExport"));
		Map<String, Object> row = jdbc.queryForMap("SELECT * FROM export_queue_list WHERE id = 'n1'");
		assertEquals("2", row.get("status"));
		assertEquals("导出失败", row.get("result_type"));
	}

	@Test
	public void checkExportedQueueCountsTheFilterRowsStillExporting() throws Exception {
		for (String status : new String[] { "0", "0", "1" }) {
			ExportQueueListEntity queue = new ExportQueueListEntity("tester");
			queue.setStatus(status);
			queue.setMethodName("m1");
			exportQueueListService.insertExportQueueList(queue);
		}
		ExportQueueListEntity filter = new ExportQueueListEntity();
		filter.setMethodName("m1");
		// checkExportedQueue counts only the status 0 rows with method m1, two of the three, while
		// countExportQueueList counts all three.
		assertEquals(2L, exportQueueListService.checkExportedQueue(filter));
		assertEquals(3L, exportQueueListService.countExportQueueList(filter));
		filter.setMethodName("m2");
		// No row has method m2, so the count is 0.
		assertEquals(0L, exportQueueListService.checkExportedQueue(filter));
	}
}
