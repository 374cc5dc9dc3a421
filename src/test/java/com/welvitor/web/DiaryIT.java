package com.welvitor.web;

import static com.welvitor.web.OaClient.query;
import static com.welvitor.web.OaClient.queryOne;
import static com.welvitor.web.OaClient.update;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class DiaryIT {

	@After
	public void removeDiaries() throws Exception {
		update("delete from oa_tbl_diaryattachment where diaryId in (select id from oa_tbl_diary where empId in (2,3))");
		update("delete from oa_tbl_diarylog where logEmpId in (2,3)");
		update("delete from oa_tbl_diary where empId in (2,3)");
		update("delete from oa_tbl_diaryauthorize where id in (2,3)");
	}

	static long insertDiary(int empId) throws Exception {
		long id = System.nanoTime();
		update("insert into oa_tbl_diary(id,empId,diaryTitle,content,diaryType,begDate,endDate,hasAttach,useStatus,createTime,modifyTime) values (?,?,'','今天的工作',1,'2026-12-01','2026-12-01',0,0,now(),now())", id, empId);
		return id;
	}

	static short useStatus(long diaryId) throws Exception {
		return ((Number) queryOne("select useStatus from oa_tbl_diary where id=?", diaryId)).shortValue();
	}

	@Test
	public void savedDiaryKeepsItsAttachmentsAndAnEditReplacesIt() throws Exception {
		OaClient zhangsan = OaClient.login("zhangsan", "123456");
		String uuid = "diary" + System.nanoTime();
		byte[] plan = "plan of the week".getBytes(StandardCharsets.UTF_8);
		zhangsan.upload("/upload.do?actionmethod=uploadfordiary&uuid=" + uuid, "plan.txt", plan);
		assertEquals("success", zhangsan.post("/diary.do?actionmethod=savediary", "begDate", "2026-12-01 09:00", "endDate", "2026-12-02",
				"content", "写周计划", "diaryType", "1", "useStatus", "0", "diaryId", "", "uuid", uuid).body());

		List<Object[]> diaries = query("select id, content, diaryType, useStatus, hasAttach, begDate, endDate, createTime from oa_tbl_diary where empId=2");
		assertEquals(1, diaries.size());
		Object[] diary = diaries.get(0);
		long diaryId = ((Number) diary[0]).longValue();
		assertEquals("写周计划", diary[1]);
		assertEquals(1, ((Number) diary[2]).intValue());
		assertEquals(0, ((Number) diary[3]).intValue());
		assertEquals(1, ((Number) diary[4]).intValue());
		assertEquals("2026-12-01", diary[5].toString());
		assertEquals("2026-12-02", diary[6].toString());
		Object[] attach = query("select id, attachName from oa_tbl_diaryattachment where diaryId=?", diaryId).get(0);
		assertEquals("plan.txt", attach[1]);
		assertArrayEquals(plan, zhangsan.getBytes("/diary.do?actionmethod=downloadattach&attachId=" + attach[0]).body());

		byte[] report = "weekly report".getBytes(StandardCharsets.UTF_8);
		zhangsan.upload("/upload.do?actionmethod=uploadfordiary&uuid=" + uuid, "report.txt", report);
		assertEquals("success", zhangsan.post("/diary.do?actionmethod=savediary", "begDate", "2026-12-01", "endDate", "2026-12-03",
				"content", "写周计划和周报", "diaryType", "1", "useStatus", "0", "diaryId", String.valueOf(diaryId), "uuid", uuid).body());

		assertEquals(16, useStatus(diaryId));
		Object[] edited = query("select id, content, createTime from oa_tbl_diary where empId=2 and useStatus=0").get(0);
		assertEquals("写周计划和周报", edited[1]);
		assertEquals(diary[7], edited[2]);
		List<Object[]> attachs = query("select id, attachName from oa_tbl_diaryattachment where diaryId=? order by attachName", edited[0]);
		assertEquals(2, attachs.size());
		assertEquals("plan.txt", attachs.get(0)[1]);
		assertEquals("report.txt", attachs.get(1)[1]);
		assertArrayEquals(report, zhangsan.getBytes("/diary.do?actionmethod=downloadattach&attachId=" + attachs.get(1)[0]).body());
	}

	@Test
	public void onlyTheOwnerDeletesOrWithdrawsADiary() throws Exception {
		OaClient zhangsan = OaClient.login("zhangsan", "123456");
		OaClient lisi = OaClient.login("lisi", "123456");
		long diaryId = insertDiary(2);

		assertEquals("您无权限删除！", lisi.post("/diary.do?actionmethod=deldiary", "diaryId", String.valueOf(diaryId)).body());
		assertEquals("您无权限撤销！", lisi.post("/diary.do?actionmethod=undodiary", "diaryId", String.valueOf(diaryId)).body());
		assertEquals(0, useStatus(diaryId));

		assertEquals("success", zhangsan.post("/diary.do?actionmethod=undodiary", "diaryId", String.valueOf(diaryId)).body());
		assertEquals(4, useStatus(diaryId));
		assertEquals("success", zhangsan.post("/diary.do?actionmethod=deldiary", "diaryId", String.valueOf(diaryId)).body());
		assertEquals(12, useStatus(diaryId));
	}

	@Test
	public void anotherUsersDiaryIsNotReplacedAndItsFilesAreOnlyForItsReaders() throws Exception {
		OaClient zhangsan = OaClient.login("zhangsan", "123456");
		OaClient lisi = OaClient.login("lisi", "123456");
		long diaryId = insertDiary(2);
		assertEquals("您无权限修改！", lisi.post("/diary.do?actionmethod=savediary", "begDate", "2026-12-01", "endDate", "2026-12-01",
				"content", "改写", "diaryType", "1", "useStatus", "0", "diaryId", String.valueOf(diaryId), "uuid", "").body());
		assertEquals(0, useStatus(diaryId));
		assertEquals(0L, queryOne("select count(*) from oa_tbl_diary where empId=3"));

		File file = new File("target/diary-attach.txt").getAbsoluteFile();
		byte[] content = "周报".getBytes(StandardCharsets.UTF_8);
		Files.write(file.toPath(), content);
		long attachId = System.nanoTime();
		update("insert into oa_tbl_diaryattachment(id,diaryId,attachName,attachUrl,createTime,modifyTime) values (?,?,'周报.txt',?,now(),now())", attachId, diaryId, file.getPath());
		String download = "/diary.do?actionmethod=downloadattach&attachId=" + attachId;
		assertEquals("您无权限下载！", lisi.get(download).body());
		assertEquals("success", zhangsan.post("/diary.do?actionmethod=authorize", "empList", "P3").body());
		assertArrayEquals(content, lisi.getBytes(download).body());
	}

	@Test
	public void replyIsStoredOnTheReadRecordOrAsANewOne() throws Exception {
		OaClient lisi = OaClient.login("lisi", "123456");
		long read = insertDiary(2);
		long unread = insertDiary(2);
		update("insert into oa_tbl_diarylog(id,diaryId,logEmpId,logType,createTime,modifyTime) values (?,?,3,1,now(),now())", read, read);

		assertEquals("success", lisi.post("/diary.do?actionmethod=savediarylog", "diaryId", String.valueOf(read), "replyContent", "写得很好").body());
		List<Object[]> logs = query("select id, logType, comment from oa_tbl_diarylog where diaryId=? and logEmpId=3", read);
		assertEquals(1, logs.size());
		assertEquals(read, ((Number) logs.get(0)[0]).longValue());
		assertEquals(3, ((Number) logs.get(0)[1]).intValue());
		assertEquals("写得很好", logs.get(0)[2]);

		assertEquals("success", lisi.post("/diary.do?actionmethod=savediarylog", "diaryId", String.valueOf(unread), "replyContent", "已阅").body());
		logs = query("select logType, comment from oa_tbl_diarylog where diaryId=? and logEmpId=3", unread);
		assertEquals(1, logs.size());
		assertEquals(3, ((Number) logs.get(0)[0]).intValue());
		assertEquals("已阅", logs.get(0)[1]);
	}

	@Test
	public void authorizeStoresTheReadersOfTheUsersDiaries() throws Exception {
		OaClient zhangsan = OaClient.login("zhangsan", "123456");
		assertEquals("success", zhangsan.post("/diary.do?actionmethod=authorize", "empList", "P1,P3,").body());
		assertEquals("success", zhangsan.post("/diary.do?actionmethod=authorize", "empList", "P3,").body());

		List<Object[]> rows = query("select empId, authType, authString from oa_tbl_diaryauthorize where id=2");
		assertEquals(1, rows.size());
		assertEquals(2, ((Number) rows.get(0)[0]).intValue());
		assertEquals("1,3,5", rows.get(0)[1]);
		assertEquals("P3,", rows.get(0)[2]);
	}
}
