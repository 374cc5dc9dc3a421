package com.welvitor.web;

import static com.welvitor.web.OaClient.query;
import static com.welvitor.web.OaClient.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.junit.After;
import org.junit.Test;

/** Personal contact groups (custteam.do), as lisi (empId 3). */
public class CustteamIT {

	private String teamId = "0";

	@After
	public void cleanUp() throws Exception {
		update("delete from oa_tbl_team where teamId=?", teamId);
	}

	/** The script the page evaluates; the names are escaped for its string literals. */
	static String script(String id, String name, String... empIds) {
		StringBuilder js = new StringBuilder("insertObject(myTeam,new Team('" + id + "','" + StringEscapeUtils.escapeJavaScript(name) + "'));");
		for (String empId : empIds) {
			js.append("insertObject(myTeamPerson,new TeamPerson('" + id + "','" + empId + "','" + id + "'));");
		}
		return js.toString();
	}

	/** Saves a new team of lisi (empId 3), keeps its id for the clean-up and returns the reply. */
	private String saveNew(OaClient lisi, String name, String empList) throws Exception {
		String reply = lisi.post("/custteam.do", "actionmethod", "save", "teamId", "", "teamName", name, "empList", empList).body();
		Matcher m = Pattern.compile("new Team\\('(\\d+)'").matcher(reply);
		assertTrue(reply, m.find());
		teamId = m.group(1);
		return reply;
	}

	@Test
	public void saveNewThenEditThenDel() throws Exception {
		OaClient lisi = OaClient.login("lisi", "123456");
		String reply = saveNew(lisi, "项目组", "P1,P2");
		assertEquals(script(teamId, "项目组", "1", "2"), reply);
		Object[] row = query("select empId, teamName, teamList, teamType, useStatus from oa_tbl_team where teamId=?", teamId).get(0);
		assertEquals(3, ((Number) row[0]).intValue());
		assertEquals("项目组", row[1]);
		assertEquals("P1,P2", row[2]);
		assertEquals(3, ((Number) row[3]).intValue());
		assertEquals(1, ((Number) row[4]).intValue());

		reply = lisi.post("/custteam.do", "actionmethod", "save", "teamId", teamId, "teamName", "新项目组", "empList", "P2,P3").body();
		assertEquals(script(teamId, "新项目组", "2", "3"), reply);
		row = query("select teamName, teamList from oa_tbl_team where teamId=?", teamId).get(0);
		assertEquals("新项目组", row[0]);
		assertEquals("P2,P3", row[1]);

		assertEquals("success", lisi.post("/custteam.do", "actionmethod", "del", "teamId", teamId).body());
		assertEquals(3, ((Number) query("select useStatus from oa_tbl_team where teamId=?", teamId).get(0)[0]).intValue());
	}

	@Test
	public void aNameWithQuotesStaysInsideItsScriptString() throws Exception {
		String reply = saveNew(OaClient.login("lisi", "123456"), "A'B\"C", "P1");
		assertEquals("insertObject(myTeam,new Team('" + teamId + "','A\\'B\\\"C'));insertObject(myTeamPerson,new TeamPerson('" + teamId + "','1','" + teamId + "'));", reply);
	}

	@Test
	public void anotherUsersTeamIsNeitherChangedNorDeleted() throws Exception {
		saveNew(OaClient.login("lisi", "123456"), "李四的组", "P1");
		OaClient zhangsan = OaClient.login("zhangsan", "123456");
		assertEquals("fail", zhangsan.post("/custteam.do", "actionmethod", "save", "teamId", teamId, "teamName", "张三的组", "empList", "P2").body());
		assertEquals("fail", zhangsan.post("/custteam.do", "actionmethod", "del", "teamId", teamId).body());
		Object[] row = query("select empId, teamName, teamList, useStatus from oa_tbl_team where teamId=?", teamId).get(0);
		assertEquals(List.of(3, "李四的组", "P1", 1), List.of(((Number) row[0]).intValue(), row[1], row[2], ((Number) row[3]).intValue()));
	}
}
