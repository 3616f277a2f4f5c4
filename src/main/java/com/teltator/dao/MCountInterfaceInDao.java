package com.teltator.dao;

import com.teltator.entity.MCountInterfaceInEntity;

/**
 * 接口统计dao用interface
 */
public interface MCountInterfaceInDao extends BaseDao<MCountInterfaceInEntity> {
}
