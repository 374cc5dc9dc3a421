/*
 * Serializable bean for a job title with a name, a code and a usage flag, which Employee holds as
 * an object through oaTblTitle.
 */
package com.drasario.domain;

import java.io.Serializable;

/**
 * @classDescription 职位类
 *
 */
public class Title implements Serializable {
	private Integer titleId;// 编号
	private String titleName;// 职位名称
	private String titleCode;// 职位编码
	/**
	 * Boxed Short, so it is null until set.
	 */
	private Short useStatus;// 使用标识

	public Integer getTitleId() {
		return titleId;
	}
	public void setTitleId(Integer titleId) {
		this.titleId = titleId;
	}
	public String getTitleName() {
		return titleName;
	}
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}
	public String getTitleCode() {
		return titleCode;
	}
	public void setTitleCode(String titleCode) {
		this.titleCode = titleCode;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
}
