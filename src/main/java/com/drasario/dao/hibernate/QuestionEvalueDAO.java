/*
 * Binds the generic Hibernate DAO base to QuestionEvalue and adds no queries of its own.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.QuestionEvalue;

public class QuestionEvalueDAO extends BaseHibernateDAO<QuestionEvalue> {

}
