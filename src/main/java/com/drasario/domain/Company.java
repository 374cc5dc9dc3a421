/*
 * Serializable bean for a company, carrying only its id and name through getters and setters.
 */
package com.drasario.domain;

import java.io.Serializable;

/**
 * @classDescription 公司类
 *
 */
public class Company implements Serializable {
	private Integer companyId;// 编号
	private String companyName;// 公司名称

	public Integer getCompanyId() {
		return companyId;
	}
	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
