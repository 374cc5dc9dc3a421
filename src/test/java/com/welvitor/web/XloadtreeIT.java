/*
 * Integration test of the department tree endpoint, called through an admin client. The children
 * helper fetches one level by parentId, checks for an XML reply with a tree root, and returns the
 * tree elements inside it. The tests check the nodes' order and attributes, then that a name
 * holding markup characters survives the XML round trip.
 */
package com.welvitor.web;

import static com.welvitor.web.OaClient.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The department tree (xloadtree.do) over the seeded departments: 总部(1) > 研发部(2) > 测试组(4), 总部 > 市场部(3), 旧部门(5) unused. */
public class XloadtreeIT {

	static NodeList children(OaClient client, String parentId) throws Exception {
		HttpResponse<String> reply = client.get("/xloadtree.do?actionmethod=dept&parentId=" + parentId);
		// A missing Content-Type header becomes "", so the assertion fails instead of throwing.
		assertTrue(reply.headers().firstValue("Content-Type").orElse("").startsWith("application/xml"));
		Element tree = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(reply.body().getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		assertEquals("tree", tree.getTagName());
		// getElementsByTagName returns every descendant tree element, not only direct children.
		return tree.getElementsByTagName("tree");
	}

	@Test
	public void deptListsTheActiveChildrenInCodeOrderWithASourceForThoseWithChildren() throws Exception {
		OaClient admin = OaClient.login("admin", "admin");
		NodeList nodes = children(admin, "1");
		assertEquals(2, nodes.getLength());
		Element rd = (Element) nodes.item(0), market = (Element) nodes.item(1);
		assertEquals("研发部", rd.getAttribute("text"));
		// The test expects '1' as the third selectthis argument for a node with children and a
		// src, and '0' for a node without them.
		assertEquals("javascript:selectthis('2','研发部','1');", rd.getAttribute("action"));
		assertTrue(rd.getAttribute("src"), rd.getAttribute("src").startsWith("/xloadtree.do?actionmethod=dept&parentId=2&"));
		assertEquals("市场部", market.getAttribute("text"));
		assertEquals("javascript:selectthis('3','市场部','0');", market.getAttribute("action"));
		assertEquals("", market.getAttribute("src"));

		nodes = children(admin, "2");
		assertEquals(1, nodes.getLength());
		assertEquals("测试组", ((Element) nodes.item(0)).getAttribute("text"));
		assertEquals("", ((Element) nodes.item(0)).getAttribute("src"));

		// A non-numeric parentId must yield an empty tree, not an error.
		assertEquals(0, children(admin, "x").getLength());
	}

	@Test
	public void aNameWithMarkupCharactersIsShownAsItIs() throws Exception {
		// Department 5 otherwise has no children, so a count of 1 identifies this row.
		update("insert into oa_tbl_department(deptName,deptCode,parentId,useStatus) values ('研发&测试<一>','010301',5,0)");
		try {
			NodeList nodes = children(OaClient.login("admin", "admin"), "5");
			assertEquals(1, nodes.getLength());
			assertEquals("研发&测试<一>", ((Element) nodes.item(0)).getAttribute("text"));
		} finally {
			// Runs even when an assertion fails, so later runs see department 5 without children.
			update("delete from oa_tbl_department where parentId=5");
		}
	}
}
