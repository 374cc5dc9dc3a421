/*
 * Hibernate DAO for VoteOptions, relying entirely on inherited BaseHibernateDAO operations.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.VoteOptions;

public class VoteOptionsDAO extends BaseHibernateDAO<VoteOptions>{

}
