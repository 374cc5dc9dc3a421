/*
 * Serializable bean recording which objects an employee has allowed to see their diary, with the
 * whole grant list kept in one string.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 工作日志授权(ID即员工ID)
 */
public class DiaryAuthorize implements Serializable {
	private Long id;// 授权ID
	private Integer empId;// 授权人
	/**
	 * A single String holds the whole list, and this class neither splits nor checks it, so its
	 * format is set by whoever writes it.
	 */
	private String authString;// 被授权的对象列表
	private String authType;// 授权类型
	/**
	 * Spelled createtime, so its bean property is createtime, not the createTime used by the other
	 * diary classes.
	 */
	private Date createtime;// 创建时间
	private Date modifyTime;// 修改时间

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Integer getEmpId() {
		return empId;
	}
	public void setEmpId(Integer empId) {
		this.empId = empId;
	}
	public String getAuthString() {
		return authString;
	}
	public void setAuthString(String authString) {
		this.authString = authString;
	}
	public String getAuthType() {
		return authType;
	}
	public void setAuthType(String authType) {
		this.authType = authType;
	}
	public Date getCreatetime() {
		return createtime;
	}
	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}
	public Date getModifyTime() {
		return modifyTime;
	}
	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
}
