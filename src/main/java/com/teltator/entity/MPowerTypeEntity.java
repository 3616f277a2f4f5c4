/*
 * Power-bank type with a name and a deposit, both Strings; the one-argument constructor passes its
 * value as the creator and gets its id from CommonUtil.getUuid("99").
 */
package com.teltator.entity;

/**
 * 充电宝类型
 *
 */
public class MPowerTypeEntity extends BaseEntity {

    public MPowerTypeEntity() {
        super();
    }
    public MPowerTypeEntity(String id) {
        super(id,"99");
    }
    
    // 名称
    private String powerSpecName;
    // 押金
    private String depositCost;

    /* Getters and Setters */
    public String getPowerSpecName() {
    
        return powerSpecName;
    }

    public void setPowerSpecName(String powerSpecName) {
    
        this.powerSpecName = powerSpecName;
    }

    public String getDepositCost() {
    
        return depositCost;
    }

    public void setDepositCost(String depositCost) {
    
        this.depositCost = depositCost;
    }
}
