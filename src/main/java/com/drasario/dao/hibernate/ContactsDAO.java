package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.Contacts;

/**
	* Data access object (DAO) for domain model
	* @see Contacts
  */
public class ContactsDAO extends BaseHibernateDAO<Contacts>  {
}
