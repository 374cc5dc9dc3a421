package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.Document;

/**
	* Data access object (DAO) for domain model
	* @see Document
  */
public class DocumentDAO extends BaseHibernateDAO<Document>  {
}
