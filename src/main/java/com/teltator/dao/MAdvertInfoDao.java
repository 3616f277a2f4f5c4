package com.teltator.dao;

import com.teltator.entity.MAdvertInfoEntity;

/**
 * 公告dao用interface
 */
public interface MAdvertInfoDao extends BaseDao<MAdvertInfoEntity> {
}
