/*
 * Builds the course tree for one role. Categories come from the database under parent 0, filtered
 * by courseRoleID, and each active category gets its subcategories followed by the coursewares
 * listed in its own coursewareList string. Courseware nodes link to a page chosen by courseware
 * type, with the id passed through DESUtil.doEncrypt before it goes into the URL. The recursion
 * issues one category query per category node.
 */
package com.drasario.common.tree.impl;

import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;
import com.drasario.common.util.DESUtil;
import com.drasario.dao.hibernate.CourseCategoryDAO;
import com.drasario.dao.hibernate.CourseWareDAO;
import com.drasario.domain.CourseCategory;
import com.drasario.domain.CourseWare;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TreeBuilder{
    
	public TreeBuilder()
	{
	}

	public TreeRoot buildCourseTree(Integer courseRoleID)
	{
	    TreeRoot root = new TreeRoot();
	    root.setBehavior("classic");
	    root.setTreeRootName("课程表");
	    // The role id is passed down unchanged through every recursive level.
	    root.setTreeNodes(buildCourseNode(new Integer(0), courseRoleID));
	    root.setTreeRootAction("#");
	    return root;
	}
	
	public List buildCourseNode(Integer parentId, Integer courseRoleID){
	    
	    List list = new ArrayList();
	    
	    CourseCategoryDAO categorydao = new CourseCategoryDAO();
	    List categories = categorydao.findByParentId(parentId, courseRoleID);
	    Iterator iter = categories.iterator();
	    
	    while (iter.hasNext()) {
	        CourseCategory element = (CourseCategory)iter.next();
	        if (element.getUseStatus().shortValue() == 0){
	            TreeNode node = new TreeNode();
	            node.setTreeNodeId(element.getCourseCategoryId());
	            node.setTreeNodeName(element.getCourseCategoryName());
	            node.setTreeNodes(buildCourseNode(element.getCourseCategoryId(), courseRoleID));
	            node.getTreeNodes().addAll(buildCoursewareNode(element.getCoursewareList()));
	            node.setTreeNodeAction("javascript:dovoid()");
	            node.setVarName("categorynode");
	            list.add(node);
	        }
	    }

	    return list;
	}
	
	
	/**
	 * coursewarelist must be non-null and hold semicolon-separated numeric ids, and each id must
	 * resolve to a courseware, because the findById result is used without a null check. Example:
	 * "3;;7" splits into 3, an empty piece and 7; the empty piece is skipped and two lookups
	 * follow.
	 */
	public List buildCoursewareNode(String coursewarelist){
        
	    String [] coursewares = coursewarelist.split(";");
	    
	    CourseWareDAO coursewaredao = new CourseWareDAO();
	    CourseWare courseware;
	    List  list = new ArrayList();
	    
	    for(int i=0; i<coursewares.length; i++){
	        if (!"".equals(coursewares[i])){
		        courseware = coursewaredao.findById(Integer.valueOf(coursewares[i]));
		        // Coursewares with useStatus 1 are left out; any other status is shown.
		        if (courseware.getUseStatus() != 1){
			        TreeNode node = new TreeNode();
			        node.setTreeNodeId(courseware.getCoursewareId());
			        node.setTreeNodeName(courseware.getCoursewareName());
			        // Type 1 opens elearning.jsp and every other type opens ask.jsp, both with the
			        // encrypted id as coursewareId.
			        if (courseware.getType() == 1){
		                node.setTreeNodeAction(new StringBuilder("elearning.jsp?coursewareId=")
			            .append(DESUtil.doEncrypt(courseware.getCoursewareId().toString()))
			            .toString());
			        }else{
		                node.setTreeNodeAction(new StringBuilder("ask.jsp?coursewareId=")
			            .append(DESUtil.doEncrypt(courseware.getCoursewareId().toString()))
			            .toString());
			        }
			        list.add(node);
		        }
	        }
	    }
	    
	    return list;
	}
}
