/*
 * Subsystem record with an id and four Short flags: login captcha, enablement, admin lock and
 * authorization-code check. Each flag is nullable, so an unset one reads null rather than 0.
 * Because the class shares its simple name with java.lang.System, any file that imports it shadows
 * the JDK class.
 */
package com.zalrovia.domain;

import java.io.Serializable;

/**
 * @classDescription 子系统类(启用、锁定、登录验证方式)
 *
 */
public class System implements Serializable {
	private Integer systemId;// 编号
	private Short securityStatus;// 是否启用登录验证码 1:启用
	private Short useStatus;// 是否启用 0:未启用
	private Short lockStatus;// 是否被管理员锁定 1:锁定
	private Short authorizeType;// 登录时是否验证授权码 1:验证

	public Integer getSystemId() {
		return systemId;
	}
	public void setSystemId(Integer systemId) {
		this.systemId = systemId;
	}
	public Short getSecurityStatus() {
		return securityStatus;
	}
	public void setSecurityStatus(Short securityStatus) {
		this.securityStatus = securityStatus;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
	public Short getLockStatus() {
		return lockStatus;
	}
	public void setLockStatus(Short lockStatus) {
		this.lockStatus = lockStatus;
	}
	public Short getAuthorizeType() {
		return authorizeType;
	}
	public void setAuthorizeType(Short authorizeType) {
		this.authorizeType = authorizeType;
	}
}
