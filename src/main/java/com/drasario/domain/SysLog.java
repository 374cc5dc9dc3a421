/*
 * Serializable log entry recording which employee id did what, when, from which IP and under which
 * system code, with an operation type and the id of the item concerned.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

public class SysLog implements Serializable {
	private Integer logId;// 日志ID
	private Integer logEmpId;//日志对应的用户
	private String logContent;//日至内容
	private Date logTime;// 产生日志的时间
	/**
	 * Primitive short, so an entry whose type is never set reads as 0, the add operation in the
	 * list above, not as missing.
	 */
	private short logType;//操作类型 0:增加操作,1：更新操作,2：修改系统属性操作(如：css、jsp、临时参数)
	/**
	 * Held as a String while the other ids here are Integer, so a numeric id must be turned into
	 * text before it is set.
	 */
	private String logRelaId;//日至内容中某项主体的ID
	private String logIp;// 员工登录本系统时的IP
	
	private String logSysCode;//系统编码
	
	public Integer getLogId() {
		return logId;
	}

	public void setLogId(Integer LogId) {
		this.logId = LogId;
	}

	public Integer getLogEmpId() {
		return logEmpId;
	}

	public void setLogEmpId(Integer logEmpId) {
		this.logEmpId = logEmpId;
	}

	public String getLogContent() {
		return logContent;
	}

	public void setLogContent(String logContent) {
		this.logContent = logContent;
	}

	public Date getLogTime() {
		return logTime;
	}

	public void setLogTime(Date logTime) {
		this.logTime = logTime;
	}

	public short getLogType() {
		return logType;
	}

	public void setLogType(short logType) {
		this.logType = logType;
	}

	public String getLogRelaId() {
		return logRelaId;
	}

	public void setLogRelaId(String logRelaId) {
		this.logRelaId = logRelaId;
	}

	public String getLogIp() {
		return logIp;
	}

	public void setLogIp(String logIp) {
		this.logIp = logIp;
	}

	/**
	 * @return the logSysCode
	 */
	public String getLogSysCode() {
		return logSysCode;
	}

	/**
	 * @param logSysCode the logSysCode to set
	 */
	public void setLogSysCode(String logSysCode) {
		this.logSysCode = logSysCode;
	}

	
	
}
