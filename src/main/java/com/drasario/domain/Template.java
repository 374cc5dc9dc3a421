/*
 * Serializable template bean holding preset document fields (title, content, times, track text,
 * urgency and secrecy levels, track type), its owner employee, a type bit field and a
 * related-employees string. Accessors only store and return fields, with no checks.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

public class Template implements Serializable {
	private Integer templateId;// 编号
	private String templateName;// 模板名称
	//模板标识用来区别办公模板和协同办公模板，通过按位与的运算来判断需要使用哪些模板
	//0x0001:办公信息模板;0x0002:待办事宜模板;0x0004:会议管理模板;0x0008:预定仪表模板;0x0009:协同办公模板
	private short templateType;
	private Employee oaTblEmployee;// 员工
	private String docTitle;// 文档标题
	private String docContent;// 文档内容
	private Date docCreatTime;// 文档创建时间
	private Date docLastModifyTime;// 文档最后更新时间
	private String docTrack;// 办理过程
	/**
	 * Integer wrappers, so these levels stay null for templates that never set them.
	 */
	private Integer docUrgentLevel;// 办理等级，会议管理专用
	private Integer docSecretLevel;// 公开等级，会议管理专用
	/**
	 * docTrackType and useStatus are primitive shorts, like templateType, so values never set read
	 * 0 rather than null.
	 */
	private short docTrackType;
	private short useStatus;
	
	private String relaEmps;//模板相关人员信息，格式：体系[id-empId#id-empId]
	
	public Integer getTemplateId() {
		return templateId;
	}
	public void setTemplateId(Integer templateId) {
		this.templateId = templateId;
	}
	public String getTemplateName() {
		return templateName;
	}
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	/**
	 * Returns the raw bit field; a caller checks one kind with (getTemplateType() & flag) != 0,
	 * and since 0x0009 equals 0x0008 | 0x0001, a value of 0x0009 also passes the tests for 0x0001
	 * and for 0x0008.
	 */
	public short getTemplateType() {
		return templateType;
	}
	public void setTemplateType(short templateType) {
		this.templateType = templateType;
	}
	public String getDocContent() {
		return docContent;
	}
	public void setDocContent(String docContent) {
		this.docContent = docContent;
	}
	/**
	 * Created and last-modified times are kept apart, and neither setter touches the other.
	 */
	public Date getDocCreatTime() {
		return docCreatTime;
	}
	public void setDocCreatTime(Date docCreatTime) {
		this.docCreatTime = docCreatTime;
	}
	public Date getDocLastModifyTime() {
		return docLastModifyTime;
	}
	public void setDocLastModifyTime(Date docLastModifyTime) {
		this.docLastModifyTime = docLastModifyTime;
	}
	public String getDocTitle() {
		return docTitle;
	}
	public void setDocTitle(String docTitle) {
		this.docTitle = docTitle;
	}
	public String getDocTrack() {
		return docTrack;
	}
	public void setDocTrack(String docTrack) {
		this.docTrack = docTrack;
	}
	public Employee getOaTblEmployee() {
		return oaTblEmployee;
	}
	public void setOaTblEmployee(Employee oaTblEmployee) {
		this.oaTblEmployee = oaTblEmployee;
	}
	public short getDocTrackType() {
		return docTrackType;
	}
	public void setDocTrackType(short docTrackType) {
		this.docTrackType = docTrackType;
	}
	/**
	 * @return the useStatus
	 */
	public short getUseStatus() {
		return useStatus;
	}
	/**
	 * @param useStatus the useStatus to set
	 */
	public void setUseStatus(short useStatus) {
		this.useStatus = useStatus;
	}
	/**
	 * @return the relaEmps
	 */
	public String getRelaEmps() {
		return relaEmps;
	}
	/**
	 * @param relaEmps the relaEmps to set
	 */
	public void setRelaEmps(String relaEmps) {
		// Stored as given; nothing here checks the id-empId pairs joined by '#' that the field
		// comment describes.
		this.relaEmps = relaEmps;
	}
	/**
	 * @return the docUrgentLevel
	 */
	public Integer getDocUrgentLevel() {
		return docUrgentLevel;
	}
	/**
	 * @param docUrgentLevel the docUrgentLevel to set
	 */
	public void setDocUrgentLevel(Integer docUrgentLevel) {
		this.docUrgentLevel = docUrgentLevel;
	}
	/**
	 * @return the docSecretLevel
	 */
	public Integer getDocSecretLevel() {
		return docSecretLevel;
	}
	/**
	 * @param docSecretLevel the docSecretLevel to set
	 */
	public void setDocSecretLevel(Integer docSecretLevel) {
		this.docSecretLevel = docSecretLevel;
	}

	
}
