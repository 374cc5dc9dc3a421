package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.ChatGroup;

/**
	* Data access object (DAO) for domain model
	* @see ChatGroup
  */
public class ChatGroupDAO extends BaseHibernateDAO<ChatGroup>  {
}
