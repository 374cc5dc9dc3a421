/*
 * Builds the same JavaScript text as SelectBuilder for the person-selection component, with two
 * differences: the current user stays among the employees, and no employee files are read, so no
 * EmployeeViceDuty entries are written. Employees come from the authorization HQL fragment. Each
 * employee adds its title and department if absent, and a new department pulls in its parent
 * chain. Teams use the same HQL as SelectBuilder. Employees, departments and titles are then
 * sorted by their codes.
 */
package com.welvitor.common.components.selectemp;

import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.TeamDAO;
import com.drasario.domain.Department;
import com.drasario.domain.Employee;
import com.drasario.domain.Title;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 用于人员选择组件中树节点构建（包含当前用户，不含兼职信息）
 * <p>buildSelect方法构建要返回客户端的对
 * 象Select，并返回其toString结果，示例：</p>
 * <pre>
 * var comName = '测试公司';var thisDepId = '1';
 * insertObject(myDepartment,new Department('1','测试公司','0'));
 * insertObject(myEmployee,new Employee('1','测试人员　　　　　职员','1','1'));
 * insertObject(myTeam,new Team('1','测试部门群组'));
 * insertObject(myTeamPerson,new TeamPerson('1','1','1'));
 * insertObject(myTitle,new Title('0','首席技术执行官'));
 * </pre>
 */
public class SelectBuilder2
{

	
	/**
	 * 构建一个Select对象，并返回其toString结果
	 * @param empid 当前登陆用户id
	 * @param thisDeptId 当前登陆用户对应部门Id
	 * @param comName 当前登陆用户对应公司名
	 * @param authorizehql 权限范围条件
	 * @return Select对象的toString结果
	 */
	public String buildSelect(Integer empid, Integer thisDeptId, String comName, String authorizehql) 
	{	
		EmployeeDAO empdao = new EmployeeDAO();
		Select select =  new Select();
		
		// Every returned employee is added without filtering, so the list mirrors the query result
		// until it is sorted.
		List<Employee> employees = empdao.getAllOAUser(authorizehql);
		for(Employee employee : employees)
		{
			select.getEmployees().add(employee);
			if(!select.getTitles().contains(employee.getOaTblTitle()))
			{
				select.getTitles().add(employee.getOaTblTitle());
			}
			if(!select.getDepartments().contains(employee.getOaTblDepartment()))
			{
				select.addDepartment(employee.getOaTblDepartment());
				// Parents are walked only for a newly added department, because an existing one
				// already has its ancestors in the list.
				getParentDepts(select,employee.getOaTblDepartment().getParentId());
			}
		}
		
		//群组：teamType为1的群组及当前用户的teamType为3的群组
		TeamDAO teamdao = new TeamDAO();
		// Active teams of type 1, plus the current user's active teams of type 3, in type then
		// code order. This order is kept in the output.
		String teamhql = "from com.drasario.domain.Team team where " +
							"(team.teamType = 1 and team.useStatus = 1) or " +
							"(team.oaTblEmployee.empId="+empid+" and team.teamType=3 and team.useStatus=1) " +
							"order by teamType,teamCode";
		select.setTeams(teamdao.queryByHQL(teamhql));

		select.setComName(comName);
		select.setThisDeptId(thisDeptId.toString());
		
		//员工按员工code排序
		Collections.sort(select.getEmployees(),
		new Comparator()
		{
			// Compares codes with compareTo, so a null code throws NullPointerException.
			public int compare(Object element1, Object element2)
			{
				Employee emp1 = (Employee)element1;
				Employee emp2 = (Employee)element2;
				return emp1.getEmpCode().compareTo(emp2.getEmpCode());
			}
			
		});
		
		//部门按部门code排序
		Collections.sort(select.getDepartments(),
				new Comparator()
				{
					public int compare(Object element1, Object element2)
					{
						Department dept1 = (Department)element1;
						Department dept2 = (Department)element2;
						
						return dept1.getDeptCode().compareTo(dept2.getDeptCode());
					}
					
				});
		
		//职务按职务code排序
		Collections.sort(select.getTitles(),
				new Comparator()
				{
					public int compare(Object element1, Object element2)
					{
						Title title1 = (Title)element1;
						Title title2 = (Title)element2;
						
						return title1.getTitleCode().compareTo(title2.getTitleCode());
					}
					
				});
		return select.toString();
	}
	
	/**
	 * 递归得到当前部门的所有的上级部门
	 * @param select Select对象
	 * @param deptId 部门ID
	 */
	public void getParentDepts(Select select, Integer deptId)
	{
		// The recursion ends at parent id 0 or at the first department already in the list, which
		// also keeps any department from being added twice.
		if(deptId.intValue()!=0)
		{
			DepartmentDAO deptdao = new DepartmentDAO();
			Department dept = deptdao.findById(deptId);
			if(!select.getDepartments().contains(dept))
			{
				select.addDepartment(dept);
				getParentDepts(select, dept.getParentId());
			}
		}
	}
}
