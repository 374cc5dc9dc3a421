/*
 * Serializable bean for one mail message in an account's folders, holding headers, body, flags,
 * times and its attachments. Each message points to its owning MailConf as an object. The uid
 * field keeps the message's POP3 UID as a string, the same type as MailConf.lastUID. The
 * attachment set starts empty, so attachments can be added to a fresh message without calling the
 * setter first.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * @classDescription 邮件类
 *
 */
public class MailBox implements Serializable {
	private Long id;// 编号
	private MailConf mailConf;// 所属邮箱账户
	private String uid;// POP3邮件UID
	private Integer orderNo;// 序号
	private Integer mailDir;// 邮件夹(0草稿箱 1收件箱 2发件箱)
	private String sendFrom;// 发件人
	/**
	 * sendTo, cc and bcc are each one String, and nothing here splits them, so a message with
	 * several recipients carries them joined in a single string.
	 */
	private String sendTo;// 收件人
	private String cc;// 抄送
	private String bcc;// 暗送
	private String replyTo;// 回复地址
	private String subject;// 主题
	private String content;// 内容
	/**
	 * Free text rather than an enum, so nothing here limits it to text or html.
	 */
	private String contentType;// 内容类型(text/html)
	private Integer priority;// 优先级
	/**
	 * Boxed Boolean, so besides true and false it can be null when no receipt choice was recorded.
	 */
	private Boolean requestReceiptNotification;// 是否要求阅读回执
	private Short readStatus;// 阅读状态
	private Short useStatus;// 使用标识
	private Date sendTime;// 发送时间
	private Date createTime;// 创建时间
	private Date modifyTime;// 修改时间
	/**
	 * Starts as an empty HashSet, so getMailAttachments on a new message returns an empty set
	 * rather than null. setMailAttachments replaces the whole set, and passing it null would undo
	 * that.
	 */
	private Set<MailAttachment> mailAttachments = new HashSet<MailAttachment>();// 附件

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public MailConf getMailConf() {
		return mailConf;
	}
	public void setMailConf(MailConf mailConf) {
		this.mailConf = mailConf;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public Integer getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}
	public Integer getMailDir() {
		return mailDir;
	}
	public void setMailDir(Integer mailDir) {
		this.mailDir = mailDir;
	}
	public String getSendFrom() {
		return sendFrom;
	}
	public void setSendFrom(String sendFrom) {
		this.sendFrom = sendFrom;
	}
	public String getSendTo() {
		return sendTo;
	}
	public void setSendTo(String sendTo) {
		this.sendTo = sendTo;
	}
	public String getCc() {
		return cc;
	}
	public void setCc(String cc) {
		this.cc = cc;
	}
	public String getBcc() {
		return bcc;
	}
	public void setBcc(String bcc) {
		this.bcc = bcc;
	}
	public String getReplyTo() {
		return replyTo;
	}
	public void setReplyTo(String replyTo) {
		this.replyTo = replyTo;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContentType() {
		return contentType;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public Integer getPriority() {
		return priority;
	}
	public void setPriority(Integer priority) {
		this.priority = priority;
	}
	public Boolean getRequestReceiptNotification() {
		return requestReceiptNotification;
	}
	public void setRequestReceiptNotification(Boolean requestReceiptNotification) {
		this.requestReceiptNotification = requestReceiptNotification;
	}
	public Short getReadStatus() {
		return readStatus;
	}
	public void setReadStatus(Short readStatus) {
		this.readStatus = readStatus;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
	public Date getSendTime() {
		return sendTime;
	}
	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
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
	public Set<MailAttachment> getMailAttachments() {
		return mailAttachments;
	}
	public void setMailAttachments(Set<MailAttachment> mailAttachments) {
		this.mailAttachments = mailAttachments;
	}
}
