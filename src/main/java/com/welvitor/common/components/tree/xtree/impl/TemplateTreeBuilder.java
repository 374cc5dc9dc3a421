/*
 * Builds the template-picker tree for the employee stored in the HTTP session: a root with two
 * branches, one for templates the employee owns and one for shared system templates. Each branch
 * holds three category nodes. Each category is filled from a Hibernate criteria query on
 * TemplateDAO, keyed by a template type code and useStatus 1. Personal templates are filtered by
 * owner id inside the query, while system templates are filtered in Java against each template's
 * relaEmps access list. Leaf nodes carry a selectthis(templateId) action; category and branch
 * nodes use javascript:void(0), so clicking them does nothing.
 */
package com.welvitor.common.components.tree.xtree.impl;

import com.welvitor.common.components.selectemp.SelectUtil;
import com.welvitor.common.components.tree.xtree.domain.TreeNode;
import com.welvitor.common.components.tree.xtree.domain.TreeRoot;
import com.welvitor.common.util.JDBCUtil;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.dao.hibernate.TemplateDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.Template;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.Expression;

public class TemplateTreeBuilder {
	/**
	 * Requires a session attribute session_employee holding an Employee; its id drives the
	 * personal branch and the whole object drives the system branch's access checks.
	 */
	public TreeRoot buildTree(HttpServletRequest request){
		Employee emp = (Employee)request.getSession().getAttribute("session_employee");
		TreeRoot tr = new TreeRoot();
		tr.setBehavior("classic");
		tr.setTreeRootName("模板调用");
		tr.setTreeRootAction("javascript:void(0)");
		TreeNode tn1 = new TreeNode();
		tn1.setTreeNodeAction("javascript:void(0)");
		tn1.setTreeNodes(buildPersonalTreeNodes(emp.getEmpId()));
		tn1.setTreeNodeIcon("images/blue_close.gif");
		tn1.setTreeNodeOpenIcon("images/blue_open.gif");
		tn1.setTreeNodeName("个人模板");
		tn1.setTreeNodeId(1);
		tn1.setVarName("personalNode");
		tr.addTreeNode(tn1);
		TreeNode tn2 = new TreeNode();
		tn2.setTreeNodeAction("javascript:void(0)");
		// The system branch needs the full Employee, not just the id, because access rules can
		// match by department and title as well as by person.
		tn2.setTreeNodes(buildSystemTreeNodes(emp));
		tn2.setTreeNodeIcon("images/purple_close.gif");
		tn2.setTreeNodeOpenIcon("images/purple_open.gif");
		tn2.setTreeNodeName("系统模板");
		tn2.setTreeNodeId(1);
		tn2.setVarName("systemNode");
		tr.addTreeNode(tn2);
		// The two branches are added personal first, so they appear in that order under the root.
		return tr;
	}
	
	//创建个人模板
	public List<TreeNode> buildPersonalTreeNodes(Integer empId){
		// Personal categories use type codes 1, 2 and 3 and node ids 1 to 3; each query also
		// requires useStatus 1 and matches the owner through the oaTblEmployee association path,
		// so only this employee's own active templates appear.
		List<TreeNode> tnl1 = new ArrayList();
		TemplateDAO templatedao = new TemplateDAO();
		//根目录
		TreeNode formNode = new TreeNode();
		formNode.setTreeNodeAction("javascript:void(0)");
		formNode.setTreeNodeIcon("images/form.gif");
		formNode.setTreeNodeOpenIcon("images/form.gif");
		formNode.setTreeNodeName("格式模板");
		formNode.setTreeNodeId(1);
		formNode.setVarName("formNode");
		List<Template> ltemp11 = templatedao.createCriteria().add(Expression.eq("templateType", new Short((short) 1))).add(Expression.eq("useStatus", new Short((short) 1))).add(Expression.eq("oaTblEmployee.empId", empId)).list();
		Iterator it11 = ltemp11.iterator();
		while(it11.hasNext()){
			Template template = (Template) it11.next();
			TreeNode formTemplateNode = new TreeNode();
			// The template id is placed unquoted into the JavaScript call, so the client receives
			// it as a number, e.g. javascript:selectthis(42).
			formTemplateNode.setTreeNodeAction("javascript:selectthis(" + template.getTemplateId() + ")");
			formTemplateNode.setTreeNodeIcon("images/templatenew.gif");
			formTemplateNode.setTreeNodeOpenIcon("images/templatenew.gif");
			formTemplateNode.setTreeNodeName(template.getTemplateName());
			formTemplateNode.setTreeNodeId(template.getTemplateId());
			formNode.addTreeNode(formTemplateNode);
		}
		tnl1.add(formNode);
		//根目录
		TreeNode trackNode = new TreeNode();
		trackNode.setTreeNodeAction("javascript:void(0)");
		trackNode.setTreeNodeIcon("images/workflow.gif");
		trackNode.setTreeNodeOpenIcon("images/workflow.gif");
		trackNode.setTreeNodeName("流程模板");
		trackNode.setTreeNodeId(2);
		trackNode.setVarName("trackNode");
		// trackNode is added to the list before its children are attached; the list holds the same
		// object, so the children added below still show up under it.
		tnl1.add(trackNode);
		// Second category: active type 2 templates owned by this employee.
		List<Template> ltemp12 = templatedao.createCriteria().add(Expression.eq("templateType", new Short((short) 2))).add(Expression.eq("useStatus", new Short((short) 1))).add(Expression.eq("oaTblEmployee.empId", empId)).list();
		Iterator it12 = ltemp12.iterator();
		while(it12.hasNext()){
			Template template = (Template) it12.next();
			TreeNode trackTemplateNode = new TreeNode();
			trackTemplateNode.setTreeNodeAction("javascript:selectthis(" + template.getTemplateId() + ")");
			trackTemplateNode.setTreeNodeIcon("images/templatenew.gif");
			trackTemplateNode.setTreeNodeOpenIcon("images/templatenew.gif");
			trackTemplateNode.setTreeNodeName(template.getTemplateName());
			trackTemplateNode.setTreeNodeId(template.getTemplateId());
			trackNode.addTreeNode(trackTemplateNode);
		}
		//根目录
		TreeNode complexNode = new TreeNode();
		complexNode.setTreeNodeAction("javascript:void(0)");
		complexNode.setTreeNodeIcon("images/template.gif");
		complexNode.setTreeNodeOpenIcon("images/template.gif");
		complexNode.setTreeNodeName("综合模板");
		complexNode.setTreeNodeId(3);
		complexNode.setVarName("complexNode");
		// Third category, built the same way from this employee's active type 3 templates.
		List<Template> ltemp13 = templatedao.createCriteria().add(Expression.eq("templateType", new Short((short) 3))).add(Expression.eq("useStatus", new Short((short) 1))).add(Expression.eq("oaTblEmployee.empId", empId)).list();
		Iterator it13 = ltemp13.iterator();
		while(it13.hasNext()){
			Template template = (Template) it13.next();
			TreeNode complexTemplateNode = new TreeNode();
			complexTemplateNode.setTreeNodeAction("javascript:selectthis(" + template.getTemplateId() + ")");
			complexTemplateNode.setTreeNodeIcon("images/templatenew.gif");
			complexTemplateNode.setTreeNodeOpenIcon("images/templatenew.gif");
			complexTemplateNode.setTreeNodeName(template.getTemplateName());
			complexTemplateNode.setTreeNodeId(template.getTemplateId());
			complexNode.addTreeNode(complexTemplateNode);
		}
		tnl1.add(complexNode);
		return tnl1;
	}
	
	//创建系统模板
	public List<TreeNode> buildSystemTreeNodes(Employee emp){
		// System categories use type codes 11, 12 and 13 and node ids 11 to 13. The queries have
		// no owner filter, so every active template of each type is loaded and then kept only if
		// the employee passes the relaEmps check; the same check is repeated for each of the three
		// categories.
		List<TreeNode> tnl2 = new ArrayList();
		//根目录
		TreeNode formNode = new TreeNode();
		formNode.setTreeNodeAction("javascript:void(0)");
		formNode.setTreeNodeIcon("images/form.gif");
		formNode.setTreeNodeOpenIcon("images/form.gif");
		formNode.setTreeNodeName("格式模板");
		formNode.setTreeNodeId(11);
		formNode.setVarName("formNode");
		TemplateDAO templatedao = new TemplateDAO();
		// First system category: active type 11 templates from all owners.
		List<Template> ltemp21 = templatedao.createCriteria().add(Expression.eq("templateType", new Short((short) 11))).add(Expression.eq("useStatus", new Short((short) 1))).list();
		Iterator it21 = ltemp21.iterator();
		while(it21.hasNext()){
			Template template = (Template) it21.next();
			//判断权限
			String relaEmps = StringUtils.defaultString(template.getRelaEmps());
			boolean isRelaEmp = false;
			if("All".equals(relaEmps)){
				isRelaEmp = true;
			}else if(relaEmps.indexOf("P"+emp.getEmpId()+",")!=-1){
				isRelaEmp = true;
			}else if(relaEmps.indexOf("D"+emp.getOaTblDepartment().getDeptId()+",")!=-1){
				isRelaEmp = true;
			}else if(relaEmps.indexOf("I"+emp.getOaTblTitle().getTitleId()+",")!=-1){
				isRelaEmp = true;
			}else{
				// Team membership is decided by SelectUtil.isEmpOfTeam from the whole list and the
				// employee's P token; this and the department-ancestor check below both run, and
				// either one may set access.
				if(relaEmps.indexOf("T")!=-1){
					SelectUtil selectutil = new SelectUtil();
					boolean flag = selectutil.isEmpOfTeam(relaEmps, "P"+emp.getEmpId()+",");
					if(flag){
						isRelaEmp = true;
					}
				}
				// Grants access when a listed department is any department on the employee's path,
				// not only their own. A token may carry a bracketed suffix, which is cut off:
				// D3[x] yields id 3.
				if(relaEmps.indexOf("D")!=-1){
					String[] strs = relaEmps.split(",");
					for (int i = 0; i < strs.length; i++) {
						if(strs[i].startsWith("D")){
							int index = strs[i].indexOf("[");
							String deptId = "0";
							if(index == -1){
								deptId = strs[i].substring(1, strs[i].length());
							}else{
								deptId = strs[i].substring(1,index);
							}
							JDBCUtil jdbcUtil = new JDBCUtil();
							DepartmentDAO oaTblDepatrmentDAO = new DepartmentDAO();
							// The path is matched as a comma-wrapped list of ids; if it were
							// ,1,3,5, for an employee in department 5, the token D3 matches ,3,
							// and access is granted.
							String deptPath = jdbcUtil.getDeptPath(emp.getOaTblDepartment().getDeptId(), oaTblDepatrmentDAO);
							if(deptPath.indexOf(","+deptId+",")>=0){
								isRelaEmp = true;
								// Stops at the first department that matches; the remaining tokens
								// cannot change the result.
								break;
							}
						}
					}
				}
			}
			// Templates the employee may not use are left out of the tree entirely.
			if(!isRelaEmp){
				continue;
			}
			TreeNode formTemplateNode = new TreeNode();
			formTemplateNode.setTreeNodeAction("javascript:selectthis(" + template.getTemplateId() + ")");
			formTemplateNode.setTreeNodeIcon("images/templatenew.gif");
			formTemplateNode.setTreeNodeOpenIcon("images/templatenew.gif");
			formTemplateNode.setTreeNodeName(template.getTemplateName());
			formTemplateNode.setTreeNodeId(template.getTemplateId());
			formNode.addTreeNode(formTemplateNode);
		}
		tnl2.add(formNode);
		TreeNode trackNode = new TreeNode();
		trackNode.setTreeNodeAction("javascript:void(0)");
		trackNode.setTreeNodeIcon("images/workflow.gif");
		trackNode.setTreeNodeOpenIcon("images/workflow.gif");
		trackNode.setTreeNodeName("流程模板");
		trackNode.setTreeNodeId(12);
		trackNode.setVarName("trackNode");
		// Same access check as above, for templates of type 12.
		List<Template> ltemp12 = templatedao.createCriteria().add(Expression.eq("templateType", new Short((short) 12))).add(Expression.eq("useStatus", new Short((short) 1))).list();
		Iterator it22 = ltemp12.iterator();
		while(it22.hasNext()){
			Template template = (Template) it22.next();
			//判断权限
			String relaEmps = StringUtils.defaultString(template.getRelaEmps());
			boolean isRelaEmp = false;
			if("All".equals(relaEmps)){
				isRelaEmp = true;
			}else if(relaEmps.indexOf("P"+emp.getEmpId()+",")!=-1){
				isRelaEmp = true;
			}else if(relaEmps.indexOf("D"+emp.getOaTblDepartment().getDeptId()+",")!=-1){
				isRelaEmp = true;
			}else if(relaEmps.indexOf("I"+emp.getOaTblTitle().getTitleId()+",")!=-1){
				isRelaEmp = true;
			}else{
				if(relaEmps.indexOf("T")!=-1){
					SelectUtil selectutil = new SelectUtil();
					boolean flag = selectutil.isEmpOfTeam(relaEmps, "P"+emp.getEmpId()+",");
					if(flag){
						isRelaEmp = true;
					}
				}
				if(relaEmps.indexOf("D")!=-1){
					String[] strs = relaEmps.split(",");
					for (int i = 0; i < strs.length; i++) {
						if(strs[i].startsWith("D")){
							int index = strs[i].indexOf("[");
							String deptId = "0";
							if(index == -1){
								deptId = strs[i].substring(1, strs[i].length());
							}else{
								deptId = strs[i].substring(1,index);
							}
							JDBCUtil jdbcUtil = new JDBCUtil();
							DepartmentDAO oaTblDepatrmentDAO = new DepartmentDAO();
							String deptPath = jdbcUtil.getDeptPath(emp.getOaTblDepartment().getDeptId(), oaTblDepatrmentDAO);
							if(deptPath.indexOf(","+deptId+",")>=0){
								isRelaEmp = true;
								break;
							}
						}
					}
				}
			}
			if(!isRelaEmp){
				continue;
			}
			TreeNode formTemplateNode = new TreeNode();
			formTemplateNode.setTreeNodeAction("javascript:selectthis(" + template.getTemplateId() + ")");
			formTemplateNode.setTreeNodeIcon("images/templatenew.gif");
			formTemplateNode.setTreeNodeOpenIcon("images/templatenew.gif");
			formTemplateNode.setTreeNodeName(template.getTemplateName());
			formTemplateNode.setTreeNodeId(template.getTemplateId());
			trackNode.addTreeNode(formTemplateNode);
		}
		tnl2.add(trackNode);
		TreeNode complexNode = new TreeNode();
		complexNode.setTreeNodeAction("javascript:void(0)");
		complexNode.setTreeNodeIcon("images/template.gif");
		complexNode.setTreeNodeOpenIcon("images/template.gif");
		complexNode.setTreeNodeName("综合模板");
		complexNode.setTreeNodeId(13);
		complexNode.setVarName("complexNode");
		// Type 13 templates get the same access check; matching ones become leaves under
		// complexNode.
		List<Template> ltemp13 = templatedao.createCriteria().add(Expression.eq("templateType", new Short((short) 13))).add(Expression.eq("useStatus", new Short((short) 1))).list();
		Iterator it23 = ltemp13.iterator();
		while(it23.hasNext()){
			Template template = (Template) it23.next();
			//判断权限
			String relaEmps = StringUtils.defaultString(template.getRelaEmps());
			boolean isRelaEmp = false;
			if("All".equals(relaEmps)){
				isRelaEmp = true;
			}else if(relaEmps.indexOf("P"+emp.getEmpId()+",")!=-1){
				isRelaEmp = true;
			}else if(relaEmps.indexOf("D"+emp.getOaTblDepartment().getDeptId()+",")!=-1){
				isRelaEmp = true;
			}else if(relaEmps.indexOf("I"+emp.getOaTblTitle().getTitleId()+",")!=-1){
				isRelaEmp = true;
			}else{
				if(relaEmps.indexOf("T")!=-1){
					SelectUtil selectutil = new SelectUtil();
					boolean flag = selectutil.isEmpOfTeam(relaEmps, "P"+emp.getEmpId()+",");
					if(flag){
						isRelaEmp = true;
					}
				}
				if(relaEmps.indexOf("D")!=-1){
					String[] strs = relaEmps.split(",");
					for (int i = 0; i < strs.length; i++) {
						if(strs[i].startsWith("D")){
							int index = strs[i].indexOf("[");
							String deptId = "0";
							if(index == -1){
								deptId = strs[i].substring(1, strs[i].length());
							}else{
								deptId = strs[i].substring(1,index);
							}
							JDBCUtil jdbcUtil = new JDBCUtil();
							DepartmentDAO oaTblDepatrmentDAO = new DepartmentDAO();
							String deptPath = jdbcUtil.getDeptPath(emp.getOaTblDepartment().getDeptId(), oaTblDepatrmentDAO);
							if(deptPath.indexOf(","+deptId+",")>=0){
								isRelaEmp = true;
								break;
							}
						}
					}
				}
			}
			if(!isRelaEmp){
				continue;
			}
			TreeNode formTemplateNode = new TreeNode();
			formTemplateNode.setTreeNodeAction("javascript:selectthis(" + template.getTemplateId() + ")");
			formTemplateNode.setTreeNodeIcon("images/templatenew.gif");
			formTemplateNode.setTreeNodeOpenIcon("images/templatenew.gif");
			formTemplateNode.setTreeNodeName(template.getTemplateName());
			formTemplateNode.setTreeNodeId(template.getTemplateId());
			complexNode.addTreeNode(formTemplateNode);
		}
		tnl2.add(complexNode);
		return tnl2;
	}
}
