/*
 * Holds a tree of Node objects under a named root and searches it. Both find methods walk the tree
 * depth-first in list order. Each checks a node before descending into its children through that
 * node's own find method, and returns the first hit or null. isContainsEmp reports whether an
 * employee id appears anywhere in a given node list, either as a person node or inside a group's
 * member list.
 */
package com.welvitor.common.components.flowchart.expand;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Root {
    private String id;
    private String type; //系列的时候用来存系列的数量
    private String name;
    /**
     * Starts empty so the getters and searches work before setNodes; TrackParser adds to the list
     * returned by getNodes directly.
     */
    private List nodes = new ArrayList(0);

    public static void main(String[] args) {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List getNodes() {
        return this.nodes;
    }

    public void setNodes(List nodes) {
        this.nodes = nodes;
    }

    public Node findNode(String nodeNumber) {
        Node node = null;
        Iterator iter = nodes.iterator();
        while (iter.hasNext()) {
            Node element = (Node) iter.next();
            // nodeNumber must be non-null, and the match is on the number string, so "3" and "03"
            // differ.
            if (nodeNumber.equals(element.getNumber())) {
                node = element;
                break;
            } else {
                if(element.getNodes().size() > 0) {
                    Node nodefind = element.findNode(nodeNumber);
                    if(nodefind != null) {
                        node = nodefind;
                        break;
                    }
                }
            }
        }
        return node;
    }

    public Node findNodeByTrackStr(String trackstr) {
        Node node = null;
        Iterator iter = nodes.iterator();
        while (iter.hasNext()) {
            Node element = (Node) iter.next();
            // The key is the type followed by the id, so a node of type P with id 1000 matches
            // "P1000", the same form as a track-string token.
            String nodestr = element.getType() + element.getId();
            if (trackstr.equals(nodestr)) {
                node = element;
                break;
            } else {
                if(element.getNodes().size() > 0) {
                    Node nodefind = element.findNodeByTrackStr(trackstr);
                    if(nodefind != null) {
                        node = nodefind;
                        break;
                    }
                }
            }
        }
        return node;
    }

    public boolean isContainsEmp(List nodelist, String empId) {
        Iterator iter = nodelist.iterator();
        while (iter.hasNext()) {
            Node node = (Node) iter.next();
            // Person nodes match on their own id; every other node is tested against its
            // comma-separated member ids.
            if("P".equals(node.getType())) {
                if(node.getId().equals(empId)){
                    return true;
                }
            } else {
                // The leading comma lets the first member match too. Members built by TrackParser
                // end in a comma, so "12,34," becomes ",12,34,", and empId 34 finds ",34," while 3
                // does not.
                if(("," + node.getMembers()).contains("," + empId + ",")) {
                    return true;
                }
            }
            // Children are searched even when the node itself did not match, so nested groups
            // count.
            boolean ret = isContainsEmp(node.getNodes(), empId);
            if(ret) {
                return ret;
            }
        }
        return false;
    }
}
