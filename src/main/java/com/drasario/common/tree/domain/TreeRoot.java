/*
 * Holds the top of a browser-side tree and renders it as a script that builds a WebFXTree, adds
 * each first-level TreeNode child, and writes the tree into the page. Each child renders its own
 * subtree through TreeNode.toString, so the whole structure comes out of this one call.
 */
package com.drasario.common.tree.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TreeRoot {
    
	private int TreeRootId ;//根节点的ID 

    private String TreeRootName ;//根节点的名称 

    private String TreeRootAction; //根节点的动作 

    private String TreeRootIcon; //根节点的图标 

    private String TreeRootTarget; //根节点的目标 

    private String TreeRootTip; //根节点的提示 
    
    private List TreeNodes = new ArrayList() ;//包含的树
    
    /**
     * Passed unchanged to tree.setBehavior in the script; the builders set it to classic.
     */
    private String Behavior;

    public void addTreeNode(TreeNode node)
    {
        TreeNodes.add(node);
    }
    
    public List getTreeNodes(){
        return TreeNodes;
    }
    
    /**
     * Stores the given list itself. A null list is allowed, and toString then adds no children.
     */
    public void setTreeNodes(List treeNodes){
        this.TreeNodes = treeNodes;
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

    public void setTreeRootId(int treeRootId) {
        TreeRootId = treeRootId;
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
	 * The root always gets id '0'. Its name and action go into single-quoted literals without
	 * escaping, so callers must pass action text already escaped for that context. For a child
	 * treenode7, the output holds its declaration followed by tree.add(treenode7);, and
	 * document.write(tree) comes last, after every child is attached.
	 */
	public String toString(){
		
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("var tree = new WebFXTree('0','")
				 .append(TreeRootName)
				 .append("','")
				 .append(TreeRootAction)
				 .append("');")
				 .append("tree.setBehavior('")
				 .append(Behavior)
				 .append("');");
		
		if ((TreeNodes != null) && (TreeNodes.size() != 0))
		{		
			Iterator iter = TreeNodes.iterator();
			while (iter.hasNext()) {
				TreeNode element = (TreeNode)iter.next();
				strBuffer.append(element.toString());
				strBuffer.append("   tree.add(").append(element.getVarName() == null ? "treenode" : element.getVarName()).append(element.getTreeNodeId()).append(");");
			}			
		}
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
