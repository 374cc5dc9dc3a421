/*
 * Duty sequence entity that holds just a nullable Integer id, exposed through a plain getter and
 * setter.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * @classDescription 岗位序列类
 *
 */
public class DutySequence implements Serializable {
	private Integer dutySequenceId;// 编号

	public Integer getDutySequenceId() {
		return dutySequenceId;
	}
	public void setDutySequenceId(Integer dutySequenceId) {
		this.dutySequenceId = dutySequenceId;
	}
}
