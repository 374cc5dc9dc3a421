/*
 * Serializable bean holding chat profile data for one employee id.
 */
package com.drasario.domain;

import java.io.Serializable;

public class ChatEmpInfo implements Serializable {

	private Integer empId;
	
	private String motto;
	
	private String imageUrl;
	
	private Short shortKey;
	
	
	/**
	 * Leaves every field null.
	 */
	public ChatEmpInfo(){};
	
	/**
	 * Sets only motto and imageUrl; empId and shortKey stay null until their setters are called.
	 */
	public ChatEmpInfo(String motto,String imageUrl){
		this.motto=motto;
		this.imageUrl=imageUrl;
	}
	
	public Integer getEmpId() {
		return empId;
	}

	public void setEmpId(Integer empId) {
		this.empId = empId;
	}

	public String getMotto() {
		return motto;
	}

	public void setMotto(String motto) {
		this.motto = motto;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public Short getShortKey() {
		return shortKey;
	}

	public void setShortKey(Short shortKey) {
		this.shortKey = shortKey;
	}

}
