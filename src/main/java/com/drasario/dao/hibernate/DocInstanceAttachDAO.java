package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.DocInstanceAttach;

/**
	* Data access object (DAO) for domain model
	* @see DocInstanceAttach
  */
public class DocInstanceAttachDAO extends BaseHibernateDAO<DocInstanceAttach>  {
}
