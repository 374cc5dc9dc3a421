package com.welvitor.common.components.flowchart.impl;

import com.welvitor.common.components.flowchart.domain.TrackNode;
import com.welvitor.common.components.flowchart.expand.Root;
import com.welvitor.common.components.flowchart.expand.TrackParser;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.TeamDAO;
import com.drasario.dao.hibernate.TitleDAO;
import com.drasario.domain.Department;
import com.drasario.domain.Employee;
import com.drasario.domain.Team;
import com.drasario.domain.Title;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringEscapeUtils;

public class FlowChartBuilderForNew {
	

	public String buildFlow(String selectStr, String instanceType,Employee self,String iconPath,String authorizehql) {
		String vml = "";
		EmployeeDAO empdao=new EmployeeDAO();
		String empname=self.getEmpName();
		FlowChartBuilder builder = new FlowChartBuilder();		
		
		TrackNode startNode=new TrackNode();
		startNode.setImgSrc(iconPath + "/PERSON.gif");
		startNode.setTextStr(empname);
		builder.setStartNode(startNode);
		
		DepartmentDAO deptdao = new DepartmentDAO();
		TitleDAO titledao=new TitleDAO();

		String[] strs = selectStr.split(",");
		for (int i=0;i<strs.length;i++) {
			TrackNode endNode=new TrackNode();
			
			// The raw token, such as P12, is embedded in showSelectPerson('...'), so the page
			// handler receives it back unchanged.
			if (strs[i].startsWith("P")) {
				Employee emp = empdao.findById(Integer.valueOf(strs[i].substring(1,
								strs[i].length())));

				endNode.setTextStr(emp.getEmpName());
				endNode.setImgSrc(iconPath + "/PERSON.gif");
				endNode.setOnImgClickJS("showSelectPerson('"+strs[i]+"');");
				endNode.setCursor("hand");
			
			} else if (strs[i].startsWith("D")) {
				// The hover content is one HTML table row listing member names, each HTML-escaped
				// and followed by <br>.
				String docdata = "<tr><td width=240 bgcolor=#F9F7F7 align=left><font size=2 color=red >";
				endNode.setImgSrc(iconPath + "/DEPARTMENT.gif");
				endNode.setOnImgClickJS("showSelectPerson('"+strs[i]+"');");
				endNode.setCursor("hand");
				
				Department dept = deptdao.findById(Integer.valueOf(strs[i]
								.substring(1)));

				List<Employee> emplist = empdao.getAllOAUserByDeptWithSub(dept.getDeptId(),authorizehql);
				endNode.setTextStr(dept.getDeptName());
				for (Employee element : emplist) {
					// Skips employees with status 1 and the acting user. The node text stays the
					// department name, and members appear only on hover.
					if (element.getEmpStatus()==1 || element.getEmpId().intValue() == self.getEmpId().intValue())  //状态为1的人或者自已都排除
						continue;

					docdata += StringEscapeUtils.escapeHtml(element.getEmpName()) + "<br>";
					endNode.setImgSrc(iconPath + "/DEPARTMENT.gif");
				}

				docdata += "</font></td></tr>";
				// Both values end up inside single-quoted arguments of showTrackDetail. The node
				// text is therefore HTML-escaped and then JavaScript-escaped, and docdata is
				// JavaScript-escaped.
				endNode.setOnImgOverJS( "showTrackDetail('"+ StringEscapeUtils.escapeJavaScript(StringEscapeUtils.escapeHtml(endNode.getTextStr())) + "','" + StringEscapeUtils.escapeJavaScript(docdata) + "')");
				
				
			}else if (strs[i].startsWith("T")) {
				String docdata = "<tr><td width=240 bgcolor=#F9F7F7 align=left><font size=2 color=red >";
				endNode.setImgSrc(iconPath + "/DEPARTMENT.gif");
				endNode.setOnImgClickJS("showSelectPerson('"+strs[i]+"');");
				endNode.setCursor("hand");
				
				TeamDAO teamdao=new TeamDAO();
				Team team=teamdao.findById(Integer.valueOf(strs[i].substring(1)));
				endNode.setTextStr(team.getTeamName());
				// A null or empty team list yields no entries. Splitting "" would give one empty
				// entry, and substring(1) on it would throw.
				String[] emplist=team.getTeamList()==null||team.getTeamList().length()==0?new String[0]:team.getTeamList().split(",");
				for (int j=0;j<emplist.length;j++) {				
					// Team members are not filtered by status; only the acting user is skipped.
					if (self.getEmpId().equals(Integer.valueOf(emplist[j].substring(1)))) {//自已排除
						continue;
					}					
					Employee employee=empdao.findById(Integer.valueOf(emplist[j].substring(1)));
					docdata += StringEscapeUtils.escapeHtml(employee.getEmpName()) + "<br>";
					endNode.setImgSrc(iconPath + "/DEPARTMENT.gif");
				}
								
				docdata += "</font></td></tr>";
				endNode.setOnImgOverJS( "showTrackDetail('"+ StringEscapeUtils.escapeJavaScript(StringEscapeUtils.escapeHtml(endNode.getTextStr())) + "','" + StringEscapeUtils.escapeJavaScript(docdata) + "')");
				
			} else if(strs[i].startsWith("I")) {
				String docdata = "<tr><td width=240 bgcolor=#F9F7F7 align=left><font size=2 color=red >";
				endNode.setImgSrc(iconPath + "/DEPARTMENT.gif");
				endNode.setOnImgClickJS("showSelectPerson('"+strs[i]+"');");
				endNode.setCursor("hand");
				
				 Title    title= titledao.findById(Integer.valueOf(strs[i]
								.substring(1)));
                 List<Employee> emplist = empdao.getAllOAUserByTitle(title.getTitleId(),authorizehql);
				endNode.setTextStr(title.getTitleName());
				for (Employee element : emplist) {
					if (element.getEmpStatus()==1 || element.getEmpId().intValue() == self.getEmpId().intValue())  //状态为1的人或者自已都排除
						continue;

					docdata += StringEscapeUtils.escapeHtml(element.getEmpName()) + "<br>";
					endNode.setImgSrc(iconPath + "/DEPARTMENT.gif");
				}
				docdata += "</font></td></tr>";
				endNode.setOnImgOverJS("showTrackDetail('"+ StringEscapeUtils.escapeJavaScript(StringEscapeUtils.escapeHtml(endNode.getTextStr())) + "','" + StringEscapeUtils.escapeJavaScript(docdata) + "')");
						
			}
			// A token with none of the four prefixes still adds a blank end node.
			builder.getEndNodes().add(endNode);
		}
				
		
		// Any instanceType other than "1" or "3" returns an empty string.
		if ("1".equals(instanceType)) {
			vml = builder.buildTrackParallel();
		} else if ("3".equals(instanceType)) {
			vml = builder.buildTrackSerial();
		}		
		return vml;
	}
	
	public String buildExpandFlow(HttpSession session,Employee self,String iconPath,String trackstr,String number,String authorizehql){		
		
			/*
			 * number 格式形如0_0_1,表示需要把扩展树节点加入到第1级节点中，第2级节点中，第3级节点中
			 */
			String vml="";
		   // Any exception raised while parsing, locating or rendering is printed, and the method
		   // then returns an empty string.
		   try {
			//不要直接new一个,否则丢了原来已经加载的session信息
			Root root=(Root)session.getAttribute("root");
			List nodes=TrackParser.trackStrToNodes(trackstr,root.getType(),authorizehql);
			// The root's type is kept as a numeric string and is increased by the number of parsed
			// nodes, so "5" with 3 new nodes becomes "8".
			int nodesnum = Integer.valueOf(root.getType()).intValue()+nodes.size();
			root.setType(nodesnum+"");				
			//直接通过root的findNode函数定位
			root.findNode(number).setNodes(nodes);		
			// The tree is written back so that later requests, including
			// FlowChartHelper.parseFlowStringExpand, see the updated version.
			session.setAttribute("root",root);
			vml = TrackParser.rootToVML(root,iconPath);		    	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vml;
		
	}
	
	//从普通到扩展
	public String transToExpandFlow(HttpSession session,Employee self,String iconPath, 
short instanceType,String selectStr,String trackstr,String thisnode,String authorizehql){
		
		String vml="";
		try {
			//转换成扩展树流向
			Root  root=TrackParser.trackStrToRoot(self,selectStr,instanceType,authorizehql);
			//以上是来源，下面是叶子结点			
			List nodes=TrackParser.trackStrToNodes(trackstr,root.getType(),authorizehql);			
			//直接根据点击的节点编码通过函数定位
			root.findNodeByTrackStr(thisnode).setNodes(nodes);
			
			int nodesnum = Integer.valueOf(root.getType()).intValue()+nodes.size();
			root.setType(nodesnum+"");
			session.setAttribute("root",root);
			vml = TrackParser.rootToVML(root,iconPath);				
			
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return vml;				
	}
}
