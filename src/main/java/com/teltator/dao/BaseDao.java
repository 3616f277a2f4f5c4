package com.teltator.dao;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Generic DAO contract. Each subinterface below fixes XEntity to its own entity type and adds no
 * methods of its own.
 */
@Component
public interface BaseDao<XEntity>{

	/**
	 * 检索
	 * @param id
	 * @return XEntity
	 */
	XEntity get(String id);

	/**
	 * 检索
	 * @param entity
	 * @return XEntity
	 */
	XEntity get(XEntity entity);

	/**
	 * 检索列表中的数据
	 * @param status
	 * @return List<XEntity>
	 */
	List<XEntity> findList(String status);

	/**
	 * 检索列表中的数据
	 * @param entity
	 * @return List<XEntity>
	 */
	List<XEntity> findList(XEntity entity);

	/**
	 * 挿入数据
	 * @param entity
	 * @return int
	 */
	int insert(XEntity entity);

	/**
	 * 挿入数据
	 * @param entityList
	 * @return int
	 */
	int insertList(List<XEntity> entityList);

	/**
	 * 执行更新
	 * @param entity
	 * @return int
	 */
	int update(XEntity entity);

	/**
	 * 执行更新
	 * @param entityList
	 * @return int
	 */
	int updateList(List<XEntity> entityList);

	/**
	 * 删除
	 * @param id
	 * @return int
	 */
	int delete(String id);

	/**
	 * 删除
	 * @param entity
	 * @return int
	 */
	int delete(XEntity entity);
}
