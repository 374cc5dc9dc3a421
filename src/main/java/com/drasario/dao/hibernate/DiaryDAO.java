package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.Diary;

/**
	* Data access object (DAO) for domain model
	* @see Diary
  */
public class DiaryDAO extends BaseHibernateDAO<Diary>  {
}
