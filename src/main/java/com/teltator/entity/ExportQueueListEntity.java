/*
 * Holds one Excel export queue row. It records the row's status, result, output file and header
 * JSON. It also keeps four strings for a service class name, method name, parameter class name and
 * JSON argument, the same four inputs ReflectUtils.invokeMethod takes.
 */
package com.teltator.entity;

/**
 * Excel导出队列
 *
 */
public class ExportQueueListEntity extends BaseEntity {

    /**
     * The no-argument form leaves the id and the other inherited fields to BaseEntity's default
     * constructor.
     */
    public ExportQueueListEntity() {
        super();
    }
    public ExportQueueListEntity(String id) {
        super(id,"99");
    }

    // 状态（0:导出中 1:导出成功 2:导出失败）
    private String status;
    // 结果
    private String resultType;
    // 文件地址
    private String fullPath;
    // 文件名
    private String outputName;
    // 完成时间
    private String endDate;
    // 表头信息（JSON）
    private String fieldWidth;
    // 数据来源类名
    private String serviceType;
    // 数据来源方法名
    private String methodName;
    // 参数类名
    private String paraType;
    // 参数（JSON）
    private String paraValue;

    /* Getters and Setters */
    public String getStatus() {

        return status;
    }

    /**
     * Only the values 0, 1 and 2 are described for status, and nothing in this class checks them.
     */
    public void setStatus(String status) {

        this.status = status;
    }

    public String getResultType() {

        return resultType;
    }

    public void setResultType(String resultType) {

        this.resultType = resultType;
    }

    public String getFullPath() {

        return fullPath;
    }

    public void setFullPath(String fullPath) {

        this.fullPath = fullPath;
    }

    public String getOutputName() {

        return outputName;
    }

    public void setOutputName(String outputName) {

        this.outputName = outputName;
    }

    public String getEndDate() {

        return endDate;
    }

    public void setEndDate(String endDate) {

        this.endDate = endDate;
    }

    public String getFieldWidth() {

        return fieldWidth;
    }

    /**
     * Header information is kept as raw JSON text, and nothing in this class parses it.
     */
    public void setFieldWidth(String fieldWidth) {

        this.fieldWidth = fieldWidth;
    }

    public String getServiceType() {

        return serviceType;
    }

    public void setServiceType(String serviceType) {

        this.serviceType = serviceType;
    }

    public String getMethodName() {

        return methodName;
    }

    public void setMethodName(String methodName) {

        this.methodName = methodName;
    }

    public String getParaType() {

        return paraType;
    }

    public void setParaType(String paraType) {

        this.paraType = paraType;
    }

    public String getParaValue() {

        return paraValue;
    }

    /**
     * invokeMethod turns this JSON text into an instance of the paraType class with Gson.
     */
    public void setParaValue(String paraValue) {

        this.paraValue = paraValue;
    }
}
