package com.welvitor.common.components.selectemp;

import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.TeamDAO;
import com.drasario.dao.hibernate.TitleDAO;
import com.drasario.domain.Department;
import com.drasario.domain.Employee;
import com.drasario.domain.Team;
import com.drasario.domain.Title;

/**
 * 用于用户选择中的各种转换 T 表示团队 P 表示人员或主送 D 表示部门 I 表示职务
 */
public class SelectUtil {
	/**
	 * 将文号轨迹，人员id 转变为人员姓名、职务名称、部门名称、团队名称
	 * 
	 * @param docTrack
	 * @return 姓名、职务名称、部门名称、团队名称
	 */
	public String translateTrackStr(String docTrack) {
		StringBuffer strbuffer = new StringBuffer();

		// docTrack must be non-null because split is called on it directly. An empty string splits
		// to one empty token that matches no prefix, so the result is an empty string.
		String[] strs = docTrack.split(",");
		EmployeeDAO empdao = new EmployeeDAO();
		DepartmentDAO deptdao = new DepartmentDAO();
		TeamDAO teamdao = new TeamDAO();
		TitleDAO titledao = new TitleDAO();
		// Tokens are checked by prefix in the order P, D, T, I. A token with any other first
		// character is skipped, and an id that finds no record adds nothing.
		for (int i = 0; i < strs.length; i++) {
			if (strs[i].startsWith("P")) {
				// P ids are parsed from everything after the prefix with no bracket stripping, so
				// "P12" looks up 12, while any non-digit text makes Integer.valueOf throw
				// NumberFormatException.
				Employee employee = empdao.findById(Integer
						.valueOf(strs[i].substring(1, strs[i].length())));
				if (employee != null) {
					// Every name is followed by two spaces, the last one included, so two hits
					// give "name1  name2  ".
					strbuffer.append(employee.getEmpName() + "  ");
				}
			} else if (strs[i].startsWith("D")) {
				// Example: in "D3[abc]" the "[" is at index 2, so substring(1, 2) gives "3". For
				// "D3" there is no bracket, and the id runs from index 1 to the end.
				int index = strs[i].indexOf("[");
				String deptid = "0";
				if (index == -1) {
					deptid = strs[i].substring(1, strs[i].length());
				} else {
					deptid = strs[i].substring(1, index);
				}
				Department dept = deptdao.findById(Integer
						.valueOf(deptid));
				if (dept != null) {
					strbuffer.append(dept.getDeptName() + "  ");
				}
			} else if (strs[i].startsWith("T")) {
				int index = strs[i].indexOf("[");
				String teamid = "0";
				if (index == -1) {
					teamid = strs[i].substring(1, strs[i].length());
				} else {
					teamid = strs[i].substring(1, index);
				}
				Team team = teamdao.findById(Integer.valueOf(teamid));
				if (team != null) {
					strbuffer.append(team.getTeamName() + "  ");
				}
			} else if (strs[i].startsWith("I")) {
				int index = strs[i].indexOf("[");
				String titleid = "0";
				if (index == -1) {
					titleid = strs[i].substring(1, strs[i].length());
				} else {
					titleid = strs[i].substring(1, index);
				}
				Title title = titledao
						.findById(Integer.valueOf(titleid));
				if (title != null) {
					strbuffer.append(title.getTitleName() + "  ");
				}
			}

		}
		return strbuffer.toString();
	}

	/**
	 * 将文号轨迹，人员id 转变为人员姓名、职务名称、部门名称、团队名称
	 * 
	 * @param docTrack
	 * @return (姓名、职务名称、部门名称、团队名称)
	 */
	public String translateTrackStr2(String docTrack) {
		// A null, empty or literal "null" track returns "无" at once, before any DAO is created.
		if (docTrack == null || "".equals(docTrack) || "null".equals(docTrack))
			return "无";
		StringBuffer strbuffer = new StringBuffer("(");

		String[] strs = docTrack.split(",");
		EmployeeDAO empdao = new EmployeeDAO();
		DepartmentDAO deptdao = new DepartmentDAO();
		TeamDAO teamdao = new TeamDAO();
		TitleDAO titledao = new TitleDAO();
		for (int i = 0; i < strs.length; i++) {
			if (strs[i].startsWith("P")) {
				Employee employee = empdao.findById(Integer
						.valueOf(strs[i].substring(1, strs[i].length())));
				if (employee != null) {
					// The 、 separator follows every name, so two hits give "(name1、name2、)" and no
					// hits give "()".
					strbuffer.append(employee.getEmpName() + "、");
				}
			} else if (strs[i].startsWith("D")) {
				int index = strs[i].indexOf("[");
				String deptid = "0";
				if (index == -1) {
					deptid = strs[i].substring(1, strs[i].length());
				} else {
					deptid = strs[i].substring(1, index);
				}
				Department dept = deptdao.findById(Integer
						.valueOf(deptid));
				if (dept != null) {
					strbuffer.append(dept.getDeptName() + "、");
				}
			} else if (strs[i].startsWith("T")) {
				int index = strs[i].indexOf("[");
				String teamid = "0";
				if (index == -1) {
					teamid = strs[i].substring(1, strs[i].length());
				} else {
					teamid = strs[i].substring(1, index);
				}
				Team team = teamdao.findById(Integer.valueOf(teamid));
				if (team != null) {
					strbuffer.append(team.getTeamName() + "、");
				}
			} else if (strs[i].startsWith("I")) {
				int index = strs[i].indexOf("[");
				String titleid = "0";
				if (index == -1) {
					titleid = strs[i].substring(1, strs[i].length());
				} else {
					titleid = strs[i].substring(1, index);
				}
				Title title = titledao
						.findById(Integer.valueOf(titleid));
				if (title != null) {
					strbuffer.append(title.getTitleName() + "、");
				}
			}

		}
		// The closing parenthesis is added even when no token resolved, pairing the "(" the buffer
		// was created with.
		strbuffer.append(")");

		return strbuffer.toString();
	}

	/**
	 * 将文号轨迹，人员id 转变为人员姓名、职务名称、部门名称、团队名称
	 * 
	 * @param docTrack
	 *            用户id字符串，以逗号分隔的
	 * @param instanceType
	 *            上一次会签类型
	 * @return (姓名、职务名称、部门名称、团队名称;会签类型后缀)
	 */
	public String translateTrackStr3(String docTrack, short instanceType) {
		if (docTrack == null || "".equals(docTrack) || "null".equals(docTrack))
			return "无";
		// Unlike translateTrackStr2, the buffer starts empty, so names are not wrapped in
		// parentheses; the only parentheses come from the type suffix below.
		StringBuffer strbuffer = new StringBuffer("");

		String[] strs = docTrack.split(",");
		EmployeeDAO empdao = new EmployeeDAO();
		DepartmentDAO deptdao = new DepartmentDAO();
		TeamDAO teamdao = new TeamDAO();
		TitleDAO titledao = new TitleDAO();
		for (int i = 0; i < strs.length; i++) {
			if (strs[i].startsWith("P")) {
				Employee employee = empdao.findById(Integer
						.valueOf(strs[i].substring(1, strs[i].length())));
				if (employee != null) {
					strbuffer.append(employee.getEmpName() + "、");
				}
			} else if (strs[i].startsWith("D")) {
				int index = strs[i].indexOf("[");
				String deptid = "0";
				if (index == -1) {
					deptid = strs[i].substring(1, strs[i].length());
				} else {
					deptid = strs[i].substring(1, index);
				}
				Department dept = deptdao.findById(Integer
						.valueOf(deptid));
				if (dept != null) {
					strbuffer.append(dept.getDeptName() + "、");
				}
			} else if (strs[i].startsWith("T")) {
				int index = strs[i].indexOf("[");
				String teamid = "0";
				if (index == -1) {
					teamid = strs[i].substring(1, strs[i].length());
				} else {
					teamid = strs[i].substring(1, index);
				}
				Team team = teamdao.findById(Integer.valueOf(teamid));
				if (team != null) {
					strbuffer.append(team.getTeamName() + "、");
				}
			} else if (strs[i].startsWith("I")) {
				int index = strs[i].indexOf("[");
				String titleid = "0";
				if (index == -1) {
					titleid = strs[i].substring(1, strs[i].length());
				} else {
					titleid = strs[i].substring(1, index);
				}
				Title title = titledao
						.findById(Integer.valueOf(titleid));
				if (title != null) {
					strbuffer.append(title.getTitleName() + "、");
				}
			}

		}
		// Any instanceType other than 1, 3 or 5 adds no suffix. For example, type 3 with one
		// resolved name gives "name、(串行)".
		if (instanceType == 1) {// 并行
			strbuffer.append("(并行)");
		} else if (instanceType == 3) {// 串行
			strbuffer.append("(串行)");
		} else if (instanceType == 5) {// 多层
			strbuffer.append("(多层)");
		}

		return strbuffer.toString();
	}

	/**
	 * 判断人员是否属于相关节点人员信息中的某个团队
	 * 
	 * @param relaEmps
	 *            相关节点人员信息
	 * @param emp
	 *            人员
	 * @return 属于其中某个团队时为 true
	 */
	public boolean isEmpOfTeam(String relaEmps, String emp) {
		// relaEmps must be non-null. Only T tokens are inspected, and their id is parsed as in the
		// translate methods, with the bracket part removed.
		String[] strs = relaEmps.split(",");
		TeamDAO teamdao = new TeamDAO();
		for (int i = 0; i < strs.length; i++) {
			if (strs[i].startsWith("T")) {
				int index = strs[i].indexOf("[");
				String teamid = "0";
				if (index == -1) {
					teamid = strs[i].substring(1, strs[i].length());
				} else {
					teamid = strs[i].substring(1, index);
				}
				Team team = teamdao.findById(Integer.valueOf(teamid));
				// Membership is a text search of the team's getTeamList() value for emp. The
				// method returns on the first team that contains it, and a team id with no record
				// is skipped.
				if (team != null && team.getTeamList().indexOf(emp) != -1) {
					return true;
				}
			}
		}
		// Reached when no T token names a team containing emp, including when relaEmps has no T
		// tokens at all.
		return false;
	}
}
