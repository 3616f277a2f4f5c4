/*
 * Offers two endpoints over the export queue. One retries every failed export by handing its id to
 * ExcelToOssUtils.uploadToOss. The other returns a filtered list with a total capped at 10.
 */
package com.teltator.controller;

import com.teltator.common.ExcelToOssUtils;
import com.teltator.entity.ExportQueueListEntity;
import com.teltator.service.ExportQueueListService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Excel导出队列功能控制层
 */
@Controller
@RequestMapping("/exportQueueListController")
public class ExportQueueListController {

    @Resource
    private ExportQueueListService exportQueueListService;

    /**
     * 更新错误导出
     *
     * @param request request
     * @param session session
     * @return String
     */
    @ResponseBody
    @RequestMapping("/updateErrorExport")
    public String updateErrorExport(HttpServletRequest request, HttpSession session) {
        //检索error
        List<ExportQueueListEntity> failedExport = exportQueueListService.listFailedExportQueueList();

        int size = failedExport.size();
        // With no failed records, nothing is uploaded and a fixed message is returned.
        if (size == 0) {
            return "无错误导出记录！";
        }

        long count = 0;
        //逐条重新上传
        for (int i = 0; i < size; i++) {
            // Each record's id is passed with the service and the fixed label queue_auto, in list
            // order.
            ExcelToOssUtils.uploadToOss(exportQueueListService, failedExport.get(i).getId(), "queue_auto");
            // Counts attempts, not successes, so the reported number always equals size.
            count++;
        }

        return "更新错误导出信息！" + count + "条！";
    }

    /**
     * 检索导出队列列表
     *
     * @param request                request
     * @param exportQueueListEntity exportQueueListEntity
     * @return Map<String, Object>
     */
    @ResponseBody
    @RequestMapping("/selectExportQueueListList")
    public Map<String, Object> selectExportQueueListList(HttpServletRequest request, ExportQueueListEntity exportQueueListEntity) {
        Map<String, Object> map = new HashMap<>();

        long total = exportQueueListService.countExportQueueList(exportQueueListEntity);

        //总件数最多返回10
        if (total > 10) {
            // For example, 25 matching rows give a total of 10. The rows come from a separate
            // query, so the length of that list is not tied to this cap.
            map.put("total", 10);
        } else {
            map.put("total", total);
        }
        List<ExportQueueListEntity> list = exportQueueListService.listExportQueueList(exportQueueListEntity);
        map.put("rows", list);

        return map;
    }
}
