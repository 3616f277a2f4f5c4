package com.teltator.dao;

import com.teltator.entity.MSystemParameterEntity;

/**
 * 系统参数dao用interface
 */
public interface MSystemParameterDao extends BaseDao<MSystemParameterEntity> {
}
