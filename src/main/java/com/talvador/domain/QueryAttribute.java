/*
 * Describes one attribute that a saved query can filter or sort on, as a serializable bean with
 * plain getters and setters. QueryTemplateItem.toHQL copies attributeScript verbatim as the left
 * side of each condition it builds. That string must therefore be a valid HQL expression within
 * the query that receives it.
 */
package com.talvador.domain;

import java.io.Serializable;

public class QueryAttribute implements Serializable {

	private Integer attributeId;
	private String attributeCode;
	private String attributeName;
	/**
	 * Type and category are held as object references, while the use, sort and query flags below
	 * are bare Short values.
	 */
	private QueryAttributeType attributeType;
	private QueryAttributeCategory attributeCategory;
	private String attributeValueAdapter;
	/**
	 * Placed as-is in front of the operator; for example, a script of e.name with a like condition
	 * becomes e.name like '%x%'.
	 */
	private String attributeScript;
	/**
	 * Boxed Short flags, so each may be null; this class gives no meaning to any particular value.
	 */
	private Short useStatus;
	private Short isSortable;
	private Short isQueryable;

	public Integer getAttributeId() {
		return this.attributeId;
	}

	public void setAttributeId(Integer attributeId) {
		this.attributeId = attributeId;
	}

	public String getAttributeCode() {
		return this.attributeCode;
	}

	public void setAttributeCode(String attributeCode) {
		this.attributeCode = attributeCode;
	}

	public String getAttributeName() {
		return this.attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public QueryAttributeType getAttributeType() {
		return attributeType;
	}

	public void setAttributeType(QueryAttributeType attributeType) {
		this.attributeType = attributeType;
	}

	public QueryAttributeCategory getAttributeCategory() {
		return attributeCategory;
	}

	public void setAttributeCategory(QueryAttributeCategory attributeCategory) {
		this.attributeCategory = attributeCategory;
	}

	public String getAttributeValueAdapter() {
		return this.attributeValueAdapter;
	}

	public void setAttributeValueAdapter(String attributeValueAdapter) {
		this.attributeValueAdapter = attributeValueAdapter;
	}

	public String getAttributeScript() {
		return this.attributeScript;
	}

	public void setAttributeScript(String attributeScript) {
		this.attributeScript = attributeScript;
	}

	public Short getUseStatus() {
		return this.useStatus;
	}

	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}

	public Short getIsSortable() {
		return this.isSortable;
	}

	public void setIsSortable(Short isSortable) {
		this.isSortable = isSortable;
	}

	public Short getIsQueryable() {
		return isQueryable;
	}

	public void setIsQueryable(Short isQueryable) {
		this.isQueryable = isQueryable;
	}

}
