/*
 * Serializable bean for a calendar entry of one employee, with a time span, an optional reminder
 * and audit fields.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * @classDescription 日程类
 *
 */
public class Schedule implements Serializable {
	private Integer scheduleId;// 编号
	private Integer empId;// 员工编号
	private String title;// 标题
	private String content;// 内容
	/**
	 * startTime and endTime are not compared here, so an end before the start is kept as given.
	 */
	private Date startTime;// 开始时间
	private Date endTime;// 结束时间
	/**
	 * isTip is a boxed Short and may be null, while tipStatus and useStatus below are primitive
	 * short and read 0 on a new object. Code that checks these flags therefore has to allow for
	 * null only in isTip.
	 */
	private Short isTip;// 是否提醒
	/**
	 * Stored independently of isTip, so a reminder time may be present even when isTip is unset.
	 */
	private Date tipTime;// 提醒时间
	private short tipStatus;// 提醒状态
	private Date createTime;// 创建时间
	private Date modifyTime;// 修改时间
	private short useStatus;// 使用标识

	public Integer getScheduleId() {
		return scheduleId;
	}
	public void setScheduleId(Integer scheduleId) {
		this.scheduleId = scheduleId;
	}
	public Integer getEmpId() {
		return empId;
	}
	public void setEmpId(Integer empId) {
		this.empId = empId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	public Short getIsTip() {
		return isTip;
	}
	public void setIsTip(Short isTip) {
		this.isTip = isTip;
	}
	public Date getTipTime() {
		return tipTime;
	}
	public void setTipTime(Date tipTime) {
		this.tipTime = tipTime;
	}
	public short getTipStatus() {
		return tipStatus;
	}
	public void setTipStatus(short tipStatus) {
		this.tipStatus = tipStatus;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public Date getModifyTime() {
		return modifyTime;
	}
	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
	public short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(short useStatus) {
		this.useStatus = useStatus;
	}
}
