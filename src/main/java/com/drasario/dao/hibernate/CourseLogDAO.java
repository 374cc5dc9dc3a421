/*
 * Binds the generic Hibernate DAO base to CourseLog and adds no queries of its own.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.CourseLog;

public class CourseLogDAO extends BaseHibernateDAO<CourseLog> {

}
