/*
 * Query attribute type entity that holds a single nullable Integer id and nothing else.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * @classDescription 查询属性类型类
 *
 */
public class QueryAttributeType implements Serializable {
	private Integer typeId;// 编号

	public Integer getTypeId() {
		return typeId;
	}
	public void setTypeId(Integer typeId) {
		this.typeId = typeId;
	}
}
