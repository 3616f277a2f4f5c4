/*
 * Advertisement record built on BaseEntity, so it also carries the id, audit fields, delete flag
 * and query fragments. Every field of its own, including the dates and counts, is held as a
 * String, and it has no logic beyond its accessors.
 */
package com.teltator.entity;

/**
 * 广告
 *
 */
public class MAdvertInfoEntity extends BaseEntity {

    /**
     * Passes an empty argument array, so id, createBy and updateBy stay null and only the dates,
     * delete flag and empty fragments are set.
     */
    public MAdvertInfoEntity() {
        super();
    }
    /**
     * The parameter reaches BaseEntity as args[0], so it becomes createBy and updateBy, not the
     * id; the id comes from CommonUtil.getUuid("99").
     */
    public MAdvertInfoEntity(String id) {
        super(id,"99");
    }
    
    // 城市id
    private String cityId;
    // 有效期开始
    private String startDate;
    // 有效期截止
    private String endDate;
    // 图片位置
    private String imageUrl;
    // 展示次数
    private String displayNum;
    // 是否打开
    private String touchFlag;
    // 打开次数
    private String touchNum;
    // 打开连接位置或者坐标
    private String touchUrl;
    // 类型，0为url，1为自建页面
    private String touchType;
    
    // 日志追踪这个不记入数据库记录这个人是否点过这个广告
    private String userFlagNum;

    /* Getters and Setters */
    public String getCityId() {
    
        return cityId;
    }

    public void setCityId(String cityId) {
    
        this.cityId = cityId;
    }

    public String getStartDate() {
    
        return startDate;
    }

    public void setStartDate(String startDate) {
    
        this.startDate = startDate;
    }

    public String getEndDate() {
    
        return endDate;
    }

    public void setEndDate(String endDate) {
    
        this.endDate = endDate;
    }

    public String getImageUrl() {
    
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
    
        this.imageUrl = imageUrl;
    }

    /**
     * displayNum and touchNum are counts stored as text, so any arithmetic on them needs a
     * conversion outside this class.
     */
    public String getDisplayNum() {
    
        return displayNum;
    }

    public void setDisplayNum(String displayNum) {
    
        this.displayNum = displayNum;
    }

    public String getTouchFlag() {
    
        return touchFlag;
    }

    public void setTouchFlag(String touchFlag) {
    
        this.touchFlag = touchFlag;
    }

    public String getTouchNum() {
    
        return touchNum;
    }

    public void setTouchNum(String touchNum) {
    
        this.touchNum = touchNum;
    }

    public String getTouchUrl() {
    
        return touchUrl;
    }

    public void setTouchUrl(String touchUrl) {
    
        this.touchUrl = touchUrl;
    }

    public String getTouchType() {
    
        return touchType;
    }

    public void setTouchType(String touchType) {
    
        this.touchType = touchType;
    }
    public String getUserFlagNum() {
    
        return userFlagNum;
    }
    public void setUserFlagNum(String userFlagNum) {
    
        this.userFlagNum = userFlagNum;
    }
}
