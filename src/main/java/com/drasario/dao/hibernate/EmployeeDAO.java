/*
 * Loads active employees that have a nonzero role and a non-empty login id, optionally narrowed by
 * department, by department tree or by title, and by an HQL authorization condition the caller
 * supplies. The department and title lookups work in two passes. The first pass queries by each
 * employee's main duty. The second scans EmployeeFile records with up to three vice duties and
 * appends an owner whose vice duty passes isHaveAuth and sits in the requested department or
 * title. In the authorization fragment "@" stands for the duty path, and it is rewritten before
 * being spliced into the query.
 */
package com.drasario.dao.hibernate;

import com.welvitor.common.util.JDBCUtil;
import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.talvador.domain.EmployeeFile;
import com.drasario.domain.Employee;

import java.util.List;

public class EmployeeDAO extends BaseHibernateDAO<Employee>{

    /**
     * Each lookup in this class repeats these four conditions: useStatus 0, empStatus 0, a role id
     * other than 0 and a non-empty loginId.
     */
    public List<Employee> getAllOAUser() {
        String hql = "from com.drasario.domain.Employee as emp where emp.useStatus=0" +
                " and emp.empStatus=0 " +
                " and emp.oaTblDuty.oaRoleId !=0" +
                " and emp.loginId!='' order by emp.empCode";
        
        List<Employee> list = queryByHQL(hql);
        return list;
    }
    
    /**
     * authorizehql must be a non-empty HQL condition, because it is appended after " and ". A null
     * value fails at replaceAll with a NullPointerException.
     */
    public List<Employee> getAllOAUser(String authorizehql) {
        // Example: "@oaRoleId>1" becomes "emp.oaTblDuty.oaRoleId>1", a condition on the employee's
        // main duty.
        authorizehql=authorizehql.replaceAll("@","emp.oaTblDuty.");
        String hql = "from com.drasario.domain.Employee as emp where emp.useStatus=0" +
                " and emp.empStatus=0 " +
                " and emp.oaTblDuty.oaRoleId !=0" +
                " and emp.loginId!=''" +
                " and "+authorizehql +
                " order by emp.empCode";
        
        List<Employee> list = queryByHQL(hql);
        return list;
    }
    
    /**
     * The first pass matches employees whose main duty is in deptId. The second pass adds
     * employees whose vice duty is in that department and is authorized.
     */
    public List<Employee> getAllOAUserByDept(Integer deptId,String authorizehql) {
        authorizehql=authorizehql.replaceAll("@","emp.oaTblDuty.");
        String hql = "from com.drasario.domain.Employee as emp where emp.oaTblDepartment.deptId="+deptId
                +" and emp.useStatus=0" +
                " and emp.empStatus=0 " +
                " and emp.oaTblDuty.oaRoleId !=0" +
                " and emp.loginId!=''" +
                " and "+authorizehql +
                " order by emp.empCode";
        
        List<Employee> emplist= queryByHQL(hql);
        
        try{
        	// This query filters only on the owning employee's status, role and login. Department
        	// and authorization are checked per vice duty in the loop below.
        	String hql_vice="from com.talvador.domain.EmployeeFile where ((viceDuty1 is not null) or (viceDuty2 is not null) or (viceDuty3 is not null))" +
        			" and oaTblEmployee.useStatus=0" +
        			" and oaTblEmployee.empStatus=0 " +
        			" and oaTblEmployee.oaTblDuty.oaRoleId !=0" +
        			" and oaTblEmployee.loginId!=''" ;
        	List<EmployeeFile> empfilelist=queryByHQL(hql_vice);
        	for(EmployeeFile empfile:empfilelist)
        	{
        		// Employees already found through their main duty are skipped. The contains check
        		// relies on how Employee defines equality.
        		if(!emplist.contains(empfile.getOaTblEmployee()))
        		{
        			// A vice duty counts only if it is set, passes isHaveAuth with the rewritten
        			// fragment, and its department id equals deptId. The ids are compared with
        			// intValue() because == on two Integer objects compares references.
        			if(empfile.getViceDuty1()!=null&&this.isHaveAuth(authorizehql, empfile.getViceDuty1().getDutyId())
        					&&empfile.getViceDuty1().getDept().getDeptId().intValue()==deptId.intValue())
        			{
        				emplist.add(empfile.getOaTblEmployee());
        			}
        			
        			if(empfile.getViceDuty2()!=null&&this.isHaveAuth(authorizehql, empfile.getViceDuty2().getDutyId())
        					&&empfile.getViceDuty2().getDept().getDeptId().intValue()==deptId.intValue())
        			{
        				emplist.add(empfile.getOaTblEmployee());
        			}
        			
        			if(empfile.getViceDuty3()!=null&&this.isHaveAuth(authorizehql, empfile.getViceDuty3().getDutyId())
        					&&empfile.getViceDuty3().getDept().getDeptId().intValue()==deptId.intValue())
        			{
        				emplist.add(empfile.getOaTblEmployee());
        			}
        		}
        	}
        	// On any exception the stack trace is printed, and the list is returned holding the
        	// main-duty results plus whatever vice-duty matches were added before the failure.
        	return emplist;
        	
        }catch(Exception ex)
        {
        	ex.printStackTrace();
        }
        
        return emplist;
    }
    
    /**
     * Works like getAllOAUserByDept, but also accepts employees in the sub-departments that
     * deptwhere describes, for both the main-duty and the vice-duty pass.
     */
    public List<Employee> getAllOAUserByDeptWithSub(Integer deptId,String authorizehql) {
        authorizehql=authorizehql.replaceAll("@","emp.oaTblDuty.");
        DepartmentDAO deptdao =new DepartmentDAO();
        JDBCUtil jdbcutil=new JDBCUtil();
        // deptwhere is placed inside the parentheses right after the equality on deptId. It must
        // therefore be empty or begin with a boolean connector for the query to parse.
        String deptwhere =jdbcutil.parseSubDeptWhere(deptId, "emp.oaTblDepartment.deptId", deptdao);
        
        String hql = "from com.drasario.domain.Employee as emp where (emp.oaTblDepartment.deptId="+deptId
                  +deptwhere
                  +" ) and emp.useStatus=0" +
                " and emp.empStatus=0 " +
                " and emp.oaTblDuty.oaRoleId !=0" +
                " and emp.loginId!=''" +
                " and "+authorizehql +
                " order by emp.empCode";
        
        List<Employee> emplist= queryByHQL(hql);
        
        try{
        	String hql_vice="from com.talvador.domain.EmployeeFile where ((viceDuty1 is not null) or (viceDuty2 is not null) or (viceDuty3 is not null))" +
        			" and oaTblEmployee.useStatus=0" +
        			" and oaTblEmployee.empStatus=0 " +
        			" and oaTblEmployee.oaTblDuty.oaRoleId !=0" +
        			" and oaTblEmployee.loginId!=''" ;
        	
        	List<EmployeeFile> empfilelist=queryByHQL(hql_vice);
        	for(EmployeeFile empfile:empfilelist)
        	{
        		if(!emplist.contains(empfile.getOaTblEmployee()))
        		{
        			if(empfile.getViceDuty1()!=null&&this.isHaveAuth(authorizehql, empfile.getViceDuty1().getDutyId())
        					&&(empfile.getViceDuty1().getDept().getDeptId().intValue()==deptId.intValue()||(deptwhere+" ").contains("emp.oaTblDepartment.deptId="+empfile.getViceDuty1().getDept().getDeptId()+" ")))
        			{
        				emplist.add(empfile.getOaTblEmployee());
        			}
        			
        			if(empfile.getViceDuty2()!=null&&this.isHaveAuth(authorizehql, empfile.getViceDuty2().getDutyId())
        					&&(empfile.getViceDuty2().getDept().getDeptId().intValue()==deptId.intValue()||(deptwhere+" ").contains("emp.oaTblDepartment.deptId="+empfile.getViceDuty2().getDept().getDeptId()+" ")))
        			{
        				emplist.add(empfile.getOaTblEmployee());
        			}
        			
        			if(empfile.getViceDuty3()!=null&&this.isHaveAuth(authorizehql, empfile.getViceDuty3().getDutyId())
        					&&(empfile.getViceDuty3().getDept().getDeptId().intValue()==deptId.intValue()||(deptwhere+" ").contains("emp.oaTblDepartment.deptId="+empfile.getViceDuty3().getDept().getDeptId()+" ")))
        			{
        				emplist.add(empfile.getOaTblEmployee());
        			}
        		}
        	}
        	return emplist;
        	
        }catch(Exception ex)
        {
        	ex.printStackTrace();
        }
        
        return emplist;
    }
    
    /**
     * This lookup uses the same two passes, but matches on title rather than department. A vice
     * duty qualifies when its own title id equals titleId.
     */
    public List<Employee> getAllOAUserByTitle(Integer titleId,String authorizehql) {
        authorizehql=authorizehql.replaceAll("@","emp.oaTblDuty.");
        String hql = "from com.drasario.domain.Employee as emp where emp.oaTblTitle.titleId="+titleId
                +" and emp.useStatus=0" +
                " and emp.empStatus=0 " +
                " and emp.oaTblDuty.oaRoleId !=0" +
                " and emp.loginId!=''"+
                " and "+authorizehql +
                " order by emp.empCode";
        
        List<Employee> emplist= queryByHQL(hql);
        
        try{
        	String hql_vice="from com.talvador.domain.EmployeeFile where ((viceDuty1 is not null) or (viceDuty2 is not null) or (viceDuty3 is not null))" +
        			" and oaTblEmployee.useStatus=0" +
        			" and oaTblEmployee.empStatus=0 " +
        			" and oaTblEmployee.oaTblDuty.oaRoleId !=0" +
        			" and oaTblEmployee.loginId!=''";
        	
        	List<EmployeeFile> empfilelist=queryByHQL(hql_vice);
        	for(EmployeeFile empfile:empfilelist)
        	{
        		if(!emplist.contains(empfile.getOaTblEmployee()))
        		{
        			// The vice duty's title is compared, not the employee's title. intValue()
        			// avoids comparing Integer references.
        			if(empfile.getViceDuty1()!=null&&this.isHaveAuth(authorizehql, empfile.getViceDuty1().getDutyId())
        					&&(empfile.getViceDuty1().getTitle().getTitleId().intValue()==titleId.intValue()))
        			{
        				emplist.add(empfile.getOaTblEmployee());
        			}
        			
        			if(empfile.getViceDuty2()!=null&&this.isHaveAuth(authorizehql, empfile.getViceDuty2().getDutyId())
        					&&(empfile.getViceDuty2().getTitle().getTitleId().intValue()==titleId.intValue()))
        			{
        				emplist.add(empfile.getOaTblEmployee());
        			}
        			
        			if(empfile.getViceDuty3()!=null&&this.isHaveAuth(authorizehql, empfile.getViceDuty3().getDutyId())
        					&&(empfile.getViceDuty3().getTitle().getTitleId().intValue()==titleId.intValue()))
        			{
        				emplist.add(empfile.getOaTblEmployee());
        			}
        		}
        	}
        	return emplist;
        	
        }catch(Exception ex)
        {
        	ex.printStackTrace();
        }
        
        return emplist;
    }
    
    
    
    /**
     * 判断主兼岗是否有可签批权限
     */
    public boolean isHaveAuth(String authorizehql,int dutyId)
    {
    	// Callers pass the fragment already rewritten to "emp.oaTblDuty.". Both that prefix and
    	// any remaining "@" are turned into "duty." so the condition applies to the Duty row
    	// itself. Example: "@oaRoleId>1" ends up as "... where dutyId=7 and duty.oaRoleId>1".
    	authorizehql=authorizehql.replaceAll("emp.oaTblDuty.","duty.");
    	authorizehql=authorizehql.replaceAll("@","duty.");
    	String hql="select count(*) from com.drasario.domain.Duty as duty where dutyId="+dutyId
    		+" and "+authorizehql;
    	EmployeeDAO empdao=new EmployeeDAO();
    	int count =empdao.queryCountByHQL(hql);
    	// The result is true only when exactly one Duty row with this id satisfies the condition.
    	// A count of 0, or any other count, gives false.
    	if(count==1) return true;
    	else return false;
    }

    /**
     * Manual entry point that loads users with getAllOAUser and prints each employee name. A
     * RuntimeException is printed rather than propagated.
     */
    public static void main(String[] args) {
        try {
            EmployeeDAO empdao = new EmployeeDAO();
            List<Employee> list = empdao.getAllOAUser("");
            for (Employee employee : list) {
                System.out.println(employee.getEmpName());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

}
