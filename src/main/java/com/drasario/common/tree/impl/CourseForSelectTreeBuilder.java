/*
 * Builds a selection tree of course categories and their coursewares from the database, rooted at
 * parent id 0. Categories are loaded level by level through recursive calls, one query per
 * category. Each category node lists its subcategories first and its coursewares after them, and
 * courseware nodes carry a selectthis call with id and name as their action.
 */
package com.drasario.common.tree.impl;

import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;
import com.drasario.dao.hibernate.CourseInitCategoryDAO;
import com.drasario.dao.hibernate.CourseWareDAO;
import com.drasario.domain.CourseInitCategory;
import com.drasario.domain.CourseWare;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class CourseForSelectTreeBuilder {

	//构造选择树
	public TreeRoot buildTree()
	{
	    TreeRoot root = new TreeRoot();
	    root.setBehavior("classic");
	    root.setTreeRootName("全部课件");
	    root.setTreeNodes(buildCourseCategory(0));
	    // The backslash-quotes turn into plain quotes once the root script's single-quoted literal
	    // is parsed, so the page sees selectthis("0","").
	    root.setTreeRootAction("selectthis(\\\"0\\\",\\\"\\\")");
	    return root;
	}
	
	
	/**
	 * Only categories whose useStatus is 0 become nodes; a category with no active subcategories
	 * and no coursewares ends up with an empty child list.
	 */
	public List buildCourseCategory(int parentId){
	    
	    List list = new ArrayList();
	    
	    CourseInitCategoryDAO categorydao = new CourseInitCategoryDAO();
	    List categories = categorydao.findByProperty("parentId", parentId);
	    Iterator iter = categories.iterator();
	    
	    while (iter.hasNext()) {
	        CourseInitCategory element = (CourseInitCategory)iter.next();
	        if (element.getUseStatus().shortValue() == 0){
	            TreeNode node = new TreeNode();
	            node.setTreeNodeId(element.getCategoryId());
	            node.setTreeNodeName(element.getCategoryName());
	            node.setTreeNodes(buildCourseCategory(element.getCategoryId().intValue()));
	            node.getTreeNodes().addAll(buildCourseForSelect(element.getCategoryId()));
	            node.setTreeNodeAction("javascript:dovoid()");
	            // Keeps category variables apart from courseware nodes, which keep the default
	            // treenode prefix, when their ids are equal.
	            node.setVarName("categorynode");
	            list.add(node);
	        }
	    }
	    
	    return list;
	}    

	
	public List buildCourseForSelect(Integer categoryId){
	    
	    List  list = new ArrayList();
	    
	    CourseWareDAO coursedao = new CourseWareDAO();
	    List courses = coursedao.findByCategoryId(categoryId); 
	    Iterator iter = courses.iterator();
	    
	    while (iter.hasNext()) {
	        CourseWare element = (CourseWare)iter.next();
	        TreeNode node = new TreeNode();
	        node.setTreeNodeId(element.getCoursewareId().intValue());
	        node.setTreeNodeName(element.getCoursewareName());
	        // The name is escaped twice because it is unescaped once by the single-quoted literal
	        // that TreeNode.toString wraps the action in, and again inside the double-quoted
	        // argument. For example, O'Neil becomes O\\\'Neil in the action, then O\'Neil in the
	        // script string, and O'Neil as the argument.
	        node.setTreeNodeAction(new StringBuilder("selectthis(\\\"").append(element.getCoursewareId())
	                .append("\\\",\\\"").append(StringEscapeUtils.escapeJavaScript(StringEscapeUtils.escapeJavaScript(element.getCoursewareName())))
	                .append("\\\")").toString());
	        list.add(node);
	    }
	    
	    return list;
	}
	
	
}
