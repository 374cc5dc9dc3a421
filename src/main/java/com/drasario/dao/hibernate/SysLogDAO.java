/*
 * Reads one employee's SysLog rows through Hibernate criteria, each query sorted newest first by
 * logTime, either listing recent entries or picking the latest match.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.Constants;
import com.drasario.domain.Employee;
import com.drasario.domain.SysLog;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

public class SysLogDAO extends BaseHibernateDAO<SysLog>{


    public SysLogDAO() {
        super();
    }

    public List findBySelf(Employee emp) {
        try {
            // Filters on the employee's id, sorts by logTime descending and caps the result at 100
            // rows, so only the newest 100 come back.
            return getSession().createCriteria("com.drasario.domain.SysLog").add(Expression.eq("logEmpId", emp.getEmpId())).setMaxResults(100).addOrder(
                    Order.desc("logTime")).list();
        } catch (RuntimeException re) {
            throw re;
        }
    }
    
    
    /**
     * Returns the newest type 1 entry for the employee under Constants.SYSCODE_OA, or null when
     * there is none; all matches are loaded but only the first is used.
     */
    public SysLog findLastLog(Employee employee){
    	Session session=getSession();
    	List list=session.createCriteria("com.drasario.domain.SysLog").
	    	add(Expression.eq("logType", Short.valueOf("1"))).
	    	add(Expression.eq("logEmpId", employee.getEmpId())).
	    	add(Expression.eq("logSysCode", Constants.SYSCODE_OA)).
	    	addOrder(Order.desc("logTime")).list();
		if(list.size()>0){
    		return (SysLog)list.get(0);
    	}
    	return null;
    }
    
    /**
     * Given a log, returns the newest type 2 entry with the same logRelaId and logEmpId, or null
     * if none exists.
     */
    public SysLog findLastOut(SysLog syslog){
    	Session session=getSession();
    	List list=session.createCriteria("com.drasario.domain.SysLog").
	    	add(Expression.eq("logRelaId",syslog.getLogRelaId())).
	    	add(Expression.eq("logEmpId",syslog.getLogEmpId())).
	    	add(Expression.eq("logType", Short.valueOf("2"))).
	    	addOrder(Order.desc("logTime")).list();
		if(list.size()>0){
    		return (SysLog)list.get(0);
    	}
    	return null;
    }
}
