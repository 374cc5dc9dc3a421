/*
 * Binds the generic Hibernate DAO base to CourseWare and adds no queries of its own.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.CourseWare;

public class CourseWareDAO extends BaseHibernateDAO<CourseWare> {

}
