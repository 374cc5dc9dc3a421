/*
 * Holds one tree node and renders it two ways: as JavaScript statements that declare WebFXTreeItem
 * or WebFXLoadTreeItem objects, or as one XML tree element. toString recurses through the child
 * list depth-first. Each child's own script comes before the call that adds it to this node's
 * variable. Variable names are VarName (default "treenode") followed by the node id. A node with
 * isLoadTree set emits only itself with its xmlSrc and does not emit its children.
 */
package com.welvitor.common.components.tree.xtree.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * <p>
 * 树结构节点域对象
 * </p>
 * 
 */
public class TreeNode {
	/**
	 * Appended to the variable name prefix, so two nodes with the same prefix and id in one script
	 * produce the same JavaScript variable.
	 */
	private int TreeNodeId;

	/**
	 * Child nodes; toString casts each element to TreeNode, so any other element type throws
	 * ClassCastException.
	 */
	private List  TreeNodes= new ArrayList();

	private String TreeNodeAction;

	private String TreeNodeIcon;
	
	private String TreeNodeOpenIcon;
	
	/**
	 * When true, toString emits a WebFXLoadTreeItem pointing at xmlSrc and skips children, and
	 * toXML adds a src attribute.
	 */
	private boolean isLoadTree;
	
	private String TreeNodeName;
	
	private String TreeNodeTarget;
	
	private String TreeNodeTip;
	
	/**
	 * Prefix of the generated JavaScript variable name; null falls back to "treenode".
	 */
	private String VarName;
	
	/**
	 * xml加载数据来源
	 */
	private String xmlSrc;
	
	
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

	public String getTreeNodeAction() {
		return TreeNodeAction;
	}

	public void setTreeNodeAction(String treeNodeAction) {
		TreeNodeAction = treeNodeAction;
	}

	public String getTreeNodeIcon() {
		return TreeNodeIcon;
	}

	public void setTreeNodeIcon(String treeNodeIcon) {
		TreeNodeIcon = treeNodeIcon;
	}

	public int getTreeNodeId() {
		return TreeNodeId;
	}

	public void setTreeNodeId(int treeNodeId) {
		TreeNodeId = treeNodeId;
	}

	public String getTreeNodeName() {
		return TreeNodeName;
	}

	public void setTreeNodeName(String treeNodeName) {
		TreeNodeName = treeNodeName;
	}

	public String getTreeNodeTarget() {
		return TreeNodeTarget;
	}

	public void setTreeNodeTarget(String treeNodeTarget) {
		TreeNodeTarget = treeNodeTarget;
	}

	public String getTreeNodeTip() {
		return TreeNodeTip;
	}

	public void setTreeNodeTip(String treeNodeTip) {
		TreeNodeTip = treeNodeTip;
	}

	public boolean isLoadTree() {
		return isLoadTree;
	}

	public void setLoadTree(boolean isLoadTree) {
		this.isLoadTree = isLoadTree;
	}

	public String getTreeNodeOpenIcon() {
		return TreeNodeOpenIcon;
	}

	public void setTreeNodeOpenIcon(String treeNodeOpenIcon) {
		TreeNodeOpenIcon = treeNodeOpenIcon;
	}
	
	public String getXmlSrc() {
		return xmlSrc;
	}

	public void setXmlSrc(String xmlSrc) {
		this.xmlSrc = xmlSrc;
	}

	/**
	 * Example: VarName null, id 5, name "A", action "x", no icon and no children gives "var
	 * treenode5 = new WebFXTreeItem('5','A','x');".
	 */
	public String toString(){
		StringBuffer strBuffer = new StringBuffer();
		
		// Only the name goes through escapeJavaScript; id, xmlSrc and action are inserted as
		// given, so they must not contain an unescaped single quote.
		if(this.isLoadTree){
			strBuffer.append("var ").append(this.VarName==null?"treenode":VarName).append(this.TreeNodeId).append(" = new WebFXLoadTreeItem(").append("'")
			 .append(this.TreeNodeId).append("'").append(",").append("'").append(this.xmlSrc).append("'")
			 .append(",").append("'").append(StringEscapeUtils.escapeJavaScript(this.TreeNodeName)).append("'")
			 .append(",").append("'").append(this.TreeNodeAction).append("'")
			 .append(");");
		}else{
			// With an icon, the six-argument form is used with an empty fourth argument; an unset
			// open icon is written as the text null by StringBuffer.append.
			if(this.TreeNodeIcon!=null){
			
			strBuffer.append("var ").append(this.VarName==null?"treenode":VarName).append(this.TreeNodeId).append(" = new WebFXTreeItem(").append("'")
			.append(this.TreeNodeId).append("'").append(",").append("'").append(StringEscapeUtils.escapeJavaScript(this.TreeNodeName)).append("'").append(",")
			.append("'").append(this.TreeNodeAction).append("'").append(",").append("'").append("").append("'").append(",")
			.append("'").append(this.TreeNodeIcon).append("'").append(",")
			.append("'").append(this.TreeNodeOpenIcon).append("'")
			.append(");");
			}else{
				
			strBuffer.append("var ").append(this.VarName==null?"treenode":VarName).append(this.TreeNodeId).append(" = new WebFXTreeItem(").append("'")
			.append(this.TreeNodeId).append("'").append(",").append("'").append(StringEscapeUtils.escapeJavaScript(this.TreeNodeName)).append("'").append(",")
			.append("'").append(this.TreeNodeAction).append("'")
			.append(");");
			}
			
			// A null or empty child list adds nothing; otherwise, for child id 7, the child's
			// script is followed by "   treenode5.add(treenode7);".
			if(this.TreeNodes!=null&&this.TreeNodes.size()!=0){
				Iterator iter = this.TreeNodes.iterator();
				while (iter.hasNext()){
					TreeNode element = (TreeNode) iter.next();
					strBuffer.append(element.toString()).append("   ").append(this.VarName==null?"treenode":VarName).append(this.TreeNodeId).append(".add(").append(element.getVarName()==null?"treenode":element.getVarName()).append(element.getTreeNodeId()).append(");");
				}
			}
		}

		return strBuffer.toString();
	}

	public String getVarName() {
		return VarName;
	}

	public void setVarName(String varName) {
		VarName = varName;
	}
	
	/**
	 * TreeNodeName and TreeNodeAction must be non-null or replaceAll throws NullPointerException;
	 * the id attribute is the fixed text 1023, target is written unescaped, and children are not
	 * included.
	 */
	public String toXML(){
		StringBuffer nodeXml = new StringBuffer();
		
		// The ampersand is replaced first so the entities added by the later replacements are not
		// escaped a second time.
		String nodeName = TreeNodeName.replaceAll("&", "&amp;").replaceAll("'", "&apos;").replaceAll("\"", "&quot;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
		String nodeAction = TreeNodeAction.replaceAll("&", "&amp;").replaceAll("'", "&apos;").replaceAll("\"", "&quot;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
		
		nodeXml.append(" <tree id=\"1023\" text=\""+nodeName+"\" action=\""+nodeAction+"\"")
		.append(" target=\""+this.TreeNodeTarget+"\"")
		;
		
		if(this.isLoadTree){
			nodeXml.append(" src=\""+this.xmlSrc+"\"");
		}
		
		nodeXml.append("></tree>");
		
		return nodeXml.toString();
	}

}
