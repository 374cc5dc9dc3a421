/*
 * Hibernate DAO for Team, relying entirely on inherited BaseHibernateDAO operations.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.Team;

public class TeamDAO extends BaseHibernateDAO<Team> {

}
