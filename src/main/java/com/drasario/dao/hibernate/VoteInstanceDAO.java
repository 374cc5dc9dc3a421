/*
 * Queries vote instances by employee: one overload returns the distinct votes an employee may see,
 * the other the instances tying that employee to one VoteMain. Both print the stack trace and
 * return null when a RuntimeException occurs, so callers must handle null as well as an empty
 * list.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.VoteInstance;

import java.util.List;

import org.hibernate.Query;

public class VoteInstanceDAO extends BaseHibernateDAO<VoteInstance> {
    public VoteInstanceDAO() {
    }

    public List findBySelf(Integer empid) {        
        try {
            // Keeps votes whose voteTrack equals '' or that have an instance for the employee,
            // with voteStatus 0 or 1, listing each vote once, newest first.
            String queryString = "select distinct(model.oaTblVote) from com.drasario.domain.VoteInstance as model " +
                                 " where (model.oaTblEmployee.empId=? or model.oaTblVote.voteTrack='')" +
                                 " and (model.oaTblVote.voteStatus=0 or model.oaTblVote.voteStatus=1 ) " + 
                                 " order by model.oaTblVote.voteCreateTime desc";
            Query queryObject = getSession().createQuery(queryString);
            queryObject.setParameter(0, empid);
            return queryObject.list();
        } catch (RuntimeException re) {
            re.printStackTrace();
            return null;
        }
    }

    public List findBySelf(Integer empid, Long voteId) {        
        try {
            // Binds the employee id at index 0 and the VoteMain id at index 1, so the result holds
            // only instances matching both.
            String queryString = "from com.drasario.domain.VoteInstance as model where model.emp.empId=? and model.voteMain.voteMainId=? order by model.voteMain.createTime desc";
            Query queryObject = getSession().createQuery(queryString);
            queryObject.setParameter(0, empid);
            queryObject.setParameter(1, voteId);
            return queryObject.list();
        } catch (RuntimeException re) {
            re.printStackTrace();
            return null;
        }
    }
}
