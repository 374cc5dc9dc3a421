/*
 * Query condition type entity that pairs an id with the string naming how a condition is applied.
 * That string is either a keyword or an operator.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * @classDescription 查询条件类型类
 *
 */
public class QueryTypeCondition implements Serializable {
	private Integer conditionId;// 编号
	private String conditionValue;// 条件(like、containssub、deptcategory或运算符)

	public Integer getConditionId() {
		return conditionId;
	}
	public void setConditionId(Integer conditionId) {
		this.conditionId = conditionId;
	}
	public String getConditionValue() {
		return conditionValue;
	}
	public void setConditionValue(String conditionValue) {
		this.conditionValue = conditionValue;
	}
}
