/*
 * Binds BaseHibernateDAO to the DataDicGroup entity type, so every data-access method is inherited
 * and the class adds none of its own.
 */
package com.talvador.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.talvador.domain.DataDicGroup;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * DataDicGroup entities.
 */
public class DataDicGroupDAO extends BaseHibernateDAO<DataDicGroup> {
	private static final Log log = LogFactory.getLog(DataDicGroupDAO.class);

}
