/*
 * Hibernate data access for MailBox, with all behaviour inherited from BaseHibernateDAO.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.MailBox;

public class MailBoxDAO extends BaseHibernateDAO<MailBox>{

}
