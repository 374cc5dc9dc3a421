/*
 * Counts and lists message tips whose tipSendCount is 0 for one receiver and system code, and
 * counts an employee's pending e-learning questions. The two tip methods bind the receiver and
 * system code as positional parameters. If a tip query fails, they print the stack trace and
 * return 0 or the string built so far.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.MessageTip;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class MessageTipDAO extends BaseHibernateDAO<MessageTip> {
    
    /**
     * Returns the number of tips with tipSendCount 0 for this receiver and system code. It returns
     * 0 when the query throws.
     */
    public int hasMessageTip(Integer empId,String systemCode)
    {
    	Session session = getSession();
        String hql="select count(*) from com.drasario.domain.MessageTip where " +
        		" tipRecieverId=? and systemCode=? " +
        		" and tipSendCount=0";
        int count=0;
        
        try{
        	   Query query = session.createQuery(hql);
               query.setInteger(0, empId);
               query.setString(1, systemCode);
               // count(*) is read through Number so the cast holds whichever numeric type the
               // query returns.
               count=((Number) query.uniqueResult()).intValue();
        }catch(Exception ex)
        {
               ex.printStackTrace();
        }
        return count;
    }
    
    /**
     * Adds two counts, both excluding deleted questions. The first counts status-0 questions on
     * coursewares whose coursewareAskEmpId is empId. The second counts the employee's own status-1
     * questions with viewStatus 0. Unlike the tip methods, this one lets exceptions propagate.
     */
    public int findElearningTips(Integer empId)
    {
    	Session session = getSession();
    	 String queryString = "select count(*) from com.drasario.domain.Question as model where ";
    	 queryString+=" model.Courseware.coursewareAskEmpId="+empId+" and model.questionStatus=0 and model.deleteStatus=0";
    	 Number todocount=(Number)session.createQuery(queryString).uniqueResult();//'待回复'类型数量
    	 
    	 queryString="select count(*) from com.drasario.domain.Question as model where model.createEmpId="
    		 +empId+" and model.questionStatus=1 and model.deleteStatus=0 and model.viewStatus=0";
    	 
    	 Number myquestioncount=(Number)session.createQuery(queryString).uniqueResult();//'待我查看'类型的数量
    	 
    	 return todocount.intValue()+myquestioncount.intValue();
    }
    
    public String getMessageTipTypeStr(Integer empId,String systemCode)
    {
    	Session session = getSession();
       
        String typestr="";
        String hql="select tipType from com.drasario.domain.MessageTip where " +
        		" tipRecieverId=? and systemCode=? " +
        		" and tipSendCount=0";
        try{
        	   Query query = session.createQuery(hql);
               query.setInteger(0, empId);
               query.setString(1, systemCode);
               // The cast assumes tipType values come back as Short. The unchecked List assignment
               // is not verified at runtime until the loop reads each element.
               List<Short> querylist=query.list();
               for(Short tiptype:querylist)
               {
            	   typestr+="@"+tiptype+"@";
               }
               return typestr;
        }catch(Exception ex)
        {
               ex.printStackTrace();
        }
        return typestr;
    }
}
