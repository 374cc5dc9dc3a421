/*
 * Hibernate DAO for OpinionReply, relying entirely on inherited BaseHibernateDAO operations.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.OpinionReply;

public class OpinionReplyDAO extends BaseHibernateDAO<OpinionReply>{

	
}
