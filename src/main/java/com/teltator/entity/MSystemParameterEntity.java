/*
 * Holds one system parameter row as a name and a text value; the tests read such rows by name, for
 * example smsSendNum and environmentType, through DataUtil.
 */
package com.teltator.entity;

/**
 * 系统参数
 *
 */
public class MSystemParameterEntity extends BaseEntity {

    public MSystemParameterEntity() {
        super();
    }
    public MSystemParameterEntity(String id) {
        super(id,"99");
    }

    // 参数名
    private String paramName;
    // 参数值
    private String paramValue;

    /* Getters and Setters */
    public String getParamName() {

        return paramName;
    }

    public void setParamName(String paramName) {

        this.paramName = paramName;
    }

    public String getParamValue() {

        return paramValue;
    }

    public void setParamValue(String paramValue) {

        this.paramValue = paramValue;
    }
}
