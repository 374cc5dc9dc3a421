/*
 * Serializable bean for a contact category owned by one employee, which Contacts refers to through
 * contactCategoryId.
 */
package com.drasario.domain;

import java.io.Serializable;

/**
 * @classDescription 联系人类别类
 *
 */
public class ContactsCategory implements Serializable {
	private Integer categoryId;// 编号
	private String categoryName;// 类别名称
	/**
	 * The owner is kept as an integer id, the same way Contacts records its owner.
	 */
	private Integer empId;// 所属员工
	private Short useStatus;// 使用标识

	public Integer getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public Integer getEmpId() {
		return empId;
	}
	public void setEmpId(Integer empId) {
		this.empId = empId;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
}
