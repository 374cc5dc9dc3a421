/*
 * Builds the first level of a department tree from the database. buildTree creates a root with a
 * fixed name and select action, filled from buildTreeNode(0). buildTreeNode queries departments
 * with the given parent id and use status 0, ordered by department code. Each result becomes a
 * lazy-loading node whose children load from an xloadtree.do URL carrying its id, prefixed with
 * the request's context path.
 */
package com.welvitor.common.components.tree.xtree.impl;

import com.welvitor.common.components.tree.xtree.domain.TreeNode;
import com.welvitor.common.components.tree.xtree.domain.TreeRoot;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.domain.Department;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

/**
 * <p>
 * 部门信息数加载
 * </p>
 *
 */
public class DeptTreeBuilder {
	private HttpServletRequest request;
	
	public DeptTreeBuilder(HttpServletRequest request){
		this.request = request;
	}
	
	/**
	 * 加载部门信息树
	 * @return
	 */
	public TreeRoot buildTree(){
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");
		root.setTreeRootName("部门信息");
		root.setTreeNodes(buildTreeNode(0));
		// The Java literal \\\" yields \" in the string, which inside the single-quoted JavaScript
		// argument becomes a plain double quote, giving selectthis("0","部门信息").
		root.setTreeRootAction("javascript:selectthis(\\\"0\\\",\\\"部门信息\\\");");
		
		return root;
	}
	
	/**
	 * 加载下级层，子节点通过xml异步加载
	 * @param parentId
	 * @return
	 */
	public List<TreeNode> buildTreeNode(int parentId){
		List<TreeNode> list = new ArrayList<TreeNode>();
		DepartmentDAO dao = new DepartmentDAO();

		List<Department> querylist = dao.createCriteria()
		.add(Expression.eq("parentId", parentId))
		.add(Expression.eq("useStatus", (short) 0))
		.addOrder(Order.asc("deptCode"))
		.list();
		
		for (Department element : querylist) {
			TreeNode node = new TreeNode();
			node.setTreeNodeId(element.getDeptId());
			node.setTreeNodeName(element.getDeptName());
			node.setLoadTree(true);
			node.setXmlSrc(request.getContextPath()+"/xloadtree.do?actionmethod=dept&parentId="+element.getDeptId());
			// The third argument is the new node's child count, which is always 0 here since no
			// children are added. The department name passes through escapeActionArg before being
			// quoted.
			node.setTreeNodeAction("javascript:selectthis(\\\""+element.getDeptId()+"\\\",\\\""+escapeActionArg(element.getDeptName())+"\\\",\\\""+node.getTreeNodes().size()+"\\\");");
			list.add(node);
		}

		return list;
	}

	static String escapeActionArg(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < 0x20 || "\\'\"<>&/".indexOf(c) >= 0) {
				sb.append(String.format("\\\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
