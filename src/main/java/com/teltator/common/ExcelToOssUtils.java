/*
 * Turns a queued export request into an .xlsx file and uploads it to object storage. uploadToOss
 * reads the queue record, parses its JSON column description into ExcelHeadInfo entries and
 * fetches rows by reflection. It passes them to execute, which builds a streaming workbook through
 * exportExcel, writes it to memory, uploads it with OSSUtil and returns its URL or the string
 * error. uploadToOss then writes the outcome back to the record. The static runNumber counter,
 * raised and lowered in execute, lets uploadToOss skip a request while another export is running.
 */
package com.teltator.common;

import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltator.entity.ExcelHeadInfo;
import com.teltator.entity.ExportQueueListEntity;
import com.teltator.service.ExportQueueListService;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.FontFamily;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.xssf.streaming.SXSSFRow;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;

// 描  述：导出List数据对象到OSS工具类
public class ExcelToOssUtils {
    private ExcelToOssUtils() {
    }

    // volatile: the check in uploadToOss sees a running export of another thread.
    private static volatile int runNumber = 0;

    /**
     * Count of exports currently inside execute; 0 means none is running.
     */
    public static int getRunNumber() {
        return runNumber;
    }

    /**
     * 文件上传地址
     */
    private static final String OSS_FOLDER_PATH = "manager/DataBackup/";

    /**
     * Returns the uploaded URL or error; returns null when another export was running or an
     * exception came before the export, and in that case the record is not updated.
     */
    @SuppressWarnings("unchecked")
    public static String uploadToOss(ExportQueueListService exportQueueListService, String exportQueueId, String userId) {

        ExportQueueListEntity paramExportQueueList = null;
        String path = null;
        try {
            // 已有导出任务在执行时不处理
            if (ExcelToOssUtils.getRunNumber() <= 0) {
                paramExportQueueList = exportQueueListService.getExportQueueListById(exportQueueId);
                //准备excel数据
                String infoListStr = paramExportQueueList.getFieldWidth();
                Gson gson = new Gson();
                // The field-width column holds a JSON array of header entries; each gives a column
                // title, an optional width and the property key whose getter fills that column.
                List<ExcelHeadInfo> infoList = gson.fromJson(infoListStr, new TypeToken<List<ExcelHeadInfo>>() {
                }.getType());
                String fileName = paramExportQueueList.getOutputName();
                // The rows come from the service method named in the queue record. The cast
                // assumes that method returns a List. A failed call gives no rows, so the export
                // below fails and the record is marked failed.
                List<Object> list = null;
                try {
                    list = (List<Object>) ReflectUtils.invokeMethod(paramExportQueueList.getServiceType(), paramExportQueueList.getMethodName(), paramExportQueueList.getParaType(), paramExportQueueList.getParaValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                path = ExcelToOssUtils.execute(null, list, infoList, fileName);
                // Success needs a non-empty path other than error; status 1 marks success and 2
                // failure.
                if (!"error".equals(path) && path != null && !"".equals(path)) {
                    paramExportQueueList.setStatus("1");
                    paramExportQueueList.setResultType("导出成功");
                    paramExportQueueList.setFullPath(path);
                    // 取URL中的文件名部分
                    String[] strs = path.split("/");
                    // The URL splits into the scheme, an empty segment, the host, manager,
                    // DataBackup and the file name, so index 5 is the file name that is stored.
                    paramExportQueueList.setOutputName(strs[5]);
                    paramExportQueueList.setEndDate(DateUtil.getSystemTime("yyyy-MM-dd HH:mm:ss"));
                } else {
                    paramExportQueueList.setStatus("2");
                    paramExportQueueList.setResultType("导出失败");
                }
                paramExportQueueList.setUpdateBy(userId);
                // The record is saved on both success and failure, stamped with the user who ran
                // it.
                exportQueueListService.updateExportQueueList(paramExportQueueList);
            }
        } catch (Exception e) {
            // Any error is only printed; the method still returns whatever path was reached.
            e.printStackTrace();
        }

        return path;
    }

    /**
     * 文件导出Excel到云存储OSS,
     *
     * @param id       导出主键id
     * @param list     数据集合
     * @param infoList Excel头信息集合
     * @param fileName 文件名
     */
    public static synchronized String execute(String id, List<?> list, List<ExcelHeadInfo> infoList, String fileName) {
        // Decremented in finally, so a failed export still frees the slot. synchronized: exports
        // that passed the check together run one after another and lose no update.
        runNumber++;
        ByteArrayOutputStream byteOut = null;
        try {
            String fileFullName = null;
            // A name already containing .xlsx is used as is; otherwise, e.g., orders becomes
            // orders_ followed by the current time and .xlsx.
            if (fileName.indexOf(".xlsx") != -1) {
                fileFullName = fileName;
            } else {
                fileFullName = fileName + "_" + DateUtil.getSystemTime("yyyy-MM-dd HH:mm:ss") + ".xlsx";
            }
            SXSSFWorkbook workBook = ExcelToOssUtils.exportExcel(list, infoList);
            // exportExcel returns null when there are no rows, so this call then throws and the
            // method ends with error.
            workBook.setSheetName(0, "sheet0");
            byteOut = new ByteArrayOutputStream();
            workBook.write(byteOut);
            byteOut.flush();
            // dispose deletes the temporary files of the streaming workbook; the whole file is
            // already in byteOut by then.
            workBook.dispose();
            InputStream in = new ByteArrayInputStream(byteOut.toByteArray());
            OSSUtil.uploadFile(in, OSS_FOLDER_PATH, fileFullName);
            // The URL is built from the same folder and file name passed to the upload, not from
            // anything the upload returns.
            return "https://cdnoss.example/" + OSS_FOLDER_PATH + fileFullName;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            runNumber--;
            try {
                if (byteOut != null) {
                    byteOut.close();
                }
            } catch (IOException e) {

            }
        }
        // Reached only after an exception, which has been printed.
        return "error";
    }

    /**
     * 导出List数据对象到Excel
     * 描  述：导出List数据对象到Excel工具类
     *
     * @param data      数据集合
     * @param titleList 标题集合
     */
    private static SXSSFWorkbook exportExcel(List<?> data, List<ExcelHeadInfo> titleList) throws Exception {
        SXSSFWorkbook workBook = null;

        if (data == null || data.isEmpty()) {
            return workBook;
        }
        // Keeps 1000 rows in memory and flushes older ones to temporary files, which
        // setCompressTempFiles stores compressed.
        workBook = new SXSSFWorkbook(1000);

        workBook.setCompressTempFiles(true);
        //创建工作表sheet
        SXSSFSheet sheet = workBook.createSheet();
        //冻结行
        sheet.createFreezePane(0, 1, 0, 1);

        //标头通用样式
        XSSFCellStyle cellStyle = (XSSFCellStyle) workBook.createCellStyle();
        cellStyle.setAlignment(HorizontalAlignment.CENTER); // 居中
        cellStyle.setBorderTop(BorderStyle.THIN); // 上边框
        cellStyle.setBorderBottom(BorderStyle.THIN); // 下边框
        cellStyle.setBorderLeft(BorderStyle.THIN); // 左边框
        cellStyle.setBorderRight(BorderStyle.THIN); // 右边框
        cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND); //填充类型
        cellStyle.setFillForegroundColor(new XSSFColor(Color.LIGHT_GRAY));

        //标头字体
        XSSFFont font = (XSSFFont) workBook.createFont();
        font.setBold(true);
        font.setFamily(FontFamily.DECORATIVE);
        font.setFontHeight(10.0);
        font.setFontName("微软雅黑");
        cellStyle.setFont(font);
        //数据字段通用样式

        CellStyle contentStyle = workBook.createCellStyle();
        contentStyle.setBorderTop(BorderStyle.THIN); // 上边框
        contentStyle.setBorderBottom(BorderStyle.THIN); // 下边框
        contentStyle.setBorderLeft(BorderStyle.THIN); // 左边框
        contentStyle.setBorderRight(BorderStyle.THIN); // 右边框

        //数据字段字体
        XSSFFont contentFont = (XSSFFont) workBook.createFont();
        contentFont.setFontHeight(10.0);
        contentFont.setFontName("微软雅黑");
        contentStyle.setFont(contentFont);
        //获取当前数据的class
        Class<?> objectClass = data.get(0).getClass();
        //获取该类所有公共方法
        Method[] methods = objectClass.getMethods();
        //存储get方法名和方法对应的Map
        Map<String, Method> methodMap = Maps.newLinkedHashMap();

        //创建第一行数据：创建标头，处理字段顺序和标头命名
        SXSSFRow row = sheet.createRow(0);
        //第一行标头创建,填充数据
        int index = 0;
        String headName;
        Cell cell = null;
        // Each title makes one header cell and records its getter, looked up case-insensitively on
        // the first row's class, so key userName matches getUserName or getUsername.
        for (ExcelHeadInfo info : titleList) {
            headName = info.getHeadName();
            cell = row.createCell(index);
            cell.setCellStyle(cellStyle);
            cell.setCellValue(headName);
            Integer width = info.getHeadWidth();
            if (width == null) {
                // Without a width, the title's byte count in the platform charset is multiplied by
                // 256, the unit being 1/256 of a character; e.g. a 4-byte title gives 1024, about
                // four characters wide.
                width = headName.getBytes().length * 256;
            }
            sheet.setColumnWidth(index, width);
            index++;
            String fieldId = info.getHeadKey();
            for (Method method : methods) {
                if (method.getName().equalsIgnoreCase("get" + fieldId)) {
                    // Data columns follow this map's insertion order rather than titleList itself,
                    // so each key needs exactly one matching getter for its data to sit under its
                    // header; a key with no getter shifts later data columns left.
                    methodMap.put(method.getName(), method);
                }
            }
        }

        Method method = null;
        //写入数据到excel各行各列
        Object obj;
        Object cellValue;
        int j = data.size();
        // Data rows start at index 1 because row 0 holds the headers; every element must be of a
        // type the first element's getters accept, or invoke throws.
        for (int i = 0; i < j; i++) {
            //创建数据行row
            row = sheet.createRow(i + 1);
            //获取一条数据对象
            obj = data.get(i);
            index = 0;
            Set<String> fields = methodMap.keySet();
            //循环get方法列表
            for (String field : fields) {
                // 获取方法
                method = methodMap.get(field);
                // Allows public getters declared in non-public classes to be invoked.
                method.setAccessible(true);
                // 方法调用后的返回值
                cellValue = method.invoke(obj);
                // Null values become empty cells, and every value is written as text through
                // toString, so numbers are not stored as numeric cells.
                if (cellValue == null) {
                    cellValue = "";
                }
                //创建单元格cell
                cell = row.createCell(index);
                cell.setCellStyle(contentStyle);
                //填充单元格
                cell.setCellValue(cellValue.toString());
                index++;
            }
        }
        // The caller writes and then disposes the returned workbook.
        return workBook;
    }
}
