package com.welvitor.dao.hibernate;

import com.welvitor.common.util.ReflectionUtils;

import java.math.BigInteger;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * <pre>
 *     文件名                     : BaseHibernateDAO.java
 *
 *     程序功能           : Hibernate DAO的实现
 * 
 * </pre>
 */

public class BaseHibernateDAO<T> implements IBaseHibernateDAO<T> {

	/** 实例化日志类对象 */
	private static final Log log = LogFactory.getLog(BaseHibernateDAO.class);

	/**
	 * 获得会话
	 * 
	 * @return 返回会话session对象
	 */
	public Session getSession() {
		// Every DAO method gets its session here; this class never closes it, so the session's
		// lifetime is managed by HibernateSessionFactory.
		return HibernateSessionFactory.getSession();
	}
	
	/**
	 * 根据HQL获得查询集合
	 * 
	 * @param HQL
	 * @return List
	 */
	public List queryByHQL(String HQL) {
		return getSession().createQuery(HQL).list();
	}

	/**
	 * 根据HQL语句与起始记录序号和最多条数参数返回List集合对像
	 * 
	 * @param HQL
	 * @param first
	 *            起始记录序号
	 * @param max
	 *            最多条数
	 * @return List
	 */
	public List queryByHQLForPagination(String HQL, int first, int max) {
		// first is a zero-based row offset and max caps the row count. For example, first=20 and
		// max=10 returns rows 21 to 30.
		return getSession().createQuery(HQL).setFirstResult(first).setMaxResults(max).list();
	}

	/**
	 * 根据SQL获得查询集合
	 * 
	 * @param SQL
	 * @return List
	 */
	public List queryBySQL(String SQL) {
		return getSession().createSQLQuery(SQL).list();
	}
	
	/**
	 * 根据SQL语句与起始记录序号和最多条数参数返回List集合对像 
	 * 
	 * @param SQL
	 * @param first
	 *            起始记录序号
	 * @param max
	 *            最多条数
	 * @return List
	 */
	public List queryBySQLForPagination(String SQL, int first, int max) {
		return getSession().createSQLQuery(SQL).setFirstResult(first).setMaxResults(max).list();
	}
	
	/**
	 * 根据HQL返回查询得到的数量
	 * 
	 * @param HQL
	 * @return 查询到的数量，直接返回数字
	 */
	public int queryCountByHQL(String HQL) {
		// An HQL count(*) arrives as Long. A null or non-Long result throws, and intValue keeps
		// only the low 32 bits.
		return ((Long)getSession().createQuery(HQL).uniqueResult()).intValue();
	}
	
	/**
	 * 根据SQL返回查询得到的数量
	 * 
	 * @param SQL
	 * @return 查询到的数量，直接返回数字
	 */
	public int queryCountBySQL(String SQL) {
		// The cast requires the native count to arrive as BigInteger; any other numeric type
		// throws ClassCastException.
		return ((BigInteger)getSession().createSQLQuery(SQL).uniqueResult()).intValue();
	}
	
	/**
	 * 实体保存 返回void
	 * 
	 * @param transientInstance
	 */
	public void save(T transientInstance) throws HibernateException {
		Session session = this.getSession();
		// Each save and delete begins and commits its own transaction, so two calls never share
		// one unit of work. If the save throws, the commit is skipped and the exception
		// propagates.
		Transaction tx = session.beginTransaction();
		session.save(transientInstance);
		tx.commit();
	}

	/**
	 * 实体删除 返回void
	 * 
	 * @param persistentInstance
	 * @throws HibernateException
	 */
	public void delete(T persistentInstance) throws HibernateException {
		Session session = this.getSession();
		Transaction tx = session.beginTransaction();
		session.delete(persistentInstance);
		tx.commit();
	}

	/**
	 * 根据ｉｄ返回对应的对象．,查找不存在时返回null,该方法继承之后只会涉及到主键都采用Integer的子类
	 * 返回对应的对象．,查找不存在时返回null
	 * 
	 * @param id
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public T findById(java.lang.Integer id) {
		T instance;
		try {
			// The entity class is derived from the runtime class of this DAO, so the lookup
			// depends on what ReflectionUtils finds on that class.
			var clazz = (Class<T>) ReflectionUtils.getSuperClassGenricType(getClass());
			instance = (T) this.getSession().get(clazz, id);
			return instance;
		} catch (HibernateException re) {
			re.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 根据ｉｄ返回对应的对象．,查找不存在时返回null,该方法继承之后只会涉及到主键都采用Long的子类
	 * 返回对应的对象．,查找不存在时返回null
	 * 
	 * @param id
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public T findById(java.lang.Long id) {
		T instance;
		try {
			var clazz = (Class<T>) ReflectionUtils.getSuperClassGenricType(getClass());
			instance = (T) this.getSession().get(clazz, id);
			return instance;
		} catch (HibernateException re) {
			return null;
		}
	}

	/**
	 * 检测对象某一实体属性是否唯一.
	 * 
	 * @param propertyName
	 * @param value
	 * @param orgValue
	 *            原来的值
	 * @return 返回ｔｒｕｅ代表属性值唯一
	 */
	public boolean isPropertyUnique(String propertyName, Object value, Object orgValue) {
		// A null value or an unchanged value counts as unique without a query, so re-saving a
		// record with its own value does not collide with itself.
		if (value != null && !value.equals(orgValue)) {
			Object object = this.findByUnique(propertyName, value);
			return (object == null ? true : false);
		} else
			return true;
	}
	
	/**
	 * 按属性查找唯一对象, 匹配方式为相等.
	 * 
	 * @param propertyName
	 * @param value
	 * @return 返回唯一对象
	 */
	@SuppressWarnings("unchecked")
	public T findByUnique(String propertyName, Object value) {
		Criterion criterion = Restrictions.eq(propertyName, value);
		// uniqueResult throws if more than one row matches, and returns null when none does.
		return (T) createCriteria(criterion).uniqueResult();
	}

	/**
	 * 按属性条件列表创建Criteria.
	 * 
	 * @param criterions
	 * @return 返回Criteria
	 */
	@SuppressWarnings("unchecked")
	public Criteria createCriteria(final Criterion... criterions) {
		var clazz = (Class<T>) ReflectionUtils.getSuperClassGenricType(getClass());
		Criteria criteria = this.getSession().createCriteria(clazz);
 
		// With no criterions the Criteria selects every row of the entity.
		for (Criterion c : criterions) {
			criteria.add(c);
		}
		return criteria;
	}
}
