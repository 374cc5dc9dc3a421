/*
 * Reads and marks removed the document categories, which form a tree through parentId and carry a
 * categoryType and a useStatus. useStatus 0 means a category is listed; removal sets it to 1. The
 * query methods log a failure and rethrow it. updateUseStatus and getAllSubList walk the tree
 * recursively, so both assume the parentId links contain no cycle.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.MyDocumentCategory;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class MyDocumentCategoryDAO  extends BaseHibernateDAO<MyDocumentCategory>{
    
	private static final Log log = LogFactory.getLog(MyDocumentCategoryDAO.class);

	/**
	 * Returns in-use type-1 categories owned by empId under parentId.
	 */
	public List findMyDocCategory(Integer empId,Integer parentId) {
		try {
			String queryString = "from MyDocumentCategory as model where model.empId="+empId+" and parentId= "+parentId
					+" and model.categoryType=1 and model.useStatus=0";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
	
	/**
	 * Returns in-use type-3 categories under parentId, with no owner filter.
	 */
	public List findCompanyDocCategory(Integer parentId) {
		try {
			String queryString = "from MyDocumentCategory as model where  parentId= "+parentId
					+" and model.categoryType=3 and model.useStatus=0";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
	
	/**
	 * Marks the category and its documents with useStatus 1 in one transaction, then recurses into
	 * each child. findByProperty still finds the children because only the parent was updated.
	 */
	public void updateUseStatus(Integer categoryId){
		Session session = getSession();  
	        Transaction tx = session.beginTransaction(); 
	        String queryString = "update MyDocumentCategory as model set model.useStatus=1 " +
	        		" where model.useStatus=0 and model.categoryId="+categoryId;
	        
	        String queryString2 = "update MyDocument as model set model.useStatus=1" +
	        		"where model.useStatus=0 and model.myDocCategory.categoryId="+categoryId;
	        session.createQuery(queryString).executeUpdate();
	        
	        session.createQuery(queryString2).executeUpdate();
	        // Each level commits before its children are processed. A failure deeper in the tree
	        // leaves the levels above already committed.
	        tx.commit();
	        
	        List subCategoryList = this.findByProperty("parentId", categoryId);
	        for(Iterator iterator=subCategoryList.iterator();iterator.hasNext();){
	        	MyDocumentCategory subcategory = (MyDocumentCategory)iterator.next();
	        	this.updateUseStatus(subcategory.getCategoryId());
	        }
		
	}
	
	/**
	 * Appends the ids of all in-use descendants of the given type to the caller's subList,
	 * depth-first, without adding categoryId itself. Example: root 1 with children 2 and 3, where
	 * 2 has child 4, yields [2, 4, 3].
	 */
	public void getAllSubList(List subList,Integer categoryId,Integer categoryType){
		try {
			String queryString = "from MyDocumentCategory as model where  model.parentId= "+categoryId
					+" and model.useStatus=0 "
					+" and model.categoryType="+categoryType;
			
			Query queryObject = getSession().createQuery(queryString);
			List list = queryObject.list();
			for(Iterator iterator = list.iterator();iterator.hasNext();){
				MyDocumentCategory subcategory = (MyDocumentCategory)iterator.next();
				subList.add(subcategory.getCategoryId());
				getAllSubList(subList,subcategory.getCategoryId(),categoryType);
			}
		} catch (RuntimeException re) {
			  log.error("find by property name failed", re);
			  throw re;
		}
	}
	/**
	 * where is an HQL condition on alias "model" and is inserted unchanged.
	 */
	public List findMyDocCategoryByWhere(String where) {
		try {
			String queryString = "from MyDocumentCategory as model where "+where;
			Query queryObject = getSession().createQuery(queryString);
			
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
	
	/**
	 * propertyName is concatenated into the query text, so it must name a mapped
	 * MyDocumentCategory property. value is bound as a positional parameter, and only rows with
	 * useStatus 0 are returned.
	 */
	public List findByProperty(String propertyName, Object value) {
		log.debug("finding MyDocumentCategory instance with property: "
				+ propertyName + ", value: " + value);
		try {
			
			String queryString = "from MyDocumentCategory as model where model."
					+ propertyName + "= ?" + " and model.useStatus=0";
			
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
}
