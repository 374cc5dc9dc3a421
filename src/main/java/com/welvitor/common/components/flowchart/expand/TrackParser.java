/*
 * Converts flowchart tracks between XML text, a Root tree of Node objects, and comma-separated
 * track strings, and renders a Root as VML. Each track-string token is a type letter plus a
 * numeric id. The track-string paths look each id up through the employee, department, team and
 * title DAOs and fill in the name. For group types they also store a comma-terminated list of
 * member employee ids, which Root.isContainsEmp relies on, and node numbers record token
 * positions. The VML paths centre the root icon vertically and leave the branch layout to
 * VMLBuilder.
 */
package com.welvitor.common.components.flowchart.expand;

import com.welvitor.common.components.flowchart.domain.TrackNode;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.TeamDAO;
import com.drasario.dao.hibernate.TitleDAO;
import com.drasario.domain.Department;
import com.drasario.domain.Employee;
import com.drasario.domain.Team;
import com.drasario.domain.Title;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class TrackParser {

    /**
     * On a DocumentException the stack trace is printed and a Root with null id and name and no
     * nodes is returned, so callers get an object rather than an exception.
     */
    public static Root trackXMLToRoot(String trackXML) {
        Root root = new Root();
        try {
            SAXReader reader = new SAXReader();
            try {
                // track XML never carries a DTD; refuse doctypes so no external entities get resolved
                reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (SAXException e) {
                e.printStackTrace();
            }
            Document trackDoc = reader.read(new StringReader(trackXML));
            Element rootElement = trackDoc.getRootElement();
            root.setId(rootElement.attributeValue("id"));
            root.setName(rootElement.attributeValue("name"));
            // Only direct children of the root element are read here; domElementToTrackNode
            // recurses for deeper levels.
            List elements = rootElement.elements();
            root.setNodes(domElementToTrackNode(elements));
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return root;
    }

    /**
     * Builds one Node per element, copying the name, id, members, number and type attributes (null
     * when absent), and recurses into child elements. The Node tree therefore mirrors the element
     * tree, and an empty list yields an empty list.
     */
    public static List domElementToTrackNode(List elements) {
        List nodes = new ArrayList();
        Iterator iter = elements.iterator();
        while (iter.hasNext()) {
            Element element = (Element) iter.next();
            Node node = new Node();
            node.setName(element.attributeValue("name"));
            node.setId(element.attributeValue("id"));
            node.setMembers(element.attributeValue("members"));
            node.setNumber(element.attributeValue("number"));
            node.setType(element.attributeValue("type"));
            node.setNodes(domElementToTrackNode(element.elements()));
            nodes.add(node);
        }
        return nodes;
    }

    public static String rootToTrackXML(Root root) {
        String trackXML = "";
        // Only top-level nodes are added here, each as the element returned by its toElement,
        // under a root element carrying the root's id and name.
        Document trackDoc = DocumentHelper.createDocument();
        Element element = DocumentHelper.createElement("root");
        element.addAttribute("id", root.getId());
        element.addAttribute("name", root.getName());
        Iterator iter = root.getNodes().iterator();
        while (iter.hasNext()) {
            Node node = (Node) iter.next();
            element.add(node.toElement());
        }
        trackDoc.add(element);
        trackXML = trackDoc.asXML();
        return trackXML;
    }

    //trackstr P1000,I1000,D1000,T1000
    public static Root trackStrToRoot(Employee emp, String trackStr, short instanceType, String authorizehql) {
        // instanceType 1 yields a flat list with one top-level node per recognised token, numbered
        // by token position, and skips tokens with an unknown first letter. instanceType 3 yields
        // a single chain, and any other value yields no nodes.
        EmployeeDAO empdao = new EmployeeDAO();
        DepartmentDAO deptdao = new DepartmentDAO();
        TeamDAO teamdao = new TeamDAO();
        Root root = new Root();
        root.setId(emp.getEmpId().toString());
        root.setName(emp.getEmpName());
        // An empty trackStr splits to one empty token, so tracks.length is never 0 and the type
        // set below becomes "0".
        String[] tracks = trackStr.split(",");
        if(instanceType == 1) {
            for(int i = 0; i < tracks.length; i++) {
                if (tracks[i].startsWith("P")) {
                    // The id is everything after the type letter, so "P1000" gives "1000";
                    // Integer.valueOf throws NumberFormatException if that is not numeric.
                    String id = tracks[i].substring(1, tracks[i].length());
                    Employee employee = empdao.findById(Integer.valueOf(id));
                    Node node = new Node();
                    node.setId(id);
                    node.setNumber(i + "");
                    node.setName(employee.getEmpName());
                    node.setType("P");
                    root.getNodes().add(node);
                } else if (tracks[i].startsWith("D")) {
                    Node node = new Node();
                    Department dept = deptdao.findById(Integer.valueOf(tracks[i].substring(1)));
                    node.setId(tracks[i].substring(1));
                    node.setNumber(i + "");
                    node.setName(dept.getDeptName());
                    node.setType("D");
                    // Members are the ids of the employees returned for the department under the
                    // authorization HQL, each followed by a comma, e.g. "12,34,"; an empty result
                    // leaves "".
                    List emplist = empdao.getAllOAUserByDeptWithSub(dept.getDeptId(), authorizehql);
                    String members = "";
                    Iterator iter = emplist.iterator();
                    while (iter.hasNext()) {
                        Employee employee = (Employee) iter.next();
                        members += employee.getEmpId() + ",";
                    }
                    node.setMembers(members);
                    root.getNodes().add(node);
                } else if (tracks[i].startsWith("T")) {
                    Node node = new Node();
                    Team team = teamdao.findById(Integer.valueOf(tracks[i].substring(1)));
                    // The id is taken from the loaded team rather than from the token text.
                    node.setId(team.getTeamId().toString());
                    node.setNumber(i + "");
                    node.setName(team.getTeamName());
                    node.setType("T");
                    // Every P is stripped from the stored team list, and a null list becomes an
                    // empty string.
                    node.setMembers(team.getTeamList() == null ? "" : team.getTeamList().replaceAll("P", ""));
                    root.getNodes().add(node);
                } else if (tracks[i].startsWith("I")) {
                	TitleDAO titledao = new TitleDAO();
                    Title title = titledao.findById(Integer.valueOf(tracks[i].substring(1)));
                    Node node = new Node();
                    node.setId(tracks[i].substring(1));
                    node.setNumber(i + "");
                    node.setName(title.getTitleName());
                    node.setType("I");
                    List emplist = empdao.getAllOAUserByTitle(title.getTitleId(), authorizehql);
                    String members = "";
                    Iterator iter = emplist.iterator();
                    while (iter.hasNext()) {
                        Employee employee = (Employee) iter.next();
                        members += employee.getEmpId() + ",";
                    }
                    node.setMembers(members);
                    root.getNodes().add(node);
                }
            }
        } else if (instanceType == 3) {
        	Node subnode = null;
        	// The chain is built back to front: the last token becomes the leaf and each earlier
        	// token wraps the node built so far. For "P1,D2,T3", T3 is made first, then D2 with
        	// child T3, then P1 with child D2, and only P1 is added to the root.
        	for (int i = tracks.length - 1; i >= 0 ; i--) {
        		if (i == tracks.length - 1)
        			subnode = doSerial(tracks[tracks.length - 1], tracks.length - 1, null, authorizehql);
        		else {
        			subnode = doSerial(tracks[i], i, subnode, authorizehql);
        		}
        	}
        	root.getNodes().add(subnode);
        }
        // The type field holds the last token index, e.g. "2" for three tokens, in both modes.
        root.setType((tracks.length - 1) + "");
        return root;
    }
    
    /**
     * Builds the node for one token and makes subnode, when non-null, its only child; number is
     * the token index i. An unrecognised first letter leaves id, name, type and members unset, so
     * the node only holds the child.
     */
    public static Node doSerial(String track, int i, Node subnode, String authorizehql) {
    	Node node = new Node();
    	EmployeeDAO empdao = new EmployeeDAO();
        DepartmentDAO deptdao = new DepartmentDAO();
        TeamDAO teamdao = new TeamDAO();
        if (subnode != null)
            node.getNodes().add(subnode);
        if (track.startsWith("P")) {
            String id = track.substring(1, track.length());
            Employee employee = empdao.findById(Integer.valueOf(id));
            node.setId(id);
            node.setNumber(i + "");
            node.setName(employee.getEmpName());
            node.setType("P");
        } else if (track.startsWith("D")) {
            Department dept = deptdao.findById(Integer.valueOf(track.substring(1)));
            node.setId(track.substring(1));
            node.setNumber(i + "");
            node.setName(dept.getDeptName());
            node.setType("D");
            List emplist = empdao.getAllOAUserByDeptWithSub(dept.getDeptId(), authorizehql);
            String members = "";
            Iterator iter = emplist.iterator();
            while (iter.hasNext()) {
                Employee employee = (Employee) iter.next();
                members += employee.getEmpId() + ",";
            }
            node.setMembers(members);
        } else if (track.startsWith("T")) {
            Team team = teamdao.findById(Integer.valueOf(track.substring(1)));
            node.setId(team.getTeamId().toString());
            node.setNumber(i + "");
            node.setName(team.getTeamName());
            node.setType("T");
            node.setMembers(team.getTeamList() == null ? "" : team.getTeamList().replaceAll("P", ""));
        } else if (track.startsWith("I")) {
        	TitleDAO titledao = new TitleDAO();
            Title title = titledao.findById(Integer.valueOf(track.substring(1)));
            node.setId(track.substring(1));
            node.setNumber(i + "");
            node.setName(title.getTitleName());
            node.setType("I");
            List emplist = empdao.getAllOAUserByTitle(title.getTitleId(), authorizehql);
            String members = "";
            Iterator iter = emplist.iterator();
            while (iter.hasNext()) {
                Employee employee = (Employee) iter.next();
                members += employee.getEmpId() + ",";
            }
            node.setMembers(members);
        }
        return node;
    }
    
    //trackstr P1000,I1000,D1000,T1000
    public static List trackStrToNodes(String trackStr, String number, String authorizehql) {
        List nodes = new ArrayList();
        int nodenumber = Integer.parseInt(number);
        String[] tracks = trackStr.split(",");
        for(int i = 0; i < tracks.length; i++) {
        	nodenumber = nodenumber + 1;
        	Node node = trackStrToNode(tracks[i], nodenumber, authorizehql);
        	nodes.add(node);
        }
        return nodes;
    }

    /**
     * Performs the same per-type lookups as doSerial but attaches no child. An unrecognised first
     * letter returns a new Node without setting any field.
     */
    public static Node trackStrToNode(String tracknodeStr, int i, String authorizehql) {
    	Node node = new Node();
    	EmployeeDAO empdao = new EmployeeDAO();
        DepartmentDAO deptdao = new DepartmentDAO();
    	TeamDAO teamdao = new TeamDAO();
        if (tracknodeStr.startsWith("P")) {
            String id = tracknodeStr.substring(1, tracknodeStr.length());
            Employee employee = empdao.findById(Integer.valueOf(id));
            node.setId(id);
            node.setNumber(i + "");
            node.setName(employee.getEmpName());
            node.setType("P");
        } else if (tracknodeStr.startsWith("D")) {
            Department dept = deptdao.findById(Integer.valueOf(tracknodeStr.substring(1)));
            node.setId(tracknodeStr.substring(1));
            node.setNumber(i + "");
            node.setName(dept.getDeptName());
            node.setType("D");
            List<Employee> emplist = empdao.getAllOAUserByDeptWithSub(dept.getDeptId(), authorizehql);
            String members = "";
            for(Employee employee : emplist) {
                members += employee.getEmpId() + ",";
            }
            node.setMembers(members);
        } else if (tracknodeStr.startsWith("T")) {
            Team team = teamdao.findById(Integer.valueOf(tracknodeStr.substring(1)));
            node.setId(team.getTeamId().toString());
            node.setNumber(i + "");
            node.setName(team.getTeamName());
            node.setType("T");
            node.setMembers(team.getTeamList() == null ? "" : team.getTeamList().replaceAll("P", ""));
        } else if (tracknodeStr.startsWith("I")) {
        	TitleDAO titledao = new TitleDAO();
            Title title = titledao.findById(Integer.valueOf(tracknodeStr.substring(1)));
            node.setId(tracknodeStr.substring(1));
            node.setNumber(i + "");
            node.setName(title.getTitleName());
            node.setType("I");
            List<Employee> emplist = empdao.getAllOAUserByTitle(title.getTitleId(), authorizehql);
            String members = "";
            for(Employee employee : emplist) {
                members += employee.getEmpId() + ",";
            }
            node.setMembers(members);
        }
    	return node;
    }
    
    /**
     * The canvas height is VMLBuilder's size for the node list times 200. The root icon and the
     * center point passed on both sit at left 0 and half that height, so a size of 3 gives 600 and
     * a root top of 300.
     */
    public static String rootToVML(Root root, String iconPath) {
        String vml = "";
        VMLBuilder vmlBuilder = new VMLBuilder();
        float totalheight = vmlBuilder.calcThisTotalSize(root.getNodes()) * 200;
        Point center = new Point();
        center.setLeft(0);
        TrackNode rootNode = new TrackNode();
        rootNode.setImgSrc(iconPath + "/PERSON.gif");
        rootNode.setLeft(0);
        rootNode.setTop(totalheight / 2);
        center.setTop(totalheight / 2);
        // Empty scripts give the root icon no interaction. Its label is the root name, which must
        // be non-null for TrackNode.toString.
        rootNode.setOnImgClickJS("");
        rootNode.setOnImgOverJS("");
        rootNode.setTextStr(root.getName());
        vml = rootNode.toString();
        Map topmap = new HashMap();
        // The branch markup is appended after the root icon's markup, starting from a fresh empty
        // map and 0.
        vml = vml + vmlBuilder.calcPointsByCenter(center, root.getNodes(), topmap, 0, iconPath);
        return vml;
    }
    
    /**
     * Identical to rootToVML except that the branches come from calcPointsByCenterForTemplate.
     */
    public static String rootToVMLForTemplate(Root root, String iconPath) {
        String vml = "";
        VMLBuilder vmlBuilder = new VMLBuilder();
        float totalheight = vmlBuilder.calcThisTotalSize(root.getNodes()) * 200;
        Point center = new Point();
        center.setLeft(0);
        TrackNode rootNode = new TrackNode();
        rootNode.setImgSrc(iconPath + "/PERSON.gif");
        rootNode.setLeft(0);
        rootNode.setTop(totalheight / 2);
        center.setTop(totalheight / 2);
        rootNode.setOnImgClickJS("");
        rootNode.setOnImgOverJS("");
        rootNode.setTextStr(root.getName());
        vml = rootNode.toString();
        Map topmap = new HashMap();
        vml = vml + vmlBuilder.calcPointsByCenterForTemplate(center, root.getNodes(), topmap, 0, iconPath);
        return vml;
    }


    /**
     * Uses the same layout as the two-argument form, but also passes doc to calcPointsByCenter.
     */
    public static String rootToVML(Root root, com.drasario.domain.Document doc, String iconPath) {
        String vml = "";
        VMLBuilder vmlBuilder = new VMLBuilder();
        float totalheight = vmlBuilder.calcThisTotalSize(root.getNodes()) * 200;
        Point center = new Point();
        center.setLeft(0);
        center.setTop(totalheight / 2);
        TrackNode rootNode = new TrackNode();
        rootNode.setImgSrc(iconPath + "/PERSON.gif");
        rootNode.setLeft(0);
        rootNode.setTop(totalheight / 2);
        rootNode.setOnImgClickJS("");
        rootNode.setOnImgOverJS("");
        rootNode.setTextStr(root.getName());
        vml = rootNode.toString();
        Map topmap = new HashMap();
        vml = vml + vmlBuilder.calcPointsByCenter(center, root.getNodes(), doc, topmap, 0, iconPath);
        return vml;
    }
}
