package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.Action;

/**
	* Data access object (DAO) for domain model
	* @see Action
  */
public class ActionDAO extends BaseHibernateDAO<Action>  {
}
