/*
 * Serializable bean for one file attached to a Document, holding its display name, stored path and
 * upload time through plain getters and setters.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * @classDescription 协同附件类
 *
 */
public class Attachment implements Serializable {
	private Integer attachId;// 编号
	/**
	 * The owner is held as a Document object rather than an id, so reading it gives the whole
	 * owning record, whereas DiaryAttachment keeps only a diaryId.
	 */
	private Document oaTblDocument;// 所属协同
	private String attachName;// 附件名称
	private String attachUrl;// 附件存放路径
	private Date attachCreateTime;// 上传时间

	public Integer getAttachId() {
		return attachId;
	}
	public void setAttachId(Integer attachId) {
		this.attachId = attachId;
	}
	public Document getOaTblDocument() {
		return oaTblDocument;
	}
	public void setOaTblDocument(Document oaTblDocument) {
		this.oaTblDocument = oaTblDocument;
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
	public Date getAttachCreateTime() {
		return attachCreateTime;
	}
	public void setAttachCreateTime(Date attachCreateTime) {
		this.attachCreateTime = attachCreateTime;
	}
}
