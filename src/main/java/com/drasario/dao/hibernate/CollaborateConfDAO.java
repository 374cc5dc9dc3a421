package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.CollaborateConf;

/**
	* Data access object (DAO) for domain model
	* @see CollaborateConf
  */
public class CollaborateConfDAO extends BaseHibernateDAO<CollaborateConf>  {
}
