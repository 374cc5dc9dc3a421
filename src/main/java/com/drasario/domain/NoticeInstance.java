package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * One employee's copy of one notice, with a status and the time it was viewed. viewTime stays null
 * until it is set.
 */
public class NoticeInstance implements Serializable {
	private Integer noticeInstanceId;
	private Short status;
	private Employee employee;
	private Date viewTime;
	/**
	 * Back-reference to the notice. Keep it consistent with that notice's instance set.
	 */
	private Notice notice;
	
	/**
	 * 
	 * @return the noticeInstanceId
	 */
	public Integer getNoticeInstanceId() {
		return noticeInstanceId;
	}
	/**
	 * 
	 * @param noticeInstanceId	the noticeInstanceId to set
	 */
	public void setNoticeInstanceId(Integer noticeInstanceId) {
		this.noticeInstanceId = noticeInstanceId;
	}
	
	/**
	 * 
	 * @return the status
	 */
	public Short getStatus() {
		return status;
	}
	/**
	 * 
	 * @param status	the status to set
	 */
	public void setStatus(Short status) {
		this.status = status;
	}
	/**
	 * 
	 * @return the employee
	 */
	public Employee getEmployee() {
		return employee;
	}
	/**
	 * 
	 * @param employee	the employee to set
	 */
	public void setEmployee(Employee employee) {
		this.employee = employee;
	}
	/**
	 * 
	 * @return the viewTime
	 */
	public Date getViewTime() {
		return viewTime;
	}
	/**
	 * 
	 * @param viewTime	the viewTime to set
	 */
	public void setViewTime(Date viewTime) {
		this.viewTime = viewTime;
	}
	/**
	 * 
	 * @return the Notice
	 */
	public Notice getNotice() {
		return notice;
	}
	/**
	 * 
	 * @param notice the notice to set
	 */
	public void setNotice(Notice notice) {
		this.notice = notice;
	}

}
