/*
 * Hibernate DAO for RTEAttachment, relying entirely on inherited BaseHibernateDAO operations.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.RTEAttachment;

public class RTEAttachmentDAO extends BaseHibernateDAO<RTEAttachment>{

	
}
