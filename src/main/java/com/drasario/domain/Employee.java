/*
 * Serializable bean for an employee account: identity and login fields, contact details, status
 * flags and links to a department, a duty and a title. Most other beans here keep related records
 * as ids, but this one holds Department, Duty and Title as objects, so reading an employee gives
 * direct access to those records. All fields start null, and the accessors neither validate nor
 * transform anything.
 */
package com.drasario.domain;

import java.io.Serializable;

/**
 * @classDescription 员工类
 *
 */
public class Employee implements Serializable {
	private Integer empId;// 编号
	private String empCode;// 员工编码
	private String empName;// 员工姓名
	private String loginId;// 登录名
	/**
	 * Stored and returned exactly as set, and this class does no hashing or encoding of its own.
	 */
	private String password;// 密码
	private String authorizeKey;// 授权码
	private Short sex;// 性别
	private String email;// 电子邮件
	private String telephone;// 办公电话
	private String homePhone;// 家庭电话
	private String mobilephone;// 手机
	private String homeAddress;// 家庭住址
	private String remarks;// 备注
	/**
	 * The followed employees are packed into one String, and nothing here parses it, so its
	 * separator and id format come from the code that writes it.
	 */
	private String relaEmps;// 关注的员工列表
	/**
	 * These are two separate boxed flags: empStatus and useStatus are set independently, and
	 * either may be null.
	 */
	private Short empStatus;// 员工状态
	private Short useStatus;// 使用标识
	/**
	 * Held as objects rather than ids, so setting a department means passing a Department
	 * instance, not a number.
	 */
	private Department oaTblDepartment;// 部门
	private Duty oaTblDuty;// 岗位
	private Title oaTblTitle;// 职位

	public Integer getEmpId() {
		return empId;
	}
	public void setEmpId(Integer empId) {
		this.empId = empId;
	}
	public String getEmpCode() {
		return empCode;
	}
	public void setEmpCode(String empCode) {
		this.empCode = empCode;
	}
	public String getEmpName() {
		return empName;
	}
	public void setEmpName(String empName) {
		this.empName = empName;
	}
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getAuthorizeKey() {
		return authorizeKey;
	}
	public void setAuthorizeKey(String authorizeKey) {
		this.authorizeKey = authorizeKey;
	}
	public Short getSex() {
		return sex;
	}
	public void setSex(Short sex) {
		this.sex = sex;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getHomePhone() {
		return homePhone;
	}
	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}
	public String getMobilephone() {
		return mobilephone;
	}
	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}
	public String getHomeAddress() {
		return homeAddress;
	}
	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getRelaEmps() {
		return relaEmps;
	}
	public void setRelaEmps(String relaEmps) {
		this.relaEmps = relaEmps;
	}
	public Short getEmpStatus() {
		return empStatus;
	}
	public void setEmpStatus(Short empStatus) {
		this.empStatus = empStatus;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
	public Department getOaTblDepartment() {
		return oaTblDepartment;
	}
	public void setOaTblDepartment(Department oaTblDepartment) {
		this.oaTblDepartment = oaTblDepartment;
	}
	public Duty getOaTblDuty() {
		return oaTblDuty;
	}
	public void setOaTblDuty(Duty oaTblDuty) {
		this.oaTblDuty = oaTblDuty;
	}
	public Title getOaTblTitle() {
		return oaTblTitle;
	}
	public void setOaTblTitle(Title oaTblTitle) {
		this.oaTblTitle = oaTblTitle;
	}
}
