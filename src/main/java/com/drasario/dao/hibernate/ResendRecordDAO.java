/*
 * Hibernate DAO for ResendRecord, relying entirely on inherited BaseHibernateDAO operations.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.ResendRecord;

public class ResendRecordDAO extends BaseHibernateDAO<ResendRecord> {

	
}
