/*
 * Serializable bean for an image or Flash file uploaded from the rich text editor, storing its
 * name, server path, upload time and uploader.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 富文本编辑器上传的附件(图片、Flash)
 */
public class RTEAttachment implements Serializable {
	private Long attachId;// 附件ID
	private String attachName;// 附件名称
	private String attachUrl;// 服务器上的文件路径
	private Date createTime;// 上传时间
	/**
	 * The file is tied only to its uploader, not to the record whose text embeds it, so this class
	 * alone cannot tell which content uses the file.
	 */
	private Integer empId;// 上传人

	public Long getAttachId() {
		return attachId;
	}
	public void setAttachId(Long attachId) {
		this.attachId = attachId;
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
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public Integer getEmpId() {
		return empId;
	}
	public void setEmpId(Integer empId) {
		this.empId = empId;
	}
}
