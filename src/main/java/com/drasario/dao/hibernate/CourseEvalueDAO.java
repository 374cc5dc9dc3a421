/*
 * Binds the generic Hibernate DAO base to CourseEvalue and adds no queries of its own.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.CourseEvalue;

public class CourseEvalueDAO extends BaseHibernateDAO<CourseEvalue> {

}
