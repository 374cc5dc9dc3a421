/*
 * Ties one logged-in employee to the id of the session it uses and to its last access time, held
 * as a long. Nothing here updates lastAccessTime; it changes only through its setter.
 */
package com.welvitor.common.components.onlineuser;

import com.drasario.domain.Employee;

/**
 * 在线用户：员工、所在的session及最后访问时间
 */
public class OnlineUser {
	private String sessionId;
	private Employee employee;
	private long lastAccessTime;

	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public Employee getEmployee() {
		return employee;
	}
	public void setEmployee(Employee employee) {
		this.employee = employee;
	}
	public long getLastAccessTime() {
		return lastAccessTime;
	}
	public void setLastAccessTime(long lastAccessTime) {
		this.lastAccessTime = lastAccessTime;
	}
}
