/*
 * Builds the document navigation tree for one employee. The root has four fixed branches: the
 * employee's own categories, categories other staff share with them, lent documents, and company
 * categories. Each branch is filled by a helper that queries DAOs and turns each row into a
 * TreeNode. buildTree reads label text from a ResourceBundle stored in the session attribute
 * "bundle", so that attribute must be set before the call. Category helpers call themselves with
 * each category id as the next parent, so the depth follows the stored parent links and a branch
 * ends only when a query returns an empty list. Each helper creates its own DAO instances, and
 * nothing is kept between calls.
 */
package com.welvitor.common.components.tree.xtree.impl;

import com.welvitor.common.components.tree.xtree.domain.TreeNode;
import com.welvitor.common.components.tree.xtree.domain.TreeRoot;
import com.welvitor.common.util.FormatUtil;
import com.welvitor.common.util.SysConfUtil;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.MyDocumentCategoryDAO;
import com.drasario.dao.hibernate.MyDocumentCategoryShareDAO;
import com.drasario.dao.hibernate.MyDocumentShareDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.MyDocumentCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpSession;

/**
 * 文档树型菜单树形
 * 
 */
public class MyDocumentTreeBuilder {
	/**
	 * 文档树型菜单构造器
	 * 
	 * @param mySession
	 *            HttpSession
	 * @param empId
	 *            Integer
	 * @return TreeRoot
	 */
	public TreeRoot buildTree(HttpSession mySession, Integer empId) {
		// 资源绑定
		ResourceBundle bundle = (ResourceBundle) mySession.getAttribute("bundle");
		// 节点初始化
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");
		// getString throws MissingResourceException when a key is absent, so every label key used
		// in this method must exist in the session bundle.
		root.setTreeRootName(bundle.getString("common.menu.Document"));
		// 添加个人文档实例
		TreeNode mydocNode = new TreeNode();
		// The fixed id 1 serves both as this node's id and as the parent id for the recursive
		// builder, so categories whose parent is 1 form the first level of the personal branch.
		mydocNode.setTreeNodeAction("main_mydoc.jsp?categoryId=1");
		mydocNode.setTreeNodes(buildMyDocTreeNodes(empId, 1));
		mydocNode.setTreeNodeIcon("images/blue_close.gif");
		mydocNode.setTreeNodeOpenIcon("images/blue_open.gif");
		mydocNode.setTreeNodeName(bundle.getString("common.menu.document.Myself"));
		mydocNode.setTreeNodeId(1);
		root.addTreeNode(mydocNode);
		// 添加他人文档实例
		TreeNode otherdocNode = new TreeNode();
		otherdocNode.setTreeNodeAction("main_otherdoc.jsp");
		otherdocNode.setTreeNodeIcon("images/orange_close.gif");
		otherdocNode.setTreeNodeOpenIcon("images/orange_open.gif");
		otherdocNode.setTreeNodeName(bundle.getString("common.menu.document.Other"));
		// Ids 1, 3, 5 and 6 are fixed for the four top branches; only branches 1 and 6 reuse their
		// id as a category parent.
		otherdocNode.setTreeNodeId(3);
		otherdocNode.setTreeNodes(buildOtherDocNodes(empId));
		root.addTreeNode(otherdocNode);
		// 添加借阅实例
		TreeNode lenddocNode = new TreeNode();
		lenddocNode.setTreeNodeAction("main_lenddoc.jsp");
		lenddocNode.setTreeNodeIcon("images/grey_close.gif");
		lenddocNode.setTreeNodeOpenIcon("images/grey_open.gif");
		lenddocNode.setTreeNodeName(bundle.getString("common.menu.document.Lend"));
		lenddocNode.setTreeNodeId(5);
		// The lend branch is only two levels deep: buildLendDocTreeNodes returns nodes without
		// children.
		lenddocNode.setTreeNodes(buildLendDocTreeNodes(empId, bundle));
		root.addTreeNode(lenddocNode);
		// 添加企业实例
		TreeNode companydocNode = new TreeNode();
		// Document administrators get the admin page and the full company category tree under 6.
		// Other employees get only the categories shared with them, each tagged with a share
		// level.
		if (SysConfUtil.getInstance().isDocAdmin(empId)) {
			companydocNode.setTreeNodeAction("admin_companydoc.jsp?categoryId=6");
			companydocNode.setTreeNodes(buildComanyDocAdminTreeNodes(6));
		} else {
			companydocNode.setTreeNodeAction("main_companydoc.jsp?categoryId=6");
			companydocNode.setTreeNodes(buildCompanyDocTreeNodes(empId, 6));
		}
		companydocNode.setTreeNodeIcon("images/purple_close.gif");
		companydocNode.setTreeNodeOpenIcon("images/purple_open.gif");
		companydocNode.setTreeNodeName(bundle.getString("common.menu.document.Company"));
		companydocNode.setTreeNodeId(6);
		root.addTreeNode(companydocNode);
		return root;
	}

	/**
	 * 个人文档树
	 * 
	 * @param empId
	 *            Integer
	 * @param parentId
	 *            Integer
	 * @return List
	 */
	public List buildMyDocTreeNodes(Integer empId, Integer parentId) {
		List<TreeNode> list = new ArrayList<TreeNode>();
		MyDocumentCategoryDAO categorydao = new MyDocumentCategoryDAO();
		// Returns this employee's categories whose parent is parentId; an empty result ends the
		// recursion for that branch.
		List categorylist = categorydao.findMyDocCategory(empId, parentId);
		MyDocumentCategory category;
		TreeNode node;
		for (Iterator iterator = categorylist.iterator(); iterator.hasNext();) {
			category = (MyDocumentCategory) iterator.next();
			node = new TreeNode();
			// For example, category 12 yields main_mydoc.jsp?categoryId=12&timestamp= followed by
			// fourteen digits, running from year to second of its creation time.
			node.setTreeNodeAction("main_mydoc.jsp?categoryId=" + category.getCategoryId() + "&timestamp="
					+ FormatUtil.formatDate("yyyyMMddHHmmss", category.getCreateTime()));
			node.setTreeNodeIcon("images/blue_close.gif");
			node.setTreeNodeOpenIcon("images/blue_open.gif");
			node.setTreeNodeId(category.getCategoryId());
			node.setTreeNodeName(category.getCategoryName());
			// Depth-first: a child's whole subtree is built before the next sibling is read, at
			// the cost of one query per category.
			node.setTreeNodes(buildMyDocTreeNodes(empId, category.getCategoryId()));
			node.setTreeNodeTarget("right");
			node.setTreeNodeTip("");
			list.add(node);
		}
		return list;
	}

	/**
	 * 其他人员文档树
	 * 
	 * @param empId
	 *            Integer
	 * @return List
	 */
	public List buildOtherDocNodes(Integer empId) {
		EmployeeDAO empdao = new EmployeeDAO();
		// The department and title ids are read through getOaTblDepartment and getOaTblTitle, so
		// both associations must be set on the employee.
		Employee emp = empdao.findById(empId);
		List<TreeNode> list = new ArrayList<TreeNode>();
		MyDocumentCategoryShareDAO sharedao = new MyDocumentCategoryShareDAO();
		List emplist = sharedao.findOtherEmployee(emp.getEmpId(), emp.getOaTblDepartment().getDeptId(), emp
				.getOaTblTitle().getTitleId());
		Integer otherEmpId;
		Employee otherEmp;
		TreeNode node;
		for (Iterator iterator = emplist.iterator(); iterator.hasNext();) {
			// The share query yields employee ids, not Employee objects, so each one is loaded
			// separately.
			otherEmpId = (Integer) iterator.next();
			otherEmp = empdao.findById(otherEmpId);
			node = new TreeNode();
			// Person nodes get no tree node id; the other employee's id travels only in the action
			// URL.
			node.setTreeNodeAction("detail_otherdoc.jsp?otherEmpId=" + otherEmpId);
			node.setTreeNodeIcon("images/otherperson.gif");
			node.setTreeNodeName(otherEmp.getEmpName());
			node.setTreeNodeOpenIcon("images/otherperson.gif");
			// The viewer's own id, department and title are passed together with the owner's id,
			// so the sub-list holds only that owner's categories shared with this viewer.
			node.setTreeNodes(buildOtherDocDetailNodes(empId, emp.getOaTblDepartment().getDeptId(), emp
					.getOaTblTitle().getTitleId(), otherEmpId));
			node.setTreeNodeTarget("right");
			node.setTreeNodeTip("");
			list.add(node);
		}
		return list;
	}

	/**
	 * 其他人员共享给当前员工的文档目录树
	 * 
	 * @param empId
	 *            Integer
	 * @param deptId
	 *            Integer
	 * @param titleId
	 *            Integer
	 * @param otherEmpId
	 *            Integer
	 * @return List
	 */
	public List buildOtherDocDetailNodes(Integer empId, Integer deptId, Integer titleId, Integer otherEmpId) {
		List<TreeNode> list = new ArrayList<TreeNode>();
		MyDocumentCategoryShareDAO sharedao = new MyDocumentCategoryShareDAO();
		// The share query is filtered by the viewer's employee, department and title ids and by
		// the owner's id.
		List categorylist = sharedao.findOtherCategory(empId, deptId, titleId, otherEmpId);
		MyDocumentCategory category;
		TreeNode node;
		for (Iterator iterator = categorylist.iterator(); iterator.hasNext();) {
			category = (MyDocumentCategory) iterator.next();
			node = new TreeNode();
			node.setTreeNodeAction("sub_otherdoc.jsp?categoryId=" + category.getCategoryId() + "&timestamp="
					+ FormatUtil.formatDate("yyyyMMddHHmmss", category.getCreateTime()));
			node.setTreeNodeId(category.getCategoryId());
			node.setTreeNodeName(category.getCategoryName());
			// Below a shared category, the subtree comes from the unfiltered parent lookup, so all
			// of its descendants appear without further share checks.
			node.setTreeNodes(buildOtherDocSubTreeNodes(category.getCategoryId()));
			node.setTreeNodeTarget("right");
			node.setTreeNodeIcon("images/orange_close.gif");
			node.setTreeNodeOpenIcon("images/orange_open.gif");
			node.setTreeNodeTip("");
			list.add(node);
		}
		return list;
	}

	/**
	 * Lists every child category of parentId by its parentId property and recurses into each one,
	 * using orange icons and sub_otherdoc.jsp actions.
	 */
	public List buildOtherDocSubTreeNodes(Integer parentId) {
		List<TreeNode> list = new ArrayList<TreeNode>();
		MyDocumentCategoryDAO categorydao = new MyDocumentCategoryDAO();
		List categorylist = categorydao.findByProperty("parentId", parentId);
		MyDocumentCategory category;
		TreeNode node;
		for (Iterator iterator = categorylist.iterator(); iterator.hasNext();) {
			category = (MyDocumentCategory) iterator.next();
			node = new TreeNode();
			node.setTreeNodeAction("sub_otherdoc.jsp?categoryId=" + category.getCategoryId() + "&timestamp="
					+ FormatUtil.formatDate("yyyyMMddHHmmss", category.getCreateTime()));
			node.setTreeNodeIcon("images/orange_close.gif");
			node.setTreeNodeOpenIcon("images/orange_open.gif");
			node.setTreeNodeId(category.getCategoryId());
			node.setTreeNodeName(category.getCategoryName());
			node.setTreeNodes(buildOtherDocSubTreeNodes(category.getCategoryId()));
			node.setTreeNodeTarget("right");
			node.setTreeNodeTip("");
			list.add(node);
		}
		return list;
	}

	/**
	 * 借阅的文档树
	 * 
	 * @param empId
	 *            Integer
	 * @param bundle
	 *            ResourceBundle
	 * @return List
	 */
	public List buildLendDocTreeNodes(Integer empId, ResourceBundle bundle) {
		// 取得当前登录员工
		EmployeeDAO empdao = new EmployeeDAO();
		Employee emp = empdao.findById(empId);
		List<TreeNode> list = new ArrayList<TreeNode>();
		MyDocumentShareDAO sharedao = new MyDocumentShareDAO();
		// Both lend queries take the same three viewer ids: one returns lender employee ids and
		// the other returns company lend records.
		List emplist = sharedao.findLendEmployee(emp.getEmpId(), emp.getOaTblDepartment().getDeptId(), emp
				.getOaTblTitle().getTitleId());
		List companylist = sharedao.findLendCompany(emp.getEmpId(), emp.getOaTblDepartment().getDeptId(), emp
				.getOaTblTitle().getTitleId());
		Integer otherEmpId;
		Employee otherEmp;
		TreeNode node;
		// Lender nodes have no children and no id; the detail page receives the lender's id.
		for (Iterator iterator = emplist.iterator(); iterator.hasNext();) {
			otherEmpId = (Integer) iterator.next();
			otherEmp = empdao.findById(otherEmpId);
			node = new TreeNode();
			node.setTreeNodeAction("detail_lenddoc.jsp?otherEmpId=" + otherEmpId);
			node.setTreeNodeIcon("images/otherperson.gif");
			node.setTreeNodeName(otherEmp.getEmpName());
			node.setTreeNodeOpenIcon("images/otherperson.gif");
			node.setTreeNodeTarget("right");
			node.setTreeNodeTip("");
			list.add(node);
		}
		// Only one company node is added, however many company lends exist. It is added after all
		// person nodes, so it is always last.
		if (companylist.size() > 0) {
			node = new TreeNode();
			node.setTreeNodeAction("detail_lenddoc.jsp?lendtype=company");
			node.setTreeNodeIcon("images/companydoc.gif");
			node.setTreeNodeName(bundle.getString("common.menu.document.CompanyLend"));
			node.setTreeNodeOpenIcon("images/companydoc.gif");
			node.setTreeNodeTarget("right");
			node.setTreeNodeTip("");
			list.add(node);
		}
		return list;
	}

	/**
	 * 企业文档管理树
	 * 
	 * @param parentId
	 *            Integer
	 * @return List
	 */
	public List buildComanyDocAdminTreeNodes(Integer parentId) {
		List<TreeNode> list = new ArrayList<TreeNode>();
		MyDocumentCategoryDAO categorydao = new MyDocumentCategoryDAO();
		// The admin tree has no employee filter: it lists every company category under parentId.
		List categorylist = categorydao.findCompanyDocCategory(parentId);
		MyDocumentCategory category;
		TreeNode node;
		for (Iterator iterator = categorylist.iterator(); iterator.hasNext();) {
			category = (MyDocumentCategory) iterator.next();
			node = new TreeNode();
			node.setTreeNodeAction("admin_companydoc.jsp?categoryId=" + category.getCategoryId() + "&timestamp="
					+ FormatUtil.formatDate("yyyyMMddHHmmss", category.getCreateTime()));
			node.setTreeNodeIcon("images/purple_close.gif");
			node.setTreeNodeOpenIcon("images/purple_open.gif");
			node.setTreeNodeId(category.getCategoryId());
			node.setTreeNodeName(category.getCategoryName());
			// The recursion keeps admin_companydoc.jsp actions at every depth.
			node.setTreeNodes(buildComanyDocAdminTreeNodes(category.getCategoryId()));
			node.setTreeNodeTarget("right");
			node.setTreeNodeTip("");
			list.add(node);
		}
		return list;
	}

	/**
	 * 企业的文档树
	 * 
	 * @param empId
	 *            Integer
	 * @param parentId
	 *            Integer
	 * @return List
	 */
	public List buildCompanyDocTreeNodes(Integer empId, Integer parentId) {
		List<TreeNode> list = new ArrayList<TreeNode>();
		MyDocumentCategoryShareDAO sharedao = new MyDocumentCategoryShareDAO();
		EmployeeDAO empdao = new EmployeeDAO();
		Employee emp = empdao.findById(empId);
		// Returns the top-level company categories visible to this employee through their own id,
		// department or title.
		List categorylist = sharedao.findCompanyCategory(empId, emp.getOaTblDepartment().getDeptId(), emp
				.getOaTblTitle().getTitleId());
		MyDocumentCategory category;
		TreeNode node;
		short sharelevel;
		for (Iterator iterator = categorylist.iterator(); iterator.hasNext();) {
			category = (MyDocumentCategory) iterator.next();
			// The share level is looked up separately for each visible category, which costs one
			// extra query per category.
			sharelevel = sharedao.getShareLevel(empId, emp.getOaTblDepartment().getDeptId(), emp.getOaTblTitle()
					.getTitleId(), category.getCategoryId());
			node = new TreeNode();
			// For example, category 20 with share level 2 yields
			// detail_companydoc.jsp?categoryId=20&shareLevel=2&timestamp= followed by its
			// fourteen-digit creation time.
			node.setTreeNodeAction("detail_companydoc.jsp?categoryId=" + category.getCategoryId() + "&shareLevel="
					+ sharelevel + "&timestamp="
					+ FormatUtil.formatDate("yyyyMMddHHmmss", category.getCreateTime()));
			node.setTreeNodeIcon("images/purple_close.gif");
			node.setTreeNodeOpenIcon("images/purple_open.gif");
			node.setTreeNodeId(category.getCategoryId());
			node.setTreeNodeName(category.getCategoryName());
			// Descendants inherit the share level of the top shared category instead of looking up
			// their own.
			node.setTreeNodes(buildCompanyDocDetailTreeNodes(category.getCategoryId(), sharelevel));
			node.setTreeNodeTarget("right");
			node.setTreeNodeTip("");
			list.add(node);
		}
		return list;
	}

	/**
	 * Recursively lists all child categories of parentId and stamps each action with the share
	 * level it was given.
	 */
	public List buildCompanyDocDetailTreeNodes(Integer parentId, short shareLevel) {
		List<TreeNode> list = new ArrayList<TreeNode>();
		MyDocumentCategoryDAO categorydao = new MyDocumentCategoryDAO();
		// There is no share check here; access is decided only at the top level in
		// buildCompanyDocTreeNodes.
		List categorylist = categorydao.findByProperty("parentId", parentId);
		MyDocumentCategory category;
		TreeNode node;
		for (Iterator iterator = categorylist.iterator(); iterator.hasNext();) {
			category = (MyDocumentCategory) iterator.next();
			node = new TreeNode();
			node.setTreeNodeAction("detail_companydoc.jsp?categoryId=" + category.getCategoryId() + "&shareLevel="
					+ shareLevel + "&timestamp="
					+ FormatUtil.formatDate("yyyyMMddHHmmss", category.getCreateTime()));
			node.setTreeNodeIcon("images/purple_close.gif");
			node.setTreeNodeOpenIcon("images/purple_open.gif");
			node.setTreeNodeId(category.getCategoryId());
			node.setTreeNodeName(category.getCategoryName());
			// The same shareLevel is passed unchanged to every depth.
			node.setTreeNodes(buildCompanyDocDetailTreeNodes(category.getCategoryId(), shareLevel));
			node.setTreeNodeTarget("right");
			node.setTreeNodeTip("");
			list.add(node);
		}
		return list;
	}

}
