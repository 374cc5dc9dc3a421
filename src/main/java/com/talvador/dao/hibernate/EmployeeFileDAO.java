package com.talvador.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.talvador.domain.EmployeeFile;

/**
 * EmployeeFile entities.
 */
public class EmployeeFileDAO extends BaseHibernateDAO<EmployeeFile> {

}
