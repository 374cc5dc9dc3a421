/*
 * System parameter entity: an Integer id plus its value, kept as a String, so any typed setting is
 * stored as text.
 */
package com.zalrovia.domain;

import java.io.Serializable;

/**
 * @classDescription 系统参数类
 *
 */
public class SysConf implements Serializable {
	private Integer confId;// 编号
	private String confValue;// 参数值

	public Integer getConfId() {
		return confId;
	}
	public void setConfId(Integer confId) {
		this.confId = confId;
	}
	public String getConfValue() {
		return confValue;
	}
	public void setConfValue(String confValue) {
		this.confValue = confValue;
	}
}
