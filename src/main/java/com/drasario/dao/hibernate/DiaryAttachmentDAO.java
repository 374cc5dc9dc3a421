package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.DiaryAttachment;

/**
	* Data access object (DAO) for domain model
	* @see DiaryAttachment
  */
public class DiaryAttachmentDAO extends BaseHibernateDAO<DiaryAttachment>  {
}
