/*
 * Writes one minute's per-URI call counts to the database, one row per map entry, through a static
 * DAO. setDao must supply the DAO before countUpdate is called.
 */
package com.teltator.common;

import java.util.Map;

import com.teltator.dao.MCountInterfaceInDao;
import com.teltator.entity.MCountInterfaceInEntity;

/**
 * 其他公用处理
 */
public class OtherUtil {

	/** 接口统计Db操作 */
	private static MCountInterfaceInDao mCountInterfaceInDao;

	public static void setDao(MCountInterfaceInDao dao) {
		mCountInterfaceInDao = dao;
	}

	/**
	 * 记录一分钟内的接口访问次数
	 * @param counts 访问次数（key: 时间--URI）
	 * @param timeKey 统计时间
	 */
	public static void countUpdate(Map<String, Integer> counts, String timeKey) {
		if (counts == null || StrUtil.isNull(timeKey)) {
			return;
		}
		for (Map.Entry<String, Integer> count : counts.entrySet()) {
			MCountInterfaceInEntity entity = new MCountInterfaceInEntity("system");
			entity.setIpAddress(DataUtil.getLocalIpAddress());
			entity.setCountTime(timeKey);
			// Keys are timeKey, a two-character separator and then the URI, so timeKey "T" with
			// key "T--/x/y" yields "/x/y".
			entity.setInterfaceName(count.getKey().substring(timeKey.length() + 2));
			entity.setInNum(String.valueOf(count.getValue()));
			mCountInterfaceInDao.insert(entity);
		}
	}
}
