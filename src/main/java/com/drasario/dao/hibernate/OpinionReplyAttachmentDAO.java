/*
 * DAO for OpinionReplyAttachment with no methods of its own; everything is inherited from
 * BaseHibernateDAO.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.OpinionReplyAttachment;

public class OpinionReplyAttachmentDAO extends BaseHibernateDAO<OpinionReplyAttachment>{

	
}
