/*
 * Describes one column of an Excel export: the header text, the map key whose value fills the
 * column, and the column width. Fill it either through the setters or the three-argument
 * constructor; no field has a default.
 */
package com.teltator.entity;

public class ExcelHeadInfo {
	// 表头名
	private String headName;
	// 表头对应的map字段名
	private String headKey;
	// excel宽度
	private Integer headWidth;

	public String getHeadName() {
	
		return headName;
	}

	public void setHeadName(String headName) {
	
		this.headName = headName;
	}

	public String getHeadKey() {
	
		return headKey;
	}

	public void setHeadKey(String headKey) {
	
		this.headKey = headKey;
	}

	public Integer getHeadWidth() {
	
		return headWidth;
	}

	public void setHeadWidth(Integer headWidth) {
	
		this.headWidth = headWidth;
	}

	public ExcelHeadInfo() {
	}

	public ExcelHeadInfo(String headName, String headKey, Integer headWidth) {

		this.headName = headName;
		this.headKey = headKey;
		this.headWidth = headWidth;
	}
}
