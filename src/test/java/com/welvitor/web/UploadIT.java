/*
 * Exercises upload.do end to end: multipart uploads keyed by a uuid query parameter, the
 * getprogress and getlastuploadfile JSON reports, downloadfile and removefile on the stored files,
 * the rich-text image path and the refusal of a file over the configured size limit. Files under
 * one uuid are numbered by fileId in upload order, and every later call about an upload passes the
 * same uuid. The two tests that change shared database rows put them back in finally blocks.
 */
package com.welvitor.web;

import static com.welvitor.web.OaClient.query;
import static com.welvitor.web.OaClient.update;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;

public class UploadIT {

	/**
	 * Prefixing the nanosecond clock gives each upload its own key, so tests do not read each
	 * other's progress or file list.
	 */
	static String uuid() {
		return "up" + System.nanoTime();
	}

	/**
	 * Calls one of the GET actions that answer JSON for the given uuid and parses the body; a body
	 * that is not JSON makes the JSONObject constructor throw.
	 */
	static JSONObject json(OaClient client, String actionmethod, String uuid) throws Exception {
		return new JSONObject(client.get("/upload.do?actionmethod=" + actionmethod + "&uuid=" + uuid).body());
	}

	@Test
	public void eachUploadStoresTheFileInItsDirectoryAndReportsProgress() throws Exception {
		OaClient zhangsan = OaClient.login("zhangsan", "123456");
		// Each pair is an upload action and the relative directory its stored file must sit under.
		String[][] uploads = { { "uploadfordiary", "data/diary/2/" }, { "uploadfornewcollaboration", "data/attachment/2/" },
				{ "uploadforwebmail", "data/webmail/2/" } };
		for (String[] upload : uploads) {
			String uuid = uuid();
			byte[] content = ("posted to " + upload[0]).getBytes(StandardCharsets.UTF_8);
			// A successful plain upload answers with an empty body; its results are fetched
			// afterwards with the same uuid.
			assertEquals("", zhangsan.upload("/upload.do?actionmethod=" + upload[0] + "&uuid=" + uuid, "plan.txt", content).body());

			JSONObject progress = json(zhangsan, "getprogress", uuid);
			assertEquals(1, progress.getInt("isfinish"));
			assertEquals(0, progress.getInt("iserror"));
			// bytesread counts the whole multipart request, boundaries and part headers included,
			// so it exceeds the file length yet equals contentlength once the upload has finished.
			assertTrue(progress.getLong("bytesread") > content.length);
			assertEquals(progress.getLong("contentlength"), progress.getLong("bytesread"));

			JSONObject last = json(zhangsan, "getlastuploadfile", uuid);
			// A fresh uuid's first file gets fileId 1, so numbering starts again for each uuid.
			assertEquals(1, last.getInt("fileId"));
			assertEquals("plan.txt", last.getString("realFileName"));
			assertEquals("txt", last.getString("fileType"));
			File serverFile = new File(last.getString("serverFile"));
			// The expected directory is made absolute against the test's working directory, so the
			// server must resolve its relative data paths from the same place.
			assertTrue(serverFile.getPath(), serverFile.getPath().startsWith(new File(upload[1]).getAbsolutePath()));
			assertArrayEquals(content, Files.readAllBytes(serverFile.toPath()));
		}
	}

	@Test
	public void uploadedFilesCanBeDownloadedAndRemoved() throws Exception {
		OaClient zhangsan = OaClient.login("zhangsan", "123456");
		String uuid = uuid();
		byte[] first = "first file".getBytes(StandardCharsets.UTF_8);
		byte[] second = "second file".getBytes(StandardCharsets.UTF_8);
		zhangsan.upload("/upload.do?actionmethod=uploadfordiary&uuid=" + uuid, "first.txt", first);
		// Each serverFile is captured right after its own upload, since getlastuploadfile reports
		// only the latest file.
		File firstFile = new File(json(zhangsan, "getlastuploadfile", uuid).getString("serverFile"));
		zhangsan.upload("/upload.do?actionmethod=uploadfordiary&uuid=" + uuid, "second.txt", second);
		File secondFile = new File(json(zhangsan, "getlastuploadfile", uuid).getString("serverFile"));

		// fileId=1 picks the first of the two files, and the response names it by its original
		// file name as an attachment.
		HttpResponse<byte[]> download = zhangsan.getBytes("/upload.do?actionmethod=downloadfile&uuid=" + uuid + "&fileId=1");
		assertArrayEquals(first, download.body());
		assertEquals("attachment; filename=\"first.txt\"", download.headers().firstValue("Content-Disposition").get());

		// flag=true removes the entry and also deletes its file on disk, after which the last file
		// of the uuid is fileId 1 again.
		assertEquals("success", zhangsan.get("/upload.do?actionmethod=removefile&uuid=" + uuid + "&fileId=2&flag=true").body());
		assertFalse(secondFile.exists());
		assertEquals(1, json(zhangsan, "getlastuploadfile", uuid).getInt("fileId"));
		// Without flag the entry goes but the file stays on disk; downloading the removed fileId
		// then yields an empty body.
		assertEquals("success", zhangsan.get("/upload.do?actionmethod=removefile&uuid=" + uuid + "&fileId=1").body());
		assertTrue(firstFile.exists());
		assertEquals(0, zhangsan.getBytes("/upload.do?actionmethod=downloadfile&uuid=" + uuid + "&fileId=1").body().length);
	}

	@Test
	public void filesOfOneRequestAreKeptApart() throws Exception {
		OaClient zhangsan = OaClient.login("zhangsan", "123456");
		String uuid = uuid();
		byte[] first = "first of two".getBytes(StandardCharsets.UTF_8), second = "second of two".getBytes(StandardCharsets.UTF_8);
		// Two parts in one multipart request become fileIds 1 and 2 in part order, each keeping
		// its own bytes.
		zhangsan.upload("/upload.do?actionmethod=uploadfordiary&uuid=" + uuid, new String[] { "a.txt", "b.txt" }, new byte[][] { first, second });
		assertArrayEquals(first, zhangsan.getBytes("/upload.do?actionmethod=downloadfile&uuid=" + uuid + "&fileId=1").body());
		assertArrayEquals(second, zhangsan.getBytes("/upload.do?actionmethod=downloadfile&uuid=" + uuid + "&fileId=2").body());
	}

	@Test
	public void richTextImageIsStoredAndShown() throws Exception {
		OaClient lisi = OaClient.login("lisi", "123456");
		// The bytes only start like a GIF; only the stored bytes and the response headers are
		// checked, not the image.
		byte[] image = "GIF89a an image".getBytes(StandardCharsets.UTF_8);
		String script = lisi.upload("/upload.do?actionmethod=uploadforrte&uuid=" + uuid(), "photo.gif", image).body();
		// The reply must be exactly a script calling the parent window's OnUploadCompleted with
		// status 0, the showRTEAttach URL (its id captured as group 2) and a stored name of 14
		// digits, an underscore and 36 hex digits or dashes (group 3).
		Matcher m = Pattern.compile("^<script type=\"text/javascript\">window\\.parent\\.OnUploadCompleted\\(0,'(/upload\\.do\\?actionmethod=showRTEAttach&id=(-?\\d+))','(\\d{14}_[0-9a-f-]{36})',''\\);</script>$").matcher(script);
		assertTrue(script, m.matches());
		long id = Long.parseLong(m.group(2));
		try {
			// The id from the URL is the attachId of the new row, whose attachUrl ends with that
			// generated name and whose empId is lisi's 3.
			List<Object[]> rows = query("select attachName, attachUrl, empId from oa_tbl_rteattachment where attachId=?", id);
			assertEquals("photo.gif", rows.get(0)[0]);
			assertTrue(((String) rows.get(0)[1]).endsWith(m.group(3)));
			assertEquals(3, ((Number) rows.get(0)[2]).intValue());

			HttpResponse<byte[]> shown = lisi.getBytes(m.group(1));
			// showRTEAttach answers with image/jpeg even for a .gif name.
			assertEquals("image/jpeg", shown.headers().firstValue("Content-Type").get());
			assertArrayEquals(image, shown.body());
		} finally {
			// Deletes only the row; the stored file stays on disk.
			update("delete from oa_tbl_rteattachment where attachId=?", id);
		}
	}

	@Test
	public void fileOverTheSizeLimitIsRefused() throws Exception {
		OaClient zhangsan = OaClient.login("zhangsan", "123456");
		String uuid = uuid();
		// Setting sysconf row 16 to 0 makes even a 100-byte file exceed the limit; the finally
		// block puts 10 back so the other upload tests are not refused.
		update("update sys_tbl_sysconf set confValue='0' where confId=16");
		try {
			zhangsan.upload("/upload.do?actionmethod=uploadfordiary&uuid=" + uuid, "big.txt", new byte[100]);
			JSONObject progress = json(zhangsan, "getprogress", uuid);
			assertEquals(1, progress.getInt("iserror"));
			assertEquals("上传失败，文件超过最大上传长度！", progress.getString("errorstring"));
			// A refused upload leaves no fileId 1 behind for its uuid.
			assertEquals(0, zhangsan.getBytes("/upload.do?actionmethod=downloadfile&uuid=" + uuid + "&fileId=1").body().length);

			// The rich-text path reports the refusal through OnUploadCompleted with status 1,
			// empty URL and name and the error text, and inserts no attachment row.
			String script = zhangsan.upload("/upload.do?actionmethod=uploadforrte&uuid=" + uuid(), "big.gif", new byte[100]).body();
			assertEquals("<script type=\"text/javascript\">window.parent.OnUploadCompleted(1,'','','上传失败，文件超过最大上传长度！');</script>", script);
			assertTrue(query("select attachId from oa_tbl_rteattachment where attachName='big.gif'").isEmpty());

			// An upload sent with no uuid at all must not become reachable under the literal key
			// null.
			zhangsan.upload("/upload.do?actionmethod=uploadfordiary", "big.txt", new byte[100]);
			assertEquals(0, zhangsan.getBytes("/upload.do?actionmethod=downloadfile&uuid=null&fileId=1").body().length);
		} finally {
			update("update sys_tbl_sysconf set confValue='10' where confId=16");
		}
	}
}
