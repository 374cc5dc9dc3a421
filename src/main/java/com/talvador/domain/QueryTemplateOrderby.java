/*
 * Records one sort instruction for a query template: which attribute, which template and a Short
 * sort type. All three are held as plain values.
 */
package com.talvador.domain;

import java.io.Serializable;

public class QueryTemplateOrderby implements Serializable {

 
    private  Integer orderbyId;
    private  Integer attributeId;
    /**
     * Both ids are plain Integers, unlike QueryTemplateItem, which holds its template and
     * attribute as objects, so the referenced rows are not loaded through this class.
     */
    private  Integer templateId;
    private  Short sortType;

	public Integer getOrderbyId() {
		return this.orderbyId;
	}
	
	public void setOrderbyId(Integer orderbyId) {
		this.orderbyId = orderbyId;
	}
 	

	public Integer getAttributeId() {
		return this.attributeId;
	}
	
	public void setAttributeId(Integer attributeId) {
		this.attributeId = attributeId;
	}

	public Integer getTemplateId() {
		return this.templateId;
	}
	
	public void setTemplateId(Integer templateId) {
		this.templateId = templateId;
	}

	public Short getSortType() {
		return this.sortType;
	}
	
	public void setSortType(Short sortType) {
		this.sortType = sortType;
	}

}
