/*
 * Query group entity whose only state is a nullable Integer id, read and written through one
 * getter and setter.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * @classDescription 查询分组类
 *
 */
public class QueryGroup implements Serializable {
	private Integer groupId;// 编号

	public Integer getGroupId() {
		return groupId;
	}
	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}
}
