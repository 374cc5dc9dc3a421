package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * 办公公告附件实体类
 */
public class NoticeAttachment implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps serialized attachments readable after compatible edits.
	 * Changing it makes earlier serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 6384469712864005082L;
	/**
	 * 附件ID
	 */
	private Integer attachId;
	/**
	 * 办公公告
	 */
	private Notice notice;
	/**
	 * 附件名称
	 */
	private String attachName;
	/**
	 * 附件URL
	 */
	private String attachUrl;
	/**
	 * 附件上传时间
	 */
	private Date attachCreateTime;

	/**
	 * @return the attachId
	 */
	public Integer getAttachId() {
		return attachId;
	}

	/**
	 * @param attachId the attachId to set
	 */
	public void setAttachId(Integer attachId) {
		this.attachId = attachId;
	}

	/**
	 * @return the notice
	 */
	public Notice getNotice() {
		return notice;
	}

	/**
	 * @param notice the notice to set
	 */
	public void setNotice(Notice notice) {
		this.notice = notice;
	}

	/**
	 * @return the attachName
	 */
	public String getAttachName() {
		return attachName;
	}

	/**
	 * @param attachName the attachName to set
	 */
	public void setAttachName(String attachName) {
		this.attachName = attachName;
	}

	/**
	 * @return the attachUrl
	 */
	public String getAttachUrl() {
		return attachUrl;
	}

	/**
	 * @param attachUrl the attachUrl to set
	 */
	public void setAttachUrl(String attachUrl) {
		this.attachUrl = attachUrl;
	}

	/**
	 * @return the attachCreateTime
	 */
	public Date getAttachCreateTime() {
		return attachCreateTime;
	}

	/**
	 * @param attachCreateTime the attachCreateTime to set
	 */
	public void setAttachCreateTime(Date attachCreateTime) {
		this.attachCreateTime = attachCreateTime;
	}
	

}
