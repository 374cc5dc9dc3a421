/*
 * Serializable bean for one notice: title, content, creation time, author employee, click count,
 * type, track text and status, plus two untyped sets for per-recipient instances and attachments.
 * Each getter returns its field as stored and each setter overwrites it, with no checks or
 * copying, so any rules on values live in the callers.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class Notice   implements Serializable {
	private Integer noticeId;
	private String noticeTitle;
	private Date noticeCreateTime;
	private Employee employee;
	private String noticeContent;
	/**
	 * Integer, not int, so it is null until set; a caller that adds one to it must handle null
	 * first, or unboxing throws NullPointerException.
	 */
	private Integer noticeClickCount;
	private Integer noticeType;
	private String noticeTrack;
	private Short noticeStatus;
    /**
     * Both raw sets start empty with capacity 0, so a fresh Notice reports no instances or
     * attachments instead of null; the element types of these sets are not enforced here.
     */
    private Set noticeInstances = new HashSet(0);
    private Set noticeAttachments = new HashSet(0);

    public Integer getNoticeId() {
        return this.noticeId;
    }
    
    public void setNoticeId(Integer noticeId) {
        this.noticeId = noticeId;
    }
    public String getNoticeTitle() {
        return this.noticeTitle;
    }
    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }
    public Date getNoticeCreateTime() {
        return this.noticeCreateTime;
    }
    public void setNoticeCreateTime(Date noticeCreateTime) {
        this.noticeCreateTime = noticeCreateTime;
    }
    public Employee getEmployee() {
        return this.employee;
    }
    public void setEmployee(Employee employee) {
        this.employee = employee;
    }
    
    
    public Set getNoticeInstances() {
        return this.noticeInstances;
    }
    
    /**
     * Stores the caller's set itself, so later changes to that set show through this notice, and
     * passing null makes getNoticeInstances return null.
     */
    public void setNoticeInstances(Set noticeInstances) {
        this.noticeInstances = noticeInstances;
    }

	/**
	 * @return the noticeContent
	 */
	public String getNoticeContent() {
		return noticeContent;
	}

	/**
	 * @param noticeContent the noticeContent to set
	 */
	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}

	/**
	 * @return the noticeClickCount
	 */
	public Integer getNoticeClickCount() {
		return noticeClickCount;
	}

	/**
	 * @param noticeClickCount the noticeClickCount to set
	 */
	public void setNoticeClickCount(Integer noticeClickCount) {
		this.noticeClickCount = noticeClickCount;
	}

	/**
	 * @return the noticeType
	 */
	public Integer getNoticeType() {
		return noticeType;
	}

	/**
	 * @param noticeType the noticeType to set
	 */
	public void setNoticeType(Integer noticeType) {
		this.noticeType = noticeType;
	}

	/**
	 * @return the noticeTrack
	 */
	public String getNoticeTrack() {
		return noticeTrack;
	}

	/**
	 * @param noticeTrack the noticeTrack to set
	 */
	public void setNoticeTrack(String noticeTrack) {
		this.noticeTrack = noticeTrack;
	}

	/**
	 * @return the noticeStatus
	 */
	public Short getNoticeStatus() {
		return noticeStatus;
	}

	/**
	 * @param noticeStatus the noticeStatus to set
	 */
	public void setNoticeStatus(Short noticeStatus) {
		this.noticeStatus = noticeStatus;
	}

	/**
	 * @return the noticeAttachments
	 */
	public Set getNoticeAttachments() {
		return noticeAttachments;
	}

	/**
	 * @param noticeAttachments the noticeAttachments to set
	 */
	public void setNoticeAttachments(Set noticeAttachments) {
		this.noticeAttachments = noticeAttachments;
	}

}
