/*
 * Turns a recipient selection into the list of Employee objects to notify and a track string to
 * store. parseFlowString works from a comma-separated selection whose tokens start with P, D, T or
 * I, and resolves each one to employees through EmployeeDAO, or TeamDAO for T.
 * parseFlowStringExpand instead reads a Root tree already kept in the HTTP session under "root"
 * and serialises it with TrackParser. Both return a HashMap with "receiverlist" and
 * "flowstringAll". The expanded variant adds "numberlist", which maps each employee id to the
 * number of the node that first brought that employee in.
 */
package com.welvitor.common.components.flowchart.helper;

import com.welvitor.common.components.flowchart.expand.Node;
import com.welvitor.common.components.flowchart.expand.Root;
import com.welvitor.common.components.flowchart.expand.TrackParser;
import com.welvitor.common.util.StringUtil;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.TeamDAO;
import com.drasario.domain.Employee;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

public class FlowChartHelper {

	/**解析字符串转化成map对象,并且返回本次操作需要通知的人员列表List<Employee> receiverlist，和需要插入到流程数据库的流向字符串信息flowstringAll
	 * @param flowstring       html页面传来的流程信息字符串
	 * @param empId            员工编号
	 * @param instanceType     流通方式1:并行 3:串行
	 * @param authorizehql     查看权限的hql字符串
	 * @return map返回一个键值为"receiverlist"的员工列表List<Employee>，一个键值为"flowstringAll"的字符串。
	 */
	public Map<String, Object> parseFlowString(String flowstring,int empId,short instanceType,String authorizehql) {
		EmployeeDAO empdao=new EmployeeDAO();
		Map<String,Object> flowmap=new HashMap<String,Object>(); //返回值
		// Splits on every comma. A token reaches a bracket branch below only if, after this split,
		// it both contains '[' and ends with ']'.
		String[] flowstrings=flowstring.split(",");
		// Each recorded token is followed by a comma, so a non-empty result always ends with ','.
		// An empty flowstring splits to one empty token, which matches no prefix and leaves both
		// results empty.
		String flowstringAll="";
		List<Employee> receiverlist=new ArrayList<Employee>(); //本次操作需要通知人员列表
		for(int i=0;i<flowstrings.length;i++){
			if(flowstrings[i].startsWith("P")){
				//对于用户节点，直接添加
				Integer thisEmpId=Integer.valueOf(flowstrings[i].substring(1));
				Employee thisEmp=empdao.findById(thisEmpId);
				
				// With instanceType 1, each resolved employee is added once, and contains relies
				// on Employee.equals. With 3, only employees from the first token (i==0) are
				// added, with no duplicate check. With any other value nobody is added, but the
				// token is still recorded.
				if(instanceType==1){
					if(receiverlist.contains(thisEmp)==false) //并行插入该人员
						receiverlist.add(thisEmp);
				}else if(instanceType==3 && i==0){ //串行只允许选第一个节点
					receiverlist.add(thisEmp);
				}
				flowstringAll+=flowstrings[i]+",";
			}else if(flowstrings[i].startsWith("D")){
				
				// For a bracketed token, the employee ids come from StringUtil.parseDeptTrack and
				// go straight into Integer.valueOf, so each returned id must be a bare number. The
				// token is stored unchanged.
				if(flowstrings[i].contains("[") && flowstrings[i].endsWith("]")==true){
					//已经手工指定，形如. D1800093[P1800099,P1800093]
					String[] empIds=StringUtil.parseDeptTrack(flowstrings[i]);
				
					for(String thisEmpId:empIds){
						Employee thisEmp=empdao.findById(Integer.valueOf(thisEmpId));
						
						if(instanceType==1){
							if(receiverlist.contains(thisEmp)==false) //并行插入该人员
								receiverlist.add(thisEmp);
						}else if(instanceType==3 && i==0){ //串行只允许选第一个节点
							receiverlist.add(thisEmp);
						}
					}
					flowstringAll+=flowstrings[i]+",";
					
				}else {
									
				//对于部门节点,首先查找该部门中所有的员工
					String tempFlowstring="[";
					// Takes the numeric id from after the prefix up to '[' if there is one, so D12
					// gives 12 and D12[x also gives 12.
					int index=flowstrings[i].indexOf("[");
					Integer thisDeptId=0;
					if(index==-1)  //不含有[，说明该节点是整部门节点
						thisDeptId=Integer.valueOf(flowstrings[i].substring(1));
					else 
						thisDeptId=Integer.valueOf(flowstrings[i].substring(1,index));
					List<Employee> deptempList=empdao.getAllOAUserByDeptWithSub(thisDeptId,authorizehql);
					for(Employee employee:deptempList){
						// The acting employee is skipped completely: they are neither notified nor
						// written into the bracket list. getEmpId() is unboxed and compared with
						// the int empId.
						if(employee.getEmpId()==empId){
							//本次流向节点若含有自己，则忽略当前节点
							continue;
						}
						
						if(instanceType==1){
							if(receiverlist.contains(employee)==false && employee.getEmpId()!=empId &&receiverlist.contains(employee)==false) //并行
								receiverlist.add(employee);
						}else if(instanceType==3 && i==0){ //串行只允许选第一个节点												
							receiverlist.add(employee);
						}
						
						// Each member id is followed by '>', so department D12 with members 5 and
						// 7 is stored as D12[5>7>],
						tempFlowstring+=employee.getEmpId()+">";
					}
					
					//用户选择系统选出人员，用户自己选择部门的人员，都把数据库保存供跟踪
					tempFlowstring+="]";
					flowstringAll+=flowstrings[i]+tempFlowstring+",";
				}
			}else if(flowstrings[i].startsWith("T")){
				
				if(flowstrings[i].contains("[") && flowstrings[i].endsWith("]")==true){
					//已经手工指定，形如. D1800093[P1800099,P1800093]
					String[] empIds=StringUtil.parseDeptTrack(flowstrings[i]);
				
					for(String thisEmpId:empIds){
						Employee thisEmp=empdao.findById(Integer.valueOf(thisEmpId));
						
						if(instanceType==1){
							if(receiverlist.contains(thisEmp)==false ) //并行插入该人员
								receiverlist.add(thisEmp);
						}else if(instanceType==3 && i==0){ //串行只允许选第一个节点
							receiverlist.add(thisEmp);
						}
					}
					flowstringAll+=flowstrings[i]+",";
				}else {
									
					//对于小组节点,首先查找该小组中所有的员工
						TeamDAO teamdao=new TeamDAO();
						String tempFlowstring="[";
						int index=flowstrings[i].indexOf("[");
						Integer thisTeamId=0;
						if(index==-1)  //不含有[，说明该节点是整小组节点
							thisTeamId=Integer.valueOf(flowstrings[i].substring(1));
						else 
							thisTeamId=Integer.valueOf(flowstrings[i].substring(1,index));
						
						// The team's member list is a comma-separated string. Each entry carries
						// one leading character that substring(1) strips before parsing.
						String emplist=teamdao.findById(thisTeamId).getTeamList();
						String[] empstrs=emplist.split(",");
						
						for(int j=0;j<empstrs.length;j++) {
							Integer thisEmpId=Integer.valueOf(empstrs[j].substring(1));
							
							Employee thisEmp=empdao.findById(thisEmpId);
							// In this branch the bracket list records every member, including the
							// acting employee, because the id is appended before the self check.
							tempFlowstring+=thisEmp.getEmpId()+">"; //所有的成员都记录下来
							if(thisEmp.getEmpId()==empId) 
								continue;  //忽略自己
							
							if(instanceType==1){
								if(receiverlist.contains(thisEmp)==false) //并行
									receiverlist.add(thisEmp);
							}else if(instanceType==3 && i==0){ //串行只允许选第一个节点												
								receiverlist.add(thisEmp);
							}
						}
											
						//用户选择系统选出人员，用户自己选择部门的人员，都把数据库保存供跟踪
						tempFlowstring+="]";
						flowstringAll+=flowstrings[i]+tempFlowstring+",";
					}
			}else if(flowstrings[i].startsWith("I")){
				
				if(flowstrings[i].contains("[") && flowstrings[i].endsWith("]")==true){
					//已经手工指定，形如. D1800093[P1800099,P1800093]
					String[] empIds=StringUtil.parseDeptTrack(flowstrings[i]);
				
					for(String thisEmpId:empIds){
						Employee thisEmp=empdao.findById(Integer.valueOf(thisEmpId));
						
						if(instanceType==1){
							if(receiverlist.contains(thisEmp)==false) //并行插入该人员
								receiverlist.add(thisEmp);
						}else if(instanceType==3 && i==0){ //串行只允许选第一个节点
							receiverlist.add(thisEmp);
						}
					}
					flowstringAll+=flowstrings[i]+",";
					
				}else {
					String tempFlowstring="[";
					int index=flowstrings[i].indexOf("[");
				    Integer thisTitleId=0;
					if(index==-1)  //不含有[，说明该节点是整角色节点
						thisTitleId=Integer.valueOf(flowstrings[i].substring(1));
					else 
						thisTitleId=Integer.valueOf(flowstrings[i].substring(1,index));
					// Works like the department branch, but members come from the title lookup,
					// again filtered through authorizehql.
					List<Employee> titleempList=empdao.getAllOAUserByTitle(thisTitleId, authorizehql);
					for(Employee employee:titleempList){
						if(employee.getEmpId()==empId){
							//本次流向节点若含有自己，则忽略当前节点
							continue;
						}
						
						if(instanceType==1){
							if(receiverlist.contains(employee)==false && employee.getEmpId()!=empId &&receiverlist.contains(employee)==false) //并行
								receiverlist.add(employee);
						}else if(instanceType==3 && i==0){ //串行只允许选第一个节点												
							receiverlist.add(employee);
						}
						
						tempFlowstring+=employee.getEmpId()+">";
					}
					
					
					
					//用户选择系统选出人员，用户自己选择部门的人员，都把数据库保存供跟踪
					tempFlowstring+="]";
					flowstringAll+=flowstrings[i]+tempFlowstring+",";
				}
				
			}
		}
		flowmap.put("receiverlist", receiverlist);
		flowmap.put("flowstringAll", flowstringAll);
		
		return flowmap;
	}
	
	
	/**对于扩展的流程分支，解析真正的结构树对象，返回本次操作需要通知的人员列表List<Employee> receiverlist，和需要插入到流程数据库的流向字符串信息flowstringAll
	 * @param session          保存流程结构树"root"的会话
	 * @return map返回一个键值为"receiverlist"的员工列表List<Employee>，一个键值为"flowstringAll"的字符串，一个键值为"numberlist"的员工编号与节点编号对照表。
	 */
	public Map<String, Object> parseFlowStringExpand(HttpSession session) {
		
		EmployeeDAO empdao=new EmployeeDAO();
		
		
		Map<String,Object> flowmap=new HashMap<String,Object>(); //返回值
		// A Root must already be stored under "root" in this session; buildExpandFlow and
		// transToExpandFlow store it.
		Root root=(Root)session.getAttribute("root");
		// The stored track is the tree's XML form from TrackParser, not the comma format that
		// parseFlowString produces.
		String flowstringAll=TrackParser.rootToTrackXML(root);
		// Only the root's direct child nodes are walked. Nodes nested under them are not visited
		// here.
		List nodes=root.getNodes();
		
		
	   //第一个节点获取真实的选择人员信息			
		List<Employee> receiverlist=new ArrayList<Employee>(); //本次操作需要通知人员列表
		
		// Maps employee id to the number of the node that first added that employee, so a person
		// reached through several nodes keeps the first node's number.
		Map<Integer,Integer>  numberlist=new HashMap<Integer,Integer>();
		
		Iterator iter=nodes.iterator();
		while(iter.hasNext()){			
			Node element=(Node)iter.next();			
			// No instanceType applies here: each node's people are added once, in list order.
			if("P".equals(element.getType())){
				//对于用户节点，直接添加								
				Integer thisEmpId=Integer.valueOf(element.getId());				
				Employee thisEmp=empdao.findById(thisEmpId);
				
					if(receiverlist.contains(thisEmp)==false) {//并行插入该人员
						receiverlist.add(thisEmp);
						numberlist.put(thisEmp.getEmpId(), Integer.valueOf(element.getNumber()));
					}			
			}else if("D".equals(element.getType())||"I".equals(element.getType())||
			"T".equals(element.getType())){
				
				
				String members=element.getMembers();
				String[] memberarray=members.split(",");
				for(int j=0;j<memberarray.length;j++){
					Integer thisEmpId=Integer.valueOf(memberarray[j]);				
					Employee thisEmp=empdao.findById(thisEmpId);
					
					if(receiverlist.contains(thisEmp)==false) {//并行插入该人员
						receiverlist.add(thisEmp);
						numberlist.put(thisEmp.getEmpId(), Integer.valueOf(element.getNumber()));
					}
					
				}
			}
			
		}		
			
		
			flowmap.put("receiverlist", receiverlist);
			flowmap.put("flowstringAll", flowstringAll);
			flowmap.put("numberlist",	numberlist);		
			return flowmap;
	}
}
