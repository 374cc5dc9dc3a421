/*
 * Builds one SessionFactory from /hibernate.cfg.xml when the class loads, and keeps at most one
 * Session per thread in a ThreadLocal. getSession reuses that Session or reopens it. closeSession,
 * which HibernateSessionFilter calls at the end of each request, discards it.
 */
package com.welvitor.dao.hibernate;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * <pre>
 *     文件名                     : HibernateSessionFactory.java
 *
 *     程序功能           : 按/hibernate.cfg.xml建立SessionFactory，每个线程使用各自的Session
 * 
 * </pre>
 */

public class HibernateSessionFactory {

	private static final ThreadLocal<Session> threadLocal = new ThreadLocal<Session>();

	private static SessionFactory sessionFactory = new Configuration().configure("/hibernate.cfg.xml").buildSessionFactory();

	/**
	 * 获得当前线程的Session，没有或已关闭时打开一个新的
	 * 
	 * @return Session
	 */
	public static Session getSession() throws HibernateException {
		Session session = threadLocal.get();
		if (session == null || !session.isOpen()) {
			session = sessionFactory.openSession();
			threadLocal.set(session);
		}
		return session;
	}

	/**
	 * 关闭当前线程的Session
	 */
	public static void closeSession() throws HibernateException {
		Session session = threadLocal.get();
		// The slot is cleared before closing, so even if close throws, the thread opens a new
		// Session next time.
		threadLocal.set(null);
		if (session != null) {
			session.close();
		}
	}
}
