package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.BBS;

/**
	* Data access object (DAO) for domain model
	* @see BBS
  */
public class BBSDAO extends BaseHibernateDAO<BBS>  {
}
