package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * Grants one document category to an employee, role or team. shareType says which of the three
 * kinds shareRelaId refers to, so both values must be read together.
 */
public class MyDocumentCategoryShare implements Serializable {
	private Integer shareId; 
	private MyDocumentCategory myDocCategory;
	private Integer shareRelaId;// 被共享类型关联的ID，例如共享给某个员工，则此字段为员工ID
	private Short shareType; // 0：共享给指定员工；1：共享给指定角色；2：分享共享给指定团队；
	private Date shareTime;
	/**
	 * This class does not check that endDate falls after beginDate or shareTime. Either date may
	 * be null.
	 */
	private Date beginDate;
	private Date endDate;
	private Short useStatus;
	private Short shareLevel;// 1：共享用户可查看、添加、修改、删除、复制记录；2：共享用户可查看、添加、删除记录；3：共享用户可查看记录
	
	/**
	 * Lower shareLevel values grant more: 1 allows every operation, 2 drops modify and copy, and 3
	 * is view only.
	 */
	public Short getShareLevel(){
		return this.shareLevel;
	}
	public void setShareLevel(Short shareLevel){
		this.shareLevel=shareLevel;
	}
	/**
	 * @return the shareId
	 */
	public Integer getShareId() {
		return shareId;
	}
	/**
	 * @param shareId the shareId to set
	 */
	public void setShareId(Integer shareId) {
		this.shareId = shareId;
	}
	/**
	 * @return the myDocCategory
	 */
	public MyDocumentCategory getMyDocCategory() {
		return myDocCategory;
	}
	/**
	 * @param myDocCategory the myDocCategory to set
	 */
	public void setMyDocCategory(MyDocumentCategory myDocCategory) {
		this.myDocCategory = myDocCategory;
	}
	/**
	 * @return the shareRelaId
	 */
	public Integer getShareRelaId() {
		return shareRelaId;
	}
	/**
	 * @param shareRelaId the shareRelaId to set
	 */
	public void setShareRelaId(Integer shareRelaId) {
		this.shareRelaId = shareRelaId;
	}
	/**
	 * @return the shareType
	 */
	public Short getShareType() {
		return shareType;
	}
	/**
	 * @param shareType the shareType to set
	 */
	public void setShareType(Short shareType) {
		this.shareType = shareType;
	}
	/**
	 * @return the shareTime
	 */
	public Date getShareTime() {
		return shareTime;
	}
	/**
	 * @param shareTime the shareTime to set
	 */
	public void setShareTime(Date shareTime) {
		this.shareTime = shareTime;
	}
	/**
	 * @return the beginDate
	 */
	public Date getBeginDate() {
		return beginDate;
	}
	/**
	 * @param beginDate the beginDate to set
	 */
	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}
	/**
	 * @return the endDate
	 */
	public Date getEndDate() {
		return endDate;
	}
	/**
	 * @param endDate the endDate to set
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	/**
	 * @return the useStatus
	 */
	public Short getUseStatus() {
		return useStatus;
	}
	/**
	 * @param useStatus the useStatus to set
	 */
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}

}
