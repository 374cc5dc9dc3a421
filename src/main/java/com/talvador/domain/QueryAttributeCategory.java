/*
 * Query attribute category entity that carries only a nullable Integer id, with a getter and a
 * setter.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * @classDescription 查询属性类别类
 *
 */
public class QueryAttributeCategory implements Serializable {
	private Integer categoryId;// 编号

	public Integer getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}
}
