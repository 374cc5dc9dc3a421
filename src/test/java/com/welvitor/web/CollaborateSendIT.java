package com.welvitor.web;

import static com.welvitor.web.OaClient.query;
import static com.welvitor.web.OaClient.queryOne;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.List;

import org.junit.Test;

/**
 * Scheduled sending of collaboration documents. The schedules are rows of src/test/sql/test-data.sql, loaded
 * before the application starts: document 91 is a one-off a day late (sent a minute after start-up), 92 a
 * one-off 40 days late, 93 a one-off of a disabled creator, 94 a daily send five minutes after loading; schedule 90,
 * read first, belongs to a creator who no longer exists.
 */
public class CollaborateSendIT {

	static long count(String sql, Object... params) throws Exception {
		return ((Number) queryOne(sql, params)).longValue();
	}

	/** Waits until the query counts at least one row; the schedules fire minutes after start-up. */
	static void waitFor(String sql, Object param) throws Exception {
		long end = System.currentTimeMillis() + 7 * 60 * 1000;
		while (count(sql, param) == 0) {
			assertTrue("not sent in time: " + sql + " " + param, System.currentTimeMillis() < end);
			Thread.sleep(2000);
		}
	}

	static void waitForSend(int docId) throws Exception {
		waitFor("select count(*) from oa_tbl_document where docId=? and docStatus=1", docId);
	}

	@Test
	public void startUpSchedulesTheOverdueOneOffAndSkipsTheLateAndTheDisabled() throws Exception {
		waitForSend(91);
		List<Object[]> rows = query("select d.docCreatTime, s.createTime from oa_tbl_document d, oa_tbl_quartzschedule s where d.docId=91 and s.id=91");
		assertTrue(((Timestamp) rows.get(0)[0]).getTime() >= ((Timestamp) rows.get(0)[1]).getTime() + 60000);
		for (int docId : new int[] { 92, 93 }) {
			assertEquals(0, count("select docStatus from oa_tbl_document where docId=?", docId));
			assertEquals(0, count("select status from oa_tbl_quartzschedule where relaId=?", String.valueOf(docId)));
			assertEquals(0, count("select count(*) from oa_tbl_messagetip t, oa_tbl_documentinstance i where t.tipRelaId=i.docInstanceId and i.docId=?", docId));
		}
	}

	@Test
	public void aOneOffScheduleSendsItsDraftAndTheReceiverSeesTheTip() throws Exception {
		waitForSend(91);
		assertEquals(0, count("select count(*) from oa_tbl_documentinstance where docId=91 and status<>0"));
		assertEquals(4, count("select status from oa_tbl_quartzschedule where id=91"));
		List<Object[]> tips = query("select t.tipRecieverId, t.tipSenderId, t.tipType, t.tipKey, t.systemCode, t.tipContent, t.tipSendCount"
				+ " from oa_tbl_messagetip t, oa_tbl_documentinstance i where t.tipRelaId=i.docInstanceId and i.docId=91 and t.tipRecieverId=i.empId order by t.tipRecieverId");
		assertEquals(2, tips.size());
		assertEquals(91, ((Number) tips.get(0)[0]).intValue());
		assertEquals(92, ((Number) tips.get(1)[0]).intValue());
		for (Object[] tip : tips) {
			assertEquals(91, ((Number) tip[1]).intValue());
			assertEquals(11, ((Number) tip[2]).intValue());
			assertEquals("collaborate.message.Send", tip[3]);
			assertEquals("1001", tip[4]);
			assertEquals("定时发送人给您发送了协同【定时协同一次】,请查阅！", tip[5]);
		}

		String xml = OaClient.login("quartzreceiver", "123456").get("/refresh.do?tiptype=2").body();
		long unread = count("select count(*) from oa_tbl_messagetip where tipRecieverId=92 and systemCode='1001' and tipSendCount=0");
		assertEquals(unread, LoginIT.attribute(xml, "HasMessageTip"));
		assertTrue(xml, xml.contains("@11@"));
	}

	@Test
	public void aRepeatingScheduleSendsACopyAndKeepsTheDraft() throws Exception {
		String copies = "select count(*) from oa_tbl_document where docTitle=? and docStatus=1";
		waitFor(copies, "每天定时协同");
		List<Object[]> copy = query("select docId, empId, docContent, hasAttach from oa_tbl_document where docTitle='每天定时协同' and docStatus=1");
		int copyId = ((Number) copy.get(0)[0]).intValue();
		assertEquals(91, ((Number) copy.get(0)[1]).intValue());
		assertEquals("每天发送的内容", copy.get(0)[2]);
		assertEquals(1, ((Number) copy.get(0)[3]).intValue());

		List<Object[]> instances = query("select docInstanceId, empId, status from oa_tbl_documentinstance where docId=?", copyId);
		assertEquals(1, instances.size());
		assertEquals(92, ((Number) instances.get(0)[1]).intValue());
		assertEquals(0, ((Number) instances.get(0)[2]).intValue());
		assertEquals("计划.txt", queryOne("select attachName from oa_tbl_attachment where docId=?", copyId));
		assertEquals(1, count("select count(*) from oa_tbl_messagetip where tipRelaId=? and tipRecieverId=92 and tipType=11",
				String.valueOf(instances.get(0)[0])));

		assertEquals(0, count("select docStatus from oa_tbl_document where docId=94"));
		assertEquals(1, count("select count(*) from oa_tbl_documentinstance where docId=94"));
		assertEquals(1, count("select count(*) from oa_tbl_attachment where docId=94"));
		assertEquals(0, count("select status from oa_tbl_quartzschedule where id=94"));
	}
}
