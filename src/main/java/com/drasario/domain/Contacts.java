/*
 * Serializable bean for an external contact kept by one employee: name, employer, category,
 * phones, address and audit times, all exposed as plain properties. Relations are stored as ids,
 * so the caller has to resolve contactCategoryId and empId whenever a name is needed. The class
 * sets no defaults, so every field reads null until it is assigned.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * @classDescription 外部联系人类
 *
 */
public class Contacts implements Serializable {
	private Integer contactId;// 编号
	private String contactName;// 姓名
	private String contactCompany;// 单位
	/**
	 * Holds a category id rather than a ContactsCategory object, so moving a contact to another
	 * category only means replacing this number.
	 */
	private Integer contactCategoryId;// 类别
	private String contactTitle;// 职务
	/**
	 * Boxed Short, so an unknown sex stays null instead of defaulting to 0.
	 */
	private Short contactSex;// 性别
	private Date contactBirthday;// 生日
	/**
	 * The accessors below spell the property mobliePhone, and bean tools derive the property name
	 * from them, so any lookup by property name must use that spelling.
	 */
	private String mobliePhone;// 手机
	private String businessPhone;// 办公电话
	private String homePhone;// 家庭电话
	private String email;// 电子邮件
	private String postCode;// 邮编
	private String homeAddress;// 地址
	private String memo;// 备注
	private Integer empId;// 所属员工
	/**
	 * Neither time is set by this class, so both stay null unless whoever saves the contact
	 * assigns them.
	 */
	private Date createTime;// 创建时间
	private Date lastModifyTime;// 最后修改时间

	public Integer getContactId() {
		return contactId;
	}
	public void setContactId(Integer contactId) {
		this.contactId = contactId;
	}
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public String getContactCompany() {
		return contactCompany;
	}
	public void setContactCompany(String contactCompany) {
		this.contactCompany = contactCompany;
	}
	public Integer getContactCategoryId() {
		return contactCategoryId;
	}
	public void setContactCategoryId(Integer contactCategoryId) {
		this.contactCategoryId = contactCategoryId;
	}
	public String getContactTitle() {
		return contactTitle;
	}
	public void setContactTitle(String contactTitle) {
		this.contactTitle = contactTitle;
	}
	public Short getContactSex() {
		return contactSex;
	}
	public void setContactSex(Short contactSex) {
		this.contactSex = contactSex;
	}
	public Date getContactBirthday() {
		return contactBirthday;
	}
	public void setContactBirthday(Date contactBirthday) {
		this.contactBirthday = contactBirthday;
	}
	public String getMobliePhone() {
		return mobliePhone;
	}
	public void setMobliePhone(String mobliePhone) {
		this.mobliePhone = mobliePhone;
	}
	public String getBusinessPhone() {
		return businessPhone;
	}
	public void setBusinessPhone(String businessPhone) {
		this.businessPhone = businessPhone;
	}
	public String getHomePhone() {
		return homePhone;
	}
	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPostCode() {
		return postCode;
	}
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
	public String getHomeAddress() {
		return homeAddress;
	}
	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public Integer getEmpId() {
		return empId;
	}
	public void setEmpId(Integer empId) {
		this.empId = empId;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public Date getLastModifyTime() {
		return lastModifyTime;
	}
	public void setLastModifyTime(Date lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}
}
