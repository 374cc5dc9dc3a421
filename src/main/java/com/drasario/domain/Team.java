/*
 * Serializable team bean: owner employee, name, description, code, a member list string, type and
 * use status. Two constructors fill owner, name, member list and type, one also the description;
 * the rest come from setters.
 */
package com.drasario.domain;

import java.io.Serializable;

public class Team implements Serializable {
	private Integer teamId;// 编号
	private Employee oaTblEmployee;// 员工
	
	
	private String teamName;// 团队名称
	private String teamDesc;// 团队描述
	
	private String teamCode;
	
	// 团队人员列表
	private String teamList;
	
	// 团队类型
	private short teamType;
	
	//使用状态
	private short useStatus;
	
	/**
	 * Leaves every field at its default: null for the object fields and 0 for both shorts.
	 */
	public Team(){}
	
	/**
	 * Leaves teamId, teamDesc, teamCode and useStatus unset: the first three stay null and
	 * useStatus stays 0, since it is a primitive short.
	 */
	public Team(Employee oaTblEmployee, String teamName, String teamList, short teamType){
		this.oaTblEmployee=oaTblEmployee;
		this.teamName=teamName;
		this.teamList=teamList;
		this.teamType=teamType;
	}
	
	/**
	 * Same as the four-argument constructor but also sets teamDesc; teamId, teamCode and useStatus
	 * still need setters.
	 */
	public Team(Employee oaTblEmployee, String teamName, String teamDesc, String teamList, short teamType){
		this.oaTblEmployee=oaTblEmployee;
		this.teamName=teamName;
		this.teamDesc=teamDesc;
		this.teamList=teamList;
		this.teamType=teamType;
	}
	
	public Integer getTeamId() {
		return teamId;
	}
	public void setTeamId(Integer teamId) {
		this.teamId = teamId;
	}
	public Employee getOaTblEmployee() {
		return oaTblEmployee;
	}
	public void setOaTblEmployee(Employee oaTblEmployee) {
		this.oaTblEmployee = oaTblEmployee;
	}
	public String getTeamName() {
		return teamName;
	}
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	public String getTeamDesc() {
		return teamDesc;
	}
	public void setTeamDesc(String teamDesc) {
		this.teamDesc = teamDesc;
	}
	/**
	 * @return the teamList
	 */
	public String getTeamList() {
		return teamList;
	}
	/**
	 * @param teamList the teamList to set
	 */
	public void setTeamList(String teamList) {
		// The member list is stored as one string; nothing here parses it or checks it against
		// oaTblEmployee.
		this.teamList = teamList;
	}
	public short getTeamType() {
		return teamType;
	}
	public void setTeamType(short teamType) {
		this.teamType = teamType;
	}
	/**
	 * @return the teamCode
	 */
	public String getTeamCode() {
		return teamCode;
	}
	/**
	 * @param teamCode the teamCode to set
	 */
	public void setTeamCode(String teamCode) {
		this.teamCode = teamCode;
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
	
}
