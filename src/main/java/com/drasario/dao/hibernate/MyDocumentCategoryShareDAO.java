/*
 * Queries share records that grant access to document categories, each record tying a category to
 * an employee, a department or a title through shareType and shareRelaId. Two recursive methods
 * walk a category's parent chain in the current session: one collects the active shares of every
 * ancestor, the other stops at the first ancestor that already grants a given relation. The other
 * lookups build HQL from the caller's employee, department and title ids. They expand the
 * department into the ids of its department path via JDBCUtil and keep only active rows whose
 * begin and end dates overlap the current day.
 */
package com.drasario.dao.hibernate;

import com.welvitor.common.util.FormatUtil;
import com.welvitor.common.util.JDBCUtil;
import com.welvitor.common.util.ValidateUtil;
import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.MyDocumentCategory;
import com.drasario.domain.MyDocumentCategoryShare;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * 文档类别共享DAO
 *
 */
public class MyDocumentCategoryShareDAO extends BaseHibernateDAO<MyDocumentCategoryShare> {
	/**
	 * Used by the query methods for debug tracing and for logging failures before rethrowing; the
	 * two parent-walking methods print the stack trace instead.
	 */
	private static final Log log = LogFactory.getLog(MyDocumentCategoryShareDAO.class);
	
	/**
	 * 查询所有父类别的共享记录
	 * @param categoryId
	 * @param parentShareList
	 */
	public void findParentShareList(Integer categoryId, List parentShareList){
		try {
			Session session = this.getSession();
			// The loaded category's parentId decides whether the walk goes on; a parentId of 0
			// marks the top of the chain.
			MyDocumentCategory thisCategory = (MyDocumentCategory) session.get("com.drasario.domain.MyDocumentCategory", categoryId);
			// The category itself contributes nothing: each call adds only its parent's active
			// shares (useStatus 0), nearest parent first, so a top-level category leaves the list
			// unchanged.
			if(thisCategory.getParentId()!=0){
				String queryString = "from MyDocumentCategoryShare as model where  model.useStatus=0 and model.myDocCategory.categoryId =" + thisCategory.getParentId();
				Query queryObject = session.createQuery(queryString);
				// addAll keeps duplicates, so the caller-supplied list ends up holding every
				// matching share of every ancestor; the list must be non-null.
				parentShareList.addAll(queryObject.list());
				// For a chain child, parent, grandparent where the grandparent has parentId 0, a
				// call on the child loads three categories and runs two share queries.
				findParentShareList(thisCategory.getParentId(), parentShareList);
			}
			return;
		} catch (RuntimeException re) {
			re.printStackTrace();
			throw re;
		}
	}
	
	/**
	 * Answers whether any ancestor of the category, not the category itself, has an active share
	 * of the given type for relaId. It checks the direct parent first and recurses upward only on
	 * a miss, so it returns true at the first match and false once a category with parentId 0 is
	 * reached.
	 */
	public boolean isParentContainsRelaId(Integer relaId, Short shareType, Integer categoryId){
		try {
			Session session = this.getSession();
			MyDocumentCategory thisCategory = (MyDocumentCategory) session.get("com.drasario.domain.MyDocumentCategory", categoryId);
			if(thisCategory.getParentId()==0){
				return false;
			}else{
				// Same condition as findByRelaId, but applied to the parent rather than to the
				// given category.
				String queryString = "from MyDocumentCategoryShare as model where model.shareRelaId = "+relaId+" and model.shareType="+shareType+ " and model.myDocCategory.categoryId="+thisCategory.getParentId()+" and model.useStatus=0 ";
				Query queryObject = this.getSession().createQuery(queryString);
				if(queryObject.list().size() > 0) 
					return true;
				else{
					return this.isParentContainsRelaId(relaId, shareType, thisCategory.getParentId());
				}
			}
		} catch (RuntimeException re) {
			re.printStackTrace();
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
		log.debug("finding MyDocumentCategoryShare instance with property: " + propertyName + ", value: " + value);
		try {
			// The property path is inserted as text, so it must name a mapped property of
			// MyDocumentCategoryShare; only the value is bound, as positional parameter 0, and
			// rows with useStatus other than 0 are dropped.
			String queryString = "from MyDocumentCategoryShare as model where model." + propertyName + "= ? and useStatus=0";
			Query queryObject = this.getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
	
	/**
	 * 根据属性类型和 ID 查询共享记录
	 * @param relaId
	 * @param shareType
	 * @param categoryId
	 * @return
	 */
	public List findByRelaId(Integer relaId, Short shareType, Integer categoryId){
		try {
			// Returns only shares placed directly on this category; an empty list says nothing
			// about ancestors, which isParentContainsRelaId checks.
			String queryString = "from MyDocumentCategoryShare as model where model.shareRelaId = "+relaId+" and model.shareType="+shareType+ " and model.myDocCategory.categoryId="+categoryId+" and model.useStatus=0 ";
			Query queryObject = this.getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
	
	/**
	 * 根据当前登录用户的部门，员工ID和岗位ID，查询所有有共享类别的其他员工ID
	 * @param deptId
	 * @param empId
	 * @param titleId
	 * @return
	 */
	public List findOtherEmployee(Integer empId, Integer deptId, Integer titleId){
		// Today's date is later joined with 23:59:59 and 00:00:00, so a share qualifies when it
		// begins by the end of today and ends no earlier than its start.
		String curtime = FormatUtil.formatDate("yyyy-MM-dd", new Date());
		try {
			JDBCUtil jdbcUtil = new JDBCUtil();
			String deptPath = jdbcUtil.getDeptPath(deptId, new DepartmentDAO());
			String [] deptIds = deptPath.split(",");
			// Builds an OR group of the user's department plus every integer token of its
			// department path. For deptId 7 and tokens 2 and 5 this gives (model.shareRelaId=7 or
			// model.shareRelaId=2 or model.shareRelaId=5). Non-integer tokens are skipped, and if
			// deptId is also in the path it just appears twice.
			String deptWhere = "(model.shareRelaId="+deptId;
			for(String deptIdStr : deptIds){
				if(ValidateUtil.isInteger(deptIdStr)){
					deptWhere = deptWhere +" or model.shareRelaId="+deptIdStr;
				}
			}
			deptWhere = deptWhere+")";
			// Returns distinct owner ids of other employees' active categories of categoryType 1
			// that hold a current share matching the user by employee (shareType 1), by any
			// department in the group (shareType 3) or by title (shareType 5).
			String queryString = "select distinct(myDocCategory.empId) from MyDocumentCategoryShare as model where myDocCategory.empId!="+empId+" and model.myDocCategory.useStatus=0" +
					" and model.myDocCategory.categoryType=1"+
					" and model.useStatus=0 "+
					" and model.beginDate<='"+curtime+" 23:59:59'" +
					" and model.endDate>='"+curtime+" 00:00:00'"+
					" and ((model.shareType=1 and model.shareRelaId="+empId+") or (model.shareType=3 and "+deptWhere+") or (model.shareType=5 and model.shareRelaId="+titleId+") )";
			Query queryObject = this.getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	/**
	 * 根据当前登录用户的部门，员工ID和岗位ID和其他员工ID，查询属于其他员工可查看的所有文档类别
	 * @param empId
	 * @param deptId
	 * @param titleId
	 * @param otherEmpId
	 * @return
	 */
	public List findOtherCategory(Integer empId, Integer deptId, Integer titleId, Integer otherEmpId){
		String curtime = FormatUtil.formatDate("yyyy-MM-dd", new Date());
		try {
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
			
			// Same matching rule as findOtherEmployee, narrowed to one owner; it returns the
			// category entities, and distinct collapses a category that several matching shares
			// point to.
			String queryString = "select distinct(myDocCategory) from MyDocumentCategoryShare as model where model.myDocCategory.useStatus=0 and model.myDocCategory.empId="+otherEmpId+
					" and model.myDocCategory.categoryType=1"+
					" and model.useStatus=0 "+
					" and model.beginDate<='"+curtime+" 23:59:59'" +
					" and model.endDate>='"+curtime+" 00:00:00'"+
					" and ((model.shareType=1 and model.shareRelaId="+empId+") or (model.shareType=3 and "+deptWhere+") or (model.shareType=5 and model.shareRelaId="+titleId+") )";
			Query queryObject = this.getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
	
	/**
	 * 根据当前登录用户的部门，员工ID和岗位ID，查询属于企业文件夹的所有文档类别
	 * @param deptId
	 * @param empId
	 * @param titleId
	 * @return
	 */
	public List findCompanyCategory(Integer empId, Integer deptId, Integer titleId){
		String curtime = FormatUtil.formatDate("yyyy-MM-dd", new Date());
		try {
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
			
			// Filters on categoryType 3 with no owner condition, so the caller's own categories
			// come back too if they carry a matching share.
			String queryString = "select distinct(myDocCategory) from MyDocumentCategoryShare as model where model.myDocCategory.useStatus=0  and model.myDocCategory.categoryType=3 and model.useStatus=0 " +
					" and model.beginDate<='"+curtime+" 23:59:59'" +
					" and model.endDate>='"+curtime+" 00:00:00'" +
					" and ((model.shareType=1 and model.shareRelaId="+empId+") or (model.shareType=3 and "+deptWhere+") or (model.shareType=5 and model.shareRelaId="+titleId+") )";
			Query queryObject = this.getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
	
	/**
	 * 根据当前登录用户的部门，员工ID和岗位ID和类别Id，查询属于部门文件夹下的所有文档类别的共享级别
	 * @param deptId
	 * @param empId
	 * @param titleId
	 * @return
	 */
	public short getShareLevel(Integer empId, Integer deptId, Integer titleId, Integer categoryId){
		String curtime = FormatUtil.formatDate("yyyy-MM-dd", new Date());
		try {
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
			
			// Several current shares on the category can match the user at once, so every matching
			// level is fetched and the loop below reduces them to one value.
			String queryString = "select shareLevel from MyDocumentCategoryShare as model where model.myDocCategory.categoryId="+categoryId+" and model.useStatus=0 " +
					" and model.beginDate<='"+curtime+" 23:59:59'" +
					" and model.endDate>='"+curtime+" 00:00:00'" +
					" and ((model.shareType=1 and model.shareRelaId="+empId+") or (model.shareType=3 and "+deptWhere+") or (model.shareType=5 and model.shareRelaId="+titleId+") )";
			Query queryObject = this.getSession().createQuery(queryString);
			List list = queryObject.list();
			//0可见可用，1可见，3为不可见 
			short result = 3;
			for(Iterator iterator = list.iterator(); iterator.hasNext();) {
				Short sharelevel = (Short) iterator.next();
				if(sharelevel == 0){
					result = 0;
					break;
				}else if(sharelevel == 1){
					result = 1;
				}
			}
			return result;
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
	
	/**
	 * 根据当前登录用户的部门，员工ID和岗位ID和其他员工ID,以及按照标题查询属于其他员工可查看的文档类别
	 * @param empId
	 * @param deptId
	 * @param titleId
	 * @param otherEmpId
	 * @return
	 */
	public List findOtherCategoryByWhere(Integer empId, Integer deptId, Integer titleId, Integer otherEmpId, String where){
		try {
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
			String curtime = FormatUtil.formatDate("yyyy-MM-dd", new Date());
			// Excludes the user's own categories. An otherEmpId of 0 widens the search to every
			// other owner, and any other value narrows it to that owner; otherEmpId must be
			// non-null because the comparison unboxes it.
			String queryString = "select distinct(myDocCategory) from MyDocumentCategoryShare as model where  model.myDocCategory.empId !="+empId+" and model.myDocCategory.useStatus=0 ";
			if(otherEmpId != 0){
				queryString += " and model.myDocCategory.empId="+otherEmpId;
			}
			// The where text is appended verbatim after the closing parenthesis of the share
			// match, so it must be empty or begin with a connector such as " and ".
			queryString += " and model.myDocCategory.categoryType=1 and model.useStatus=0 " +
					" and model.beginDate<='"+curtime+" 23:59:59'" +
					" and model.endDate>='"+curtime+" 00:00:00'" +
					" and ((model.shareType=1 and model.shareRelaId="+empId+") or (model.shareType=3 and "+deptWhere+") or (model.shareType=5 and model.shareRelaId="+titleId+") )"+where;
			Query queryObject = this.getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
}
