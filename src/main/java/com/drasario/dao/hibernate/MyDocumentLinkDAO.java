package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.MyDocumentLink;

/**
 * 个人文档链接DAO
 *
 */
public class MyDocumentLinkDAO extends BaseHibernateDAO<MyDocumentLink> {
}
