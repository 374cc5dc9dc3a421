/*
 * Finds the notices one employee can see by querying notice instances and returning their parent
 * notices instead of the instances.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.Notice;
import com.drasario.domain.NoticeInstance;

import java.util.List;

import org.hibernate.Query;

public class NoticeInstanceDAO extends BaseHibernateDAO<NoticeInstance>{

	 public List<Notice> findBySelf(Integer empid) {
	        // Keeps instances addressed to the employee or whose notice has noticeTrack equal to
	        // '', then keeps only notices with status 0, returning each notice once, newest first.
	        String hql = "select distinct model.notice from com.drasario.domain.NoticeInstance as model " +
	        		" where (model.employee.empId=? or model.notice.noticeTrack='')and model.notice.noticeStatus =0  order by  model.notice.noticeCreateTime desc";
	        Query queryObject = getSession().createQuery(hql);
	        // Binds the single positional placeholder, at index 0, to the employee id.
	        queryObject.setParameter(0, empid);
	        return queryObject.list();
	    }
	
}
