/*
 * Hibernate DAO for QuartzSchedule, relying entirely on inherited BaseHibernateDAO operations.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.QuartzSchedule;

public class QuartzScheduleDAO extends BaseHibernateDAO<QuartzSchedule>{

	
}
