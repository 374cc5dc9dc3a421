/*
 * Hibernate DAO for QuestionFavorite that inherits the generic operations and adds one lookup of a
 * given employee's favorite rows for a question.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.QuestionFavorite;

import java.util.List;

public class QuestionFavoriteDAO extends BaseHibernateDAO<QuestionFavorite> {

	/**
	 * 查询学员对某问题的收藏
	 */
	public List findByEmpIdAndQuestionId(Integer empId, Integer questionId) {
		// Both ids are concatenated into the HQL text, so empId 5 and questionId 12 give "...where
		// model.createEmpId=5 and model.question.questionId=12", and every matching row comes back
		// in a raw List.
		return queryByHQL("from QuestionFavorite as model where model.createEmpId=" + empId
				+ " and model.question.questionId=" + questionId);
	}
}
