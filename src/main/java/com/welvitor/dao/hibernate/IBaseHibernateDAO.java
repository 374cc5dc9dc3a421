package com.welvitor.dao.hibernate;

import java.util.List;

import org.hibernate.Session;

/**
 * <pre>
 *     文件名                     : IBaseHibernateDAO.java
 *
 *     程序功能           : Hibernate Base接口
 * 
 * </pre>
 */

public interface IBaseHibernateDAO<T> {

	/**
	 * 获得会话
	 * 
	 * @return 返回会话session对象
	 */
	public Session getSession();
	
	/**
	 * 根据HQL获得查询集合
	 * 
	 * @param HQL
	 * @return List
	 */
	public List queryByHQL(String HQL);

	/**
	 * 根据SQL获得查询集合
	 * 
	 * @param SQL
	 * @return List
	 */
	public List queryBySQL(String SQL);

	/**
	 * 根据HQL语句与起始记录序号和最多条数参数返回List集合对象
	 * 
	 * @param HQL
	 * @param first
	 *            起始记录序号
	 * @param max
	 *            最多条数
	 * @return List
	 */
	public List queryByHQLForPagination(String HQL, int first, int max);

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
	public List queryBySQLForPagination(String SQL, int first, int max);
	
	/**
	 * 根据HQL返回查询得到的数量
	 * 
	 * @param HQL
	 * @return 查询到的数量，直接返回数字
	 */
	public int queryCountByHQL(String HQL);

	/**
	 * 根据SQL返回查询得到的数量
	 * 
	 * @param SQL
	 * @return 查询到的数量，直接返回数字
	 */
	public int queryCountBySQL(String SQL);

}
