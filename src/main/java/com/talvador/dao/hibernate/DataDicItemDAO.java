/*
 * Binds BaseHibernateDAO to the DataDicItem entity type, so every data-access method is inherited
 * and the class adds none of its own.
 */
package com.talvador.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.talvador.domain.DataDicItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * DataDicItem entities.
 */
public class DataDicItemDAO extends BaseHibernateDAO<DataDicItem> {
	private static final Log log = LogFactory.getLog(DataDicItemDAO.class);

}
