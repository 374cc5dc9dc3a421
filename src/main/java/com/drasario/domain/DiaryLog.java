/*
 * Serializable bean for one read or reply event on a diary entry, tied to the Diary by its Long id
 * and to the acting employee by an integer id.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 工作日志的阅读及回复记录
 */
public class DiaryLog implements Serializable {
	private Long id;// 记录ID
	private Long diaryId;// 所属日志
	private Integer logEmpId;// 阅读/回复人
	/**
	 * Primitive short, so a new record reads 0 until set, and this value is what separates read
	 * records from replies sharing this one class.
	 */
	private short logType;// 记录类型
	/**
	 * Only reply records have text to put here, so for a read record it can stay null.
	 */
	private String comment;// 回复内容
	private Date createTime;// 创建时间
	private Date modifyTime;// 修改时间

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getDiaryId() {
		return diaryId;
	}
	public void setDiaryId(Long diaryId) {
		this.diaryId = diaryId;
	}
	public Integer getLogEmpId() {
		return logEmpId;
	}
	public void setLogEmpId(Integer logEmpId) {
		this.logEmpId = logEmpId;
	}
	public short getLogType() {
		return logType;
	}
	public void setLogType(short logType) {
		this.logType = logType;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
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
