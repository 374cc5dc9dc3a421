package com.drasario.domain;

import java.io.Serializable;

/**
 * One chosen option under one item of one vote instance. It is kept as raw ids rather than object
 * references, so nothing here ensures the item belongs to that instance's vote or the option
 * belongs to that item. otherOption is a plain String stored alongside the ids.
 */
public class VoteResult implements Serializable {
	private Long voteResultId; //投票结果编号
	private Long voteInstanceId;
	private Long voteItemId;
	private Long voteOptionId;
	private String otherOption;
	/**
	 * 
	 * @return the voteResultId
	 */
	public Long getVoteResultId() {
		return voteResultId;
	}
	/**
	 * 
	 * @param voteResultId	the voteResultId to set
	 */
	public void setVoteResultId(Long voteResultId) {
		this.voteResultId = voteResultId;
	}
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
	 * @return the voteItemId
	 */
	public Long getVoteItemId() {
		return voteItemId;
	}
	/**
	 * 
	 * @param voteItemId	the voteItemId to set
	 */
	public void setVoteItemId(Long voteItemId) {
		this.voteItemId = voteItemId;
	}
	/**
	 * 
	 * @return the voteOptionId
	 */
	public Long getVoteOptionId() {
		return voteOptionId;
	}
	/**
	 * 
	 * @param voteOptionId	the voteOptionId to set
	 */
	public void setVoteOptionId(Long voteOptionId) {
		this.voteOptionId = voteOptionId;
	}
	/**
	 * 
	 * @return the otherOption
	 */
	public String getOtherOption() {
		return otherOption;
	}
	/**
	 * 
	 * @param otherOption	the otherOption to set
	 */
	public void setOtherOption(String otherOption) {
		this.otherOption = otherOption;
	}

}
