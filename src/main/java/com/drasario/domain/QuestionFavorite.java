/*
 * Serializable bean recording that an employee has marked a question as a favorite, with the
 * question held as an object and the employee as an id.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 问题收藏
 */
public class QuestionFavorite implements Serializable {
	private Integer favoriteId;// 编号
	/**
	 * QuestionFavoriteDAO filters on question.questionId through this reference and on
	 * createEmpId, so both property names are part of that query.
	 */
	private Question question;// 问题
	private Integer createEmpId;// 收藏人
	private Date createTime;// 收藏时间

	public Integer getFavoriteId() {
		return favoriteId;
	}
	public void setFavoriteId(Integer favoriteId) {
		this.favoriteId = favoriteId;
	}
	public Question getQuestion() {
		return question;
	}
	public void setQuestion(Question question) {
		this.question = question;
	}
	public Integer getCreateEmpId() {
		return createEmpId;
	}
	public void setCreateEmpId(Integer createEmpId) {
		this.createEmpId = createEmpId;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
