/*
 * Hibernate DAO for SystemLink, relying entirely on inherited BaseHibernateDAO operations.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.SystemLink;

public class SystemLinkDAO extends BaseHibernateDAO<SystemLink>{

}
