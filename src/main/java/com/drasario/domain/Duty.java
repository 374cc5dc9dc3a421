package com.drasario.domain;

import com.talvador.domain.DutyLevel;
import com.talvador.domain.DutySequence;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * 岗位实体类
 * 
 * 
 */
public class Duty implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable as the class changes. Altering it makes
	 * previously serialized Duty objects fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 4609257170681400093L;

	/** 岗位ID **/
	private int dutyId;

	/** 岗位名称 **/
	private String dutyName;

	/** 岗位描述 **/
	private String dutyDesc;

	/** 岗位编码 **/
	private String dutyCode;

	/** 岗位等级 **/
	private DutyLevel dutyLevel;

	/** 岗位序列 **/
	private DutySequence dutySequence;

	/** 所属部门 **/
	private Department dept;

	/** 职位 **/
	private Title title;

	/** 父级岗位id **/
	private int parentId;

	/** 是否部门领导 **/
	private short isDeptLeader;

	/** 是否启用 **/
	private short useStatus;

	/** 当前岗位人数 **/
	private int empNum;

	/** 岗位内容 **/
	private String dutyContent;

	/** 创建时间 **/
	private Date createDate;

	/**
	 * Per-module role and data-scope settings follow, all primitives. An instance never given a
	 * value reads 0, so 0 cannot be told apart from an unset id.
	 */
	private int oaRoleId;
	/**
	 * Each *DataAuthType short pairs with the *DataAuthId int beside it. Each is set by its own
	 * setter, so nothing here keeps a pair consistent.
	 */
	private short oaUserDataAuthType;
	private int oaUserDataAuthId;
	private int hrRoleId;
	private int hrEmployeeDataAuthId;
	private short hrEmployeeDataAuthType;
	private int ccRoleId;
	private int pbRoleId;
	private short pbContractDataAuthType;
	private int pbContractDataAuthId;
	private short pbExpenseDataAuthType;
	private int pbExpenseDataAuthId;

	/**
	 * Same type-plus-id pairing as the oa, hr and pb fields above, here for the contract and
	 * customer scopes.
	 */
	private int crmRoleId;
	private short crmContractDataAuthType;
	private int crmContractDataAuthId;
	private short crmCustomerDataAuthType;
	private int crmCustomerDataAuthId;
	private int fmRoleId;
	private short fmAccountDataAuthType;
	/**
	 * Unlike the other scopes, the fm account scope is held as a String rather than an int id, so
	 * it is null rather than 0 when never set.
	 */
	private String fmAccountDataAuthString;
	private int tcRoleId;
	/**
	 * These flags are short, not boolean. The class puts no limit on their values, so any short is
	 * accepted.
	 */
	private short isHRLeader;
	private short isSalaryLeader;
	private short isWelfareLeader;
	private short isRandom;
	private short isHRApprover;
	private short isSalaryApprover;
	private short isWelfareApprover;
	/**
	 * Each approver or leader id pairs with the is*Approver or is*Leader flag of the same area.
	 * The class sets the flag and the id independently.
	 */
	private int hrApproverId;
	private int salaryApproverId;
	private int welfareApproverId;
	private int hrLeaderId;
	private int salaryLeaderId;
	private int welfareLeaderId;
	/**
	 * Same flag-plus-id pattern as the hr, salary and welfare approvers above.
	 */
	private short isEmployeeApprover;
	private int employeeApproverId;

	/**
	 * @return the dutyId
	 */
	public int getDutyId() {
		return dutyId;
	}

	/**
	 * @param dutyId
	 *            the dutyId to set
	 */
	public void setDutyId(int dutyId) {
		this.dutyId = dutyId;
	}

	/**
	 * @return the dutyName
	 */
	public String getDutyName() {
		return dutyName;
	}

	/**
	 * @param dutyName
	 *            the dutyName to set
	 */
	public void setDutyName(String dutyName) {
		this.dutyName = dutyName;
	}

	/**
	 * @return the dutyDesc
	 */
	public String getDutyDesc() {
		return dutyDesc;
	}

	/**
	 * @param dutyDesc
	 *            the dutyDesc to set
	 */
	public void setDutyDesc(String dutyDesc) {
		this.dutyDesc = dutyDesc;
	}

	/**
	 * @return the dutyCode
	 */
	public String getDutyCode() {
		return dutyCode;
	}

	/**
	 * @param dutyCode
	 *            the dutyCode to set
	 */
	public void setDutyCode(String dutyCode) {
		this.dutyCode = dutyCode;
	}

	/**
	 * @return the dutyLevel
	 */
	public DutyLevel getDutyLevel() {
		return dutyLevel;
	}

	/**
	 * @param dutyLevel
	 *            the dutyLevel to set
	 */
	public void setDutyLevel(DutyLevel dutyLevel) {
		this.dutyLevel = dutyLevel;
	}

	/**
	 * @return the dutySequence
	 */
	public DutySequence getDutySequence() {
		return dutySequence;
	}

	/**
	 * @param dutySequence
	 *            the dutySequence to set
	 */
	public void setDutySequence(DutySequence dutySequence) {
		this.dutySequence = dutySequence;
	}

	/**
	 * @return the dept
	 */
	public Department getDept() {
		return dept;
	}

	/**
	 * @param dept
	 *            the dept to set
	 */
	public void setDept(Department dept) {
		this.dept = dept;
	}

	/**
	 * @return the title
	 */
	public Title getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(Title title) {
		this.title = title;
	}

	/**
	 * @return the parentId
	 */
	public int getParentId() {
		// parentId is an int, so a duty never given a parent returns 0 here, never null.
		return parentId;
	}

	/**
	 * @param parentId
	 *            the parentId to set
	 */
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	/**
	 * @return the isDeptLeader
	 */
	public short getIsDeptLeader() {
		return isDeptLeader;
	}

	/**
	 * @param isDeptLeader
	 *            the isDeptLeader to set
	 */
	public void setIsDeptLeader(short isDeptLeader) {
		this.isDeptLeader = isDeptLeader;
	}

	/**
	 * @return the useStatus
	 */
	public short getUseStatus() {
		// A primitive short, so it reads 0 when unset; MyDocument holds its useStatus as a
		// nullable Short instead.
		return useStatus;
	}

	/**
	 * @param useStatus
	 *            the useStatus to set
	 */
	public void setUseStatus(short useStatus) {
		this.useStatus = useStatus;
	}

	/**
	 * @return the empNum
	 */
	public int getEmpNum() {
		// A stored count, not computed here: it holds whatever was last passed to setEmpNum, or 0
		// if never set.
		return empNum;
	}

	/**
	 * @param empNum
	 *            the empNum to set
	 */
	public void setEmpNum(int empNum) {
		this.empNum = empNum;
	}

	/**
	 * @return the dutyContent
	 */
	public String getDutyContent() {
		return dutyContent;
	}

	/**
	 * @param dutyContent
	 *            the dutyContent to set
	 */
	public void setDutyContent(String dutyContent) {
		this.dutyContent = dutyContent;
	}

	/**
	 * @return the createDate
	 */
	public Date getCreateDate() {
		// The held Date is returned itself, and Date is mutable, so changing the result changes
		// this duty's creation date.
		return createDate;
	}

	/**
	 * @param createDate
	 *            the createDate to set
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * @return the oaRoleId
	 */
	public int getOaRoleId() {
		return oaRoleId;
	}

	/**
	 * @param oaRoleId
	 *            the oaRoleId to set
	 */
	public void setOaRoleId(int oaRoleId) {
		this.oaRoleId = oaRoleId;
	}

	/**
	 * @return the hrRoleId
	 */
	public int getHrRoleId() {
		return hrRoleId;
	}

	/**
	 * @param hrRoleId
	 *            the hrRoleId to set
	 */
	public void setHrRoleId(int hrRoleId) {
		this.hrRoleId = hrRoleId;
	}

	/**
	 * @return the hrEmployeeDataAuthId
	 */
	public int getHrEmployeeDataAuthId() {
		return hrEmployeeDataAuthId;
	}

	/**
	 * @param hrEmployeeDataAuthId
	 *            the hrEmployeeDataAuthId to set
	 */
	public void setHrEmployeeDataAuthId(int hrEmployeeDataAuthId) {
		this.hrEmployeeDataAuthId = hrEmployeeDataAuthId;
	}

	/**
	 * @return the hrEmployeeDataAuthType
	 */
	public short getHrEmployeeDataAuthType() {
		return hrEmployeeDataAuthType;
	}

	/**
	 * @param hrEmployeeDataAuthType
	 *            the hrEmployeeDataAuthType to set
	 */
	public void setHrEmployeeDataAuthType(short hrEmployeeDataAuthType) {
		this.hrEmployeeDataAuthType = hrEmployeeDataAuthType;
	}

	/**
	 * @return the ccRoleId
	 */
	public int getCcRoleId() {
		return ccRoleId;
	}

	/**
	 * @param ccRoleId
	 *            the ccRoleId to set
	 */
	public void setCcRoleId(int ccRoleId) {
		this.ccRoleId = ccRoleId;
	}

	/**
	 * @return the pbRoleId
	 */
	public int getPbRoleId() {
		return pbRoleId;
	}

	/**
	 * @param pbRoleId
	 *            the pbRoleId to set
	 */
	public void setPbRoleId(int pbRoleId) {
		this.pbRoleId = pbRoleId;
	}

	/**
	 * @return the pbContractDataAuthType
	 */
	public short getPbContractDataAuthType() {
		return pbContractDataAuthType;
	}

	/**
	 * @param pbContractDataAuthType
	 *            the pbContractDataAuthType to set
	 */
	public void setPbContractDataAuthType(short pbContractDataAuthType) {
		this.pbContractDataAuthType = pbContractDataAuthType;
	}

	/**
	 * @return the pbContractDataAuthId
	 */
	public int getPbContractDataAuthId() {
		return pbContractDataAuthId;
	}

	/**
	 * @param pbContractDataAuthId
	 *            the pbContractDataAuthId to set
	 */
	public void setPbContractDataAuthId(int pbContractDataAuthId) {
		this.pbContractDataAuthId = pbContractDataAuthId;
	}

	/**
	 * @return the pbExpenseDataAuthType
	 */
	public short getPbExpenseDataAuthType() {
		return pbExpenseDataAuthType;
	}

	/**
	 * @param pbExpenseDataAuthType
	 *            the pbExpenseDataAuthType to set
	 */
	public void setPbExpenseDataAuthType(short pbExpenseDataAuthType) {
		this.pbExpenseDataAuthType = pbExpenseDataAuthType;
	}

	/**
	 * @return the pbExpenseDataAuthId
	 */
	public int getPbExpenseDataAuthId() {
		return pbExpenseDataAuthId;
	}

	/**
	 * @param pbExpenseDataAuthId
	 *            the pbExpenseDataAuthId to set
	 */
	public void setPbExpenseDataAuthId(int pbExpenseDataAuthId) {
		this.pbExpenseDataAuthId = pbExpenseDataAuthId;
	}

	public int getFmRoleId() {
		return fmRoleId;
	}

	public void setFmRoleId(int fmRoleId) {
		this.fmRoleId = fmRoleId;
	}

	public short getFmAccountDataAuthType() {
		return fmAccountDataAuthType;
	}

	public void setFmAccountDataAuthType(short fmAccountDataAuthType) {
		this.fmAccountDataAuthType = fmAccountDataAuthType;
	}

	public String getFmAccountDataAuthString() {
		return fmAccountDataAuthString;
	}

	public void setFmAccountDataAuthString(String fmAccountDataAuthString) {
		this.fmAccountDataAuthString = fmAccountDataAuthString;
	}

	public int getTcRoleId() {
		return tcRoleId;
	}

	public void setTcRoleId(int tcRoleId) {
		this.tcRoleId = tcRoleId;
	}

	public short getIsHRLeader() {
		return isHRLeader;
	}

	public void setIsHRLeader(short isHRLeader) {
		this.isHRLeader = isHRLeader;
	}

	public short getIsSalaryLeader() {
		return isSalaryLeader;
	}

	public void setIsSalaryLeader(short isSalaryLeader) {
		this.isSalaryLeader = isSalaryLeader;
	}

	public short getIsWelfareLeader() {
		return isWelfareLeader;
	}

	public void setIsWelfareLeader(short isWelfareLeader) {
		this.isWelfareLeader = isWelfareLeader;
	}

	public short getIsRandom() {
		return isRandom;
	}

	public void setIsRandom(short isRandom) {
		this.isRandom = isRandom;
	}

	public short getIsHRApprover() {
		return isHRApprover;
	}

	public void setIsHRApprover(short isHRApprover) {
		this.isHRApprover = isHRApprover;
	}

	public short getIsSalaryApprover() {
		return isSalaryApprover;
	}

	public void setIsSalaryApprover(short isSalaryApprover) {
		this.isSalaryApprover = isSalaryApprover;
	}

	public short getIsWelfareApprover() {
		return isWelfareApprover;
	}

	public void setIsWelfareApprover(short isWelfareApprover) {
		this.isWelfareApprover = isWelfareApprover;
	}

	public int getHrApproverId() {
		return hrApproverId;
	}

	public void setHrApproverId(int hrApproverId) {
		this.hrApproverId = hrApproverId;
	}

	public int getSalaryApproverId() {
		return salaryApproverId;
	}

	public void setSalaryApproverId(int salaryApproverId) {
		this.salaryApproverId = salaryApproverId;
	}

	public int getWelfareApproverId() {
		return welfareApproverId;
	}

	public void setWelfareApproverId(int welfareApproverId) {
		this.welfareApproverId = welfareApproverId;
	}

	public int getHrLeaderId() {
		return hrLeaderId;
	}

	public void setHrLeaderId(int hrLeaderId) {
		this.hrLeaderId = hrLeaderId;
	}

	public int getSalaryLeaderId() {
		return salaryLeaderId;
	}

	public void setSalaryLeaderId(int salaryLeaderId) {
		this.salaryLeaderId = salaryLeaderId;
	}

	public int getWelfareLeaderId() {
		return welfareLeaderId;
	}

	public void setWelfareLeaderId(int welfareLeaderId) {
		this.welfareLeaderId = welfareLeaderId;
	}

	public short getIsEmployeeApprover() {
		return isEmployeeApprover;
	}

	public void setIsEmployeeApprover(short isEmployeeApprover) {
		this.isEmployeeApprover = isEmployeeApprover;
	}

	public int getEmployeeApproverId() {
		return employeeApproverId;
	}

	public void setEmployeeApproverId(int employeeApproverId) {
		this.employeeApproverId = employeeApproverId;
	}

	public short getOaUserDataAuthType() {
		return oaUserDataAuthType;
	}

	public void setOaUserDataAuthType(short oaUserDataAuthType) {
		this.oaUserDataAuthType = oaUserDataAuthType;
	}

	public int getOaUserDataAuthId() {
		return oaUserDataAuthId;
	}

	public void setOaUserDataAuthId(int oaUserDataAuthId) {
		this.oaUserDataAuthId = oaUserDataAuthId;
	}

	public int getCrmRoleId() {
		return crmRoleId;
	}

	public void setCrmRoleId(int crmRoleId) {
		this.crmRoleId = crmRoleId;
	}

	public short getCrmContractDataAuthType() {
		return crmContractDataAuthType;
	}

	public void setCrmContractDataAuthType(short crmContractDataAuthType) {
		this.crmContractDataAuthType = crmContractDataAuthType;
	}

	public int getCrmContractDataAuthId() {
		return crmContractDataAuthId;
	}

	public void setCrmContractDataAuthId(int crmContractDataAuthId) {
		this.crmContractDataAuthId = crmContractDataAuthId;
	}

	public short getCrmCustomerDataAuthType() {
		return crmCustomerDataAuthType;
	}

	public void setCrmCustomerDataAuthType(short crmCustomerDataAuthType) {
		this.crmCustomerDataAuthType = crmCustomerDataAuthType;
	}

	public int getCrmCustomerDataAuthId() {
		return crmCustomerDataAuthId;
	}

	public void setCrmCustomerDataAuthId(int crmCustomerDataAuthId) {
		this.crmCustomerDataAuthId = crmCustomerDataAuthId;
	}

}
