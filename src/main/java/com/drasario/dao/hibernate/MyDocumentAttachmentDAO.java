package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.MyDocumentAttachment;

/**
 * DAO for MyDocumentAttachment; all operations are inherited from BaseHibernateDAO.
 */
public class MyDocumentAttachmentDAO extends BaseHibernateDAO<MyDocumentAttachment>{

}
