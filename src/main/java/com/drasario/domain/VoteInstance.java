package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * One employee's participation in one vote. VoteResult rows point back to it through
 * voteInstanceId.
 */
public class VoteInstance implements Serializable{
	private Long voteInstanceId;
	private Employee emp;
	private Short status;
	private VoteMain voteMain;
	private Date createTime;//参与投票表的创建时间
	/**
	 * Neither time is updated automatically. Callers must set modifyTime on every change.
	 */
	private Date modifyTime;//参与投票表的修改时间
	/**
	 * 
	 * @return the voteInstanceId
	 */
	public Long getVoteInstanceId() {
		return voteInstanceId;
	}
	/**
	 * 
	 * @param voteInstanceId	the voteInstanceId to set
	 */
	public void setVoteInstanceId(Long voteInstanceId) {
		this.voteInstanceId = voteInstanceId;
	}
	/**
	 * 
	 * @return the status
	 */
	public Short getStatus() {
		return status;
	}
	/**
	 * 
	 * @param status	the status to set
	 */
	public void setStatus(Short status) {
		this.status = status;
	}
	/**
	 * 
	 * @return the voteMain
	 */
	public VoteMain getVoteMain() {
		return voteMain;
	}
	/**
	 * 
	 * @param voteMain	the voteMain to set
	 */
	public void setVoteMain(VoteMain voteMain) {
		this.voteMain = voteMain;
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
	public Employee getEmp() {
		return emp;
	}
	public void setEmp(Employee emp) {
		this.emp = emp;
	}
	
}
