/*
 * Looks up active employees (empStatus 0) by innerEmpId through HQL on the session supplied by
 * BaseHibernateDAO. Each method binds the id as the single positional parameter. Exactly one
 * matching row counts as a hit, so zero or several rows count as a miss. Any RuntimeException is
 * logged and rethrown unchanged.
 */
package com.torvoro.dao.hibernate;

import com.torvoro.domain.Employee;
import com.welvitor.dao.hibernate.BaseHibernateDAO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;

/**
 * A data access object (DAO) providing persistence and search support for
 * Employee entities.
 * 
 * @see com.torvoro.domain.Employee
 */
public class EmployeeDAO extends BaseHibernateDAO<Employee> {
	private static final Log log = LogFactory.getLog(EmployeeDAO.class);

	public boolean isTorvoro(Integer innerEmpId)
	   {
		   try
			{
				String queryString = "from com.torvoro.domain.Employee as model where model.innerEmpId= ? and model.empStatus=0"; 
				Query queryObject = getSession().createQuery(queryString);
				queryObject.setParameter(0, innerEmpId);
				// Exactly one row is required, so two active rows with the same innerEmpId return
				// false just as no row does.
				if(queryObject.list().size()!=1)
				{
				  return false;
				} 
				return true;
			}catch(RuntimeException re)
			{
				log.error("find by property name failed",re);
				throw re;			
			}
	   }

	   public Employee getTorvoroEmp(Integer innerEmpId)
	   {
		   try
			{
				String queryString = "from com.torvoro.domain.Employee as model where model.innerEmpId= ? and model.empStatus=0"; 
				Query queryObject = getSession().createQuery(queryString);
				queryObject.setParameter(0, innerEmpId);
				if(queryObject.list().size()!=1)
				{
				  return null;
				} 
				// list() runs the query a second time, and the single row is taken from that new
				// result.
				return (Employee)queryObject.list().get(0);
			}catch(RuntimeException re)
			{
				log.error("find by property name failed",re);
				throw re;			
			}
	   }
	   
	   public boolean isBsstransdata(Integer innerEmpId)
	   {
		   try
			{
				// Adds roleId = 1000 to the filter used above, and the one-row rule still applies.
				String queryString = "from com.torvoro.domain.Employee as model where model.innerEmpId= ? and model.empStatus=0 and model.roleId=1000"; 
				Query queryObject = getSession().createQuery(queryString);
				queryObject.setParameter(0, innerEmpId);
				if(queryObject.list().size()!=1)
				{
				  return false;
				} 
				return true;
			}catch(RuntimeException re)
			{
				log.error("find by property name failed",re);
				throw re;			
			}
	   }
	
}
