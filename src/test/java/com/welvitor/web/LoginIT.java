package com.welvitor.web;

import static com.welvitor.web.OaClient.query;
import static com.welvitor.web.OaClient.queryOne;
import static com.welvitor.web.OaClient.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.drasario.web.servlet.InitHibernateSession;
import com.welvitor.dao.hibernate.HibernateSessionFactory;
import com.zalrovia.dao.hibernate.SystemDAO;

import java.io.File;
import java.net.http.HttpResponse;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class LoginIT {

	static int attribute(String xml, String name) {
		Matcher m = Pattern.compile(name + "=\"(\\d+)\"").matcher(xml);
		assertTrue(xml, m.find());
		return Integer.parseInt(m.group(1));
	}

	static long syslogCount(int empId, int type) throws Exception {
		return ((Number) queryOne("select count(*) from oa_tbl_syslog where logEmpId=? and logType=?", empId, type)).longValue();
	}

	@Test
	public void loginShowsTheUserLogsItAndMakesTheSpace() throws Exception {
		long logins = syslogCount(1, 1);
		OaClient admin = new OaClient();
		admin.get("/login.jsp");
		String before = admin.sessionId();
		assertNotNull(before);
		String page = admin.post("/login.do", "loginId", "admin", "password", "admin", "lang", "zh_CN").body();
		assertTrue(page, page.contains("系统管理员"));
		assertNotEquals(before, admin.sessionId());
		assertEquals(logins + 1, syslogCount(1, 1));
		assertTrue(new File("data/myspace/1/C%3A").isDirectory());

		page = admin.post("/login.do", "loginId", "admin", "password", "admin").body();
		assertTrue(page, page.contains("当前会话已有用户登录，不允许重复登录！"));
	}

	@Test
	public void wrongPasswordOrEmptyUserComesBackToTheLoginPage() throws Exception {
		String page = new OaClient().post("/login.do", "loginId", "admin", "password", "nope").body();
		assertTrue(page, page.contains("用户名或密码错误！") && page.contains("value=\"admin\""));
		page = new OaClient().post("/login.do", "loginId", "", "password", "admin").body();
		assertTrue(page, page.contains("用户名或密码错误！"));
		page = new OaClient().post("/login.do", "loginId", "admin", "password", "nope", "lang", "en").body();
		assertTrue(page, page.contains("Wrong user name or password!"));
	}

	@Test
	public void systemIpAndDutyStateRefuseTheLogin() throws Exception {
		try {
			update("update sys_tbl_system set lockStatus=1 where systemId=1");
			assertTrue(new OaClient().post("/login.do", "loginId", "lisi", "password", "123456").body().contains("系统已被管理员停用！"));
			update("update sys_tbl_system set lockStatus=0, useStatus=0 where systemId=1");
			assertTrue(new OaClient().post("/login.do", "loginId", "lisi", "password", "123456").body().contains("系统尚未启用！"));
			update("update sys_tbl_system set useStatus=1 where systemId=1");

			update("update sys_tbl_sysconf set confValue='10.9.*' where confId=21");
			assertTrue(new OaClient().post("/login.do", "loginId", "lisi", "password", "123456").body().contains("您所在的IP地址不允许登录本系统！"));
			update("update sys_tbl_sysconf set confValue='P3,' where confId=22");
			assertTrue(new OaClient().post("/login.do", "loginId", "lisi", "password", "123456").body().contains("李四"));
			update("update sys_tbl_sysconf set confValue='*' where confId=21");

			update("update oa_tbl_duty set useStatus=1 where dutyId=3");
			assertTrue(new OaClient().post("/login.do", "loginId", "lisi", "password", "123456").body().contains("您的岗位已停用"));
			update("update oa_tbl_duty set useStatus=0, oaRoleId=0 where dutyId=3");
			assertTrue(new OaClient().post("/login.do", "loginId", "lisi", "password", "123456").body().contains("您没有使用本系统的权限！"));
		} finally {
			update("update sys_tbl_system set lockStatus=0, useStatus=1 where systemId=1");
			update("update sys_tbl_sysconf set confValue='*' where confId=21");
			update("update sys_tbl_sysconf set confValue='' where confId=22");
			update("update oa_tbl_duty set useStatus=0, oaRoleId=2 where dutyId=3");
		}
	}

	@Test
	public void requestsWithoutLoginGoToTheLoginPage() throws Exception {
		OaClient anonymous = new OaClient();
		HttpResponse<String> reply = anonymous.get("/refresh.do?tiptype=2");
		assertEquals(302, reply.statusCode());
		assertTrue(reply.headers().firstValue("Location").get().endsWith("/login.jsp"));
		assertEquals(200, anonymous.get("/login.jsp").statusCode());
	}

	@Test
	public void refreshCountsOnlineUsersAndMessageTips() throws Exception {
		OaClient admin = OaClient.login("admin", "admin");
		String xml = admin.get("/refresh.do?tiptype=2").body();
		int online = attribute(xml, "OnlineCount");
		int tips = attribute(xml, "HasMessageTip");
		String loginId = "online" + System.nanoTime();
		update("insert into oa_tbl_employee(empName,loginId,password,empStatus,useStatus,deptId,dutyId,titleId) select '在线',?,password,0,0,2,2,2 from oa_tbl_employee where empId=2", loginId);
		update("insert into oa_tbl_messagetip(tipRecieverId,tipSenderId,systemCode,tipSendCount,tipType,tipStatus,tipCreateTime) values (1,2,'1001',0,7,0,now())");
		try {
			OaClient.login(loginId, "123456");
			xml = admin.get("/refresh.do?tiptype=2").body();
			assertEquals(online + 1, attribute(xml, "OnlineCount"));
			assertEquals(tips + 1, attribute(xml, "HasMessageTip"));
			assertTrue(xml, xml.contains("@7@"));
		} finally {
			update("delete from oa_tbl_messagetip where tipType=7");
			update("delete from oa_tbl_employee where loginId=?", loginId);
		}
	}

	@Test
	public void anExpiredSessionLogsTheUserOut() throws Exception {
		OaClient admin = OaClient.login("admin", "admin");
		update("update sys_tbl_sysconf set confValue='1' where confId=43");
		try {
			OaClient zhangsan = OaClient.login("zhangsan", "123456");
			int online = attribute(admin.get("/refresh.do").body(), "OnlineCount");
			long logouts = syslogCount(2, 2);
			Thread.sleep(65000);
			assertEquals(302, zhangsan.get("/refresh.do").statusCode());
			assertEquals(logouts + 1, syslogCount(2, 2));
			assertEquals("退出系统", query("select logContent from oa_tbl_syslog where logEmpId=2 and logType=2 order by logId desc").get(0)[0]);
			assertEquals(online - 1, attribute(admin.get("/refresh.do").body(), "OnlineCount"));
		} finally {
			update("update sys_tbl_sysconf set confValue='30' where confId=43");
		}
	}

	@Test
	public void startUpOpensTheSessionFactory() throws Exception {
		new InitHibernateSession().init(null);
		assertTrue(HibernateSessionFactory.getSession().isOpen());
		assertEquals(1, new SystemDAO().findById(1).getUseStatus().intValue());
	}
}
