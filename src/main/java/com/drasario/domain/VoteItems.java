package com.drasario.domain;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * One question within a vote, owning its selectable options.
 */
public class VoteItems implements Serializable {
	private Long voteItemId;//投票项目ID
	private Integer itemNo;//投票项目编号
	private String itemName;//投票项目名称
	private VoteMain voteMain;//投票项目对应的投票设置
	private Short haveOtherItem;	//是否具有其它项
	/**
	 * Example: with selectType 2, four options and maxSelectNum 2, a voter may pick at most two.
	 * This class does not check maxSelectNum against the option count or the select type.
	 */
	private Short selectType;    //选择方式类型SELECT_SINGLE = 1;SELECT_MULTIPLE = 2
	private Integer maxSelectNum;  //最大允许选择条目数
    /**
     * Starts empty rather than null. HashSet iteration order is not stable, so sort explicitly by
     * any field that sets the display order.
     */
    private Set<VoteOptions> voteOptions = new HashSet<VoteOptions>(0);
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
	 * @return the itemNo
	 */
	public Integer getItemNo() {
		return itemNo;
	}
	/**
	 * 
	 * @param itemNo	the itemNo to set
	 */
	public void setItemNo(Integer itemNo) {
		this.itemNo = itemNo;
	}
	/**
	 * 
	 * @return	the itemName
	 */
	public String getItemName() {
		return itemName;
	}
	/**
	 * 
	 * @param itemName	the itemName to set
	 */
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	/**
	 * 
	 * @return the haveOtherItem
	 */
	public Short getHaveOtherItem() {
		return haveOtherItem;
	}
	/**
	 * 
	 * @param haveOtherItem	the haveOtherItem to set
	 */
	public void setHaveOtherItem(Short haveOtherItem) {
		this.haveOtherItem = haveOtherItem;
	}
	/**
	 * 
	 * @return the selectType
	 */
	public Short getSelectType() {
		return selectType;
	}
	/**
	 * 
	 * @param selectType	the selectType to set
	 */
	public void setSelectType(Short selectType) {
		this.selectType = selectType;
	}
	/**
	 * 
	 * @return the maxSelectNum
	 */
	public Integer getMaxSelectNum() {
		return maxSelectNum;
	}
	/**
	 * 
	 * @param maxSelectNum	the maxSelectNum to set
	 */
	public void setMaxSelectNum(Integer maxSelectNum) {
		this.maxSelectNum = maxSelectNum;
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
	/**
	 * 
	 * @return the VoteOptions
	 */
	public Set<VoteOptions> getVoteOptions() {
		return voteOptions;
	}
	/**
	 * 
	 * @param voteOptions	the voteOptions to set
	 */
	public void setVoteOptions(Set<VoteOptions> voteOptions) {
		this.voteOptions = voteOptions;
	}
	
}
