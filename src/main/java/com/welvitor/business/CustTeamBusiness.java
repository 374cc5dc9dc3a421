/*
 * Handles AJAX calls that create, edit and retire teams owned by the employee stored in the
 * session as session_employee. save makes a new Team when teamId is empty. Otherwise it loads the
 * team and answers "fail" unless the session employee owns it, then stores the name and member
 * list and replies with JavaScript statements. del runs the same owner check and then sets
 * useStatus to 3. Any exception in either method answers "fail".
 */
package com.welvitor.business;

import com.welvitor.common.util.ValidateUtil;
import com.drasario.dao.hibernate.TeamDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.Team;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;

public class CustTeamBusiness extends AbstractBusiness{

	public CustTeamBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}
	
	public void save()
	{		
		try {
			String teamList = request.getParameter("empList");
			String teamName = request.getParameter("teamName");
			Employee self = (Employee)request.getSession().getAttribute("session_employee");
			String teamId = request.getParameter("teamId");
			TeamDAO teamdao = new TeamDAO();
			Team team = null;
			if(ValidateUtil.isNull(teamId))
			{
				team = new Team();
			}
			else
			{
				team = teamdao.findById(Integer.valueOf(teamId));
				// Ownership is compared by the int value of the employee ids, and a mismatch
				// answers fail before anything is changed.
				if(team.getOaTblEmployee().getEmpId().intValue()!=self.getEmpId().intValue()){
					renderText("fail");
					return;
				}
			}
			team.setOaTblEmployee(self);
			team.setTeamList(teamList);
			team.setTeamName(teamName);
			// New and edited teams alike get type 3 and use status 1.
			team.setTeamType((short)3);
			team.setUseStatus((short)1);
			teamdao.save(team);
			// The id is set once the team is saved, so the script carries it, and names are
			// escaped for single-quoted JavaScript literals.
			String teamStr = "new Team('"+team.getTeamId()+"','"+StringEscapeUtils.escapeJavaScript(team.getTeamName())+"')";
			teamStr = "insertObject(myTeam,"+teamStr+");";
			// empList is split on commas, and each entry loses its first character, e.g. "P12,P7"
			// yields "12" and "7". An empty middle entry or a null list throws here, after the
			// team is already saved, and the reply becomes fail.
			String[] emps = teamList.split(",");
			for(int i=0;i<emps.length;i++)
			{
				teamStr = teamStr +"insertObject(myTeamPerson,new TeamPerson('"+team.getTeamId()+"','"+StringEscapeUtils.escapeJavaScript(emps[i].substring(1))+"','"+team.getTeamId()+"'));";
			}			
			renderText(teamStr);	
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	
	public void del()
	{		
		try {
			Employee self = (Employee)request.getSession().getAttribute("session_employee");
			String teamId = request.getParameter("teamId");
			TeamDAO teamdao = new TeamDAO();
			Team team = teamdao.findById(Integer.valueOf(teamId));
			if(team.getOaTblEmployee().getEmpId().intValue()!=self.getEmpId().intValue()){
				renderText("fail");
				return;
			}
			// Retiring only changes useStatus to 3 and saves; the row stays.
			team.setUseStatus((short)3);
			teamdao.save(team);
			renderText("success");	
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}	
	
}
