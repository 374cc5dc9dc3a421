/*
 * Serializable bean for a document record, made of fields with plain getters and setters and no
 * logic of its own. It refers to its author as an Employee object and holds two typed sets that
 * start empty, one of DocumentInstance and one of Attachment, which callers read and replace
 * through the accessors.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 公文类
 */
public class Document implements Serializable {

	/**
	 * Boxed id, null on a new Document until assigned.
	 */
	private Integer docId;
	
	private Employee oaTblEmployee;
	
	private String docTitle;
	
	private String docContent;
	
	private Date docCreatTime;
	
	private Date docLastModifyTime;
	
	private String docDesc;

	private String docTrack;
	
	/**
	 * docType, docStatus, hasAttach, instanceType and tagFlag are primitive shorts, so each reads
	 * 0 on a new Document rather than null.
	 */
	private short docType;
	
	/**
	 * The urgency and secrecy levels are boxed Integers that stay null until set, unlike the short
	 * flags.
	 */
	private Integer docUrgentLevel;
	
	private Integer docSecretLevel;
	
	private short docStatus;
	
	/**
	 * Stored separately and not computed from oaTblAttachments, so keeping the two consistent is
	 * left to whatever code fills them.
	 */
	private short hasAttach;
	
	private short instanceType;
	
	private short tagFlag;
	
	/**
	 * Boxed counter, null on a new Document; incrementing it before it is set throws
	 * NullPointerException on unboxing.
	 */
	private Integer docClickCount;
	
	/**
	 * Starts as an empty HashSet; the getter hands out this same set, so changes made through it
	 * alter the document's own collection.
	 */
	private Set<DocumentInstance> oaTblDocumentinstances = new HashSet<DocumentInstance>(0);
	
	/**
	 * Behaves like the instance set: empty at first, returned as a live reference, and replaced as
	 * a whole by its setter.
	 */
	private Set<Attachment> oaTblAttachments = new HashSet<Attachment>(0);
	
	private String opinion;
	/**
	 * Boxed Date, null until set, like the creation and modification times.
	 */
	private Date docLastReplyTime;
	/**
	 * smsNoteType and allowProcessMessage are primitive shorts that default to 0.
	 */
	private short smsNoteType;
	private short allowProcessMessage;
	
	
	public Integer getDocId() {
		return docId;
	}

	public void setDocId(Integer docId) {
		this.docId = docId;
	}

	public Employee getOaTblEmployee() {
		return oaTblEmployee;
	}

	public void setOaTblEmployee(Employee oaTblEmployee) {
		this.oaTblEmployee = oaTblEmployee;
	}

	public String getDocTitle() {
		return docTitle;
	}

	public void setDocTitle(String docTitle) {
		this.docTitle = docTitle;
	}

	public String getDocContent() {
		return docContent;
	}

	public void setDocContent(String docContent) {
		this.docContent = docContent;
	}

	public Date getDocCreatTime() {
		return docCreatTime;
	}

	public void setDocCreatTime(Date docCreatTime) {
		this.docCreatTime = docCreatTime;
	}

	public Date getDocLastModifyTime() {
		return docLastModifyTime;
	}

	public void setDocLastModifyTime(Date docLastModifyTime) {
		this.docLastModifyTime = docLastModifyTime;
	}

	public String getDocDesc() {
		return docDesc;
	}

	public void setDocDesc(String docDesc) {
		this.docDesc = docDesc;
	}

	public short getDocType() {
		return docType;
	}

	public void setDocType(short docType) {
		this.docType = docType;
	}

	public Integer getDocUrgentLevel() {
		return docUrgentLevel;
	}

	public void setDocUrgentLevel(Integer docUrgentLevel) {
		this.docUrgentLevel = docUrgentLevel;
	}

	public Integer getDocSecretLevel() {
		return docSecretLevel;
	}

	public void setDocSecretLevel(Integer docSecretLevel) {
		this.docSecretLevel = docSecretLevel;
	}

	public Set<DocumentInstance> getOaTblDocumentinstances() {
		return oaTblDocumentinstances;
	}

	/**
	 * Replaces the reference rather than copying elements, so later changes to the caller's set
	 * show up on this document.
	 */
	public void setOaTblDocumentinstances(Set<DocumentInstance> oaTblDocumentinstances) {
		this.oaTblDocumentinstances = oaTblDocumentinstances;
	}

	public String getDocTrack() {
		return docTrack;
	}

	public void setDocTrack(String docTrack) {
		this.docTrack = docTrack;
	}

	public Set<Attachment> getOaTblAttachments() {
		return oaTblAttachments;
	}

	public void setOaTblAttachments(Set<Attachment> oaTblAttachments) {
		this.oaTblAttachments = oaTblAttachments;
	}

	public short getDocStatus() {
		return docStatus;
	}

	public void setDocStatus(short docStatus) {
		this.docStatus = docStatus;
	}

	public short getHasAttach() {
		return hasAttach;
	}

	public void setHasAttach(short hasAttach) {
		this.hasAttach = hasAttach;
	}

	public short getInstanceType() {
		return instanceType;
	}

	public void setInstanceType(short instanceType) {
		this.instanceType = instanceType;
	}

	public short getTagFlag() {
		return tagFlag;
	}

	public void setTagFlag(short tagFlag) {
		this.tagFlag = tagFlag;
	}

	public Integer getDocClickCount() {
		return docClickCount;
	}

	public void setDocClickCount(Integer docClickCount) {
		this.docClickCount = docClickCount;
	}
	
	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public Date getDocLastReplyTime() {
		return docLastReplyTime;
	}

	public void setDocLastReplyTime(Date docLastReplyTime) {
		this.docLastReplyTime = docLastReplyTime;
	}

	public short getSmsNoteType() {
		return smsNoteType;
	}

	public void setSmsNoteType(short smsNoteType) {
		this.smsNoteType = smsNoteType;
	}
	
	public short getAllowProcessMessage() {
		return allowProcessMessage;
	}

	public void setAllowProcessMessage(short allowProcessMessage) {
		this.allowProcessMessage = allowProcessMessage;
	}

}
