/*
 * DAO base bound to the domain System, which in this file shadows java.lang.System.
 */
package com.zalrovia.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.zalrovia.domain.System;

public class SystemDAO extends BaseHibernateDAO<System> {

}
