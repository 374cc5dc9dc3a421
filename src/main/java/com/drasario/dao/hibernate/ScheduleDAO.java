/*
 * Hibernate DAO for Schedule, relying entirely on inherited BaseHibernateDAO operations.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.Schedule;

public class ScheduleDAO extends BaseHibernateDAO<Schedule>{

}
