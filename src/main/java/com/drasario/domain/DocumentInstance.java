/*
 * Carries the state of one Document instance as a serializable bean whose private fields are read
 * and replaced through matching getters and setters, with no validation or derived values.
 * Integer, Date, String and Boolean fields are null until set, while the short status and flag
 * fields start at 0, so an unset short reads the same as an explicit 0. Both sets start empty and
 * are handed out by reference, so callers share them with the object.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class DocumentInstance implements Serializable {

	// Fields
	private Integer docInstanceId;
	/**
	 * Holds the whole Document object rather than its id, so the instance reaches its document by
	 * reference.
	 */
	private Document oaTblDocument;
	private Integer parentId;
	private Date instanceCreateTime;
	private Date instanceLastModifyTime;
	private Integer empId;
	private short status;
	private String opinion;
	private short hashFlag;
	private short tagFlag;
	private short instanceType;
	private short archiveStatus;
	private short opinionStatus;
	/**
	 * Raw Set, so nothing checks element types on add; it starts as an empty HashSet, so the
	 * getter returns null only after the setter is given null.
	 */
	private Set oaTblDocInstanceAttachs = new HashSet(0);
	/**
	 * Typed to OpinionReply and also starts empty; the setter swaps in the given set object
	 * instead of copying its elements.
	 */
	private Set<OpinionReply> opinionReplys = new HashSet(0);
	private short senderStatus;
	private short opinionType;
	private Date senderViewTime;

	/**
	 * Boxed Boolean with three states: null when never set, true or false otherwise; unboxing a
	 * null into a boolean throws NullPointerException.
	 */
	private Boolean hasReply;
	private Integer replyEmpId;

	public short getSenderStatus() {
		return this.senderStatus;
	}

	public void setSenderStatus(short senderStatus) {
		this.senderStatus = senderStatus;
	}

	public short getOpinionType() {
		return opinionType;
	}

	public void setOpinionType(short opinionType) {
		this.opinionType = opinionType;
	}

	public Date getSenderViewTime() {
		return senderViewTime;
	}

	public void setSenderViewTime(Date senderViewTime) {
		this.senderViewTime = senderViewTime;
	}

	public Integer getDocInstanceId() {
		return this.docInstanceId;
	}

	public void setDocInstanceId(Integer docInstanceId) {
		this.docInstanceId = docInstanceId;
	}

	public Document getOaTblDocument() {
		return this.oaTblDocument;
	}

	public void setOaTblDocument(Document oaTblDocument) {
		this.oaTblDocument = oaTblDocument;
	}

	public Integer getParentId() {
		return this.parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public Date getInstanceCreateTime() {
		return instanceCreateTime;
	}

	public void setInstanceCreateTime(Date instanceCreateTime) {
		this.instanceCreateTime = instanceCreateTime;
	}

	public Date getInstanceLastModifyTime() {
		return instanceLastModifyTime;
	}

	public void setInstanceLastModifyTime(Date instanceLastModifyTime) {
		this.instanceLastModifyTime = instanceLastModifyTime;
	}

	public Integer getEmpId() {
		return this.empId;
	}

	public void setEmpId(Integer empId) {
		this.empId = empId;
	}

	public short getStatus() {
		return this.status;
	}

	public void setStatus(short status) {
		this.status = status;
	}

	public String getOpinion() {
		return this.opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public short getHashFlag() {
		return this.hashFlag;
	}

	public void setHashFlag(short hashFlag) {
		this.hashFlag = hashFlag;
	}

	public short getTagFlag() {
		return this.tagFlag;
	}

	public void setTagFlag(short tagFlag) {
		this.tagFlag = tagFlag;
	}

	public short getInstanceType() {
		return this.instanceType;
	}

	public void setInstanceType(short instanceType) {
		this.instanceType = instanceType;
	}

	/**
	 * Returns the stored set itself, not a copy, so adding or removing elements changes this
	 * instance's attachments directly.
	 */
	public Set getOaTblDocInstanceAttachs() {
		return oaTblDocInstanceAttachs;
	}

	public void setOaTblDocInstanceAttachs(Set oaTblDocInstanceAttachs) {
		this.oaTblDocInstanceAttachs = oaTblDocInstanceAttachs;
	}

	public short getArchiveStatus() {
		return archiveStatus;
	}

	public void setArchiveStatus(short archiveStatus) {
		this.archiveStatus = archiveStatus;
	}

	public short getOpinionStatus() {
		return opinionStatus;
	}

	public void setOpinionStatus(short opinionStatus) {
		this.opinionStatus = opinionStatus;
	}

	/**
	 * Same as the attachment getter: callers see and change the stored replies.
	 */
	public Set<OpinionReply> getOpinionReplys() {
		return opinionReplys;
	}

	public void setOpinionReplys(Set<OpinionReply> opinionReplys) {
		this.opinionReplys = opinionReplys;
	}

	public Boolean getHasReply() {
		return hasReply;
	}

	public void setHasReply(Boolean hasReply) {
		this.hasReply = hasReply;
	}

	public Integer getReplyEmpId() {
		return replyEmpId;
	}

	public void setReplyEmpId(Integer replyEmpId) {
		this.replyEmpId = replyEmpId;
	}

}
