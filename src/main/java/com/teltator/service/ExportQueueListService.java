/*
 * Spring service that forwards each call unchanged to the injected IExportQueueListDao for
 * export-queue entries: insert, lookup by id, update, filtered list and count, a check for entries
 * still exporting, and a list of failed entries. It adds no checks, transactions or conversion, so
 * the results and exceptions are the DAO's own.
 */
package com.teltator.service;

import com.teltator.dao.IExportQueueListDao;
import com.teltator.entity.ExportQueueListEntity;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 异统导出数据队列业务层
 *
 */
@Service
public class ExportQueueListService {
    @Resource
    private IExportQueueListDao exportQueueListDao;
    
    /**
     * 插入一个异统导出数据实体对象
     *
     * @param exportQueueListEntity
     * @return
     * @throws Exception
     */
    public int insertExportQueueList(ExportQueueListEntity exportQueueListEntity) throws Exception {
        return exportQueueListDao.insert(exportQueueListEntity);
    }

    /**
     * 通过id获取异统导出数据实体对象
     *
     * @param id
     * @return
     * @throws Exception
     */
    public ExportQueueListEntity getExportQueueListById(String id) throws Exception {
        return exportQueueListDao.getById(id);
    }

    /**
     * 更新一个异统导出数据实体对象
     *
     * @param exportQueueListEntity
     * @return
     * @throws Exception
     */
    public long updateExportQueueList(ExportQueueListEntity exportQueueListEntity) throws Exception {
        // Returns the DAO's update result as a long, while insert returns an int.
        return exportQueueListDao.update(exportQueueListEntity);
    }
    
    /**
     * list异统导出数据实体对象
     *
     * @param exportQueueListEntity
     * @return
     */
    public List<ExportQueueListEntity> listExportQueueList(ExportQueueListEntity exportQueueListEntity) {
        return exportQueueListDao.list(exportQueueListEntity);
    }
    
    /**
     * count异统导出数据实体对象
     *
     * @param exportQueueListEntity
     * @return
     */
    public long countExportQueueList(ExportQueueListEntity exportQueueListEntity) {
        return exportQueueListDao.count(exportQueueListEntity);
    }
    
    /**
     * 检查是否存在正在导出的数据
     * @param exportQueueListEntity
     * @return
     */
    public long checkExportedQueue(ExportQueueListEntity exportQueueListEntity) {
    	// Answers with the DAO's long result rather than a boolean, and takes the same entity type
    	// as list and count as its filter.
    	return exportQueueListDao.checkExportedQueue(exportQueueListEntity);
    }
    
    /**
     * 列出导出失败的队列数据
     */
    public List<ExportQueueListEntity> listFailedExportQueueList() {
    	// Takes no filter, unlike the other list call, so which rows count as failed is decided
    	// entirely by the DAO.
    	return exportQueueListDao.listFailed();
    }

}
