/*
 * Base for entity objects: it holds an id, creator and updater audit fields, a delete flag and
 * four text fragments (sort, limit, extra condition, master-source marker), which are set through
 * orderBy, limit, addWhere and useForceMaster. The constructor takes the audit users and a
 * generated id from its string arguments. Setting a fragment replaces the old one, and the clear
 * methods reset it to empty.
 */
package com.teltator.entity;

import com.teltator.common.CommonUtil;
import com.teltator.common.MathUtil;
import com.teltator.common.StrUtil;

import java.util.Date;

/**
 * Entity类的基类
 *
 */
public abstract class BaseEntity {

    public static final String DEL_FLAG_NORMAL = "0";

    public static final String DEL_FLAG_DELETE = "1";

    protected String id;

    protected String remark;

    // 创建者
    protected String createBy;
    // 创建日期
    protected Date createDate;
    // 更新者
    protected String updateBy;
    // 更新日期
    protected Date updateDate = new Date();
    // 删除标记（0：正常；1：删除）
    protected String delFlag;
    /**
     * 排序字段
     */
    protected String orderBy;
    /**
     * Limit
     */
    protected String limit;
    /**
     * 其他where条件
     */
    protected String otherWhere;

    /**
     * 强制查看master来源数据库
     */
    protected String forceMaster;

    public BaseEntity(String... args) {
        // The field initializer has already set updateDate, so both fields hold the same Date
        // object.
        this.createDate = this.updateDate;
        // 默认未删除
        this.delFlag = DEL_FLAG_NORMAL;
        // Fragments start empty, not null, so an entity never given a sort, limit or condition
        // holds empty text.
        this.forceMaster = "";
        this.orderBy = "";
        this.limit = "";
        this.otherWhere = "";
        // Calling with no arguments gives an empty array, not null, so id, createBy and updateBy
        // stay null.
        if (args != null && args.length >= 1) {
            this.updateBy = args[0];
            this.createBy = args[0];
        }
        if (args != null && args.length >= 2) {
            // With two arguments, args[1] is passed to CommonUtil.getUuid; with one, getUuid("99")
            // is called instead, so passing ("u") or ("u","99") makes the same call.
            this.id = CommonUtil.getUuid(args[1]);
        } else if (args != null && args.length >= 1) {
            this.id = CommonUtil.getUuid("99");
        }
    }

    public String getCreateBy() {

        return createBy;
    }

    public void setCreateBy(String createBy) {

        this.createBy = createBy;
    }

    public Date getCreateDate() {

        return createDate;
    }

    public void setCreateDate(Date createDate) {

        this.createDate = createDate;
    }

    public String getUpdateBy() {

        return updateBy;
    }

    public void setUpdateBy(String updateBy) {

        this.updateBy = updateBy;
    }

    public Date getUpdateDate() {

        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {

        this.updateDate = updateDate;
    }

    public String getDelFlag() {

        return delFlag;
    }

    public void setDelFlag(String delFlag) {

        this.delFlag = delFlag;
    }

    public String getId() {

        return id;
    }

    public void setId(String id) {

        this.id = id;
    }

    public String getRemark() {

        return remark;
    }

    public void setRemark(String remark) {

        this.remark = remark;
    }

    /**
     * 使用master来源数据库
     */
    public void useForceMaster(){
        this.forceMaster = " /*FORCE_MASTER*/ ";
    }
    public void unuseForceMaster(){
        this.forceMaster = "";
    }

    /**
     * 设置排序字段
     *
     * @param orderBy
     */
    public void orderBy(String orderBy) {
        // When StrUtil.isNull reports the input as empty, the current sort is kept; only
        // clearOrderBy removes it.
        if (StrUtil.isNull(orderBy)) {
            return;
        }
        this.orderBy = new StringBuilder(" ORDER BY ").append(orderBy).toString();
    }

    /**
     * 清除排序字段
     */
    public void clearOrderBy() {
        this.orderBy = "";
    }

    /**
     * 设置Limit
     *
     * @param size
     */
    public void limit(String size) {
        if (StrUtil.isNull(size)) {
            return;
        }
        // MathUtil.intValue converts the text first, so "10" gives " LIMIT 10".
        this.limit = new StringBuilder(" LIMIT ").append(MathUtil.intValue(size)).toString();
    }

    public void limit(String page, String pageSize) {
        if (StrUtil.isNullEx(page, pageSize)) {
            return;
        }
        // Offset of a 1-based page: page "3" with pageSize "20" gives (3-1)*20 = 40 and " LIMIT
        // 40,20".
        int start = (MathUtil.intValue(page) - 1) * (MathUtil.intValue(pageSize));
        this.limit = new StringBuilder(" LIMIT ").append(start).append(",").append(MathUtil.intValue(pageSize)).toString();
    }

    /**
     * 清除Limit
     */
    public void clearLimit() {
        this.limit = "";
    }

    /**
     * 设置其他Where条件
     *
     * @param where
     */
    public void addWhere(String where) {
        if (StrUtil.isNull(where)) {
            return;
        }
        // Each call overwrites the single stored condition, and the "and " prefix has no leading
        // space.
        this.otherWhere = new StringBuilder("and ").append(where).toString();
    }
}
