/*
 * Queries share records that let employees borrow individual documents, each record linking a
 * document to an employee, a department or a title through shareType and shareRelaId. The lend
 * lookups share one pattern: take today's date, expand the caller's department into the ids of its
 * department path, and select documents owned by someone else. Each selected document must have an
 * active share whose dates overlap the current day. They differ in the categoryType of the
 * document's category and in optional owner, document-type and free-form filters.
 */
package com.drasario.dao.hibernate;

import com.welvitor.common.util.FormatUtil;
import com.welvitor.common.util.JDBCUtil;
import com.welvitor.common.util.ValidateUtil;
import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.MyDocumentShare;

import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;

/**
 * 个人文档关联DAO
 *
 */
public class MyDocumentShareDAO extends BaseHibernateDAO<MyDocumentShare> {
	/**
	 * Logs query failures before each method rethrows the exception unchanged.
	 */
	private static final Log log = LogFactory.getLog(MyDocumentShareDAO.class);
	
	/**
	 * 根据文档ID和共享类型和共享关联ID，查询文档授权信息
	 * @param relaId
	 * @param shareType
	 * @param mydocId
	 * @return
	 */
	public List findByRelaId(Integer relaId, Short shareType, Integer mydocId){
		try {
			// Returns active shares linking this relation id and type directly to one document.
			String queryString = "from MyDocumentShare as model where model.shareRelaId = "+relaId+" and model.shareType="+shareType+ " and model.myDoc.myDocId="+mydocId+" and useStatus=0 ";
			Query queryObject = this.getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
	
	/**
	 * 根据当前登录用户的部门，员工ID和岗位ID，查询其他有文档有可借阅文档的员工
	 * @param deptId
	 * @param empId
	 * @param titleId
	 * @return
	 */
	public List findLendEmployee(Integer empId, Integer deptId, Integer titleId){
		try {
			String curtime = FormatUtil.formatDate("yyyy-MM-dd", new Date());
			JDBCUtil jdbcUtil = new JDBCUtil();
			String deptPath = jdbcUtil.getDeptPath(deptId, new DepartmentDAO());
			String [] deptIds = deptPath.split(",");
			// Same department group as in the category share DAO: deptId 7 with path ids 2 and 5
			// yields (model.shareRelaId=7 or model.shareRelaId=2 or model.shareRelaId=5), skipping
			// tokens that are not integers.
			String deptWhere = "(model.shareRelaId="+deptId;
			for(String deptIdStr : deptIds){
				if(ValidateUtil.isInteger(deptIdStr)){
					deptWhere = deptWhere +" or model.shareRelaId="+deptIdStr;
				}
			}
			deptWhere = deptWhere+")";
			// Returns distinct owner ids of documents in categoryType 1 categories that the user
			// can see today through an employee (1), department (3) or title (5) share, leaving
			// out the user's own documents.
			String queryString = "select distinct(myDoc.empId) from MyDocumentShare as model where  model.myDoc.empId!="+empId+" and model.myDoc.useStatus=0" +
					" and model.beginDate<='"+curtime+" 23:59:59'" +
					" and model.endDate>='"+curtime+" 00:00:00'"+
					" and model.myDoc.myDocCategory.categoryType=1"+
					" and model.useStatus=0 and "+
					"((model.shareType=1 and model.shareRelaId="+empId+")" +
					" or (model.shareType=3 and "+deptWhere+") " +
					"or (model.shareType=5 and model.shareRelaId="+titleId+") )";
			Query queryObject = this.getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
	
	/**
	 * 根据当前登录用户的部门，员工ID和岗位ID，查询可借用的所有企业文档
	 * @param deptId
	 * @param empId
	 * @param titleId
	 * @return
	 */
	public List findLendCompany(Integer empId, Integer deptId, Integer titleId){
		try {
			String curtime = FormatUtil.formatDate("yyyy-MM-dd", new Date());
			JDBCUtil jdbcUtil = new JDBCUtil();
			String deptPath = jdbcUtil.getDeptPath(deptId, new DepartmentDAO());
			String [] deptIds = deptPath.split(",");
			String deptWhere = "(model.shareRelaId="+deptId;
			for(String deptIdStr : deptIds){
				if(ValidateUtil.isInteger(deptIdStr)){
					deptWhere = deptWhere +" or model.shareRelaId="+deptIdStr;
				}
			}
			deptWhere = deptWhere+")";
			// Same filter as findLendEmployee, but for categoryType 3, and returns the document
			// entities rather than owner ids.
			String queryString = "select distinct(model.myDoc) from MyDocumentShare as model where  model.myDoc.empId!="+empId+" and model.myDoc.useStatus=0" +
					" and model.beginDate<='"+curtime+" 23:59:59'" +
					" and model.endDate>='"+curtime+" 00:00:00'"+
					" and model.myDoc.myDocCategory.categoryType=3"+
					" and model.useStatus=0 and "+
					"((model.shareType=1 and model.shareRelaId="+empId+")" +
					" or (model.shareType=3 and "+deptWhere+") " +
					"or (model.shareType=5 and model.shareRelaId="+titleId+") )";
			Query queryObject = this.getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
	
	/**
	 * 根据当前登录用户的部门，员工ID和岗位ID,以及所选员工，文档类型查询可借阅文档
	 * @param empId
	 * @param deptId
	 * @param titleId
	 * @param otherEmpId
	 * @return
	 */
	public List findLendDocByType(Integer empId, Integer deptId, Integer titleId, Integer otherEmpId, 
			Short docType, Short categoryType){
		try {
			String curtime = FormatUtil.formatDate("yyyy-MM-dd", new Date());
			String queryString = "select distinct(myDoc) from MyDocumentShare as model where  model.myDoc.empId!="+empId+" and model.myDoc.useStatus=0" +
					" and model.beginDate<='"+curtime+" 23:59:59'" +
					" and model.endDate>='"+curtime+" 00:00:00'"+
					" and model.myDoc.myDocCategory.categoryType="+categoryType;
			// An otherEmpId of 0 leaves the owner open, and any other value narrows the result to
			// that owner's documents; here the caller picks the category type.
			if(otherEmpId != 0){
				queryString += " and model.myDoc.empId="+otherEmpId;
			}
			JDBCUtil jdbcUtil = new JDBCUtil();
			String deptPath = jdbcUtil.getDeptPath(deptId, new DepartmentDAO());
			String [] deptIds = deptPath.split(",");
			String deptWhere = "(model.shareRelaId="+deptId;
			for(String deptIdStr : deptIds){
				if(ValidateUtil.isInteger(deptIdStr)){
					deptWhere = deptWhere +" or model.shareRelaId="+deptIdStr;
				}
			}
			deptWhere = deptWhere+")";
			// docType restricts the document's own type. The share-match group is appended last so
			// its OR terms stay inside their parentheses.
			queryString += " and model.myDoc.myDocType="+docType+" and model.useStatus=0 and "+
							"((model.shareType=1 and model.shareRelaId="+empId+")" +
							" or (model.shareType=3 and "+deptWhere+") " +
							"or (model.shareType=5 and model.shareRelaId="+titleId+") )";
			Query queryObject = this.getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			re.printStackTrace();
			throw re;
		}
	}
	
	/**
	 * 根据当前登录用户的部门，员工ID和岗位ID,以及所选员工，文档标题查询可借阅文档
	 * @param empId
	 * @param deptId
	 * @param titleId
	 * @param otherEmpId
	 * @param where
	 * @return
	 */
	public List findLendDocByWhere(Integer empId, Integer otherEmpId, Integer deptId, Integer titleId, 
			Short docType, String where){
		try {
			String curtime = FormatUtil.formatDate("yyyy-MM-dd", new Date());
			// Parameter order here is empId, otherEmpId, deptId, titleId, unlike the other lend
			// methods, so callers pass the owner second; no category type is filtered.
			String queryString = "select distinct(myDoc) from MyDocumentShare as model where  model.myDoc.empId!="+empId+" and model.myDoc.useStatus=0" +
					" and model.beginDate<='"+curtime+" 23:59:59'" +
					" and model.endDate>='"+curtime+" 00:00:00'";
			if(otherEmpId != 0){
				queryString += " and model.myDoc.empId="+otherEmpId;
			}
			JDBCUtil jdbcUtil = new JDBCUtil();
			String deptPath = jdbcUtil.getDeptPath(deptId, new DepartmentDAO());
			String [] deptIds = deptPath.split(",");
			String deptWhere = "(model.shareRelaId="+deptId;
			for(String deptIdStr : deptIds){
				if(ValidateUtil.isInteger(deptIdStr)){
					deptWhere = deptWhere +" or model.shareRelaId="+deptIdStr;
				}
			}
			deptWhere = deptWhere+")";
			queryString += " and model.myDoc.myDocType="+docType+" and model.useStatus=0 and "+
							"((model.shareType=1 and model.shareRelaId="+empId+")" +
							" or (model.shareType=3 and "+deptWhere+") " +
							"or (model.shareType=5 and model.shareRelaId="+titleId+") )";
			// Raw HQL appended after the share-match group, so it must be empty or start with a
			// connector such as " and ".
			queryString += where;
			Query queryObject = this.getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
	
	/**
	 * 根据属性名称查询共享
	 * @param propertyName
	 * @param value
	 * @return
	 */
	public List findByProperty(String propertyName, Object value) {
		log.debug("finding MyDocumentShare instance with property: " + propertyName + ", value: " + value);
		try {
			// propertyName is spliced into the HQL and must name a mapped property of
			// MyDocumentShare; value is bound as positional parameter 0, and only rows with
			// useStatus 0 are returned.
			String queryString = "from MyDocumentShare as model where model." + propertyName + "= ? and useStatus=0";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
}
