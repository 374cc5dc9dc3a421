package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.Company;

/**
	* Data access object (DAO) for domain model
	* @see Company
  */
public class CompanyDAO extends BaseHibernateDAO<Company>  {
}
