/*
 * Serializable bean for a data dictionary group, holding its id and the set of DataDicItem entries
 * that belong to it.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * @classDescription 数据字典组类
 *
 */
public class DataDicGroup implements Serializable {
	private Integer groupId;// 编号
	/**
	 * Starts as an empty HashSet, so a new group returns an empty set rather than null until the
	 * setter swaps in another.
	 */
	private Set<DataDicItem> hrTblDatadicitemses = new HashSet<DataDicItem>();// 组内的数据字典项

	public Integer getGroupId() {
		return groupId;
	}
	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}
	public Set<DataDicItem> getHrTblDatadicitemses() {
		return hrTblDatadicitemses;
	}
	public void setHrTblDatadicitemses(Set<DataDicItem> hrTblDatadicitemses) {
		this.hrTblDatadicitemses = hrTblDatadicitemses;
	}
}
