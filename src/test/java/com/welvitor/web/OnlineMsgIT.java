/*
 * Checks online messaging between two sessions. The sender posts addmsg. The receiver sees a
 * waiting-sender list through checkmsg, a flag through refresh.do, and the message itself through
 * loadmsg, which hands it out once. The message is also expected in a daily file under
 * data/message, relative to the working directory.
 */
package com.welvitor.web;

import static com.welvitor.web.OaClient.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringEscapeUtils;
import org.junit.Test;

/** Online messages (onlinemsg.do) from zhangsan (empId 2) to lisi (empId 3). */
public class OnlineMsgIT {

	@Test
	public void aMessageIsFlaggedForTheReceiverAndLoadedOnce() throws Exception {
		OaClient lisi = OaClient.login("lisi", "123456");
		OaClient zhangsan = OaClient.login("zhangsan", "123456");
		// Loads any messages left from earlier runs, so the checks below see only this one.
		lisi.get("/onlinemsg.do?type=loadmsg&receiverId=2");
		// Quotes, an ampersand, a percent sign and a tag test the escaping; nanoTime keeps the
		// text unique.
		String text = "你好，李四！明天 10:30 开会 & 100% 到 \"3楼\" <b>" + System.nanoTime();

		assertEquals("发送成功", zhangsan.post("/onlinemsg.do", "type", "addmsg", "receiverId", "3", "msg", text).body());

		assertEquals("", zhangsan.get("/onlinemsg.do?type=checkmsg&receiverId=3").body());
		// Only the receiver's session sees the waiting senders, each id followed by a comma.
		assertEquals("2,", lisi.get("/onlinemsg.do?type=checkmsg&receiverId=3").body());
		String xml = lisi.get("/refresh.do").body();
		assertTrue(xml, xml.contains("HasMessageOnline=\"true\"") && xml.contains("SenderId=\"2,\""));
		assertTrue(lisi.get("/refresh.do?tiptype=1").body().contains("HasMessageOnline=\"true\""));
		// The expected sequence is that a plain refresh and a tiptype=1 refresh both report the
		// message, and the next plain refresh no longer does.
		assertTrue(lisi.get("/refresh.do").body().contains("HasMessageOnline=\"false\""));

		String html = lisi.get("/onlinemsg.do?type=loadmsg&receiverId=2").body();
		assertTrue(html, html.contains(">" + StringEscapeUtils.escapeHtml("张三") + "</font>") && html.contains(">" + StringEscapeUtils.escapeHtml(text) + "</font>"));
		assertTrue(html, html.matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d</font>.*"));
		// The message is loaded once: a second loadmsg is empty, and checkmsg no longer lists the
		// sender.
		assertEquals("", lisi.get("/onlinemsg.do?type=loadmsg&receiverId=2").body());
		assertEquals("", lisi.get("/onlinemsg.do?type=checkmsg&receiverId=3").body());
		assertEquals("", zhangsan.get("/onlinemsg.do?type=loadmsg&receiverId=3").body());

		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// The file is named after today's date plus the sender and receiver ids, and the checked
		// values are written in %u escapes.
		String file = Files.readString(new File("data/message/" + day + "/" + day + "$2$3$.xml").toPath());
		assertTrue(file, file.contains("sender=\"%u5F20%u4E09\"") && file.contains("receiver=\"%u674E%u56DB\"") && file.contains("%u4F60%u597D"));
	}

	@Test
	public void aSenderWhoseIdEndsAnotherWaitingSendersIdIsFlaggedToo() throws Exception {
		// Employee 12 copies the password of empId 2, so it logs in with the same password. Since
		// 2 is a suffix of 12, the later sender 2 must still be listed after 12.
		update("insert into oa_tbl_employee(empId,empName,loginId,password,empStatus,useStatus,deptId,dutyId,titleId) select 12,'十二','onlinemsg12',password,1,0,2,2,2 from oa_tbl_employee where empId=2");
		OaClient lisi = OaClient.login("lisi", "123456");
		try {
			lisi.get("/onlinemsg.do?type=loadmsg&receiverId=2");
			assertEquals("发送成功", OaClient.login("onlinemsg12", "123456").post("/onlinemsg.do", "type", "addmsg", "receiverId", "3", "msg", "一").body());
			assertEquals("发送成功", OaClient.login("zhangsan", "123456").post("/onlinemsg.do", "type", "addmsg", "receiverId", "3", "msg", "二").body());
			assertEquals("12,2,", lisi.get("/onlinemsg.do?type=checkmsg&receiverId=3").body());
		} finally {
			// Loading both senders' messages clears them before the employee row is deleted.
			lisi.get("/onlinemsg.do?type=loadmsg&receiverId=12");
			lisi.get("/onlinemsg.do?type=loadmsg&receiverId=2");
			update("delete from oa_tbl_employee where empId=12");
		}
	}

	@Test
	public void getnowtimeGivesTheServerTime() throws Exception {
		String now = OaClient.login("zhangsan", "123456").get("/onlinemsg.do?type=getnowtime").body();
		Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(now);
		// The server clock and the test clock must agree within ten seconds.
		assertTrue(now, Math.abs(time.getTime() - System.currentTimeMillis()) < 10000);
	}
}
