/*
 * Serializable bean that pairs an employee id with a second employee id, a cause text and a
 * modification time.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

public class CollaborateConf implements Serializable {

	private Integer empId;
	
	/**
	 * Stored as a plain Integer rather than an Employee, so finding that employee takes a lookup
	 * by this id.
	 */
	private Integer trustEmpId;
	
	private String trustCause;
	
	/**
	 * No other setter updates it; it changes only through setModifyTime.
	 */
	private Date modifyTime;

	
	public Integer getEmpId() {
		return empId;
	}

	public void setEmpId(Integer empId) {
		this.empId = empId;
	}

	public Integer getTrustEmpId() {
		return trustEmpId;
	}

	public void setTrustEmpId(Integer trustEmpId) {
		this.trustEmpId = trustEmpId;
	}

	public String getTrustCause() {
		return trustCause;
	}

	public void setTrustCause(String trustCause) {
		this.trustCause = trustCause;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	
	
}
