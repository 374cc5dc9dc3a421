/*
 * Builds a fully expanded category-selection tree for one employee under two fixed nodes: personal
 * documents (id 1) and company documents (id 6). Both are filled by recursive DAO queries.
 * Employees that SysConfUtil reports as document admins see every company category. Others see
 * only shared categories with share level 0 or 1, together with each descendant below those. Every
 * node here has icons set and isLoadTree left false, so TreeNode.toString uses the icon form and
 * emits the whole tree at once.
 */
package com.welvitor.common.components.tree.xtree.impl;

import com.welvitor.common.components.tree.xtree.domain.TreeNode;
import com.welvitor.common.components.tree.xtree.domain.TreeRoot;
import com.welvitor.common.util.SysConfUtil;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.MyDocumentCategoryDAO;
import com.drasario.dao.hibernate.MyDocumentCategoryShareDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.MyDocumentCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * 个人文档管理结构树加载选择器
 * </p>
 * 
 */
public class MyDocumentCategoryForSelectTreeBuilder {
	/**
	 * 加载文档结构树
	 * 
	 * @param empId
	 * @return
	 */
	public TreeRoot buildTree(Integer empId) {
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");
		root.setTreeRootName("文档树形结构");

		TreeNode mydocNode = new TreeNode();

		// The ids 1 and 6 double as the parent ids passed to the queries that fill these two
		// nodes.
		mydocNode.setTreeNodeAction("selectthis(1);");
		mydocNode.setTreeNodes(buildMyDocTreeNodes(empId, 1));
		mydocNode.setTreeNodeIcon("images/blue_close.gif");
		mydocNode.setTreeNodeOpenIcon("images/blue_open.gif");
		mydocNode.setTreeNodeName("我的文档");
		mydocNode.setTreeNodeId(1);
		root.addTreeNode(mydocNode);

		TreeNode companydocNode = new TreeNode();

		// Admins get a selectable company node and the unfiltered category tree; others get
		// noadmin() as the action and only shared categories.
		if (SysConfUtil.getInstance().isDocAdmin(empId)) {
			companydocNode.setTreeNodeAction("selectthis(6);");
			companydocNode.setTreeNodes(buildComanyDocAdminTreeNodes(6));
		} else {
			companydocNode.setTreeNodeAction("noadmin();");
			companydocNode.setTreeNodes(buildCompanyDocTreeNodes(empId, 6));
		}

		companydocNode.setTreeNodeIcon("images/purple_close.gif");
		companydocNode.setTreeNodeOpenIcon("images/purple_open.gif");
		companydocNode.setTreeNodeName("单位文档");
		companydocNode.setTreeNodeId(6);
		root.addTreeNode(companydocNode);

		return root;
	}

	/**
	 * 递归加载个人文档树
	 * 
	 * @param empId
	 *            员工id
	 * @param parentId
	 *            父节点
	 * @return
	 */
	public List buildMyDocTreeNodes(Integer empId, Integer parentId) {
		List<TreeNode> list = new ArrayList<TreeNode>();
		MyDocumentCategoryDAO categorydao = new MyDocumentCategoryDAO();

		List categorylist = categorydao.findMyDocCategory(empId, parentId);
		for (Iterator iterator = categorylist.iterator(); iterator.hasNext();) {
			MyDocumentCategory category = (MyDocumentCategory) iterator.next();

			TreeNode node = new TreeNode();
			node.setTreeNodeAction("selectthis(" + category.getCategoryId()
					+ ");");
			node.setTreeNodeIcon("images/blue_close.gif");
			node.setTreeNodeOpenIcon("images/blue_open.gif");
			node.setTreeNodeId(category.getCategoryId());
			node.setTreeNodeName(category.getCategoryName());
			node.setTreeNodes(buildMyDocTreeNodes(empId, category
					.getCategoryId()));
			node.setTreeNodeTarget("right");
			node.setTreeNodeTip("");

			list.add(node);
		}

		return list;
	}

	/**
	 * Same recursion as the personal tree, but findCompanyDocCategory takes no employee, so the
	 * result is not filtered per user.
	 */
	public List buildComanyDocAdminTreeNodes(Integer parentId) {
		List<TreeNode> list = new ArrayList<TreeNode>();
		MyDocumentCategoryDAO categorydao = new MyDocumentCategoryDAO();

		List categorylist = categorydao.findCompanyDocCategory(parentId);
		for (Iterator iterator = categorylist.iterator(); iterator.hasNext();) {
			MyDocumentCategory category = (MyDocumentCategory) iterator.next();

			TreeNode node = new TreeNode();
			node.setTreeNodeAction("selectthis(" + category.getCategoryId()
					+ ");");
			node.setTreeNodeIcon("images/purple_close.gif");
			node.setTreeNodeOpenIcon("images/purple_open.gif");
			node.setTreeNodeId(category.getCategoryId());
			node.setTreeNodeName(category.getCategoryName());
			node.setTreeNodes(buildComanyDocAdminTreeNodes(category
					.getCategoryId()));
			node.setTreeNodeTarget("right");
			node.setTreeNodeTip("");

			list.add(node);
		}

		return list;
	}

	/**
	 * The employee must exist and have a department and title, or the chained getters throw
	 * NullPointerException; those two ids together with empId select the shared categories.
	 */
	public List buildCompanyDocTreeNodes(Integer empId, Integer parentId) {
		List<TreeNode> list = new ArrayList<TreeNode>();
		MyDocumentCategoryShareDAO sharedao = new MyDocumentCategoryShareDAO();
		EmployeeDAO empdao = new EmployeeDAO();
		Employee emp = empdao.findById(empId);

		List categorylist = sharedao.findCompanyCategory(empId, emp
				.getOaTblDepartment().getDeptId(), emp.getOaTblTitle()
				.getTitleId());
		for (Iterator iterator = categorylist.iterator(); iterator.hasNext();) {
			MyDocumentCategory category = (MyDocumentCategory) iterator.next();
			// One extra share-level query per category; levels other than 0 or 1 drop the category
			// and its whole subtree.
			short sharelevel = sharedao.getShareLevel(empId, emp
					.getOaTblDepartment().getDeptId(), emp.getOaTblTitle()
					.getTitleId(), category.getCategoryId());
			if (sharelevel == 0 || sharelevel == 1) {
				TreeNode node = new TreeNode();
				node.setTreeNodeAction("selectthis(" + category.getCategoryId()
						+ ");");
				node.setTreeNodeIcon("images/purple_close.gif");
				node.setTreeNodeOpenIcon("images/purple_open.gif");
				node.setTreeNodeId(category.getCategoryId());
				node.setTreeNodeName(category.getCategoryName());
				node.setTreeNodes(buildCompanyDocDetailTreeNodes(category
						.getCategoryId(), sharelevel));
				node.setTreeNodeTarget("right");
				node.setTreeNodeTip("");

				list.add(node);
			}
		}

		return list;

	}

	/**
	 * Collects every descendant by the parentId property alone, with no employee or share check,
	 * so a kept shared category exposes its full subtree.
	 */
	public List buildCompanyDocDetailTreeNodes(Integer parentId,
			short shareLevel) {
		List<TreeNode> list = new ArrayList<TreeNode>();
		MyDocumentCategoryDAO categorydao = new MyDocumentCategoryDAO();

		List categorylist = categorydao.findByProperty("parentId", parentId);
		for (Iterator iterator = categorylist.iterator(); iterator.hasNext();) {
			MyDocumentCategory category = (MyDocumentCategory) iterator.next();

			TreeNode node = new TreeNode();
			node.setTreeNodeAction("selectthis(" + category.getCategoryId()
					+ ");");
			node.setTreeNodeIcon("images/purple_close.gif");
			node.setTreeNodeOpenIcon("images/purple_open.gif");
			node.setTreeNodeId(category.getCategoryId());
			node.setTreeNodeName(category.getCategoryName());
			node.setTreeNodes(buildCompanyDocDetailTreeNodes(category
					.getCategoryId(), shareLevel));
			node.setTreeNodeTarget("right");
			node.setTreeNodeTip("");

			list.add(node);
		}

		return list;
	}
}
