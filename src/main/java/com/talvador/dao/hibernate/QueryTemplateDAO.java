package com.talvador.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.talvador.domain.QueryTemplate;

/**
 * QueryTemplate entities.
 */
public class QueryTemplateDAO extends BaseHibernateDAO<QueryTemplate> {

}
