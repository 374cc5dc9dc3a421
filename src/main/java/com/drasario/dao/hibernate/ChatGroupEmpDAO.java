/*
 * Looks up group membership rows for one employee in one group.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.ChatGroupEmp;

import java.util.List;

import org.hibernate.Query;

/**
	* Data access object (DAO) for domain model
	* @see ChatGroupEmp
  */
public class ChatGroupEmpDAO extends BaseHibernateDAO<ChatGroupEmp>  {
    /**
     * Both ids must match. The result is an empty list when the employee is not in the group, and
     * query exceptions are rethrown unchanged.
     */
    public List findGroupByEmpIdAndGroupId(Integer empId,Integer groupId) {
        try {
            String queryString = "from ChatGroupEmp as model where model.empId=? and model.groupId=? ";
            Query queryObject = getSession().createQuery(queryString);
            queryObject.setParameter(0, empId);
            queryObject.setParameter(1, groupId);
            return queryObject.list();
        } catch (RuntimeException re) {
            throw re;
        }
    }
}
