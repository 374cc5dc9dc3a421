package com.torvoro.dao.hibernate;

import com.torvoro.domain.MessageTip;
import com.welvitor.dao.hibernate.BaseHibernateDAO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * MessageTip entities.
 * 
 * @see com.torvoro.domain.MessageTip
 */
public class MessageTipDAO extends BaseHibernateDAO<MessageTip> {
	/**
	 * All persistence and search methods come from BaseHibernateDAO, typed to MessageTip.
	 */
	private static final Log log = LogFactory.getLog(MessageTipDAO.class);		

}
