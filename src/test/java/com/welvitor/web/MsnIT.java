/*
 * Drives the buddy-group actions of msn.do over HTTP as the logged-in user with empId 2, then
 * checks their effect by reading the chat tables directly. Each action is a form post whose
 * actionmethod field picks the operation, and whose reply body is plain text such as success or
 * fail. Tests build their own groups through newGroup. cleanUp empties every chat row of empId 2
 * afterwards, so each test starts with no groups, members or chat info for that user.
 */
package com.welvitor.web;

import static com.welvitor.web.OaClient.query;
import static com.welvitor.web.OaClient.queryOne;
import static com.welvitor.web.OaClient.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Buddy groups of the instant messenger (msn.do), as zhangsan (empId 2). */
public class MsnIT {

	/**
	 * A fresh session for each test, opened by login before each test method.
	 */
	private OaClient zhangsan;

	@Before
	public void login() throws Exception {
		zhangsan = OaClient.login("zhangsan", "123456");
	}

	@After
	public void cleanUp() throws Exception {
		// Runs after every test, even a failed one, so the row counts and the max(groupId) lookup
		// of the next test see only its own rows. Member rows go first, then groups, then the chat
		// info.
		update("delete from oa_tbl_chatgroupemp where empId=2");
		update("delete from oa_tbl_chatgroup where empId=2");
		update("delete from oa_tbl_chatempinfo where empId=2");
	}

	private String msn(String... nameValues) throws Exception {
		return zhangsan.post("/msn.do", nameValues).body();
	}

	/**
	 * Creates a group through msn.do and returns the largest groupId of empId 2. That is the new
	 * group only as long as ids grow with each insert.
	 */
	private int newGroup(String name) throws Exception {
		assertEquals("success", msn("actionmethod", "groupsave", "groupName", name));
		return ((Number) queryOne("select max(groupId) from oa_tbl_chatgroup where empId=2")).intValue();
	}

	/**
	 * Returns the id of the membership row of userId under empId 2, which is the value usermove
	 * expects in moveEmpId. With no such row, queryOne gives null and intValue throws
	 * NullPointerException.
	 */
	private int memberRow(int userId) throws Exception {
		return ((Number) queryOne("select id from oa_tbl_chatgroupemp where empId=2 and userId=?", userId)).intValue();
	}

	@Test
	public void groupsaveAndRenamegroup() throws Exception {
		int group = newGroup("同事");
		// A new group is stored under its owner with useStatus 0.
		assertEquals("同事", queryOne("select groupName from oa_tbl_chatgroup where groupId=? and empId=2 and useStatus=0", group));

		assertEquals("success", msn("actionmethod", "renamegroup", "renamegroupId", "" + group, "renamegroupName", "老同事"));
		assertEquals("老同事", queryOne("select groupName from oa_tbl_chatgroup where groupId=?", group));
	}

	@Test
	public void usersaveAndUsermove() throws Exception {
		int group = newGroup("同事");
		// empIdStr lists users as P-prefixed ids separated by commas. P1,P3 is expected to add
		// users 1 and 3 to the group, and the rows below are checked in userId order.
		assertEquals("success", msn("actionmethod", "usersave", "groupId", "" + group, "empIdStr", "P1,P3"));
		List<Object[]> rows = query("select userId, groupId from oa_tbl_chatgroupemp where empId=2 order by userId");
		assertEquals(2, rows.size());
		assertEquals(1, ((Number) rows.get(0)[0]).intValue());
		assertEquals(3, ((Number) rows.get(1)[0]).intValue());
		assertEquals(group, ((Number) rows.get(0)[1]).intValue());
		assertEquals(group, ((Number) rows.get(1)[1]).intValue());

		int other = newGroup("朋友");
		// moveEmpId takes the membership row id, not the user id, and toGroupId takes the target
		// group id behind a group prefix.
		assertEquals("success", msn("actionmethod", "usermove", "moveEmpId", "" + memberRow(3), "toGroupId", "group" + other));
		assertEquals(other, ((Number) queryOne("select groupId from oa_tbl_chatgroupemp where id=?", memberRow(3))).intValue());
	}

	@Test
	public void delgroupIsRefusedWhileTheGroupHasMembers() throws Exception {
		int group = newGroup("同事");
		msn("actionmethod", "usersave", "groupId", "" + group, "empIdStr", "P3");

		// The reply is the refusal text and the group row stays. Only after its member rows are
		// removed directly does delgroup succeed and remove the row itself.
		assertEquals("本组存在未删除的联系人，请先删除联系人后再做组删除！", msn("actionmethod", "delgroup", "delGroupId", "" + group));
		assertEquals(1L, ((Number) queryOne("select count(*) from oa_tbl_chatgroup where groupId=?", group)).longValue());

		update("delete from oa_tbl_chatgroupemp where groupId=?", group);
		assertEquals("success", msn("actionmethod", "delgroup", "delGroupId", "" + group));
		assertNull(queryOne("select groupId from oa_tbl_chatgroup where groupId=?", group));
	}

	@Test
	public void anotherUsersGroupsAndMembersAreLeftAlone() throws Exception {
		int group = newGroup("同事"), empty = newGroup("空组");
		msn("actionmethod", "usersave", "groupId", "" + group, "empIdStr", "P3");
		OaClient lisi = OaClient.login("lisi", "123456");
		// Another login gets fail for move, rename and delete on empId 2's rows, and the checks
		// below show that nothing changed.
		assertEquals("fail", lisi.post("/msn.do", "actionmethod", "usermove", "moveEmpId", "" + memberRow(3), "toGroupId", "group" + empty).body());
		assertEquals("fail", lisi.post("/msn.do", "actionmethod", "renamegroup", "renamegroupId", "" + group, "renamegroupName", "改名").body());
		assertEquals("fail", lisi.post("/msn.do", "actionmethod", "delgroup", "delGroupId", "" + empty).body());
		assertEquals(group, ((Number) queryOne("select groupId from oa_tbl_chatgroupemp where id=?", memberRow(3))).intValue());
		assertEquals("同事", queryOne("select groupName from oa_tbl_chatgroup where groupId=?", group));
		assertEquals("空组", queryOne("select groupName from oa_tbl_chatgroup where groupId=?", empty));
	}

	@Test
	public void cleargroupDeletesOnlyTheUngroupedMembers() throws Exception {
		int group = newGroup("同事");
		msn("actionmethod", "usersave", "groupId", "" + group, "empIdStr", "P1,P3");
		// group-1 uses the same prefix with id -1, the value this test treats as no group.
		// cleargroup is then expected to delete user 3's row and keep user 1's.
		msn("actionmethod", "usermove", "moveEmpId", "" + memberRow(3), "toGroupId", "group-1");

		assertEquals("success", msn("actionmethod", "cleargroup"));
		List<Object[]> rows = query("select userId from oa_tbl_chatgroupemp where empId=2");
		assertEquals(1, rows.size());
		assertEquals(1, ((Number) rows.get(0)[0]).intValue());
	}

	@Test
	public void chartempsaveInsertsThenUpdatesTheUsersInfo() throws Exception {
		// The first save inserts the user's chat info. The second save, with other values, must
		// update that same row, so exactly one row remains.
		assertEquals("success", msn("actionmethod", "chartempsave", "picUrl", "images/face1.gif", "remarks", "今天很忙", "shortKey", "1"));
		Object[] row = query("select imageUrl, motto, shortKey from oa_tbl_chatempinfo where empId=2").get(0);
		assertEquals("images/face1.gif", row[0]);
		assertEquals("今天很忙", row[1]);
		assertEquals(1, ((Number) row[2]).intValue());

		assertEquals("success", msn("actionmethod", "chartempsave", "picUrl", "images/face2.gif", "remarks", "有空", "shortKey", "0"));
		List<Object[]> rows = query("select imageUrl, motto, shortKey from oa_tbl_chatempinfo where empId=2");
		assertEquals(1, rows.size());
		assertEquals("images/face2.gif", rows.get(0)[0]);
		assertEquals("有空", rows.get(0)[1]);
		assertEquals(0, ((Number) rows.get(0)[2]).intValue());
	}
}
