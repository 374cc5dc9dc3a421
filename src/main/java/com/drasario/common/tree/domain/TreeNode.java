/*
 * Holds one node of a browser-side tree and renders it, together with all its descendants, as
 * JavaScript statements that build WebFX tree items, or as a single XML tree element. Builders
 * fill the fields through setters and attach children with addTreeNode or setTreeNodes. toString
 * then walks the children depth-first, emitting each child's declaration before the parent's add
 * call that references it. A node flagged as a load tree is emitted without its children and
 * carries xmlSrc instead.
 */
package com.drasario.common.tree.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class TreeNode {
    
	private int TreeNodeId ;//节点的ID 

    private String TreeNodeName ;//节点的名称 

    private String TreeNodeAction; //节点的动作 

    private String TreeNodeIcon; //节点的图标 
    
    private String TreeNodeOpenIcon; //节点展开时的图标 

    private String TreeNodeTarget; //节点的目标 

    private String TreeNodeTip; //节点的提示 
    
    /**
     * Prefix of the generated JavaScript variable. When it is null, "treenode" is used instead,
     * and the node id is appended in either case.
     */
    private String VarName;//节点变量的名称
    
    private List TreeNodes = new ArrayList() ;//包含的树
    
    /**
     * When true, toString emits a WebFXLoadTreeItem and ignores TreeNodes, and toXML adds a src
     * attribute.
     */
    private boolean isLoadTree;//是否是单独的树
    
    /**
     * Source address passed to the load-tree item and written as the XML src attribute; it is read
     * only when isLoadTree is true.
     */
    private String xmlSrc;


    public void addTreeNode(TreeNode node)
    {
        TreeNodes.add(node);
    }
    
    public List getTreeNodes(){
        return TreeNodes;
    }
    
    /**
     * Stores the given list itself rather than a copy, so later addTreeNode calls change the
     * caller's list too; with a null list, toString simply skips the children.
     */
    public void setTreeNodes(List treeNodes){
        this.TreeNodes = treeNodes;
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
	 * Only the name goes through escapeJavaScript; action, icons and xmlSrc are inserted as given
	 * inside single quotes, and a null field prints as the text null. Example: VarName
	 * "categorynode", id 5, name A'B gives var categorynode5 = new
	 * WebFXTreeItem('5','A\'B','action');
	 */
	public String toString(){
		
		StringBuffer strBuffer = new StringBuffer();
		if (this.isLoadTree){
			strBuffer.append("var ").append(VarName == null ? "treenode" : VarName).append(TreeNodeId)
					 .append(" = new WebFXLoadTreeItem('").append(TreeNodeId)
					 .append("','").append(xmlSrc)
					 .append("','").append(StringEscapeUtils.escapeJavaScript(TreeNodeName))
					 .append("','").append(TreeNodeAction).append("');");				
		}else{
			// With an icon the six-argument form is used; the target slot is always an empty
			// string, and TreeNodeTarget is not read here.
			if (TreeNodeIcon != null){//判断节点是否有图标
				strBuffer.append("var ").append(VarName == null ? "treenode" : VarName).append(TreeNodeId)
				.append(" = new WebFXTreeItem('").append(TreeNodeId)
				.append("','").append(StringEscapeUtils.escapeJavaScript(TreeNodeName))
				.append("','").append(TreeNodeAction)
				.append("','").append("") //Target
				.append("','").append(TreeNodeIcon)
				.append("','").append(TreeNodeOpenIcon).append("');");
			}else{
				strBuffer.append("var ").append(VarName == null ? "treenode" : VarName).append(TreeNodeId)
				.append(" = new WebFXTreeItem('").append(TreeNodeId)
				.append("','").append(StringEscapeUtils.escapeJavaScript(TreeNodeName))
				.append("','").append(TreeNodeAction).append("');");				
			}

			// Each child's own script, including its whole subtree, is appended before the add
			// call, so the child's variable is declared when it is added. A child with a null
			// VarName is referenced as treenode plus its id, matching the name it gave itself.
			if ((TreeNodes != null) && (TreeNodes.size() != 0))
			{		
				Iterator iter = TreeNodes.iterator();
				while (iter.hasNext()) {
					TreeNode element = (TreeNode)iter.next();
					strBuffer.append(element.toString())
							 .append("   ").append(VarName == null ? "treenode" : VarName).append(TreeNodeId)
							 .append(".add(").append(element.getVarName() == null ? "treenode" : element.getVarName()).append(element.getTreeNodeId()).append(");");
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
	 * TreeNodeName and TreeNodeAction must be non-null. The entity-escaped text is stored back
	 * into those fields, so a second call escapes the ampersands again, and toString sees the
	 * escaped form afterwards.
	 */
	public String toXML(){
		
		StringBuffer nodeXml = new StringBuffer();
		
		// The ampersand is replaced first so that the ampersands introduced by the other entities
		// are not escaped again within one call.
		TreeNodeName = TreeNodeName.replaceAll("&", "&amp;").replaceAll("'", "&apos;")
		                           .replaceAll("\"", "&quot;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
		
		TreeNodeAction = TreeNodeAction.replaceAll("&", "&amp;").replaceAll("'", "&apos;")
                                       .replaceAll("\"", "&quot;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
		
		// The id attribute is always the fixed 1023, not TreeNodeId, and a null target is written
		// as the text null.
		nodeXml.append(new StringBuilder(" <tree id=\"1023\" text=\"").append(TreeNodeName)
				                      .append("\" action=\"").append(TreeNodeAction).append("\"")
				                      .append(" target=\"").append(TreeNodeTarget).append("\"").toString());

		if(this.isLoadTree){
			nodeXml.append(" src=\"" + xmlSrc + "\"");			
		}
		nodeXml.append("></tree>");

		return nodeXml.toString();
	}
	
	
}
