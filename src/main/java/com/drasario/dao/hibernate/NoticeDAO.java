/*
 * Hibernate DAO for Notice that adds nothing, inheriting every operation from BaseHibernateDAO.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.Notice;

public class NoticeDAO extends BaseHibernateDAO<Notice>{

	
}
