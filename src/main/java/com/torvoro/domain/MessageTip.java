package com.torvoro.domain;

import java.io.Serializable;
import java.util.Date;

/**
	 * 
	 * @hibernate.column name="tip_tip_create_time"
					sql-type="DATETIME" not-null="true" update="true"
					insert="true"
	 * @hibernate.column name="tip_lastsend_time"
					sql-type="DATETIME" not-null="true" update="true"
					insert="true"
	 * @hibernate.column name="tip_status"
					sql-type="SMALLINT" not-null="true" update="true"
					insert="true"
	 * @hibernate.column name="tip_type"
					sql-type="SMALLINT" not-null="true" update="true"
					insert="true"  -- 0CRM的 1客户的 2投诉或建议
	 * @hibernate.column name="tip_content"
					sql-type="VARCHAR" not-null="true" update="true"
					insert="true"
	 * @hibernate.column name="tip_sender_id"
					sql-type="INT" not-null="true" update="true"
					insert="true"
	 * @hibernate.column name="tip_reciever_id"
					sql-type="INT" not-null="true" update="true"
					insert="true"
	 
 */

public class MessageTip implements Serializable {


	/**
	 * Primary key mapped to tip_id and generated natively. A null value marks an instance not yet
	 * saved, per unsaved-value="null".
	 */
	private Integer messageTipId;
	/**
	 * Every column except the id is declared not-null, so all of these fields must be set before a
	 * save.
	 */
	private Date tipCreateTime;
	private Date lastSendTime;
	private Short tipStatus;
	/**
	 * Per the column note, tipType 0 is a CRM tip, 1 a customer tip and 2 a complaint or
	 * suggestion.
	 */
	private Short tipType;
	private String tipContent;
	private Integer tipSenderId;
	private Integer tipRecieverId;

	// Constructors

	/** default constructor */
	public MessageTip() {
	}

	/** full constructor */
	public MessageTip(Date tipCreateTime,Date lastSendTime, Short tipStatus, Short tipType,String tipContent, Integer tipSenderId, Integer tipRecieverId) {
		this.tipCreateTime=tipCreateTime;
		this.lastSendTime=lastSendTime;
		this.tipStatus = tipStatus;
		this.tipType = tipType;
		this.tipContent = tipContent;
		this.tipSenderId = tipSenderId;
		this.tipRecieverId = tipRecieverId;
	}

	// Property accessors
	/**
	 * 
	 * @hibernate.id column="tip_id"
	 *  generator-class="native" unsaved-value="null"
	 */
	public Integer getMessageTipId() {
		return this.messageTipId;
	}

	public void setMessageTipId(Integer messageTipId) {
		this.messageTipId = messageTipId;
	}
	public Date getTipCreateTime() {
		return this.tipCreateTime;
	}

	public void setTipCreateTime(Date tipCreateTime) {
		this.tipCreateTime = tipCreateTime;
	}
	public Date getLastSendTime() {
		return this.lastSendTime;
	}

	public void setLastSendTime(Date lastSendTime) {
		this.lastSendTime = lastSendTime;
	}
	public Short getTipStatus() {
		return this.tipStatus;
	}

	public void setTipStatus(Short tipStatus) {
		this.tipStatus = tipStatus;
	}
	public Short getTipType() {
		return this.tipType;
	}

	public void setTipType(Short tipType) {
		this.tipType = tipType;
	}

	public String getTipContent() {
		return this.tipContent;
	}

	public void setTipContent(String tipContent) {
		this.tipContent = tipContent;
	}
	public Integer getTipSenderId() {
		return this.tipSenderId;
	}

	public void setTipSenderId(Integer tipSenderId) {
		this.tipSenderId = tipSenderId;
	}

	public Integer getTipRecieverId() {
		return this.tipRecieverId;
	}

	public void setTipRecieverId(Integer tipRecieverId) {
		this.tipRecieverId = tipRecieverId;
	}
	
}
