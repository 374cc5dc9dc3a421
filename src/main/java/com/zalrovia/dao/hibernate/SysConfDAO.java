/*
 * Binds the generic Hibernate DAO base to SysConf and adds nothing else.
 */
package com.zalrovia.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.zalrovia.domain.SysConf;

public class SysConfDAO extends BaseHibernateDAO<SysConf> {

}
