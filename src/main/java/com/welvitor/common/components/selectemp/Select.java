/*
 * Holds the departments, employees, vice-duty entries, teams and titles chosen for the
 * person-selection component and turns them into one block of JavaScript text. Builders fill the
 * lists through the getters and add methods, then call toString. toString emits two var statements
 * and then insertObject(...) calls in a fixed order: departments, employees, vice duties, teams,
 * titles. Each element is rendered by its own per-type *ToString method, and the free-text values
 * pass through escapeJs so they stay inside single-quoted JavaScript literals.
 */
package com.welvitor.common.components.selectemp;

import com.welvitor.common.util.FormatUtil;
import com.drasario.domain.Department;
import com.drasario.domain.Employee;
import com.drasario.domain.Team;
import com.drasario.domain.Title;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用于封装具体人员选择数据并提供客户端人员选择组件所需要的数据格式
 *
 */
public class Select
{
	/**
	 * Emitted as the JavaScript variable comName; a null value is written as the text null,
	 * because escapeJs goes through String.valueOf.
	 */
	private String comName;
	/**
	 * Emitted under the JavaScript name thisDepId, which differs from this field's name.
	 */
	private String thisDeptId;
	/**
	 * Each list starts empty, so the add methods and callers that add to a getter's result work
	 * without calling a setter first.
	 */
	private List<Employee>employees = new ArrayList<Employee>();
	private List<Department> departments = new ArrayList<Department>();
	private List<Title> titles = new ArrayList<Title>();
	private List<Team> teams = new ArrayList<Team>();
	private List<EmployeeViceDuty> vicedutys = new ArrayList<EmployeeViceDuty>();
	
	public String getComName()
	{
		return comName;
	}
	
	public void setComName(String comName)
	{
		this.comName = comName;
	}
	
	public List<Department> getDepartments()
	{
		return departments;
	}
	
	/**
	 * Replaces the list reference itself, so later adds go into the caller's list.
	 */
	public void setDepartments(List<Department> departments)
	{
		this.departments = departments;
	}
	
	public void addDepartment(Department department)
	{
		this.departments.add(department);
	}
	
	public List<Employee> getEmployees()
	{
		return employees;
	}
	
	public void setEmployees(List<Employee> employees)
	{
		this.employees = employees;
	}
	
	public void addEmployee(Employee employee)
	{
		this.employees.add(employee);
	}
	
	/**
	 * The list is raw, so any element type can be stored, but teamsToString casts every element to
	 * Team and throws ClassCastException on anything else.
	 */
	public List getTeams()
	{
		return teams;
	}
	
	public void setTeams(List teams)
	{
		this.teams = teams;
	}
	
	public List<EmployeeViceDuty> getVicedutys()
	{
		return vicedutys;
	}
	
	public void setVicedutys(List<EmployeeViceDuty> vicedutys)
	{
		this.vicedutys = vicedutys;
	}

	public String getThisDeptId()
	{
		return thisDeptId;
	}

	public void setThisDeptId(String thisDeptId)
	{
		this.thisDeptId = thisDeptId;
	}
	
	/**
	 * 返回Employees的String对象
	 * @return 返回值示例
	 * <pre>
	 * insertObject(myEmployee,new Employee('1','张三　　　　　　　职员','1','1'));
	 * insertObject(myEmployee,new Employee('2','李四　　　　　　　职员','1','1'));
	 * </pre>
	 */
	public String employeesToString()
	{
		StringBuffer strbuffer = new StringBuffer();
		// An empty list gives an empty string, so the output simply has no employee calls.
		for(Iterator iter = employees.iterator(); iter.hasNext();)
		{
			Employee element = (Employee)iter.next();
			strbuffer.append(employeeToString(element));
		}
		return strbuffer.toString();
	}
	
	/**
	 * 返回Departments的String对象
	 * @return 返回值示例
	 * <pre>
	 * insertObject(myDepartment,new Department('1','测试部门','0'));
	 * </pre>
	 */
	public String departmentsToString()
	{
		StringBuffer strbuffer = new StringBuffer();
		for(Iterator iter = departments.iterator(); iter.hasNext();)
		{
			Department element = (Department)iter.next();
			strbuffer.append(departmentToString(element));
		}
		return strbuffer.toString();
	}
	
	/**
	 * 返回Titles的String对象
	 * @return 返回值示例
	 * <pre>
	 * insertObject(myTitle,new Title('0','首席技术执行官'));
	 * insertObject(myTitle,new Title('1','系统管理员'));
	 * </pre>
	 */
	public String titlesToString()
	{
		StringBuffer strbuffer = new StringBuffer();
		for(Iterator iter = titles.iterator(); iter.hasNext();)
		{
			Title element = (Title)iter.next();
			strbuffer.append(titleToString(element));
		}
		return strbuffer.toString();
	}
	
	/**
	 * 返回Teams的String对象
	 * @return 返回值示例
	 * <pre>
	 * insertObject(myTeam,new Team('1','测试群组'));
	 * insertObject(myTeamPerson,new TeamPerson('1','1','1'));
	 * </pre>
	 */
	public String teamsToString()
	{
		StringBuffer strbuffer = new StringBuffer();
		for(Iterator iter = teams.iterator(); iter.hasNext();)
		{
			Team element = (Team)iter.next();
			strbuffer.append(teamToString(element));
		}
		return strbuffer.toString();
	}
	
	/**
	 * 返回EmployeeViceDutys的String对象
	 * @return 返回值示例
	 * <pre>
	 * insertObject(myEmployeeViceDuty,new EmployeeViceDuty('2','1','2','李四(兼)'));
	 * </pre>
	 */
	private String employeeViceDutysToString()
	{
		StringBuffer strbuffer = new StringBuffer();
		// Private because it is only used by toString, which places vice duties after employees
		// and before teams.
		for(EmployeeViceDuty viceduty : vicedutys)
		{
			strbuffer.append(employeeViceDutyToString(viceduty));
		}
		return strbuffer.toString();
	}
	
	
	/**
	 * 返回Employee的String对象，姓名后以空格补齐再接职务名
	 * @param emp  employee对象
	 * @return 返回值示例
	 * <pre>
	 * insertObject(myEmployee,new Employee('1','张三　　　　　　　职员','1','1'));
	 * </pre>
	 */
	public String employeeToString(Employee emp)
	{
		// The limitLength result is both padded and shown, so the padding is computed from the
		// shortened name and not from the stored one.
		String empname = FormatUtil.limitLength(emp.getEmpName(), 8, "..");
		
		// Pads the name to 18 bytes with a full-width space for each 2 missing bytes and an ASCII
		// space for an odd byte. For example, "Tom" is 3 bytes, so blanklength is 15, giving 7
		// U+3000 spaces and 1 ASCII space. The byte count comes from the platform default charset.
		// A name longer than 18 bytes makes blanklength negative, and then neither loop runs.
		int blanklength = 18-empname.getBytes().length;
		StringBuffer blankstr = new StringBuffer("");
		int zhblanklength = blanklength/2;
		for(int i =0; i<zhblanklength; i++)
		{
			blankstr.append('\u3000');
		}
		// Runs at most once, since blanklength%2 is 1 only for a positive odd value.
		for(int i=0; i<blanklength%2; i++)
		{
			blankstr.append(' ');
		}
		
		// Name, padding and title name are escaped as one string because they form a single
		// display label. The department and title ids come from the employee's own department and
		// title objects.
		String empstr = "new Employee('" + emp.getEmpId() + "','" + escapeJs(empname + blankstr 
						+ emp.getOaTblTitle().getTitleName()) +"','"
						+ emp.getOaTblDepartment().getDeptId() + "','"
						+ emp.getOaTblTitle().getTitleId() +"')";
		empstr = "insertObject(myEmployee," + empstr + ");";
		return empstr;
	}

	
	/**
	 * 返回Department的String对象
	 * @param dept  Department对象
	 * @return 返回值示例
	 * <pre>
	 * insertObject(myDepartment,new Department('1','测试部门','0'));
	 * </pre>
	 */
	public String departmentToString(Department dept)
	{
		// The parentId lets the client place this department under its parent. Builders add
		// departments with parent 0 as tree roots.
		String deptStr = "new Department("+"'"+dept.getDeptId()+"'"+","+
					"'"+escapeJs(dept.getDeptName()) + "'"+","+
					"'"+dept.getParentId() + "'" +")";
		deptStr = "insertObject(myDepartment," + deptStr + ");";
		return deptStr;
	}
	
	/**
	 * 根据title返回Title的String对象
	 * @param title Title对象
	 * @return 返回值示例
	 * <pre>
	 * insertObject(myTitle,new Title('0','首席技术执行官'));
	 * </pre>
	 */
	public String titleToString(Title title)
	{
		String titleStr = "new Title('"+title.getTitleId()+"','"+
					escapeJs(title.getTitleName())+"'" +")";
		titleStr = "insertObject(myTitle," + titleStr + ");";
		return titleStr;
	}

	/**
	 * 根据team返回Team及其成员的String对象
	 * @param team team对象
	 * @return 返回值示例
	 * <pre>
	 * insertObject(myTeam,new Team('1','测试部门群组'));insertObject(myTeamPerson,new TeamPerson('1','1','1'));
	 * </pre>
	 */
	public String teamToString(Team team)
	{
		String teamStr = "new Team('"+team.getTeamId()+"','"+
					escapeJs(team.getTeamName())+"'" +")";
		teamStr = "insertObject(myTeam," + teamStr + ");";
		String teamList = team.getTeamList();
		// A null or empty teamList yields no members, so no TeamPerson calls are written. split
		// drops trailing empty items only, so every remaining item must have at least one
		// character for substring(1).
		String[] emps = teamList == null || teamList.length() == 0 ? new String[0] : teamList.split(",");
		// For example, teamList "x12,x7" on team 5 writes TeamPerson('5','12','5') and
		// TeamPerson('5','7','5') after the Team call.
		for(int i =0; i< emps.length; i++)
		{
			// 成员项首字符为前缀，其后为员工ID
			teamStr += "insertObject(myTeamPerson,new TeamPerson('"+
			team.getTeamId()+"','"+escapeJs(emps[i].substring(1))+"','"+team.getTeamId()+"'));";
		}
		return teamStr;
	}
	
	/**
	 * 根据employeeViceDuty返回EmployeeViceDuty的String对象
	 * @param viceduty employeeViceDuty对象
	 * @return 返回值示例
	 * <pre>
	 * insertObject(myEmployeeViceDuty,new EmployeeViceDuty('2','1','2','李四(兼)'));
	 * </pre>
	 */
	public String employeeViceDutyToString(EmployeeViceDuty viceduty)
	{
		// The empName is used as given; builders have already padded it and appended the title and
		// the (兼) mark.
		String viceDutyStr = "new EmployeeViceDuty('"+viceduty.getEmpId()+"','"+
				viceduty.getDeptId()+"','"+viceduty.getTitleId()+"','"+
				escapeJs(viceduty.getEmpName())+"'"+")";
		
		viceDutyStr = "insertObject(myEmployeeViceDuty," + viceDutyStr + ");";
		return viceDutyStr;
	}

	/**
	 * 返回Select的String对象
	 * @return 返回值示例
	 * <pre>
	 * var comName = '测试公司';var thisDepId = '1';
	 * insertObject(myDepartment,new Department('1','测试公司','0'));
	 * insertObject(myEmployee,new Employee('1','测试人员　　　　　职员','1','1'));
	 * insertObject(myEmployeeViceDuty,new EmployeeViceDuty('2','1','2','李四(兼)'));
	 * insertObject(myTeam,new Team('1','测试部门群组'));
	 * insertObject(myTeamPerson,new TeamPerson('1','1','1'));
	 * insertObject(myTitle,new Title('0','首席技术执行官'));
	 * </pre>
	 */
	public String toString()
	{
		// The var statements come first, ahead of every insertObject call. The object groups are
		// then appended in this sequence, each group keeping its list's current order.
		StringBuffer strbuffer = new StringBuffer();
		strbuffer.append("var comName = '"+escapeJs(this.comName)+"';");
		strbuffer.append("var thisDepId = '"+escapeJs(this.thisDeptId)+"';");
		strbuffer.append(this.departmentsToString());
		strbuffer.append(this.employeesToString());
		strbuffer.append(this.employeeViceDutysToString());
		strbuffer.append(this.teamsToString());
		strbuffer.append(this.titlesToString());
		return strbuffer.toString();
	}

	public List<Title> getTitles()
	{
		return titles;
	}

	public void setTitles(List<Title> titles)
	{
		this.titles = titles;
	}

	/**
	 * 将值转义为可放入JavaScript字符串字面量中的文本
	 */
	private static String escapeJs(Object value)
	{
		// Values of any type are accepted, and null becomes "null".
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for(int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			// Backslash and both quote kinds are prefixed with a backslash, so a value such as
			// O'Neil becomes O\'Neil and cannot close the literal.
			if(c == '\\' || c == '\'' || c == '"')
			{
				sb.append('\\').append(c);
			}
			else if(c < 0x20 || c == '<' || c == '>' || c == '&'
					|| c == (char)0x2028 || c == (char)0x2029)
			{
				sb.append(String.format("\\u%04x", (int)c));
			}
			else
			{
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
