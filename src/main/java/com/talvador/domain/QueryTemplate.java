/*
 * Query template entity made of an id plus the set of condition items that make up the template.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * @classDescription 查询模板类
 *
 */
public class QueryTemplate implements Serializable {
	private Integer templateId;// 编号
	/**
	 * Starts as an empty HashSet so a new template can take items at once. The getter hands out
	 * this live set, and the setter replaces it wholesale.
	 */
	private Set<QueryTemplateItem> templateItems = new HashSet<QueryTemplateItem>();// 模板条件项

	public Integer getTemplateId() {
		return templateId;
	}
	public void setTemplateId(Integer templateId) {
		this.templateId = templateId;
	}
	public Set<QueryTemplateItem> getTemplateItems() {
		return templateItems;
	}
	public void setTemplateItems(Set<QueryTemplateItem> templateItems) {
		this.templateItems = templateItems;
	}
}
