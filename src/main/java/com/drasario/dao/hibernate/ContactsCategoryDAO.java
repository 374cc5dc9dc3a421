package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.ContactsCategory;

/**
	* Data access object (DAO) for domain model
	* @see ContactsCategory
  */
public class ContactsCategoryDAO extends BaseHibernateDAO<ContactsCategory>  {
}
