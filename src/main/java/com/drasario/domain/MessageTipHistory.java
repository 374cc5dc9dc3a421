/*
 * Holds the same thirteen fields as MessageTip, with identical names and types, as a serializable
 * bean of plain getters and setters with no checks. The class adds no behavior, so a history
 * record and a tip with the same values differ only by their class.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

public class MessageTipHistory implements Serializable {

	/**
	 * Boxed Integer that starts as null; nothing here constrains it, so any uniqueness is left to
	 * whatever stores these records.
	 */
	private Integer messageTipId;
	private Date tipCreateTime;
	private Date lastSendTime;
	private Integer tipSendCount;
	private short tipStatus;
	private short tipType;
	private String tipContent;
	private Integer tipSenderId;
	private Integer tipRecieverId;
	/**
	 * systemCode, tipKey, tipParams and tipRelaId are free-form Strings; no length, format or null
	 * checks are applied on set.
	 */
	private String systemCode;
	private String tipKey;
	private String tipParams;
	private String tipRelaId;

	public String getSystemCode() {
		return systemCode;
	}

	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}

	public Integer getMessageTipId() {
		return messageTipId;
	}

	public void setMessageTipId(Integer messageTipId) {
		this.messageTipId = messageTipId;
	}

	public Date getTipCreateTime() {
		return tipCreateTime;
	}

	public void setTipCreateTime(Date tipCreateTime) {
		this.tipCreateTime = tipCreateTime;
	}

	public Date getLastSendTime() {
		return lastSendTime;
	}

	public void setLastSendTime(Date lastSendTime) {
		this.lastSendTime = lastSendTime;
	}

	/**
	 * Returns the boxed count as stored, possibly null; auto-unboxing it into an int throws
	 * NullPointerException.
	 */
	public Integer getTipSendCount() {
		return tipSendCount;
	}

	public void setTipSendCount(Integer tipSendCount) {
		this.tipSendCount = tipSendCount;
	}

	public short getTipStatus() {
		return tipStatus;
	}

	public void setTipStatus(short tipStatus) {
		this.tipStatus = tipStatus;
	}

	public short getTipType() {
		return tipType;
	}

	public void setTipType(short tipType) {
		this.tipType = tipType;
	}

	public String getTipContent() {
		return tipContent;
	}

	public void setTipContent(String tipContent) {
		this.tipContent = tipContent;
	}

	public Integer getTipSenderId() {
		return tipSenderId;
	}

	public void setTipSenderId(Integer tipSenderId) {
		this.tipSenderId = tipSenderId;
	}

	public Integer getTipRecieverId() {
		return tipRecieverId;
	}

	public void setTipRecieverId(Integer tipRecieverId) {
		this.tipRecieverId = tipRecieverId;
	}

	public String getTipKey() {
		return tipKey;
	}

	public void setTipKey(String tipKey) {
		this.tipKey = tipKey;
	}

	public String getTipParams() {
		return tipParams;
	}

	public void setTipParams(String tipParams) {
		this.tipParams = tipParams;
	}

	public String getTipRelaId() {
		return tipRelaId;
	}

	public void setTipRelaId(String tipRelaId) {
		this.tipRelaId = tipRelaId;
	}

}
