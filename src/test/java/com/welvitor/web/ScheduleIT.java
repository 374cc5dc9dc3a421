/*
 * Checks the personal calendar actions of schedule.do as empId 2. save creates a row when
 * scheduleId is empty and edits the row with that id otherwise, and delete marks the row. Results
 * are read from oa_tbl_schedule. cleanUp removes every row whose title starts with ScheduleIT, so
 * new tests must keep that prefix.
 */
package com.welvitor.web;

import static com.welvitor.web.OaClient.query;
import static com.welvitor.web.OaClient.queryOne;
import static com.welvitor.web.OaClient.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.sql.Timestamp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The personal calendar (schedule.do), as zhangsan (empId 2); every row has a title of this test's own. */
public class ScheduleIT {

	private OaClient zhangsan;

	@Before
	public void login() throws Exception {
		zhangsan = OaClient.login("zhangsan", "123456");
	}

	@After
	public void cleanUp() throws Exception {
		// Deletes rows for real, unlike the delete action under test.
		update("delete from oa_tbl_schedule where title like 'ScheduleIT%'");
	}

	private String schedule(String... nameValues) throws Exception {
		return zhangsan.post("/schedule.do", nameValues).body();
	}

	@Test
	public void saveNewWithTipThenEditWithoutTipThenDelete() throws Exception {
		// Times are posted without seconds and are expected back with zero seconds.
		assertEquals("success", schedule("actionmethod", "save", "scheduleId", "", "title", "ScheduleIT 例会", "content", "周一例会",
				"startTime", "2030-05-06 09:00", "endTime", "2030-05-06 10:30", "isTip", "1", "tipTime", "2030-05-06 08:45"));
		Object[] row = query("select scheduleId, empId, content, startTime, endTime, isTip, tipTime, tipStatus, useStatus, createTime"
				+ " from oa_tbl_schedule where title='ScheduleIT 例会'").get(0);
		int id = ((Number) row[0]).intValue();
		assertEquals(2, ((Number) row[1]).intValue());
		assertEquals("周一例会", row[2]);
		assertEquals(Timestamp.valueOf("2030-05-06 09:00:00"), row[3]);
		assertEquals(Timestamp.valueOf("2030-05-06 10:30:00"), row[4]);
		assertEquals(1, ((Number) row[5]).intValue());
		// With isTip 1, the tip time is stored as posted and tipStatus stays 0; the row is active
		// and gets a create time.
		assertEquals(Timestamp.valueOf("2030-05-06 08:45:00"), row[6]);
		assertEquals(0, ((Number) row[7]).intValue());
		assertEquals(0, ((Number) row[8]).intValue());
		assertNotNull(row[9]);

		// Posting the id edits the same row; isTip 0 comes without a tipTime.
		assertEquals("success", schedule("actionmethod", "save", "scheduleId", "" + id, "title", "ScheduleIT 周会", "content", "改到周二",
				"startTime", "2030-05-07 14:00", "endTime", "2030-05-07 15:00", "isTip", "0"));
		row = query("select title, content, startTime, isTip, tipTime, tipStatus, useStatus, createTime, modifyTime from oa_tbl_schedule"
				+ " where scheduleId=?", id).get(0);
		assertEquals("ScheduleIT 周会", row[0]);
		assertEquals("改到周二", row[1]);
		assertEquals(Timestamp.valueOf("2030-05-07 14:00:00"), row[2]);
		assertEquals(0, ((Number) row[3]).intValue());
		// Without a tip, the tip time takes the start time and tipStatus becomes 1.
		assertEquals(row[2], row[4]);
		assertEquals(1, ((Number) row[5]).intValue());
		assertEquals(0, ((Number) row[6]).intValue());
		// The edit sets modifyTime; createTime is read but not asserted.
		assertNotNull(row[8]);

		assertEquals("success", schedule("actionmethod", "delete", "scheduleId", "" + id));
		// delete keeps the row and sets useStatus to 1.
		assertEquals(1, ((Number) queryOne("select useStatus from oa_tbl_schedule where scheduleId=?", id)).intValue());
	}

	@Test
	public void anotherUsersScheduleIsNeitherChangedNorDeleted() throws Exception {
		assertEquals("success", schedule("actionmethod", "save", "scheduleId", "", "title", "ScheduleIT 张三的会", "content", "",
				"startTime", "2030-05-06 09:00", "endTime", "2030-05-06 10:30", "isTip", "0"));
		Object id = queryOne("select scheduleId from oa_tbl_schedule where title='ScheduleIT 张三的会'");
		OaClient lisi = OaClient.login("lisi", "123456");
		// Another user's save and delete on this id give fail, and the owner, title and status
		// stay.
		assertEquals("fail", lisi.post("/schedule.do", "actionmethod", "save", "scheduleId", "" + id, "title", "ScheduleIT 李四的会", "content", "",
				"startTime", "2030-05-07 09:00", "endTime", "2030-05-07 10:30", "isTip", "0").body());
		assertEquals("fail", lisi.post("/schedule.do", "actionmethod", "delete", "scheduleId", "" + id).body());
		Object[] row = query("select empId, title, useStatus from oa_tbl_schedule where scheduleId=?", id).get(0);
		assertEquals(2, ((Number) row[0]).intValue());
		assertEquals("ScheduleIT 张三的会", row[1]);
		assertEquals(0, ((Number) row[2]).intValue());
	}

	@Test
	public void aMalformedTimeFails() throws Exception {
		// A start time outside the yyyy-MM-dd HH:mm form gets fail, and no row is stored.
		assertEquals("fail", schedule("actionmethod", "save", "scheduleId", "", "title", "ScheduleIT 坏时间", "content", "",
				"startTime", "2030/05/06 9点", "endTime", "2030-05-06 10:30", "isTip", "0"));
		assertNull(queryOne("select scheduleId from oa_tbl_schedule where title='ScheduleIT 坏时间'"));
	}
}
