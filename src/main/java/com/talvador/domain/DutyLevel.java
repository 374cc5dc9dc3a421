/*
 * Duty level entity that carries only its Integer id, which stays null until it is set.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * @classDescription 岗位等级类
 *
 */
public class DutyLevel implements Serializable {
	private Integer dutyLevelId;// 编号

	public Integer getDutyLevelId() {
		return dutyLevelId;
	}
	public void setDutyLevelId(Integer dutyLevelId) {
		this.dutyLevelId = dutyLevelId;
	}
}
