/*
 * Holds one employee's extended personnel record as a serializable bean. Every field is private
 * and reached only through its own getter and setter. The record links to an employee, a workplace
 * department and up to three duties by object reference. Most classified attributes, such as
 * nationality, education or marital status, are stored as Integer codes rather than text. Nothing
 * here validates, converts or defaults a value: each setter stores exactly what it is given, nulls
 * included, and each getter hands back the stored reference. EmployeeFileDAO uses this type as its
 * entity parameter.
 */
package com.talvador.domain;

import com.drasario.domain.Department;
import com.drasario.domain.Duty;
import com.drasario.domain.Employee;

import java.io.Serializable;
import java.util.Date;

public class EmployeeFile implements Serializable {

	/**
	 * Boxed, so the id may be null; no code in this class assigns it.
	 */
	private Integer id;
	/**
	 * Object reference to the linked Employee. Nothing here keeps empNo in step with it, so the
	 * two can be set independently.
	 */
	private Employee oaTblEmployee;
	private String empNo;
	private String presentAddress;
	private String postCode;
	private String picUrl;
	/**
	 * Stored as an Integer code, like the other Integer classification fields below; this class
	 * never looks up a name for any code.
	 */
	private Integer nationality;
	private Integer nativePlace;
	private Integer politicalFace;
	private Integer accountsType;
	private String accountsPolice;
	private String fileAddress;
	/**
	 * Also an Integer code, so callers compare numbers rather than labels.
	 */
	private Integer bloodType;//血型
	private String socialInsureNo;
	private String healthInsureNo;
	private String houseFundNo;
	private Integer workStatus;//工作状况
	private Integer maritalStatus;
	private Integer healthCondition;
	private Date graduateDate;
	private String graduateSchool;
	private String major;
	private String advantage;
	private String interest;
	/**
	 * Boxed Doubles, so a missing height or weight stays null instead of defaulting to 0.0.
	 */
	private Double height;
	private Double weight;
	
	/**
	 * Education and degree are separate Integer codes with no check that they agree.
	 */
	private Integer education;
	private Integer degree;
	
	/**
	 * Nothing here checks that the real date follows the planned one; either may be null.
	 */
	private Date planFormalDate;//预计转正日期
	private Date realFormalDate;//实际转正日期
	/**
	 * Kept as a bare Integer id, unlike workplace and the duty fields, which hold objects.
	 */
	private Integer probationCategoryId;//试用期类型
	/**
	 * A Short, unlike the Integer codes around it, so setFormalStatus needs a Short argument and a
	 * plain int literal must be cast first.
	 */
	private Short formalStatus;
	private Integer insureFeeType;//社保费缴费方式
	private Date fileSaveDate;//档案保存日期
	private Integer shiftType;//调动方式
	/**
	 * Also a Short, with the same casting need as formalStatus.
	 */
	private Short separationProcessStatus;//离职手续状态
	private Date separationProcessDate;//开具离职手续日期
	/**
	 * A Department object rather than a text address, so it is only as complete as the Department
	 * it points to.
	 */
	private Department workplace;//工作地点
	/**
	 * Three fixed slots rather than a collection, so a fourth duty has no place to go; any slot
	 * may be null and none is checked against the others.
	 */
	private Duty viceDuty1;//兼职职务1
	private Duty viceDuty2;//兼职职务2
	private Duty viceDuty3;//兼职职务3
	
	public Short getFormalStatus() {
		return formalStatus;
	}

	public void setFormalStatus(Short formalStatus) {
		this.formalStatus = formalStatus;
	}
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Employee getOaTblEmployee() {
		return oaTblEmployee;
	}

	public void setOaTblEmployee(Employee oaTblEmployee) {
		this.oaTblEmployee = oaTblEmployee;
	}

	public String getEmpNo() {
		return empNo;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public String getPresentAddress() {
		return presentAddress;
	}

	public void setPresentAddress(String presentAddress) {
		this.presentAddress = presentAddress;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public Integer getNationality() {
		return nationality;
	}

	public void setNationality(Integer nationality) {
		this.nationality = nationality;
	}

	public Integer getNativePlace() {
		return nativePlace;
	}

	public void setNativePlace(Integer nativePlace) {
		this.nativePlace = nativePlace;
	}

	public Integer getPoliticalFace() {
		return politicalFace;
	}

	public void setPoliticalFace(Integer politicalFace) {
		this.politicalFace = politicalFace;
	}

	public Integer getAccountsType() {
		return accountsType;
	}

	public void setAccountsType(Integer accountsType) {
		this.accountsType = accountsType;
	}

	public Integer getBloodType() {
		return bloodType;
	}

	public void setBloodType(Integer bloodType) {
		this.bloodType = bloodType;
	}

	public Integer getWorkStatus() {
		return workStatus;
	}

	public void setWorkStatus(Integer workStatus) {
		this.workStatus = workStatus;
	}

	public Integer getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(Integer maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public Integer getHealthCondition() {
		return healthCondition;
	}

	public void setHealthCondition(Integer healthCondition) {
		this.healthCondition = healthCondition;
	}

	public Date getGraduateDate() {
		return graduateDate;
	}

	/**
	 * Stores the caller's Date object itself, so later changes to that object through either side
	 * also change this record; the same holds for every Date setter here.
	 */
	public void setGraduateDate(Date graduateDate) {
		this.graduateDate = graduateDate;
	}

	public String getGraduateSchool() {
		return graduateSchool;
	}

	public void setGraduateSchool(String graduateSchool) {
		this.graduateSchool = graduateSchool;
	}

	public String getAdvantage() {
		return advantage;
	}

	public void setAdvantage(String advantage) {
		this.advantage = advantage;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public Double getHeight() {
		return height;
	}

	public void setHeight(Double height) {
		this.height = height;
	}

	public Double getWeight() {
		return weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public Integer getEducation() {
		return education;
	}

	public void setEducation(Integer education) {
		this.education = education;
	}

	public Integer getDegree() {
		return degree;
	}

	public void setDegree(Integer degree) {
		this.degree = degree;
	}

	public String getFileAddress() {
		return fileAddress;
	}

	public void setFileAddress(String fileAddress) {
		this.fileAddress = fileAddress;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getAccountsPolice() {
		return accountsPolice;
	}

	public void setAccountsPolice(String accountsPolice) {
		this.accountsPolice = accountsPolice;
	}

	public String getHealthInsureNo() {
		return healthInsureNo;
	}

	public void setHealthInsureNo(String healthInsureNo) {
		this.healthInsureNo = healthInsureNo;
	}

	public String getHouseFundNo() {
		return houseFundNo;
	}

	public void setHouseFundNo(String houseFundNo) {
		this.houseFundNo = houseFundNo;
	}

	public String getSocialInsureNo() {
		return socialInsureNo;
	}

	public void setSocialInsureNo(String socialInsureNo) {
		this.socialInsureNo = socialInsureNo;
	}

	public Date getPlanFormalDate() {
		return planFormalDate;
	}

	/**
	 * Independent of realFormalDate; setting one never updates the other.
	 */
	public void setPlanFormalDate(Date planFormalDate) {
		this.planFormalDate = planFormalDate;
	}

	public Integer getProbationCategoryId() {
		return probationCategoryId;
	}

	public void setProbationCategoryId(Integer probationCategoryId) {
		this.probationCategoryId = probationCategoryId;
	}

	public Date getRealFormalDate() {
		return realFormalDate;
	}

	public void setRealFormalDate(Date realFormalDate) {
		this.realFormalDate = realFormalDate;
	}

	public Integer getInsureFeeType() {
		return insureFeeType;
	}

	public void setInsureFeeType(Integer insureFeeType) {
		this.insureFeeType = insureFeeType;
	}

	public Date getFileSaveDate() {
		return fileSaveDate;
	}

	public void setFileSaveDate(Date fileSaveDate) {
		this.fileSaveDate = fileSaveDate;
	}

	public Integer getShiftType() {
		return shiftType;
	}

	public void setShiftType(Integer shiftType) {
		this.shiftType = shiftType;
	}

	public Short getSeparationProcessStatus() {
		return separationProcessStatus;
	}

	/**
	 * Accepts null as well as any Short value, since no range is enforced.
	 */
	public void setSeparationProcessStatus(Short separationProcessStatus) {
		this.separationProcessStatus = separationProcessStatus;
	}

	public Date getSeparationProcessDate() {
		return separationProcessDate;
	}

	public void setSeparationProcessDate(Date separationProcessDate) {
		this.separationProcessDate = separationProcessDate;
	}

	public Department getWorkplace() {
		return workplace;
	}

	public void setWorkplace(Department workplace) {
		this.workplace = workplace;
	}

	public Duty getViceDuty1() {
		return viceDuty1;
	}

	public void setViceDuty1(Duty viceDuty1) {
		this.viceDuty1 = viceDuty1;
	}

	public Duty getViceDuty2() {
		return viceDuty2;
	}

	public void setViceDuty2(Duty viceDuty2) {
		this.viceDuty2 = viceDuty2;
	}

	public Duty getViceDuty3() {
		return viceDuty3;
	}

	public void setViceDuty3(Duty viceDuty3) {
		this.viceDuty3 = viceDuty3;
	}

    
}
