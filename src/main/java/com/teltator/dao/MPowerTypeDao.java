package com.teltator.dao;

import com.teltator.entity.MPowerTypeEntity;

/**
 * 权限管理dao
 */
public interface MPowerTypeDao extends BaseDao<MPowerTypeEntity> {
}
