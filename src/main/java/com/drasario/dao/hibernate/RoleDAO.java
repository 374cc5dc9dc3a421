/*
 * Hibernate DAO for Role, relying entirely on inherited BaseHibernateDAO operations.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.Role;

public class RoleDAO extends BaseHibernateDAO<Role>{

}
