package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.Attachment;

/**
	* Data access object (DAO) for domain model
	* @see Attachment
  */
public class AttachmentDAO extends BaseHibernateDAO<Attachment>  {
}
