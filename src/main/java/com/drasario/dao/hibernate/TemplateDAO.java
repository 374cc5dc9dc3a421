/*
 * Hibernate DAO for Template, relying entirely on inherited BaseHibernateDAO operations.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.Template;

public class TemplateDAO extends BaseHibernateDAO<Template>{

}
