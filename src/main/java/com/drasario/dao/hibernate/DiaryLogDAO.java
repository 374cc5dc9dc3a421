package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.DiaryLog;

/**
	* Data access object (DAO) for domain model
	* @see DiaryLog
  */
public class DiaryLogDAO extends BaseHibernateDAO<DiaryLog>  {
}
