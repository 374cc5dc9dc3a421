/*
 * Serializable bean linking one employee to one board post, with its own status, reply text, reply
 * time and anonymity flag, all exposed through plain accessors.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

public class BBSInstance implements Serializable {

	/**
	 * Boxed id, null until assigned.
	 */
	private Integer bbsInstanceId;
	
	private BBS oaTblBbs;
	
	private Employee oaTblEmployee;
	
	/**
	 * status and isAnonymous are primitive shorts, so both read 0 until set; this isAnonymous is
	 * separate from the post's own flag.
	 */
	private short status;
	
	private String replyContent;
	
	private Date replyTime;
	
	private short isAnonymous;
	
	public Integer getBbsInstanceId() {
		return bbsInstanceId;
	}

	public void setBbsInstanceId(Integer bbsInstanceId) {
		this.bbsInstanceId = bbsInstanceId;
	}

	public BBS getOaTblBbs() {
		return oaTblBbs;
	}

	public void setOaTblBbs(BBS oaTblBbs) {
		this.oaTblBbs = oaTblBbs;
	}

	public Employee getOaTblEmployee() {
		return oaTblEmployee;
	}

	public void setOaTblEmployee(Employee oaTblEmployee) {
		this.oaTblEmployee = oaTblEmployee;
	}
		
	public short getStatus() {
		return status;
	}

	public void setStatus(short status) {
		this.status = status;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public Date getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(Date replyTime) {
		this.replyTime = replyTime;
	}

	public short getIsAnonymous() {
		return isAnonymous;
	}

	public void setIsAnonymous(short isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

}
