package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * A vote with its items and one participation record per employee. Both sets start empty rather
 * than null. The getters return the live sets, and the setters replace them outright.
 */
public class VoteMain implements Serializable {
	private Long voteMainId;
	private String voteTitle;
	private String voteTrack;
	private Employee createEmp;
	private Date createTime;
	/**
	 * clickCount starts as null, not 0, so unboxing it before it is set throws
	 * NullPointerException.
	 */
	private Integer clickCount;
	private Integer voteType; //1:所有人员都能查看的投票，2：指定人员才可以查看的投票
	private String voteDesc;  //投票说明
	/**
	 * 0 means open and 1 means ended, the reverse of an "is active" flag. A null status is
	 * neither.
	 */
	private Short voteStatus; //1表示投票活动处于结束状态，0表示处于进行状态
	/**
	 * These are Short flags using 1 and 0, not Booleans. A value left null matches neither state.
	 */
	private Short isAnonymous;     //匿名投票，1表示匿名，0表示非匿名
	private Short isResultVisible;//未参与投票可否查看投票结果1表示可以查看;0表示不可以
    private Set<VoteInstance> voteInstances = new HashSet<VoteInstance>(0);
    private Set<VoteItems> voteItems = new HashSet<VoteItems>(0);
	/**
	 * 
	 * @return the voteMainId
	 */
	public Long getVoteMainId() {
		return voteMainId;
	}
	/**
	 * 
	 * @param voteMainId	the voteMainId to set
	 */
	public void setVoteMainId(Long voteMainId) {
		this.voteMainId = voteMainId;
	}
	/**
	 * 
	 * @return the voteTitle
	 */
	public String getVoteTitle() {
		return voteTitle;
	}
	/**
	 * 
	 * @param voteTitle	the voteTitle to set
	 */
	public void setVoteTitle(String voteTitle) {
		this.voteTitle = voteTitle;
	}
	/**
	 * 
	 * @return the voteTrack
	 */
	public String getVoteTrack() {
		return voteTrack;
	}
	/**
	 * 
	 * @param voteTrack	the voteTrack to set
	 */
	public void setVoteTrack(String voteTrack) {
		this.voteTrack = voteTrack;
	}
	/**
	 * 
	 * @return the clickCount
	 */
	public Integer getClickCount() {
		return clickCount;
	}
	/**
	 * 
	 * @param clickCount	the clickCount to set
	 */
	public void setClickCount(Integer clickCount) {
		this.clickCount = clickCount;
	}
	/**
	 * 
	 * @return the voteType
	 */
	public Integer getVoteType() {
		return voteType;
	}
	/**
	 * 
	 * @param voteType	the voteType to set
	 */
	public void setVoteType(Integer voteType) {
		this.voteType = voteType;
	}
	/**
	 * 
	 * @return the voteItems
	 */
	public Set<VoteItems> getVoteItems() {
		return voteItems;
	}
	/**
	 * 
	 * @param voteItems	the voteItems to set
	 */
	public void setVoteItems(Set<VoteItems> voteItems) {
		this.voteItems = voteItems;
	}
	/**
	 * 
	 * @return the voteDesc
	 */
	public String getVoteDesc() {
		return voteDesc;
	}
	/**
	 * 
	 * @param voteDesc	the voteDesc to set
	 */
	public void setVoteDesc(String voteDesc) {
		this.voteDesc = voteDesc;
	}
	/**
	 * 
	 * @return the voteStatus
	 */
	public Short getVoteStatus() {
		return voteStatus;
	}
	/**
	 * 
	 * @param voteStatus	the voteStatus to set
	 */
	public void setVoteStatus(Short voteStatus) {
		this.voteStatus = voteStatus;
	}
	/**
	 * 
	 * @return the voteInstances
	 */
	public Set<VoteInstance> getVoteInstances() {
		return voteInstances;
	}
	/**
	 * 
	 * @param voteInstances	the voteInstances to set
	 */
	public void setVoteInstances(Set<VoteInstance> voteInstances) {
		this.voteInstances = voteInstances;
	}
	/**
	 * 
	 * @return the createTime
	 */
	public Date getCreateTime() {
		return createTime;
	}
	/**
	 * 
	 * @param createTime	the createTime to set
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	/**
	 * 
	 * @return the createEmp
	 */
	public Employee getCreateEmp() {
		return createEmp;
	}
	/**
	 * 
	 * @param createEmp	the createEmp to set
	 */
	public void setCreateEmp(Employee createEmp) {
		this.createEmp = createEmp;
	}
	/**
	 * 
	 * @return the isAnonymous
	 */
	public Short getIsAnonymous() {
		return isAnonymous;
	}
	/**
	 * 
	 * @param isAnonymous	the isAnonymous to set
	 */
	public void setIsAnonymous(Short isAnonymous) {
		this.isAnonymous = isAnonymous;
	}
	public Short getIsResultVisible() {
		return isResultVisible;
	}
	public void setIsResultVisible(Short isResultVisible) {
		this.isResultVisible = isResultVisible;
	}
	
}
