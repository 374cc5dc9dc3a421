package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.ChatEmpInfo;

/**
	* Data access object (DAO) for domain model
	* @see ChatEmpInfo
  */
public class ChatEmpInfoDAO extends BaseHibernateDAO<ChatEmpInfo>  {
}
