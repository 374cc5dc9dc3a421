/*
 * Declares one method that hands callers a Hibernate Session to work with.
 */
package com.drasario.dao.hibernate;

import org.hibernate.Session;

public interface IBaseHibernateDAO
{
    Session getSession();
}
