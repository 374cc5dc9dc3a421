/*
 * Serializable bean for one row that places a contact in an owner's chat group, with the owner and
 * the contact both stored as integer ids.
 */
package com.drasario.domain;

import java.io.Serializable;

/**
 * @classDescription 在线聊天组中的联系人
 *
 */
public class ChatGroupEmp implements Serializable {
	private Integer id;// 编号
	private Integer empId;// 所属员工
	private Integer userId;// 联系人
	/**
	 * An integer rather than a ChatGroup reference, so the -1 marker can be stored where an object
	 * reference could not hold it.
	 */
	private Integer groupId;// 所在组(-1为未分组)

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getEmpId() {
		return empId;
	}
	public void setEmpId(Integer empId) {
		this.empId = empId;
	}
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public Integer getGroupId() {
		return groupId;
	}
	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}
}
