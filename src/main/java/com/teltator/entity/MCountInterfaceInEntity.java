/*
 * Per-day interface call count, identified by IP address and interface name and stored as Strings
 * on top of BaseEntity; the only logic is the inherited constructor handling.
 */
package com.teltator.entity;

public class MCountInterfaceInEntity extends BaseEntity {
	public MCountInterfaceInEntity() {
		super();
	}

	/**
	 * The argument becomes createBy and updateBy, and the id is generated by
	 * CommonUtil.getUuid("99").
	 */
	public MCountInterfaceInEntity(String id) {
		super(id);
	}
	// ip地址
	private String ipAddress;
	// 统计时间，按天统计
	private String countTime;
	// 接口名称
	private String interfaceName;
	// 统计并发数量
	private String inNum;

	/* Getters and Setters */
	public String getIpAddress() {

		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {

		this.ipAddress = ipAddress;
	}

	public String getCountTime() {

		return countTime;
	}

	public void setCountTime(String countTime) {

		this.countTime = countTime;
	}

	public String getInterfaceName() {

		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {

		this.interfaceName = interfaceName;
	}

	public String getInNum() {

		return inNum;
	}

	public void setInNum(String inNum) {

		this.inNum = inNum;
	}
}
