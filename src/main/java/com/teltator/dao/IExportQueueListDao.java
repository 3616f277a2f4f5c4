/*
 * Declares persistence operations on export queue records: create, read and update of one record,
 * plus filtered listing, counting and a lookup of failed entries.
 */
package com.teltator.dao;

import com.teltator.entity.ExportQueueListEntity;

import java.util.List;

/**
 * Excel导出队列管理dao用interface
 */
public interface IExportQueueListDao {

    int checkExportedQueue(ExportQueueListEntity exportQueueListEntity);

    List<ExportQueueListEntity> listFailed();

    //新增导出队列
    int insert(ExportQueueListEntity exportQueueListEntity);

    //依据id检索单笔导出队列
    ExportQueueListEntity getById(String id);

    //修正导出队列
    long update(ExportQueueListEntity exportQueueListEntity);

    /**
     * list and count take the same filter entity, so a page and its total can come from one
     * filter.
     */
    List<ExportQueueListEntity> list(ExportQueueListEntity exportQueueListEntity);

    long count(ExportQueueListEntity exportQueueListEntity);
}
