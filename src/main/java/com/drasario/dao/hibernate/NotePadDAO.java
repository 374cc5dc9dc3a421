package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.NotePad;

/**
 * 个人记事本DAO
 *
 */
public class NotePadDAO extends BaseHibernateDAO<NotePad> {
}
