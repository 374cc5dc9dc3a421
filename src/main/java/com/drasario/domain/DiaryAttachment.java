/*
 * Serializable bean for a file attached to a work diary entry, linked to its Diary by id and
 * holding the file's name and server path.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 工作日志附件
 */
public class DiaryAttachment implements Serializable {
	private Long id;// 附件ID
	/**
	 * A Long id of the owning Diary rather than an object, so loading an attachment does not bring
	 * its diary with it, whereas Attachment holds its Document object.
	 */
	private Long diaryId;// 所属日志
	private String attachName;// 附件名称
	private String attachUrl;// 服务器上的文件路径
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
	public Date getModifyTime() {
		return modifyTime;
	}
	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
}
