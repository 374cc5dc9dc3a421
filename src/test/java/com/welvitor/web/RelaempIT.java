/*
 * Checks the personal-settings actions of relaemp.do for an employee created by the test, with two
 * colleagues also created by it. Each test gets fresh rows from employees and loses them in
 * cleanUp. relaempStatus reads the online state of the related employees from refresh.do. Several
 * checks compare the database with what the logged-in session shows, so the order of posts and
 * reads matters.
 */
package com.welvitor.web;

import static com.welvitor.web.OaClient.query;
import static com.welvitor.web.OaClient.queryOne;
import static com.welvitor.web.OaClient.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Personal settings (relaemp.do) of an employee of its own, with two colleagues of its own. */
public class RelaempIT {

	/**
	 * The password column value given to each new employee; the tests log them in with 123456
	 * against it.
	 */
	static final String MD5_123456 = "MD5E10ADC3949BA59ABBE56E057F20F883E";

	/**
	 * The empIds of the test's own employee and its two colleagues.
	 */
	private int self, mate, away;

	static int newEmployee(String loginId) throws Exception {
		// Inserts an active employee whose login id also serves as code and name, then looks up
		// its id by login id.
		update("insert into oa_tbl_employee(empCode,empName,loginId,password,sex,empStatus,useStatus,deptId,dutyId,titleId)"
				+ " values (?,?,?,?,1,0,0,2,2,2)", loginId, loginId, loginId, MD5_123456);
		return ((Number) queryOne("select empId from oa_tbl_employee where loginId=?", loginId)).intValue();
	}

	@Before
	public void employees() throws Exception {
		self = newEmployee("relaemp_self");
		mate = newEmployee("relaemp_mate");
		away = newEmployee("relaemp_away");
	}

	@After
	public void cleanUp() throws Exception {
		// Removes all three by login id, also after a failed test.
		update("delete from oa_tbl_employee where loginId in ('relaemp_self','relaemp_mate','relaemp_away')");
	}

	static String relaempStatus(OaClient client) throws Exception {
		String xml = client.get("/refresh.do").body();
		// Extracts the RelaempStatus attribute from the refresh XML; the test fails with the XML
		// as message when the attribute is absent.
		Matcher m = Pattern.compile("RelaempStatus=\"([^\"]*)\"").matcher(xml);
		assertTrue(xml, m.find());
		return m.group(1);
	}

	@Test
	public void saveStoresTheRelatedEmployeesAndRefreshShowsWhoIsOnline() throws Exception {
		OaClient client = OaClient.login("relaemp_self", "123456");
		// Only mate gets a session, so mate counts as online and away as offline.
		OaClient.login("relaemp_mate", "123456");
		assertEquals("", relaempStatus(client));

		String list = "P" + mate + ",P" + away;
		assertEquals("success", client.post("/relaemp.do", "actionmethod", "save", "empList", list).body());
		assertEquals(list, queryOne("select relaEmps from oa_tbl_employee where empId=?", self));
		// Each related employee, in list order, gives its id, then U1 or U0 for online or offline,
		// then @@@. With mate 40 and away 41, the value would be 40U1@@@41U0@@@.
		assertEquals(mate + "U1@@@" + away + "U0@@@", relaempStatus(client));
	}

	@Test
	public void updatepasswordChecksTheOldOneAndStoresTheNewOneAndTheKey() throws Exception {
		OaClient client = OaClient.login("relaemp_self", "123456");
		String reply = client.post("/relaemp.do", "actionmethod", "updatepassword", "oldpassword", "wrong",
				"newpassword", "654321").body();
		// A wrong old password gets this message, and the stored password stays.
		assertEquals("旧密码输入错误！", reply);
		assertEquals(MD5_123456, queryOne("select password from oa_tbl_employee where empId=?", self));

		reply = client.post("/relaemp.do", "actionmethod", "updatepassword", "oldpassword", "123456",
				"newpassword", "654321", "authorizeKey", "KEY-3").body();
		assertEquals("success", reply);
		Object[] row = query("select password, authorizeKey from oa_tbl_employee where empId=?", self).get(0);
		// The value stored for the new password.
		assertEquals("MD5C33367701511B4F6020EC61DED352059", row[0]);
		assertEquals("KEY-3", row[1]);

		// Uses a bare client rather than login, which would throw. The old password must now be
		// rejected, and login with the new one must succeed.
		String page = new OaClient().post("/login.do", "loginId", "relaemp_self", "password", "123456").body();
		assertTrue(page, page.contains("用户名或密码错误！"));
		OaClient.login("relaemp_self", "654321");
	}

	@Test
	public void updatepersonalinfoStoresTheFieldsAndRefreshesTheSessionEmployee() throws Exception {
		OaClient client = OaClient.login("relaemp_self", "123456");
		// stored behind the session's back: only an employee read again from the database shows it
		update("update oa_tbl_employee set relaEmps=? where empId=?", "P" + away, self);
		assertEquals("", relaempStatus(client));

		String reply = client.post("/relaemp.do", "actionmethod", "updatepersonalinfo", "sex", "2", "email", "self@example.com",
				"telephone", "010-1234", "homePhone", "010-5678", "mobilephone", "13800000000", "homeAddress", "北京市海淀区",
				"remarks", "喜欢下棋").body();
		assertEquals("success", reply);
		Object[] row = query("select sex, email, telephone, homePhone, mobilephone, homeAddress, remarks from oa_tbl_employee"
				+ " where empId=?", self).get(0);
		assertEquals(2, ((Number) row[0]).intValue());
		assertEquals("self@example.com", row[1]);
		assertEquals("010-1234", row[2]);
		assertEquals("010-5678", row[3]);
		assertEquals("13800000000", row[4]);
		assertEquals("北京市海淀区", row[5]);
		assertEquals("喜欢下棋", row[6]);
		// After updatepersonalinfo, the session shows the related employee written directly above,
		// as offline.
		assertEquals(away + "U0@@@", relaempStatus(client));
	}
}
