/*
 * Serializable bean for a department, holding its name, code, phone, parent link and status flag.
 */
package com.drasario.domain;

import java.io.Serializable;

/**
 * @classDescription 部门类
 *
 */
public class Department implements Serializable {
	private Integer deptId;// 编号
	private String deptName;// 部门名称
	private String deptCode;// 部门编码
	private String telephone;// 部门电话
	/**
	 * The parent is kept as an id rather than a Department object, so walking up a chain of
	 * departments takes one lookup per level, whereas Employee holds its Department as an object.
	 */
	private Integer parentId;// 上级部门
	private Short useStatus;// 使用标识

	public Integer getDeptId() {
		return deptId;
	}
	public void setDeptId(Integer deptId) {
		this.deptId = deptId;
	}
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public String getDeptCode() {
		return deptCode;
	}
	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public Integer getParentId() {
		return parentId;
	}
	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
}
