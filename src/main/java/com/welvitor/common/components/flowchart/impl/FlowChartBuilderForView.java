/*
 * Produces the flow-chart markup string for a document's or a template's routing track. For a
 * document, buildFlow reads the stored track. Type 5 tracks are XML: they are parsed into a Root,
 * placed in the session and rendered by TrackParser. Other tracks are comma-separated tokens: each
 * token becomes an end node after a start node, its icon and hover HTML are chosen from the
 * document's DocumentInstance records, and FlowChartBuilder lays the nodes out in parallel (type
 * 1) or in series (type 3). buildTemplateFlow follows the same path for a template, with no status
 * lookup.
 */
package com.welvitor.common.components.flowchart.impl;

import com.welvitor.common.components.flowchart.domain.TrackNode;
import com.welvitor.common.components.flowchart.expand.Root;
import com.welvitor.common.components.flowchart.expand.TrackParser;
import com.welvitor.common.util.StringUtil;
import com.welvitor.common.util.ValidateUtil;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.dao.hibernate.DocumentDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.TeamDAO;
import com.drasario.dao.hibernate.TemplateDAO;
import com.drasario.dao.hibernate.TitleDAO;
import com.drasario.domain.Department;
import com.drasario.domain.Document;
import com.drasario.domain.DocumentInstance;
import com.drasario.domain.Employee;
import com.drasario.domain.Team;
import com.drasario.domain.Template;
import com.drasario.domain.Title;

import java.util.Iterator;

import javax.servlet.http.HttpSession;

/**
 * Holds no fields, so calls share no state; each public method creates its own DAOs for the
 * lookups it makes.
 */
public class FlowChartBuilderForView {

	
	/**
	 * The docId must resolve to a document, since doc is used without a null check. Returns ""
	 * when the track is null per ValidateUtil. Also returns "" when the instance type is not 1, 3
	 * or 5; in that case the nodes are still built but never rendered.
	 */
	public String buildFlow( Integer docId, Employee self, String iconPath, HttpSession session ) {
		DocumentDAO docdao = new DocumentDAO();
		Document doc = docdao.findById( docId );
		short instancetype = doc.getInstanceType();
		if ( ValidateUtil.isNull( doc.getDocTrack() ) ) {
			return "";
		}
		
		// 类型5的流程以XML形式保存
		if ( instancetype == 5 ) {
			String trackXML = doc.getDocTrack();
			Root root = TrackParser.trackXMLToRoot( trackXML );
			// Any Root stored earlier under "root" in this session is replaced before the chart is
			// rendered.
			session.setAttribute( "root", root );
			String freeVML = TrackParser.rootToVML( root, doc, iconPath );
			
			return freeVML;
		}
		
		

		FlowChartBuilder builder = new FlowChartBuilder();
		
		DepartmentDAO deptdao = new DepartmentDAO();
		TitleDAO titledao = new TitleDAO();
		TeamDAO teamdao = new TeamDAO();
		EmployeeDAO empdao = new EmployeeDAO();
	
		// The start node is always the document's creator, shown with the plain person icon
		// whatever the document's status.
		TrackNode startNode = new TrackNode();
		startNode.setImgSrc( iconPath+"/PERSON.gif");
		startNode.setTextStr( doc.getOaTblEmployee().getEmpName() );
		builder.setStartNode( startNode );
		
		String flowString = doc.getDocTrack();
		String[] strs = flowString.split(",");
		for ( int i = 0; i < strs.length; i++ ) {
			TrackNode endNode = new TrackNode();
			if ( strs[i].startsWith("P") ) {
				Employee emp = empdao.findById( Integer.valueOf( strs[i].substring( 1, strs[i].length() ) ) );

				doPersonalTrackNode(endNode, doc, i, emp, iconPath );
			}

			else if ( strs[i].startsWith("D") ) {
				// The hover text is an HTML table row that wraps the member list built by
				// doManyTrackNode.
				String docdata="<tr><td width=240 bgcolor=#F9F7F7 align=left><font size=2 color=red >";
				int endIndex=strs[i].indexOf("[");
				Department dept = deptdao.findById( Integer.valueOf( strs[i].substring( 1, endIndex ) ) );
				docdata += doManyTrackNode( endNode, dept.getDeptName(), doc, strs, i, iconPath, empdao );
				docdata += "</font></td></tr>";
				// Both arguments sit inside single-quoted JavaScript literals, so they go through
				// escapeJs. The member names were already HTML-escaped inside docdata.
				endNode.setOnImgOverJS("showTrackDetail('"+escapeJs(endNode.getTextStr())+"','"+escapeJs(docdata)+"')");
			}
			else if ( strs[i].startsWith("T") ) {

				String docdata="<tr><td width=240 bgcolor=#F9F7F7 align=left><font size=2 color=red >";
				
				endNode.setImgSrc( iconPath+"/DEPARTMENT.gif");
				int endIndex=strs[i].indexOf("[");
				Team group = teamdao.findById( Integer.valueOf( strs[i].substring( 1, endIndex ) ) );
				docdata += doManyTrackNode( endNode, group.getTeamName(), doc, strs, i, iconPath, empdao );
				docdata += "</font></td></tr>";
				endNode.setOnImgOverJS("showTrackDetail('"+escapeJs(endNode.getTextStr())+"','"+escapeJs(docdata)+"')");
			}
			else if ( strs[i].startsWith("I") ) {
				String docdata="<tr><td width=240 bgcolor=#F9F7F7 align=left><font size=2 color=red >";
				
				endNode.setImgSrc( iconPath+"/DEPARTMENT.gif");
				int endIndex=strs[i].indexOf("[");
				Title post = titledao.findById( Integer.valueOf( strs[i].substring( 1, endIndex ) ) );
				docdata += doManyTrackNode( endNode, post.getTitleName(), doc, strs, i, iconPath, empdao );
				docdata += "</font></td></tr>";
				endNode.setOnImgOverJS("showTrackDetail('"+escapeJs(endNode.getTextStr())+"','"+escapeJs(docdata)+"')");
			}
			// A node is added for every token, including one with an unrecognised letter, so the
			// node count always equals the token count.
			builder.addEndNode( endNode );
		}
		
		String vml = "";
		// Type 1 lays the end nodes out side by side; type 3 chains them one after another.
		if ( instancetype == 1 )
			vml = builder.buildTrackParallel();
		else if (instancetype == 3)
			vml = builder.buildTrackSerial();

		return vml;
	}

	/**
	 * Clears the node's click and hover scripts, then picks a person icon from the first instance
	 * matching this employee. Status 1 gives DOING, 2 YIYUE, 4 YES, 5 STOP, 0 NO, and any other
	 * status the plain icon. Employee status 0 uses the plain name and 1 uses the OUT variant. Any
	 * other employee status leaves the image as it was.
	 */
	private void doPersonalTrackNode(TrackNode endNode, Document doc, int i, Employee emp, String iconPath ) {
		endNode.setOnImgClickJS("");
		endNode.setOnImgOverJS("");
		endNode.setTextStr( emp.getEmpName() );
	
		boolean hasInstance = false;
		Iterator<DocumentInstance> iterator = doc.getOaTblDocumentinstances().iterator();
		while ( iterator.hasNext() ) {
			DocumentInstance instance = iterator.next();
			// For parallel documents, any instance belonging to the employee matches.
			if ( doc.getInstanceType() == 1 ) {
				if ( instance.getEmpId().intValue() != emp.getEmpId().intValue() )
					continue;
				
				if ( instance.getStatus() == 1 ) {
					if ( emp.getEmpStatus() == 0 )
						endNode.setImgSrc( iconPath+"/PERSON_DOING.gif");
					else if ( emp.getEmpStatus() == 1 )
						endNode.setImgSrc( iconPath+"/PERSON_OUT_DOING.gif");
				} else if ( instance.getStatus() == 2 ) {
					if ( emp.getEmpStatus() == 0 )
						endNode.setImgSrc( iconPath+"/PERSON_YIYUE.gif");
					else if ( emp.getEmpStatus() == 1 )
						endNode.setImgSrc( iconPath+"/PERSON_OUT_YIYUE.gif");
				} else if ( instance.getStatus() == 4 ) {
					if ( emp.getEmpStatus() == 0 )
						endNode.setImgSrc( iconPath+"/PERSON_YES.gif");
					else if ( emp.getEmpStatus() == 1 )
						endNode.setImgSrc( iconPath+"/PERSON_OUT_YES.gif");
				} else if ( instance.getStatus() == 5 ) {
					if ( emp.getEmpStatus() == 0 )
						endNode.setImgSrc( iconPath+"/PERSON_STOP.gif");
					else if ( emp.getEmpStatus() == 1 )
						endNode.setImgSrc( iconPath+"/PERSON_OUT_STOP.gif");
				} else if ( instance.getStatus() == 0 ) {
					if ( emp.getEmpStatus() == 0 )
						endNode.setImgSrc( iconPath+"/PERSON_NO.gif");
					else if ( emp.getEmpStatus() == 1 )
						endNode.setImgSrc( iconPath+"/PERSON_OUT_NO.gif");
				} else {
					if ( emp.getEmpStatus() == 0 )
						endNode.setImgSrc( iconPath+"/PERSON.gif");
					else if ( emp.getEmpStatus() == 1 )
						endNode.setImgSrc( iconPath+"/PERSON_OUT.gif");
				}
				// Only the first matching instance decides the icon; later ones for the same
				// employee are ignored.
				hasInstance = true;
				break;
			} else if ( doc.getInstanceType() == 3 ) {
				// Serial documents also require the instance's parentId to equal the token
				// position. With track "P5,P5", step 0 shows the instance whose parentId is 0 and
				// step 1 the one whose parentId is 1.
				if ( instance.getParentId().intValue() != i ) 
					continue;
				if ( instance.getEmpId().intValue() != emp.getEmpId().intValue() )
					continue;
				if ( instance.getStatus() == 1 ) {
					if ( emp.getEmpStatus() == 0 )
						endNode.setImgSrc( iconPath+"/PERSON_DOING.gif");
					else if ( emp.getEmpStatus() == 1 )
						endNode.setImgSrc( iconPath+"/PERSON_OUT_DOING.gif");
				} else if ( instance.getStatus() == 2 ) {
					if ( emp.getEmpStatus() == 0 )
						endNode.setImgSrc( iconPath+"/PERSON_YIYUE.gif");
					else if ( emp.getEmpStatus() == 1 )
						endNode.setImgSrc( iconPath+"/PERSON_OUT_YIYUE.gif");
				} else if ( instance.getStatus() == 4 ) {
					if ( emp.getEmpStatus() == 0 )
						endNode.setImgSrc( iconPath+"/PERSON_YES.gif");
					else if ( emp.getEmpStatus() == 1 )
						endNode.setImgSrc( iconPath+"/PERSON_OUT_YES.gif");
				} else if ( instance.getStatus() == 5 ) {
					if ( emp.getEmpStatus() == 0 )
						endNode.setImgSrc( iconPath+"/PERSON_STOP.gif");
					else if ( emp.getEmpStatus() == 1 )
						endNode.setImgSrc( iconPath+"/PERSON_OUT_STOP.gif");
				} else if ( instance.getStatus() == 0 ) {
					if ( emp.getEmpStatus() == 0 )
						endNode.setImgSrc( iconPath+"/PERSON_NO.gif");
					else if ( emp.getEmpStatus() == 1 )
						endNode.setImgSrc( iconPath+"/PERSON_OUT_NO.gif");
				} else {
					if ( emp.getEmpStatus() == 0 )
						endNode.setImgSrc( iconPath+"/PERSON.gif");
					else if ( emp.getEmpStatus() == 1 )
						endNode.setImgSrc( iconPath+"/PERSON_OUT.gif");
				}
				hasInstance = true;
				break;
			}
		}

		// With no matching instance, a document whose status is 0 shows the plain icon, while any
		// other document status shows the NO icon.
		if ( !hasInstance ) {
			if ( doc.getDocStatus() == 0 ){
				if ( emp.getEmpStatus() == 0 )
					endNode.setImgSrc( iconPath+"/PERSON.gif");
				else if ( emp.getEmpStatus() == 1 )
					endNode.setImgSrc( iconPath+"/PERSON_OUT.gif");
			} else{
				if ( emp.getEmpStatus() == 0 )
					endNode.setImgSrc( iconPath+"/PERSON_NO.gif");
				else if ( emp.getEmpStatus() == 1 )
					endNode.setImgSrc( iconPath+"/PERSON_OUT_NO.gif");
			}
			
		}
	}
	
	/**
	 * Used for department, team and title tokens. It lists each member with a status mark as HTML
	 * lines, counts members per status, and then picks the group icon. It returns the HTML
	 * fragment for the caller's hover row. Instances are matched to members with the same rules as
	 * doPersonalTrackNode.
	 */
	private String doManyTrackNode( TrackNode endNode,String nodeName,Document doc, String[] strs, int i, String iconPath, EmployeeDAO empdao) {
		String docdata="";//给"流程信息查看"弹出窗口的文本字符串变量
		int yesflag=0;//统计文档已经处理的人
		int noflag=0;//统计文档已经否定的人
		int stopflag=0;//统计文档已经中止的人
		int yiyueflag=0;//统计文档已经阅览的人
		int waitflag=0;//统计文档处于待办状态的人
		int totalflag=0;//统计文档需要处理的所有人
		int undoflag=0;//统计文档未读状态的人
		
		endNode.setTextStr( nodeName );
		endNode.setOnImgClickJS("");
		// The loop stops at the first empty id string, so any ids after an empty entry are
		// skipped.
		String[] deptTrackStrs=StringUtil.parseDeptTrack(strs[i]);//解析此部门所有可操作的人员
	 	for (int j=0;j<deptTrackStrs.length && !"".equals(deptTrackStrs[j]);j++) {
	 		Integer thisEmpId=Integer.valueOf(deptTrackStrs[j]);//获取该人员id
			Employee emp = empdao.findById(thisEmpId);
			// Escaped for HTML because the name is inserted into markup. The whole fragment is
			// escaped again for JavaScript by the caller.
			String empName = escapeHtml(emp.getEmpName());
			boolean hasInstance = false;
			Iterator<DocumentInstance> iterator =doc.getOaTblDocumentinstances().iterator();
			while( iterator.hasNext() ){
				DocumentInstance element=iterator.next();
				if( doc.getInstanceType() ==1 ){
					if(element.getEmpId().intValue()!=emp.getEmpId().intValue()) continue;
					// Status 0 gives ×, 2 the read icon, 4 a green ✓, 5 the end icon, 1 an orange
					// ellipsis, and 12 a plain name. Other statuses also show a plain name but add
					// to no tally except totalflag.
					if(element.getStatus()==0) {
						docdata +=empName+"×<br>";
						noflag++;
					}
					else if(element.getStatus()==2) {
						docdata +="<font color=orange>"+empName+"<img src="+iconPath+"/yiyue.gif></font>"+"<br>";
						yiyueflag++;
					}
					else if(element.getStatus()==4) {
						docdata +="<font color=green>"+empName+"√</font>"+"<br>";
						yesflag++;
					}
					else if(element.getStatus()==5) {
						docdata +="<font color=red>"+empName+"<img src="+iconPath+"/end.gif></font>"+"<br>";
						stopflag++;
					}
					else if(element.getStatus()==1) {
						docdata +="<font color=orange>"+empName+"<B>...</B></font>"+"<br>";
						waitflag++;
					}
					else if(element.getStatus()==12) {
						docdata +="<font color=black>"+empName+"</font>"+"<br>";
						undoflag++;
					}
					else {
						docdata +="<font color=black>"+empName+"</font>"+"<br>";
					}
					// totalflag rises once per member whatever the status, so each "all members"
					// test below compares against the member count.
					totalflag++;
					hasInstance = true;
					break;
				}
				else if( doc.getInstanceType() ==3 ){
					if(element.getParentId().intValue()!=i) continue;
					if(element.getEmpId().intValue()!=emp.getEmpId().intValue()) continue;
					if(element.getStatus()==0){
						docdata +=empName+"×<br>";
						noflag++;
					}
					else if(element .getStatus()==2) {
						docdata +="<font color=orange>"+empName+"<img src="+iconPath+"/yiyue.gif></font>"+"<br>";
						yiyueflag++;
					}
					else if(element.getStatus()==4) {
						docdata +="<font color=green>"+empName+"√</font>"+"<br>";
						yesflag++;
					}
					else if(element.getStatus()==5) {
						docdata +="<font color=red>"+empName+"<img src="+iconPath+"/end.gif></font>"+"<br>";
						stopflag++;
					}
					else if(element.getStatus()==1) {
						docdata +="<font color=orange>"+empName+"<B>...</B></font>"+"<br>";
						waitflag++;
					}
					else if(element.getStatus()==12) {
						docdata +="<font color=black>"+empName+"</font>"+"<br>";
						undoflag++;
					}
					else {
						docdata +="<font color=black>"+empName+"</font>"+"<br>";
					}
					totalflag++;
					hasInstance = true;
					break;
				}
			}
			// A member with no instance is listed with × and counted as both refused and total.
			if(!hasInstance){
					docdata +=empName+"×<br>";
					totalflag++;
					noflag++;
			}
	 	}
		//根据团体任务的状态显示相关的团体图标
	 	endNode.setImgSrc( iconPath+"/DEPARTMENT.gif");
		// Any stopped member wins. After that, a status wins only if every member shares it. A
		// mixed group falls back to DOING: with 3 members, 2 yes and 1 no, neither yesflag nor
		// noflag equals 3, so DOING is shown. With no members all tallies are 0, so yesflag equals
		// totalflag and YES is shown.
		if ( stopflag!=0 )
			endNode.setImgSrc( iconPath+"/DEPARTMENT_STOP.gif");
		else if ( yesflag==totalflag )
			endNode.setImgSrc( iconPath+"/DEPARTMENT_YES.gif");
		else if ( noflag==totalflag )
			endNode.setImgSrc( iconPath+"/DEPARTMENT_NO.gif");
		else if( waitflag==totalflag )
			endNode.setImgSrc( iconPath+"/DEPARTMENT_DOING.gif");
		else if (yiyueflag==totalflag)
			endNode.setImgSrc( iconPath+"/DEPARTMENT_YIYUE.gif");
		else if(undoflag==totalflag)
			endNode.setImgSrc( iconPath+"/DEPARTMENT.gif");
		else
			endNode.setImgSrc( iconPath+"/DEPARTMENT_DOING.gif");
		return docdata;
	}

	/**
	 * Replaces &, <, >, " and ' with entities and copies every other character unchanged, so "A&B"
	 * becomes "A&amp;B". A null input returns null.
	 */
	private static String escapeHtml( String s ) {
		if ( s == null )
			return null;
		StringBuilder sb = new StringBuilder( s.length() );
		for ( int k = 0; k < s.length(); k++ ) {
			char c = s.charAt( k );
			switch ( c ) {
				case '&': sb.append( "&amp;" ); break;
				case '<': sb.append( "&lt;" ); break;
				case '>': sb.append( "&gt;" ); break;
				case '"': sb.append( "&quot;" ); break;
				case '\'': sb.append( "&#39;" ); break;
				default: sb.append( c );
			}
		}
		return sb.toString();
	}

	private static String escapeJs( String s ) {
		if ( s == null )
			return null;
		StringBuilder sb = new StringBuilder( s.length() );
		for ( int k = 0; k < s.length(); k++ ) {
			char c = s.charAt( k );
			if ( c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
					|| c < 0x20 || c == '\u2028' || c == '\u2029' ) {
				sb.append( String.format( "\\u%04x", (int) c ) );
			} else {
				sb.append( c );
			}
		}
		return sb.toString();
	}

	
	/**
	 * Builds a preview of a template's track for the employee self, showing no status. For a type
	 * 5 template, the parsed Root takes self's id and name before it is stored in the session and
	 * rendered. Otherwise self becomes the start node.
	 */
	public String buildTemplateFlow( Integer templateId, Employee self, String iconPath, HttpSession session ) {
		TemplateDAO templatedao = new TemplateDAO();
		Template template = templatedao.findById( templateId );
		if ( template.getDocTrackType() == 5 ) {
			String trackXML = template.getDocTrack();
			Root root = TrackParser.trackXMLToRoot( trackXML );
			root.setId( self.getEmpId().toString() );
			root.setName( self.getEmpName() );
			session.setAttribute( "root", root );
			String freeVML = TrackParser.rootToVMLForTemplate( root, iconPath );
			return freeVML;
		}
		
				
		FlowChartBuilder builder = new FlowChartBuilder();
		
		DepartmentDAO deptdao = new DepartmentDAO();
		TitleDAO titledao = new TitleDAO();
		TeamDAO teamdao = new TeamDAO();
		EmployeeDAO empdao = new EmployeeDAO();

		TrackNode startNode = new TrackNode();
		startNode.setImgSrc( iconPath+"/PERSON.gif");
		startNode.setTextStr( self.getEmpName() );
		builder.setStartNode( startNode );
		
		String flowString = template.getDocTrack();
		String[] strs = flowString.split(",");
		for ( int i = 0; i < strs.length; i++ ) {
			TrackNode endNode = new TrackNode();
			if ( strs[i].startsWith("P") ) {
				Employee emp = empdao.findById( Integer.valueOf( strs[i].substring( 1, strs[i].length() ) ) );
				endNode.setTextStr( emp.getEmpName() );
				endNode.setImgSrc( iconPath+"/PERSON.gif");
				// 模板中的人员节点不可点击
				endNode.setOnImgClickJS("void(0)");
			}

			else if ( strs[i].startsWith("D") ) {
				// Template group tokens carry no bracket, so the whole rest of the token is the
				// id. "D7" gives department 7.
				Department dept = deptdao.findById( Integer.valueOf( strs[i].substring( 1 ) ) );
				endNode.setImgSrc( iconPath+"/DEPARTMENT.gif");
				endNode.setTextStr( dept.getDeptName() );
			}
			else if ( strs[i].startsWith("T") ) {
				endNode.setImgSrc( iconPath+"/DEPARTMENT.gif");
				Team group = teamdao.findById( Integer.valueOf( strs[i].substring( 1 ) ) );
				endNode.setTextStr( group.getTeamName() );
			}
			else if ( strs[i].startsWith("I") ) {
				endNode.setImgSrc( iconPath+"/DEPARTMENT.gif");
				Title post = titledao.findById( Integer.valueOf( strs[i].substring( 1 ) ) );
				endNode.setTextStr( post.getTitleName() );
			}
			builder.addEndNode( endNode );
		}
		
		String vml = "";
		// The layout follows the template's track type: 1 gives parallel, 3 gives serial, and any
		// other type returns "".
		if ( template.getDocTrackType() == 1 )
			vml = builder.buildTrackParallel();
		else if (template.getDocTrackType() == 3)
			vml = builder.buildTrackSerial();
		return vml;
	}

	
	
}
