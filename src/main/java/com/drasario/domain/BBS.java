/*
 * Serializable bean for a board post, holding its author as an Employee object, text, counters and
 * flags, plus a set of related instance objects. Accessors only read and write fields, with no
 * checks or derived values.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class BBS implements Serializable {

	private Integer bbsId;
	
	private Employee oaTblEmployee;
	
	private String bbsTitle;
	
	private Date bbsCreateTime;
	
	private String bbsContent;
	
	/**
	 * Boxed counter, null on a new post; adding to it before it is set throws NullPointerException
	 * on unboxing.
	 */
	private Integer bbsClickCount;
	
	private Integer bbsType;
	
	/**
	 * bbsStatus and isAnonymous are primitive shorts, so both read 0 until a setter runs.
	 */
	private short bbsStatus;
	
	private short isAnonymous;
	
	private String bbsTrack;
	
	/**
	 * Raw set that starts empty; the getter returns this same live set, and the setter swaps in
	 * the caller's set without copying it.
	 */
	private Set oaTblBbsinstances = new HashSet(0);

	
	public Integer getBbsId() {
		return bbsId;
	}

	public void setBbsId(Integer bbsId) {
		this.bbsId = bbsId;
	}

	public Employee getOaTblEmployee() {
		return oaTblEmployee;
	}

	public void setOaTblEmployee(Employee oaTblEmployee) {
		this.oaTblEmployee = oaTblEmployee;
	}

	public String getBbsTitle() {
		return bbsTitle;
	}

	public void setBbsTitle(String bbsTitle) {
		this.bbsTitle = bbsTitle;
	}

	public Date getBbsCreateTime() {
		return bbsCreateTime;
	}

	public void setBbsCreateTime(Date bbsCreateTime) {
		this.bbsCreateTime = bbsCreateTime;
	}

	public String getBbsContent() {
		return bbsContent;
	}

	public void setBbsContent(String bbsContent) {
		this.bbsContent = bbsContent;
	}

	public Integer getBbsClickCount() {
		return bbsClickCount;
	}

	public void setBbsClickCount(Integer bbsClickCount) {
		this.bbsClickCount = bbsClickCount;
	}

	public Integer getBbsType() {
		return bbsType;
	}

	public void setBbsType(Integer bbsType) {
		this.bbsType = bbsType;
	}

	public String getBbsTrack() {
		return bbsTrack;
	}

	public void setBbsTrack(String bbsTrack) {
		this.bbsTrack = bbsTrack;
	}

	public Set getOaTblBbsinstances() {
		return oaTblBbsinstances;
	}

	public void setOaTblBbsinstances(Set oaTblBbsinstances) {
		this.oaTblBbsinstances = oaTblBbsinstances;
	}

	public short getBbsStatus() {
		return bbsStatus;
	}

	public void setBbsStatus(short bbsStatus) {
		this.bbsStatus = bbsStatus;
	}

	public short getIsAnonymous() {
		return isAnonymous;
	}

	public void setIsAnonymous(short isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

}
