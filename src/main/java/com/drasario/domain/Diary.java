/*
 * Serializable bean for one work diary entry of an employee, with a date range, a type, an
 * attachment flag and audit times. DiaryAttachment and DiaryLog point back to it through a Long
 * diaryId that matches the Long id here.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 工作日志
 */
public class Diary implements Serializable {
	private Long id;// 日志ID
	private Integer empId;// 日志所属员工
	private String diaryTitle;// 标题
	private String content;// 内容
	private Short diaryType;// 日志类型
	/**
	 * Nothing here checks that begDate comes before endDate, so the pair is stored as given.
	 */
	private Date begDate;// 开始日期
	private Date endDate;// 结束日期
	/**
	 * Primitive short, so a newly built Diary reads 0 here, the no-attachment value, until it is
	 * set to 1, and unlike the boxed fields it can never be null.
	 */
	private short hasAttach;// 是否有附件 0:无 1:有
	/**
	 * Boxed Short, so it is null until set, unlike hasAttach.
	 */
	private Short useStatus;// 日志状态
	private Date createTime;// 创建时间
	private Date modifyTime;// 修改时间

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Integer getEmpId() {
		return empId;
	}
	public void setEmpId(Integer empId) {
		this.empId = empId;
	}
	public String getDiaryTitle() {
		return diaryTitle;
	}
	public void setDiaryTitle(String diaryTitle) {
		this.diaryTitle = diaryTitle;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public Short getDiaryType() {
		return diaryType;
	}
	public void setDiaryType(Short diaryType) {
		this.diaryType = diaryType;
	}
	public Date getBegDate() {
		return begDate;
	}
	public void setBegDate(Date begDate) {
		this.begDate = begDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public short getHasAttach() {
		return hasAttach;
	}
	public void setHasAttach(short hasAttach) {
		this.hasAttach = hasAttach;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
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
}
