/*
 * Checks the caches that DataUtil fills from the database: system parameters, power types and
 * adverts. It loads them first through init and then through the initData endpoint, which needs
 * the password and reloads either one table or all of them.
 */
package com.teltator.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Map;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;

import com.teltator.WebTestBase;

public class DataUtilTest extends WebTestBase {

	@Resource
	private DataUtil dataUtil;

	@Before
	public void setUp() {
		// Each test starts from known rows; only parameters with ids starting "du" are removed, so
		// other parameters stay.
		jdbc.update("DELETE FROM m_system_parameter WHERE id LIKE 'du%'");
		jdbc.update("DELETE FROM m_power_type");
		jdbc.update("DELETE FROM m_advert_info");
		jdbc.update("INSERT INTO m_system_parameter (id, param_name, param_value) VALUES ('du1', 'environmentType', '1')");
		jdbc.update("INSERT INTO m_power_type (id, power_spec_name) VALUES ('pt1', 'A')");
		// For city c1, ad1 runs today only, ad2 ended yesterday, ad3 starts tomorrow, ad5 is
		// long-running and ad6 is deleted; ad4 belongs to c2.
		jdbc.update("INSERT INTO m_advert_info (id, city_id, start_date, end_date) VALUES "
				+ "('ad1', 'c1', CURDATE(), CURDATE()), ('ad2', 'c1', '2020-01-01', CURDATE() - INTERVAL 1 DAY), "
				+ "('ad3', 'c1', CURDATE() + INTERVAL 1 DAY, '2999-01-01'), ('ad4', 'c2', '2020-01-01', '2999-01-01'), "
				+ "('ad5', 'c1', '2020-01-01', '2999-01-01')");
		jdbc.update("INSERT INTO m_advert_info (id, city_id, start_date, end_date, del_flag) VALUES ('ad6', 'c1', '2020-01-01', '2999-01-01', '1')");
	}

	@Test
	public void startupLoadsTheCachesFromMariaDB() {
		dataUtil.init();
		assertEquals("1", DataUtil.getSystemParameterValue("environmentType"));
		assertEquals("A", DataUtil.getPowerTypeInfo("pt1").getPowerSpecName());
		// With a single power type in the table, the key "all" returns pt1.
		assertEquals("pt1", DataUtil.getPowerTypeInfo("all").getId());
		assertNull(DataUtil.getPowerTypeInfo("pt2"));
		assertNull(DataUtil.getPowerTypeInfo(null));
		// Lookup by id returns ad3 even though it has not started, but not the deleted ad6.
		assertEquals("ad3", DataUtil.getAdvertInfo("ad3").getId());
		assertNull(DataUtil.getAdvertInfo("ad6"));
		// 今天开始且今天结束的广告和长期广告有效，过期、未开始和已删除的不返回
		assertEquals(2, DataUtil.getAdvertList("c1").size());
		assertEquals("ad4", DataUtil.getAdvertList("c2").get(0).getId());
		assertEquals(0, DataUtil.getAdvertList("c9").size());
	}

	@Test
	public void initDataReloadsOneTableOrAllAndChecksThePassword() throws Exception {
		// The database is changed behind the cache afterwards, so each later assert shows whether
		// a reload took place.
		dataUtil.init(null);
		jdbc.update("UPDATE m_system_parameter SET param_value = '2' WHERE id = 'du1'");
		jdbc.update("DELETE FROM m_advert_info WHERE id = 'ad4'");
		jdbc.update("DELETE FROM m_power_type");

		// A wrong password gives result "0", message "错误" and no reload, so c2 still has ad4.
		Map<String, Object> rst = callJson("/commonUtilController/initData", "passWord", "wrong", "tableName", "fl_advertInfo");
		assertEquals("0", rst.get("result"));
		assertEquals("错误", rst.get("message"));
		assertEquals("0", callJson("/commonUtilController/initData").get("result"));
		assertEquals(1, DataUtil.getAdvertList("c2").size());

		// tableName "fl_advertInfo" reloads the adverts only, and the parameter and power type
		// caches keep their old values.
		rst = callJson("/commonUtilController/initData", "passWord", "YOUR_INIT_PASSWORD", "tableName", "fl_advertInfo");
		assertEquals("100", rst.get("result"));
		assertEquals("完成", rst.get("message"));
		assertEquals(0, DataUtil.getAdvertList("c2").size());
		assertEquals("1", DataUtil.getSystemParameterValue("environmentType"));
		assertEquals("pt1", DataUtil.getPowerTypeInfo("all").getId());

		// Without a tableName every cache reloads.
		assertEquals("100", callJson("/commonUtilController/initData", "passWord", "YOUR_INIT_PASSWORD").get("result"));
		assertEquals("2", DataUtil.getSystemParameterValue("environmentType"));
		assertNull(DataUtil.getPowerTypeInfo("all"));

		// 密码是设置项，可以更换
		System.setProperty("initData.passWord", "changed");
		// The system property initData.passWord replaces the default password, and it is cleared
		// afterwards so other tests see the default.
		try {
			assertEquals("错误", callJson("/commonUtilController/initData", "passWord", "YOUR_INIT_PASSWORD").get("message"));
			assertEquals("完成", callJson("/commonUtilController/initData", "passWord", "changed").get("message"));
		} finally {
			System.clearProperty("initData.passWord");
		}
	}
}
