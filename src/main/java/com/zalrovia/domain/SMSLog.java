/*
 * Holds one SMS log record as a mutable serializable bean whose fields all start as null, with
 * plain getters and setters that check and convert nothing.
 */
package com.zalrovia.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * changing fields can stop older serialized instances from being read back.
 */
@SuppressWarnings("serial")
public class SMSLog implements Serializable {
	private Integer id;
	private Integer sendEmpId;
	private Integer recieveEmpId;
	private Integer relaId;
	private String recieveCode;
	private Date createTime;
	private Date modifyTime;
	private String content;
	private Short logType;
	private Short sendResult;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getSendEmpId() {
		return sendEmpId;
	}

	public void setSendEmpId(Integer sendEmpId) {
		this.sendEmpId = sendEmpId;
	}

	public Integer getRecieveEmpId() {
		return recieveEmpId;
	}

	public void setRecieveEmpId(Integer recieveEmpId) {
		this.recieveEmpId = recieveEmpId;
	}

	public Integer getRelaId() {
		return relaId;
	}

	public void setRelaId(Integer relaId) {
		this.relaId = relaId;
	}

	public String getRecieveCode() {
		return recieveCode;
	}

	public void setRecieveCode(String recieveCode) {
		this.recieveCode = recieveCode;
	}

	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * The Date itself is stored, not copied, so later changes by the caller to that object, or to
	 * one returned by the getter, change this record too.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Short getLogType() {
		return logType;
	}

	public void setLogType(Short logType) {
		this.logType = logType;
	}

	public Short getSendResult() {
		return sendResult;
	}

	public void setSendResult(Short sendResult) {
		this.sendResult = sendResult;
	}
}
