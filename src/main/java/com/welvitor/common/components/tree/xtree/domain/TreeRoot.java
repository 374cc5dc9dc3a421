/*
 * Renders the top of a tree as JavaScript: it declares a WebFXTree named tree and sets its
 * behavior. Next it emits each top-level TreeNode's script followed by a tree.add call, then
 * writes the tree into the page. Deeper levels render themselves through TreeNode.toString.
 */
package com.welvitor.common.components.tree.xtree.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * <p>
 * 树结构根域对象
 * </p>
 * 
 */
public class TreeRoot {
	private int TreeRootId;

	/**
	 * Top-level nodes; toString casts each one to TreeNode.
	 */
	private List  TreeNodes= new ArrayList();

	private String TreeRootAction;

	private String TreeRootIcon;
	
	private String TreeRootName;
	
	private String TreeRootTarget;
	
	private String TreeRootTip;
	
	/**
	 * Passed to tree.setBehavior; if unset, the text null is written.
	 */
	private String Behavior;
	
	/**
	 * 增加子节点
	 * @param obj
	 */
	public void addTreeNode(TreeNode obj){
		this.TreeNodes.add(obj);
	}
	
	public List getTreeNodes() {
		return TreeNodes;
	}

	public void setTreeNodes(List treeNodes) {
		TreeNodes = treeNodes;
	}

	public String getTreeRootAction() {
		return TreeRootAction;
	}

	public void setTreeRootAction(String treeRootAction) {
		TreeRootAction = treeRootAction;
	}

	public String getTreeRootIcon() {
		return TreeRootIcon;
	}

	public void setTreeRootIcon(String treeRootIcon) {
		TreeRootIcon = treeRootIcon;
	}

	public int getTreeRootId() {
		return TreeRootId;
	}

	public void setTreeRootId(int TreeRootId) {
		this.TreeRootId = TreeRootId;
	}

	public String getTreeRootName() {
		return TreeRootName;
	}

	public void setTreeRootName(String treeRootName) {
		TreeRootName = treeRootName;
	}

	public String getTreeRootTarget() {
		return TreeRootTarget;
	}

	public void setTreeRootTarget(String treeRootTarget) {
		TreeRootTarget = treeRootTarget;
	}

	public String getTreeRootTip() {
		return TreeRootTip;
	}

	public void setTreeRootTip(String treeRootTip) {
		TreeRootTip = treeRootTip;
	}


	/**
	 * Example: name "R", action "a", behavior "classic", one child id 3 without VarName gives "var
	 * tree = new WebFXTree('0','R','a');tree.setBehavior('classic');" + child script + "
	 * tree.add(treenode3);  document.write(tree);". The first argument is the literal '0'.
	 */
	public String toString(){
		StringBuffer strBuffer = new StringBuffer();
		
		strBuffer.append("var tree = new WebFXTree('0','").append(StringEscapeUtils.escapeJavaScript(this.TreeRootName)).append("','").append(this.TreeRootAction).append("');")
		.append("tree.setBehavior('").append(Behavior).append("');");
		
		if(this.TreeNodes!=null&&this.TreeNodes.size()!=0){
			Iterator iter = this.TreeNodes.iterator();
			while (iter.hasNext()){
				TreeNode element = (TreeNode) iter.next();
				strBuffer.append(element.toString()).append("   ").append("tree.add(").append(element.getVarName()==null?"treenode":element.getVarName()).append(element.getTreeNodeId()).append(");");
			}
		}
		// Comes after all add calls so the tree is complete when written into the page.
		strBuffer.append("  document.write(tree);");
		return strBuffer.toString();
	}
	public String getBehavior() {
		return Behavior;
	}

	public void setBehavior(String behavior) {
		Behavior = behavior;
	}

}
