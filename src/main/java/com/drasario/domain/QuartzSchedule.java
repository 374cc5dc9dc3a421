/*
 * Serializable bean for a scheduled task: what it acts on, how often it fires, when it fires, and
 * whether it is done. The target is named by a class name and an id, and the timing lives in
 * string fields whose meaning depends on scheduleType.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * @classDescription 定时任务类(如定时发送的协同)
 *
 */
public class QuartzSchedule implements Serializable {
	private Long id;// 编号
	/**
	 * The target is a class name plus an id kept as a String, so one table can point at records
	 * whose ids are Integer or Long alike.
	 */
	private String relaObj;// 关联对象，如Document
	private String relaId;// 关联对象编号
	private Integer scheduleType;// 类型 1:每天 2:每周 3:每月 4:一次
	/**
	 * None of these strings is parsed or checked here, so a record with scheduleType 4 whose times
	 * value has no date is stored as given.
	 */
	private String times;// 时间 HH:mm:ss，类型4为yyyy-MM-dd HH:mm:ss
	private String weeks;// 星期，如1,3
	private String days;// 日
	private String months;// 月
	/**
	 * Boxed Short, so a new task reads null here until set, not the 0 that means active.
	 */
	private Short status;// 状态 0:有效 4:已完成
	private Integer createEmpId;// 创建人
	private Date createTime;// 创建时间

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getRelaObj() {
		return relaObj;
	}
	public void setRelaObj(String relaObj) {
		this.relaObj = relaObj;
	}
	public String getRelaId() {
		return relaId;
	}
	public void setRelaId(String relaId) {
		this.relaId = relaId;
	}
	public Integer getScheduleType() {
		return scheduleType;
	}
	public void setScheduleType(Integer scheduleType) {
		this.scheduleType = scheduleType;
	}
	public String getTimes() {
		return times;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	public String getWeeks() {
		return weeks;
	}
	public void setWeeks(String weeks) {
		this.weeks = weeks;
	}
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public String getMonths() {
		return months;
	}
	public void setMonths(String months) {
		this.months = months;
	}
	public Short getStatus() {
		return status;
	}
	public void setStatus(Short status) {
		this.status = status;
	}
	public Integer getCreateEmpId() {
		return createEmpId;
	}
	public void setCreateEmpId(Integer createEmpId) {
		this.createEmpId = createEmpId;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
