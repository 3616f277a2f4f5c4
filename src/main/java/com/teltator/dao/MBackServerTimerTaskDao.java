package com.teltator.dao;

import com.teltator.entity.MBackServerTimerTaskEntity;

/**
 * 后台定时任务dao用interface
 */
public interface MBackServerTimerTaskDao extends BaseDao<MBackServerTimerTaskEntity> {
}
