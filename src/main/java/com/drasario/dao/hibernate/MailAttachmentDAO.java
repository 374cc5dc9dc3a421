/*
 * Hibernate data access for MailAttachment, with all behaviour inherited from BaseHibernateDAO.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.MailAttachment;

public class MailAttachmentDAO extends BaseHibernateDAO<MailAttachment>{

}
