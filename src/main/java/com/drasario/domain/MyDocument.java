/*
 * Holds one MyDocument record as a serializable bean: its category, an employee id, a related id,
 * name, type, use status and two times, each read and written through a plain getter and setter.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

public class MyDocument implements Serializable {
	private Integer myDocId;
	/**
	 * Holds the MyDocumentCategory object itself, so the category is reached by reference rather
	 * than by id.
	 */
	private MyDocumentCategory myDocCategory;
	private Integer relaId;
	/**
	 * Boxed Short rather than primitive short, unlike the flags in DocumentInstance, so type and
	 * useStatus stay null until set instead of reading 0.
	 */
	private Short myDocType;
	private String myDocName;
	private Date createTime;
	private Date lastModifyTime;
	private Short useStatus;
	private Integer empId;

	public Integer getMyDocId() {
		return myDocId;
	}

	public void setMyDocId(Integer myDocId) {
		this.myDocId = myDocId;
	}

	public MyDocumentCategory getMyDocCategory() {
		return myDocCategory;
	}

	public void setMyDocCategory(MyDocumentCategory myDocCategory) {
		this.myDocCategory = myDocCategory;
	}

	public Integer getRelaId() {
		return relaId;
	}

	public void setRelaId(Integer relaId) {
		this.relaId = relaId;
	}

	public Short getMyDocType() {
		return myDocType;
	}

	public void setMyDocType(Short myDocType) {
		this.myDocType = myDocType;
	}

	public String getMyDocName() {
		return myDocName;
	}

	public void setMyDocName(String myDocName) {
		this.myDocName = myDocName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getLastModifyTime() {
		return lastModifyTime;
	}

	/**
	 * No check ties lastModifyTime to createTime; either can be set alone or left null.
	 */
	public void setLastModifyTime(Date lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public Short getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}

	public Integer getEmpId() {
		return empId;
	}

	public void setEmpId(Integer empId) {
		this.empId = empId;
	}

}
