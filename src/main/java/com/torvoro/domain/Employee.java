/*
 * Employee record of the talent system, linked to an OA employee through innerEmpId and carrying a
 * short status code and a role id. Every field is a nullable wrapper, so an unset status reads
 * null rather than the normal value 0.
 */
package com.torvoro.domain;

import java.io.Serializable;

/**
 * 网络人才系统(BSS)的员工，innerEmpId为对应的OA员工编号
 */
public class Employee implements Serializable {
	private Integer empId;// 编号
	private Integer innerEmpId;// 对应的OA员工编号
	private Short empStatus;// 员工状态 0:正常
	private Integer roleId;// 角色

	public Integer getEmpId() {
		return empId;
	}
	public void setEmpId(Integer empId) {
		this.empId = empId;
	}
	public Integer getInnerEmpId() {
		return innerEmpId;
	}
	public void setInnerEmpId(Integer innerEmpId) {
		this.innerEmpId = innerEmpId;
	}
	public Short getEmpStatus() {
		return empStatus;
	}
	public void setEmpStatus(Short empStatus) {
		this.empStatus = empStatus;
	}
	public Integer getRoleId() {
		return roleId;
	}
	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}
}
