/*
 * Serializable bean for one employee's mail account: address, login, POP3 and SMTP server
 * settings, SSL and authentication switches, and the last fetched UID. MailBox records point to it
 * as their owning account. The accessors store and return values unchanged.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * @classDescription 邮箱账户配置类
 *
 */
public class MailConf implements Serializable {
	private Long id;// 编号
	/**
	 * A numeric alias kept as a String, so comparing codes compares text, and "10" sorts before
	 * "9".
	 */
	private String code;// 别名(数字)
	private String accountName;// 帐户名称
	private String email;// 邮箱地址
	private String userName;// 登录用户名
	/**
	 * No encryption or decryption happens here, so the getter returns whatever string was set.
	 */
	private String password;// 密码(DES加密)
	private String pop3url;// POP3服务器
	/**
	 * Ports are boxed Integers, so an unset port reads null rather than 0.
	 */
	private Integer pop3port;// POP3端口
	/**
	 * The accessors for this and the other Boolean switches are named getIsPopSSL and setIsPopSSL,
	 * because the "is" prefix only counts as a getter for primitive boolean. The bean property is
	 * therefore named isPopSSL.
	 */
	private Boolean isPopSSL;// POP3是否SSL
	private String smtpUrl;// SMTP服务器
	private Integer smtpPort;// SMTP端口
	private Boolean isSMTPSSL;// SMTP是否SSL
	private Boolean isAuthorize;// SMTP是否需要认证
	private String lastUID;// 最后收取邮件的UID
	private Integer empId;// 所属员工
	private Short useStatus;// 使用标识
	private Date createTime;// 创建时间
	private Date modifyTime;// 修改时间

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPop3url() {
		return pop3url;
	}
	public void setPop3url(String pop3url) {
		this.pop3url = pop3url;
	}
	public Integer getPop3port() {
		return pop3port;
	}
	public void setPop3port(Integer pop3port) {
		this.pop3port = pop3port;
	}
	public Boolean getIsPopSSL() {
		return isPopSSL;
	}
	public void setIsPopSSL(Boolean isPopSSL) {
		this.isPopSSL = isPopSSL;
	}
	public String getSmtpUrl() {
		return smtpUrl;
	}
	public void setSmtpUrl(String smtpUrl) {
		this.smtpUrl = smtpUrl;
	}
	public Integer getSmtpPort() {
		return smtpPort;
	}
	public void setSmtpPort(Integer smtpPort) {
		this.smtpPort = smtpPort;
	}
	public Boolean getIsSMTPSSL() {
		return isSMTPSSL;
	}
	public void setIsSMTPSSL(Boolean isSMTPSSL) {
		this.isSMTPSSL = isSMTPSSL;
	}
	public Boolean getIsAuthorize() {
		return isAuthorize;
	}
	public void setIsAuthorize(Boolean isAuthorize) {
		this.isAuthorize = isAuthorize;
	}
	public String getLastUID() {
		return lastUID;
	}
	public void setLastUID(String lastUID) {
		this.lastUID = lastUID;
	}
	public Integer getEmpId() {
		return empId;
	}
	public void setEmpId(Integer empId) {
		this.empId = empId;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public Date getModifyTime() {
		return modifyTime;
	}
	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
}
