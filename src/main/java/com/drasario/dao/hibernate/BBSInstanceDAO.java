/*
 * Runs HQL queries that read BBSInstance rows by employee. The first returns distinct BBS posts
 * and the second returns the instances themselves.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.BBSInstance;

import java.util.List;

import org.hibernate.Query;

/**
	* Data access object (DAO) for domain model
	* @see BBSInstance
  */
public class BBSInstanceDAO extends BaseHibernateDAO<BBSInstance>  {
	
	/**
	 * Returns the distinct posts with status 0 or 1 that either have an instance for empid or have
	 * an empty bbsTrack, newest first. A RuntimeException is printed, and the method then returns
	 * null, not an empty list.
	 */
	@SuppressWarnings("unchecked")
	public List findBySelf(Integer empid){
		try {
			String queryString = "select distinct model.oaTblBbs from com.drasario.domain.BBSInstance as model" +
					"  where  (model.oaTblEmployee.empId=? or model.oaTblBbs.bbsTrack='')and (model.oaTblBbs.bbsStatus =0 or " +
					"model.oaTblBbs.bbsStatus =1)" +
	        		"  order by  model.oaTblBbs.bbsCreateTime desc";
			
			 Query queryObject = getSession().createQuery(queryString);
			 queryObject.setParameter(0,empid);
			 return queryObject.list();
	        } catch (RuntimeException re) {
	        	re.printStackTrace();
	        	return null;
	        }
	}
	
	/**
	 * Returns this employee's instances for a single post, which is an empty list when there is
	 * none. A failure returns null, as in the query above.
	 */
	public List findBySelf(Integer empid,Integer bbsid){
		try {
			String queryString = 
					" from com.drasario.domain.BBSInstance as model" +
	        		" where model.oaTblEmployee.empId=? and model.oaTblBbs.bbsId=?" +
	        		" order by  model.oaTblBbs.bbsCreateTime desc";
			
			 Query queryObject = getSession().createQuery(queryString);
			 queryObject.setParameter(0,empid);
			 queryObject.setParameter(1,bbsid);
			 return queryObject.list();
	        } catch (RuntimeException re) {
	        	re.printStackTrace();
	        	return null;
	        }
	}
}
