package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.NoticeAttachment;

/**
 * 通知公告附件DAO
 *
 */
public class NoticeAttachmentDAO extends BaseHibernateDAO<NoticeAttachment> {
}
