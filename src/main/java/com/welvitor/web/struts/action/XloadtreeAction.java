/*
 * Serves one level of a lazily loaded department tree as XML. For actionmethod "dept" it loads the
 * active children of parentId in deptCode order, counts each child's own active children, and
 * emits a TreeNode per child. A node with children gets a source URL pointing back at this action
 * with its id, so the tree fetches the next level only when expanded.
 */
package com.welvitor.web.struts.action;

import com.welvitor.common.components.tree.xtree.domain.TreeNode;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.domain.Department;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class XloadtreeAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String actionmethod = request.getParameter("actionmethod");
		
		if ("dept".equals(actionmethod)) {
			DepartmentDAO deptdao = new DepartmentDAO();
			String parentId = request.getParameter("parentId");
			// The query ends at "parentId=" so both the child list and the per-child count below
			// can append an id to it.
			String hql = "from com.drasario.domain.Department as dept where dept.useStatus=0 and dept.parentId=";
			String orderby = " order by dept.deptCode";
			
			// parentId goes straight into the HQL, so only numeric ids are queried
			List<Department> querylist;
			if (parentId != null && parentId.matches("-?\\d+")) {
				querylist = deptdao.queryByHQL(hql+parentId+orderby);
			} else {
				// A missing or non-numeric parentId yields an empty "<tree></tree>" rather than an
				// error.
				querylist = new ArrayList<Department>();
			}
			

			StringBuffer treexml = new StringBuffer();
			treexml.append("<tree>");
			for (Department element:querylist) {
				
				TreeNode node = new TreeNode();
				node.setTreeNodeId(element.getDeptId());
				node.setTreeNodeName(element.getDeptName());
				node.setLoadTree(false);
				// Counts the active departments whose parent is this child, reusing the same where
				// clause with the child's id appended.
				String counthql = "select count(*) "+hql+element.getDeptId();
				
				int subsize = deptdao.queryCountByHQL(counthql);
				
				if (subsize>0) {
					node.setLoadTree(true);
					// The appended random number makes each child URL distinct, so an expanded
					// branch is fetched again instead of being served from cache; the separators
					// are already written as &amp;, the XML form of &.
					node.setXmlSrc(request.getContextPath()+"/xloadtree.do?actionmethod=dept&amp;parentId="+element.getDeptId()+"&amp;"+Math.random());
				}
				
				// The name goes inside single quotes of a JavaScript call, so it is escaped; the
				// id and count are numbers from the database.
				node.setTreeNodeAction("javascript:selectthis('"+element.getDeptId()+"','"+escapeJsString(element.getDeptName())+"','"+subsize+"');");
				treexml.append(node.toXML());
				
				
				
			}
			treexml.append("</tree>");
			
			response.setContentType("application/xml");
			// The bytes are written as UTF-8 below, so the declared encoding must stay the same.
			response.setCharacterEncoding("UTF-8");
			try {
				response.getOutputStream().write(treexml.toString().getBytes("UTF-8"));
			} catch (IOException e) {
				e.printStackTrace();
			}
				
		}
				
		return null;
	}
	
	private static String escapeJsString(String value) {
		if (value == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (Character.isLetterOrDigit(c) || c == ' ' || c == '_' || c == '-' || c == '.') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
	
	

}
