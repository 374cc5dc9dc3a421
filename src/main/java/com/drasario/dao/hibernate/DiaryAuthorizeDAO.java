package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.DiaryAuthorize;

/**
	* Data access object (DAO) for domain model
	* @see DiaryAuthorize
  */
public class DiaryAuthorizeDAO extends BaseHibernateDAO<DiaryAuthorize>  {
}
