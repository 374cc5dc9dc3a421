/*
 * Lays out a tree of Node objects as a left-to-right diagram and returns it as concatenated
 * TrackNode and Line text. Each layout method places one level of children 350 units right of
 * their parent and gives each child a vertical band of 200 units per leaf under it, counted by
 * calcThisTotalSize. It joins parent to child with the elbow line from calcLine and then recurses
 * into the child. The caller-owned topMap, keyed by level number as a string, holds the next free
 * top position for each level and is updated across the whole recursion, so each diagram needs a
 * fresh map. The Document overload also picks icons and hover text from the status of the
 * document's instances.
 */
package com.welvitor.common.components.flowchart.expand;

import com.welvitor.common.components.flowchart.domain.Line;
import com.welvitor.common.components.flowchart.domain.TrackNode;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Document;
import com.drasario.domain.DocumentInstance;
import com.drasario.domain.Employee;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VMLBuilder {
	
	//获得树形的VML字符串
	public String calcPointsByCenter(Point center,List nodes,Map topMap,int level,String iconPath) {	
		// center is the parent's position and level is the parent's level, so these children sit
		// at level+1; the result is the markup for the children and all their descendants, or an
		// empty string when nodes is empty.
		StringBuffer vmlbuffer = new StringBuffer();
		//保存上一个节点的最大位置
		int lasttop = 0;
		level = level + 1;
		// Resume from the lowest position already used at this level by earlier subtrees; with no
		// entry the level starts at 0.
		String lasttopstr = (String)topMap.get(level + "");
		if(lasttopstr != null){
			lasttop = Integer.parseInt(lasttopstr);
		}
		//如果父结点的节点为空
		if(nodes.size() == 0){
			//逐层向下占位，直到第100层
			lasttop = lasttop + 200;
			// A leaf reserves one 200-unit band at every deeper level down to level 100, so a
			// later sibling's descendants start below it; e.g. after a leaf at level 2 with an
			// empty topMap, levels 3 to 100 each hold "200". The recursive result is dropped
			// because an empty list emits nothing and center is never read.
			topMap.put(level +"", lasttop+ "");
			if(level>=100)return "";
			calcPointsByCenter(null,new ArrayList(0),topMap,level,iconPath);
		}		
		//循环子节点
		Iterator iter = nodes.iterator();
		while(iter.hasNext()){
			Node element = (Node) iter.next();
			//获得该子节点总共含有的节点数目，最后一个子节点是1
			int totalsize = calcThisTotalSize(element.getNodes());
			//定义TrackNode对象
			TrackNode tracknode = new TrackNode();
			// Worked example: with lasttop 0 and a child having 3 leaves below it, the band is
			// 600, the child's top is 300 (the band's middle) and this level's next free top
			// becomes 600.
			float left = center.getLeft() + 350;
			float top = lasttop + (totalsize*200)/2;
			//保存上一次节点位置
			lasttop = lasttop + (totalsize*200);	
			topMap.put(level + "",lasttop + "");	
			Point end = new Point();
			end.setLeft(left);
			end.setTop(top);
			tracknode.setLeft(left);
			tracknode.setTop(top);
			//如果是个人
			if("P".equals(element.getType())){
				tracknode.setImgSrc(iconPath+"/PERSON.gif");
				tracknode.setOnImgOverJS("");
			}else{
				tracknode.setImgSrc(iconPath+"/DEPARTMENT.gif");
				String docdata = "<tr><td width=240 bgcolor=#F9F7F7 align=left><font size=2 color=red >";
				String members = element.getMembers();
				// members is a comma-separated list of employee ids; an empty string gives no ids,
				// and each id must parse as an integer for the lookup.
				String[] memberarray = members.length() == 0 ? new String[0] : members.split(",");
				EmployeeDAO empdao = new EmployeeDAO();
				for(int j=0;j<memberarray.length;j++){
					Employee emp = empdao.findById(Integer.valueOf(memberarray[j]));
					docdata += "<font color=black>"+escapeHtml(emp.getEmpName())+"</font>"+"<br>";
				}
				docdata += "</font></td></tr>";
				// The name is HTML-escaped and then JS-escaped because it lands inside a
				// single-quoted JavaScript argument; the names inside docdata were already
				// HTML-escaped, so the whole row only gets JS escaping.
				tracknode.setOnImgOverJS("showTrackDetail('"+escapeJs(escapeHtml(element.getName()))+"','"+ escapeJs(docdata)+"')");
			}
			tracknode.setOnImgClickJS("showSelectPersonExpend('"+escapeJs(String.valueOf(element.getNumber()))+"');");
			tracknode.setCursor("hand");
			tracknode.setTextStr(element.getName());
			// The node and its connector are emitted before its subtree, and the subtree is laid
			// out before the next sibling, so deeper levels of topMap are already advanced when
			// that sibling's children are placed.
			vmlbuffer.append(tracknode).append(calcLine(center,end));
			vmlbuffer.append(calcPointsByCenter(end,element.getNodes(),topMap,level,iconPath));
		}
		return vmlbuffer.toString();
	}
	
	
	//获得树形的VML字符串
	public String calcPointsByCenterForTemplate(Point center,List nodes,Map topMap,int level,String iconPath) {	
		// Same layout and hover text as the first calcPointsByCenter, but nodes get no click
		// handler and no cursor.
		StringBuffer vmlbuffer = new StringBuffer();
		//保存上一个节点的最大位置
		int lasttop = 0;
		level = level + 1;
		String lasttopstr = (String)topMap.get(level + "");
		if(lasttopstr != null){
			lasttop = Integer.parseInt(lasttopstr);
		}
		//如果父结点的节点为空
		if(nodes.size() == 0){
			//逐层向下占位，直到第100层
			lasttop = lasttop + 200;
			topMap.put(level +"", lasttop+ "");
			if(level>=100)return "";
			calcPointsByCenterForTemplate(null,new ArrayList(0),topMap,level,iconPath);
		}		
		//循环子节点
		Iterator iter = nodes.iterator();
		while(iter.hasNext()){
			Node element = (Node) iter.next();
			//获得该子节点总共含有的节点数目，最后一个子节点是1
			int totalsize = calcThisTotalSize(element.getNodes());
			//定义TrackNode对象
			TrackNode tracknode = new TrackNode();
			float left = center.getLeft() + 350;
			float top = lasttop + (totalsize*200)/2;
			//保存上一次节点位置
			lasttop = lasttop + (totalsize*200);	
			topMap.put(level + "",lasttop + "");	
			Point end = new Point();
			end.setLeft(left);
			end.setTop(top);
			tracknode.setLeft(left);
			tracknode.setTop(top);
			//如果是个人
			if("P".equals(element.getType())){
				tracknode.setImgSrc(iconPath+"/PERSON.gif");
				tracknode.setOnImgOverJS("");
			}else{
				tracknode.setImgSrc(iconPath+"/DEPARTMENT.gif");
				String docdata = "<tr><td width=240 bgcolor=#F9F7F7 align=left><font size=2 color=red >";
				String members = element.getMembers();
				String[] memberarray = members.length() == 0 ? new String[0] : members.split(",");
				EmployeeDAO empdao = new EmployeeDAO();
				for(int j=0;j<memberarray.length;j++){
					Employee emp = empdao.findById(Integer.valueOf(memberarray[j]));
					docdata += "<font color=black>"+escapeHtml(emp.getEmpName())+"</font>"+"<br>";
				}
				docdata += "</font></td></tr>";
				tracknode.setOnImgOverJS("showTrackDetail('"+escapeJs(escapeHtml(element.getName()))+"','"+ escapeJs(docdata)+"')");
			}
			tracknode.setTextStr(element.getName());
			vmlbuffer.append(tracknode).append(calcLine(center,end));
			vmlbuffer.append(calcPointsByCenterForTemplate(end,element.getNodes(),topMap,level,iconPath));
		}
		return vmlbuffer.toString();
	}
	
	//计算子节点总共含有的节点数目，最后一个子节点是1
	public int calcThisTotalSize(List nodes) {
		// Counts the leaves under the given children: a childless child counts 1, otherwise its
		// own leaf count is added. E.g. children A (childless) and B (with two childless children)
		// give 1 + 2 = 3.
		int allsize = 0;
		Iterator iter = nodes.iterator();
		while(iter.hasNext()){
			Node element = (Node) iter.next();
			
			if(element.getNodes().size() == 0){
				allsize++;
			}else{
				allsize = allsize + calcThisTotalSize(element.getNodes());
			}
			
		}
		// An empty list returns 1 so that a leaf still gets one band.
		if(allsize == 0){
			allsize = allsize +1;
		}
		return allsize;
	}
	
	//获得树形的VML字符串
	public String calcPointsByCenter(Point center,List nodes,Document  doc,Map topMap,int level,String iconPath) {	
		// Same layout as the first overload, but icons and hover text reflect the document's
		// instance statuses for the people on each node.
		StringBuffer vmlbuffer = new StringBuffer();
		//保存上一个节点的最大位置
		int lasttop = 0;
		level = level + 1;
		String lasttopstr = (String)topMap.get(level + "");
		if(lasttopstr != null){
			lasttop = Integer.parseInt(lasttopstr);
		}
		//如果父结点的节点为空
		if(nodes.size() == 0){
			//逐层向下占位，直到第100层
			lasttop = lasttop + 200;
			topMap.put(level +"", lasttop+ "");
			if(level>=100)return "";
			// The reservation pass calls the overload without a Document; it only advances topMap,
			// so the layout is the same.
			calcPointsByCenter(null,new ArrayList(0),topMap,level,iconPath);
		}
		EmployeeDAO empdao = new EmployeeDAO();
		// numMap maps an employee id string to the node numbers where that employee appears, each
		// wrapped in pipes such as "|3||7|", so indexOf("|7|") matches a whole number and not part
		// of 17. statusMap maps an instance's employee id to that instance's status.
		Map numMap = new HashMap();
		Map statusMap = new HashMap();
		//循环子节点
		Iterator iter = nodes.iterator();
		//记录每个人员对应的节点编号，再取出这些节点上的文档实例状态
		while(iter.hasNext()){
			Node element = (Node) iter.next();
			
			if(!"P".equals(element.getType())){
				String members = element.getMembers();
				String[] memberarray = members.split(",");
				for(String empId:memberarray){
					if(numMap.containsKey(empId)){
						// The node number is added only once per employee.
						if(((String)numMap.get(empId)).indexOf("|"+element.getNumber()+"|")<0)
							numMap.put(empId,numMap.get(empId)+"|"+element.getNumber()+"|");
					}else{
						numMap.put(empId,"|"+element.getNumber()+"|");
					}
				}
			}else{
				if(numMap.containsKey(element.getId())){
					if(((String)numMap.get(element.getId())).indexOf("|"+element.getNumber()+"|")<0)
						numMap.put(element.getId(),numMap.get(element.getId())+"|"+element.getNumber()+"|");
				}else{
					numMap.put(element.getId(),"|"+element.getNumber()+"|");
				}
			}
			// The instance scan runs once per child, after that child's ids were recorded. An
			// instance counts only when its parentId is among its employee's node numbers, and a
			// later match for the same employee overwrites an earlier one.
			Iterator iterator = doc.getOaTblDocumentinstances().iterator();
			while(iterator.hasNext()){	
				DocumentInstance instance = (DocumentInstance)iterator.next();
				if(numMap.containsKey(instance.getEmpId().toString())){
					if(((String)numMap.get(instance.getEmpId().toString())).indexOf("|"+instance.getParentId()+"|")>=0){
						statusMap.put(instance.getEmpId(),instance.getStatus()); 
					}
				}
			}
		}
		
		//循环子节点
		Iterator iter1 = nodes.iterator();
		while(iter1.hasNext()){
			Node element = (Node) iter1.next();
			//获得该子节点总共含有的节点数目，最后一个子节点是1
			int totalsize = calcThisTotalSize(element.getNodes());
			//定义TrackNode对象
			TrackNode tracknode = new TrackNode();
			float left = center.getLeft() + 350;
			float top = lasttop + (totalsize*200)/2;
			//保存上一次节点位置
			lasttop = lasttop + (totalsize*200);	
			topMap.put(level + "",lasttop + "");	
			Point end = new Point();
			end.setLeft(left);
			end.setTop(top);
			tracknode.setLeft(left);
			tracknode.setTop(top);
			tracknode.setOnImgOverJS("");
			//如果是部门
			if("P".equals(element.getType())==false){
				
				String members = element.getMembers();
				String[] memberarray = members.length() == 0 ? new String[0] : members.split(",");
				int yesflag = 0;
				int noflag = 0;
				int stopflag = 0;
				int yiyueflag = 0;
				int totalflag = 0;
				int waitflag = 0;
				int undoflag = 0;//判空白
				short instancestatus = 0;
				
				String docdata = "<tr><td width=240 bgcolor=#F9F7F7 align=left><font size=2 color=red >";
				for(int j=0;j<memberarray.length;j++){
					Employee emp = empdao.findById(Integer.valueOf(memberarray[j]));
					// The document's own employee is left out of the group listing and the counts.
					if(emp.getEmpId().intValue()==doc.getOaTblEmployee().getEmpId().intValue()){
						continue;
					}
					
					//取值，
					instancestatus = 0;
					if(statusMap.containsKey(emp.getEmpId())){
						instancestatus = Short.valueOf(statusMap.get(emp.getEmpId()).toString());
					}
					//计数
					totalflag++;
					if(instancestatus==0){
						docdata = docdata + escapeHtml(emp.getEmpName())+"×<br>";
						noflag++;
					}else if(instancestatus==2){
						docdata = docdata +"<font color=orange>"+escapeHtml(emp.getEmpName())+"<img src="+iconPath+"/yiyue.gif></font>"+"<br>";
						yiyueflag++;
					}else if(instancestatus==4){
						docdata = docdata + "<font color=green>"+escapeHtml(emp.getEmpName())+"√</font>"+"<br>";
						yesflag++;
					}else if(instancestatus==5){
						docdata = docdata +"<font color=red>"+escapeHtml(emp.getEmpName())+"<img src="+iconPath+"/end.gif></font>"+"<br>";
						stopflag++;
					}else if(instancestatus==1){
						docdata = docdata +"<font color=orange>"+escapeHtml(emp.getEmpName())+"<B>...</B></font>"+"<br>";
						waitflag++;
					}else if(instancestatus==12){
						docdata = docdata + "<font color=black>"+escapeHtml(emp.getEmpName())+"</font>"+"<br>";
						undoflag++;
					}
				}
				//设置部门图标
				if(stopflag!=0){
					tracknode.setImgSrc(iconPath+"/DEPARTMENT_STOP.gif");
				}else if(noflag==totalflag){
					tracknode.setImgSrc(iconPath+"/DEPARTMENT_NO.gif");
				}else if(yesflag==totalflag){
					tracknode.setImgSrc(iconPath+"/DEPARTMENT_YES.gif");
				}else if(yiyueflag==totalflag){
					tracknode.setImgSrc(iconPath+"/DEPARTMENT_YIYUE.gif");
				}else if(undoflag==totalflag){
					tracknode.setImgSrc(iconPath+"/DEPARTMENT.gif");
				}else{
					tracknode.setImgSrc(iconPath+"/DEPARTMENT_DOING.gif");
				}
				
				docdata += "</font></td></tr>";
				tracknode.setOnImgOverJS("showTrackDetail('"+escapeJs(escapeHtml(element.getName()))+"','"+ escapeJs(docdata)+"')");
			}else{
				//个人
				
				//获取状态值
				short instancestatus = 0;
				// The person is looked up by element.getId() parsed as an integer. The icon
				// depends on the instance status and on empStatus; only empStatus 0 or 1 sets an
				// image.
				Employee emp = empdao.findById(Integer.valueOf(element.getId()));
				if(statusMap.containsKey(emp.getEmpId())){
					instancestatus = Short.valueOf(statusMap.get(emp.getEmpId()).toString());
				}
				//设置个人图标
				if(instancestatus==1){
					if(emp.getEmpStatus()==0){
						tracknode.setImgSrc(iconPath+"/PERSON_DOING.gif");
					}else if(emp.getEmpStatus()==1){
						tracknode.setImgSrc(iconPath+"/PERSON_OUT_DOING.gif");
					}
				}else if(instancestatus==2){
					if(emp.getEmpStatus()==0){
						tracknode.setImgSrc(iconPath+"/PERSON_YIYUE.gif");
					}else if(emp.getEmpStatus()==1){
						tracknode.setImgSrc(iconPath+"/PERSON_OUT_YIYUE.gif");
					}
				}else if(instancestatus==4){
					if(emp.getEmpStatus()==0){
						tracknode.setImgSrc(iconPath+"/PERSON_YES.gif");
					}else if(emp.getEmpStatus()==1){
						tracknode.setImgSrc(iconPath+"/PERSON_OUT_YES.gif");
					}
				}else if(instancestatus==5){
					if(emp.getEmpStatus()==0){
						tracknode.setImgSrc(iconPath+"/PERSON_STOP.gif");
					}else if(emp.getEmpStatus()==1){
						tracknode.setImgSrc(iconPath+"/PERSON_OUT_STOP.gif");
					}
				}else if(instancestatus==0){
					if(emp.getEmpStatus()==0){
						tracknode.setImgSrc(iconPath+"/PERSON_NO.gif");
					}else if(emp.getEmpStatus()==1){
						tracknode.setImgSrc(iconPath+"/PERSON_OUT_NO.gif");
					}
				}else{
					if(emp.getEmpStatus()==0){
						tracknode.setImgSrc(iconPath+"/PERSON_NO.gif");
					}else if(emp.getEmpStatus()==1){
						tracknode.setImgSrc(iconPath+"/PERSON_OUT_NO.gif");
					}
				}
			}
			// Nodes in this status view have no click action.
			tracknode.setOnImgClickJS("");
			tracknode.setTextStr(element.getName());
			vmlbuffer.append(tracknode).append(calcLine(center,end));
			vmlbuffer.append(calcPointsByCenter(end,element.getNodes(),doc,topMap,level,iconPath));
		}
		return vmlbuffer.toString();
	}
	
	//将文本转为HTML实体
	private static String escapeHtml(String s) {
		// String.valueOf turns null into the text "null" instead of throwing; the five
		// HTML-significant characters become entities, e.g. a<b becomes a&lt;b.
		String str = String.valueOf(s);
		StringBuffer sb = new StringBuffer(str.length());
		for(int i=0;i<str.length();i++){
			char c = str.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	//转义JavaScript字符串内容
	private static String escapeJs(String s) {
		// Quotes and markup characters become \x hex escapes and backslashes and line breaks
		// become backslash escapes, so the text cannot close a quoted JavaScript string or the
		// HTML attribute around it; null becomes "null".
		String str = String.valueOf(s);
		StringBuffer sb = new StringBuffer(str.length());
		for(int i=0;i<str.length();i++){
			char c = str.charAt(i);
			switch(c){
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\x27"); break;
				case '"': sb.append("\\x22"); break;
				case '<': sb.append("\\x3c"); break;
				case '>': sb.append("\\x3e"); break;
				case '&': sb.append("\\x26"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	//获得连接线
	
	public Line calcLine(Point center,Point end) {
		// Builds an elbow connector of four x,y points, each 50 below its top: right from the
		// parent to 200 past its left, vertically to the child's height, then right to the child's
		// left. E.g. parent (0,100) and child (350,300) give 50,150 then 200,150 then 200,350 then
		// 350,350.
		String line = "";
		int relaheight = 50;
		line = (center.getLeft() + 50) + "," + (center.getTop() + relaheight) + ",";
		line = line + (center.getLeft() + 200) + "," + (center.getTop() + relaheight) + ",";
		line = line + (center.getLeft() + 200) + "," + (end.getTop() + relaheight) + ",";
		line = line + (end.getLeft()) + "," + (end.getTop() + relaheight);
		Line trackline = new Line();
		trackline.setPoints(line);
		return trackline;
	}
	
}
