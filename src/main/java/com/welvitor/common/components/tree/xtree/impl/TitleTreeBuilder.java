/*
 * Builds a flat selection tree of titles under a root named after the company with id
 * Constants.MYCORPORATIONID. Every title with useStatus 0 becomes a leaf whose action calls
 * selectthis with its id, name and code.
 */
package com.welvitor.common.components.tree.xtree.impl;

import com.welvitor.Constants;
import com.welvitor.common.components.tree.xtree.domain.TreeNode;
import com.welvitor.common.components.tree.xtree.domain.TreeRoot;
import com.drasario.dao.hibernate.CompanyDAO;
import com.drasario.dao.hibernate.TitleDAO;
import com.drasario.domain.Title;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

public class TitleTreeBuilder {
	public TreeRoot buildTree(){
		CompanyDAO companyDAO = new CompanyDAO();
		String comName = companyDAO.findById(Constants.MYCORPORATIONID).getCompanyName();
		TreeRoot tr = new TreeRoot();
		tr.setBehavior("classic");
		tr.setTreeRootName(comName);
		tr.setTreeNodes(buildTreeNode(0));
		// Each \\\" in the source becomes a backslash-quote, so the action can sit inside a
		// double-quoted string; the root passes id 0 and an empty code.
		tr.setTreeRootAction("javascript:selectthis(\\\"0\\\",\\\"" + DeptTreeBuilder.escapeActionArg(comName) + "\\\",\\\"\\\");");
		return tr;
	}
	public List<TreeNode> buildTreeNode(int parentId){
		List<TreeNode> tnl = new ArrayList();
		TitleDAO titleDAO = new TitleDAO();
		// Titles are ordered by titleCode ascending, which sets the order of leaves under the
		// root.
		List<Title> titleList = titleDAO.createCriteria().add(Expression.eq("useStatus", new Short((short) 0))).addOrder(Order.asc("titleCode")).list();
		
		for (Iterator iter = titleList.iterator(); iter.hasNext();) {
			Title element = (Title) iter.next();
			TreeNode tn = new TreeNode();
			tn.setTreeNodeId(element.getTitleId());
			tn.setTreeNodeName(element.getTitleName());
			tn.setTreeNodeAction("javascript:selectthis(\\\"" +  element.getTitleId() + "\\\",\\\"" + DeptTreeBuilder.escapeActionArg(element.getTitleName()) + "\\\",\\\"" + DeptTreeBuilder.escapeActionArg(element.getTitleCode()) + "\\\");");
			tnl.add(tn);
		}
		return tnl;
	}
}
