/*
 * Serializable role bean with name, description, code, three strings for actions and menu links, a
 * use status and three Boolean switches for mail sending and attachments. Accessors copy values
 * straight in and out with no checks.
 */
package com.drasario.domain;

import java.io.Serializable;

/**
 * @classDescription 角色类
 *
 */
public class Role implements Serializable {
	private Integer roleId; // 编号
	private String roleName; // 角色名称
	private String roleDesc; // 角色描述
	private String roleCode;
	
	/**
	 * Held as one unparsed string; any splitting into single actions is up to the code that reads
	 * it.
	 */
	private String roleActions; // 角色操作权限
	
	//角色所属菜单
	private String roleLinks;
	
	/**
	 * Short wrapper, so a role built without a status holds null rather than 0.
	 */
	private Short useStatus; // 使用标识

	/**
	 * Kept apart from roleLinks; both are plain strings and no format is checked here.
	 */
	private String systemLinks;//系统菜单
	
	/**
	 * Boolean wrappers, like the two flags below, have three states; null means unset, and testing
	 * one in an if without a null check throws NullPointerException on unboxing.
	 */
	private Boolean webmailSendable;//邮件可否发送
	
	private Boolean isAllowCollaborateAttach;// 是否允许协同办公中携带附件
	
	private Boolean isAllowNoticeAttach;// 是否允许办公信息中携带附件
	
	public Integer getRoleId() {
		return roleId;
	}
	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public String getRoleDesc() {
		return roleDesc;
	}
	public void setRoleDesc(String roleDesc) {
		this.roleDesc = roleDesc;
	}
	public String getRoleActions() {
		return roleActions;
	}
	public void setRoleActions(String roleActions) {
		this.roleActions = roleActions;
	}
	public String getRoleCode(){
		return this.roleCode;
	}
	public void setRoleCode(String roleCode){
		this.roleCode=roleCode;
	}
	/**
	 * @return the roleLinks
	 */
	public String getRoleLinks() {
		return roleLinks;
	}
	/**
	 * @param roleLinks the roleLinks to set
	 */
	public void setRoleLinks(String roleLinks) {
		this.roleLinks = roleLinks;
	}
	/**
	 * @return the useStatus
	 */
	public Short getUseStatus() {
		return useStatus;
	}
	/**
	 * @param useStatus the useStatus to set
	 */
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
	public String getSystemLinks() {
		return systemLinks;
	}
	public void setSystemLinks(String systemLinks) {
		this.systemLinks = systemLinks;
	}
	public Boolean getWebmailSendable() {
		return webmailSendable;
	}
	public void setWebmailSendable(Boolean webmailSendable) {
		this.webmailSendable = webmailSendable;
	}
	public Boolean getIsAllowCollaborateAttach() {
		return isAllowCollaborateAttach;
	}
	public void setIsAllowCollaborateAttach(Boolean isAllowCollaborateAttach) {
		this.isAllowCollaborateAttach = isAllowCollaborateAttach;
	}
	public Boolean getIsAllowNoticeAttach() {
		return isAllowNoticeAttach;
	}
	public void setIsAllowNoticeAttach(Boolean isAllowNoticeAttach) {
		this.isAllowNoticeAttach = isAllowNoticeAttach;
	}
	
	
}
