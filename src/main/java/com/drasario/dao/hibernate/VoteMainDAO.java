/*
 * Hibernate DAO for VoteMain, relying entirely on inherited BaseHibernateDAO operations.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.VoteMain;

public class VoteMainDAO extends BaseHibernateDAO<VoteMain>{

}
