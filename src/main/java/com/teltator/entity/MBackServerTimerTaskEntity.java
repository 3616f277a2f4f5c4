/*
 * Scheduled-task record built on BaseEntity. It adds run time, name, type, target address or class
 * name, parameters, interval, confirmation flag and result, all as Strings with plain accessors.
 * Nothing here runs a task; it only carries the values.
 */
package com.teltator.entity;

public class MBackServerTimerTaskEntity extends BaseEntity {

    /**
     * With no arguments, id and the audit users stay null.
     */
    public MBackServerTimerTaskEntity() {
        super();
    }
    /**
     * One argument reaches the single-argument branch of BaseEntity: the value becomes createBy
     * and updateBy, and the id comes from CommonUtil.getUuid("99"), the same call that
     * super(id,"99") makes in other entities.
     */
    public MBackServerTimerTaskEntity(String id) {
        super(id);
    }
    
    // 执行时间
    private String runTime ;
    // 任务名称
    private String taskName ;
    // 任务类别
    private String taskType ;
    // 任务地址或者类名
    private String urlInfo ;
    // 任务参数
    private String paramInfo ;
    // 执行间隔
    private String intervalTime ;
    // 是否手动确认过
    private String confirmFlag ;
    // 执行结果
    private String resultFlag ;

    /* Getters and Setters */
    public String getRunTime() {
    
        return runTime;
    }
    public void setRunTime(String runTime) {
    
        this.runTime = runTime;
    }
    public String getTaskName() {
    
        return taskName;
    }
    public void setTaskName(String taskName) {
    
        this.taskName = taskName;
    }
    public String getTaskType() {
    
        return taskType;
    }
    public void setTaskType(String taskType) {
    
        this.taskType = taskType;
    }
    public String getUrlInfo() {
    
        return urlInfo;
    }
    public void setUrlInfo(String urlInfo) {
    
        this.urlInfo = urlInfo;
    }
    public String getParamInfo() {
    
        return paramInfo;
    }
    public void setParamInfo(String paramInfo) {
    
        this.paramInfo = paramInfo;
    }
    public String getIntervalTime() {
    
        return intervalTime;
    }
    public void setIntervalTime(String intervalTime) {
    
        this.intervalTime = intervalTime;
    }
    public String getConfirmFlag() {
    
        return confirmFlag;
    }
    public void setConfirmFlag(String confirmFlag) {
    
        this.confirmFlag = confirmFlag;
    }
    public String getResultFlag() {
    
        return resultFlag;
    }
    public void setResultFlag(String resultFlag) {
    
        this.resultFlag = resultFlag;
    }
}
