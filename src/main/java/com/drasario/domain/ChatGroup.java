/*
 * Serializable bean for a named chat contact group owned by one employee.
 */
package com.drasario.domain;

import java.io.Serializable;

/**
 * @classDescription 在线聊天的联系人组
 *
 */
public class ChatGroup implements Serializable {
	private Integer groupId;// 编号
	private String groupName;// 组名
	/**
	 * The owner is a bare employee id, not an Employee object, so showing the owner's name needs a
	 * separate lookup.
	 */
	private Integer empId;// 所属员工
	/**
	 * Boxed Short, so a new group reports null here until a status is set.
	 */
	private Short useStatus;// 使用标识

	public Integer getGroupId() {
		return groupId;
	}
	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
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
