/*
 * Hibernate data access for MailConf, with all behaviour inherited from BaseHibernateDAO.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.MailConf;

public class MailConfDAO extends BaseHibernateDAO<MailConf>{

}
