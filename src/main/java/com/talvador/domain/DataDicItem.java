/*
 * Data dictionary entry made of a numeric id, a display name and a short usage flag. All three are
 * nullable wrappers, so columns that were never set stay null instead of zero.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * @classDescription 数据字典项类
 *
 */
public class DataDicItem implements Serializable {
	private Integer itemId;// 编号
	private String itemName;// 名称
	private Short useStatus;// 使用标识

	public Integer getItemId() {
		return itemId;
	}
	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
}
