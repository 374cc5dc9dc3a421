/*
 * Holds the fields of one mail attachment as a serializable bean, each read and written through a
 * plain getter and setter with no checks.
 */
package com.drasario.domain;

import java.io.Serializable;

public class MailAttachment implements Serializable {
	
	/**
	 * All six fields are boxed numbers or Strings, so a new attachment reports null for every
	 * value, never 0.
	 */
	private Long attachId;
	private Integer attachNo;
	private String attachName;
	private String attachUrl;
	private String contentId;
	private Long mailBoxId;
	public Long getAttachId() {
		return attachId;
	}
	public void setAttachId(Long attachId) {
		this.attachId = attachId;
	}
	public Integer getAttachNo() {
		return attachNo;
	}
	public void setAttachNo(Integer attachNo) {
		this.attachNo = attachNo;
	}
	public String getAttachName() {
		return attachName;
	}
	public void setAttachName(String attachName) {
		this.attachName = attachName;
	}
	public String getAttachUrl() {
		return attachUrl;
	}
	public void setAttachUrl(String attachUrl) {
		this.attachUrl = attachUrl;
	}
	public Long getMailBoxId() {
		return mailBoxId;
	}
	public void setMailBoxId(Long mailBoxId) {
		this.mailBoxId = mailBoxId;
	}
	public String getContentId() {
		return contentId;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	
}
