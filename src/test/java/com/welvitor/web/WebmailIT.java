/*
 * Runs webmail.do against an in-process GreenMail server holding the mailbox users wm7a and wm7b,
 * and checks both the HTTP answers and the rows left in oa_tbl_mailconf, oa_tbl_mailbox and
 * oa_tbl_mailattachment. Each test creates its accounts with saveConf under emails starting with
 * wm7, and the @After hook deletes attachments, then mail rows, then accounts, and empties every
 * GreenMail mailbox. Mail rows for the folder, attachment and ownership tests are inserted
 * directly with fixed ids, so their useStatus and readStatus can be read back without going
 * through the server.
 */
package com.welvitor.web;

import static com.welvitor.web.OaClient.query;
import static com.welvitor.web.OaClient.queryOne;
import static com.welvitor.web.OaClient.update;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.welvitor.common.util.DESUtil;

import java.io.File;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;
import javax.mail.util.ByteArrayDataSource;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * webmail.do against a GreenMail server started here on localhost (SMTP 3025, POP3 3110).
 */
public class WebmailIT {
	static GreenMail server;

	@BeforeClass
	public static void startMailServer() {
		// SMTP_POP3 opens GreenMail's test SMTP and POP3 ports on localhost, the ports saveConf
		// points each account at.
		server = new GreenMail(ServerSetupTest.SMTP_POP3);
		server.start();
		// These login names and passwords are what the saved accounts carry, so fetchMail can
		// authenticate over POP3 with them.
		server.setUser("wm7a@localhost", "wm7a", "pw7a");
		server.setUser("wm7b@localhost", "wm7b", "pw7b");
	}

	@AfterClass
	public static void stopMailServer() {
		server.stop();
	}

	@After
	public void removeAccountsAndMail() throws Exception {
		// Matches every account whose email starts with wm7 whatever its useStatus, so accounts
		// retired by delAccount are removed too.
		String confs = "select id from oa_tbl_mailconf where email like 'wm7%'";
		// Attachments go first, then mail rows, then accounts, since each refers to the next
		// through mailBoxId and mailConfId.
		update("delete from oa_tbl_mailattachment where mailBoxId in (select id from oa_tbl_mailbox where mailConfId in (" + confs + "))");
		update("delete from oa_tbl_mailbox where mailConfId in (" + confs + ")");
		update("delete from oa_tbl_mailconf where email like 'wm7%'");
		// Empties GreenMail so the next test's getReceivedMessages starts from zero; several tests
		// read message 0 or assert exact counts.
		server.purgeEmailFromAllMailboxes();
	}

	/** The account form (a new account sends no id): code, accountName, email, userName, password, pop3port. */
	static String saveConf(OaClient client, String id, String code, String name, String email, String password, String pop3port)
			throws Exception {
		// Every other field is fixed: POP3 and SMTP both on localhost without SSL, SMTP on 3025,
		// and userName cut from the email before the @, matching the GreenMail logins; an email
		// without @ makes substring throw.
		List<String> form = new ArrayList<String>(List.of("actionmethod", "saveConf", "code", code, "accountName", name, "email", email,
				"userName", email.substring(0, email.indexOf('@')), "password", password, "pop3url", "localhost", "pop3port", pop3port,
				"isPopSSL", "false", "smtpUrl", "localhost", "smtpPort", "3025", "isSMTPSSL", "false"));
		// Only an edit sends id; without it the server creates a new row.
		if (id != null) {
			form.addAll(List.of("id", id));
		}
		// Returns the raw body, which is success or the server's validation message.
		return client.post("/webmail.do", form.toArray(new String[0])).body();
	}

	static long confId(String email) throws Exception {
		// Only an account with useStatus=0 counts, so one retired by delAccount is not found here.
		return ((Number) queryOne("select id from oa_tbl_mailconf where email=? and useStatus=0", email)).longValue();
	}

	static MimeMessage newMail(String to, String subject) throws Exception {
		// The session of GreenMail's test SMTP setup lets GreenMailUtil.sendMimeMessage deliver
		// the message to the local server.
		MimeMessage message = new MimeMessage(GreenMailUtil.getSession(ServerSetupTest.SMTP));
		message.setFrom(new InternetAddress("outside@localhost"));
		message.setRecipients(Message.RecipientType.TO, to);
		// The subject is encoded as UTF-8 so the Chinese subjects come through unchanged to the
		// stored rows.
		message.setSubject(subject, "UTF-8");
		return message;
	}

	@Test
	public void saveConfStoresTheAccountEncryptedRefusesBadValuesAndDelAccountRetiresIt() throws Exception {
		OaClient zhangsan = OaClient.login("zhangsan", "123456");
		// A first save answers success and stores the password encrypted: the column differs from
		// the plain text, DESUtil.doDecrypt turns it back, empId is zhangsan's 2 and useStatus
		// starts at 0.
		assertEquals("success", saveConf(zhangsan, null, "71", "工作邮箱", "wm7a@localhost", "pw7a", "3110"));
		Object[] row = query("select id,password,empId,useStatus,pop3port,smtpUrl from oa_tbl_mailconf where email='wm7a@localhost'").get(0);
		assertNotEquals("pw7a", row[1]);
		assertEquals("pw7a", DESUtil.doDecrypt((String) row[1]));
		assertEquals(2, ((Number) row[2]).intValue());
		assertEquals(0, ((Number) row[3]).intValue());
		assertEquals(3110, ((Number) row[4]).intValue());
		assertEquals("localhost", row[5]);

		// Each refused form either clashes on one field with the saved account (code 71, account
		// name, email) or breaks one rule: a non-numeric code, a non-numeric port, or port 70000,
		// above 65535.
		assertEquals("别名不允许重复！", saveConf(zhangsan, null, "71", "私人邮箱", "wm7b@localhost", "pw7b", "3110"));
		assertEquals("帐户名不允许重复！", saveConf(zhangsan, null, "72", "工作邮箱", "wm7b@localhost", "pw7b", "3110"));
		assertEquals("邮箱不允许重复！", saveConf(zhangsan, null, "72", "私人邮箱", "wm7a@localhost", "pw7b", "3110"));
		assertEquals("别名必须为数字！", saveConf(zhangsan, null, "7b", "私人邮箱", "wm7b@localhost", "pw7b", "3110"));
		assertEquals("端口必须为数字！", saveConf(zhangsan, null, "72", "私人邮箱", "wm7b@localhost", "pw7b", "pop"));
		assertEquals("端口的值在0到65535之间！", saveConf(zhangsan, null, "72", "私人邮箱", "wm7b@localhost", "pw7b", "70000"));
		// None of the six refused forms may have written a row; only the first account exists.
		assertEquals(1L, queryOne("select count(*) from oa_tbl_mailconf where email like 'wm7%'"));

		long id = ((Number) row[0]).longValue();
		// Sending the id edits that same row: the name changes, the id found by email stays, and
		// no second row appears.
		assertEquals("success", saveConf(zhangsan, String.valueOf(id), "71", "工作邮箱2", "wm7a@localhost", "pw7a", "3110"));
		assertEquals(List.of("工作邮箱2"), query("select accountName from oa_tbl_mailconf where email like 'wm7%'").stream().map(r -> r[0]).toList());
		assertEquals(id, confId("wm7a@localhost"));

		// delAccount retires rather than deletes: the row stays with useStatus 1, which confId
		// would no longer find.
		assertEquals("success", zhangsan.post("/webmail.do", "actionmethod", "delAccount", "id", String.valueOf(id)).body());
		assertEquals(1, ((Number) queryOne("select useStatus from oa_tbl_mailconf where id=?", id)).intValue());
	}

	@Test
	public void sendMailSendsTheMessageWithItsFilesKeepsCopiesAndDraftsAndRefusesBadRequests() throws Exception {
		OaClient zhangsan = OaClient.login("zhangsan", "123456");
		assertEquals("success", saveConf(zhangsan, null, "71", "发信", "wm7a@localhost", "pw7a", "3110"));
		String conf = String.valueOf(confId("wm7a@localhost"));
		byte[] contract = "合同正文".getBytes(StandardCharsets.UTF_8);
		// A file is uploaded under uuid wm7u and an inline image under wm7r; sendMail names both
		// keys to pick them up.
		zhangsan.upload("/upload.do?actionmethod=uploadforwebmail&uuid=wm7u", "合同.txt", contract);
		byte[] logo = { (byte) 0x89, 'P', 'N', 'G', 7, 7 };
		// Only the id of the showRTEAttach URL is kept; the content below embeds it as an img src
		// with the & escaped.
		Matcher rte = Pattern.compile("showRTEAttach&id=(-?\\d+)").matcher(zhangsan.upload("/upload.do?actionmethod=uploadforrte&uuid=wm7r", "logo.png", logo).body());
		assertTrue(rte.find());
		String content = "<p>请查收</p><img src=\"/upload.do?actionmethod=showRTEAttach&amp;id=" + rte.group(1) + "\">";
		try {
			// sendType=send delivers the mail: one To and one Cc address give GreenMail two
			// deliveries, hence the wait for 2; priority and requestReceiptNotification become the
			// headers checked below.
			assertEquals("success", zhangsan.post("/webmail.do", "actionmethod", "sendMail", "sendType", "send", "sendFrom", conf, "sendTo", "wm7b@localhost",
					"cc", "wm7c@localhost", "bcc", "", "subject", "合同", "priority", "true", "requestReceiptNotification", "true", "content", content,
					"uuid", "wm7u", "rteuuid", "wm7r").body());
			assertTrue(server.waitForIncomingEmail(5000, 2));
			MimeMessage sent = server.getReceivedMessages()[0];
			assertEquals("合同", sent.getSubject());
			assertEquals("wm7b@localhost", sent.getRecipients(Message.RecipientType.TO)[0].toString());
			assertEquals("wm7c@localhost", sent.getRecipients(Message.RecipientType.CC)[0].toString());
			assertEquals("1", sent.getHeader("X-Priority")[0]);
			assertEquals("High", sent.getHeader("X-MSMail-Priority")[0]);
			assertEquals("wm7a@localhost", sent.getHeader("Disposition-Notification-To")[0]);
			MimeMultipart parts = (MimeMultipart) sent.getContent();
			// Three parts in a fixed order: the inline image with Content-ID fwsmail_1, the HTML
			// body, then the uploaded file.
			assertEquals(3, parts.getCount());
			assertEquals("fwsmail_1", ((MimeBodyPart) parts.getBodyPart(0)).getContentID());
			assertArrayEquals(logo, parts.getBodyPart(0).getInputStream().readAllBytes());
			assertTrue(parts.getBodyPart(1).isMimeType("text/html"));
			// The showRTEAttach src is rewritten to cid:fwsmail_1, pointing at the inline image
			// part.
			assertEquals("<p>请查收</p><img src=\"cid:fwsmail_1\">", parts.getBodyPart(1).getContent());
			// The attachment name arrives MIME-encoded, so it is decoded before comparing.
			assertEquals("合同.txt", MimeUtility.decodeText(parts.getBodyPart(2).getFileName()));
			assertArrayEquals(contract, parts.getBodyPart(2).getInputStream().readAllBytes());
			// A copy of the sent mail is kept in mailDir 2, joined to its attachment row by
			// mailBoxId.
			Object[] copy = query("select m.subject,m.sendTo,m.priority,m.requestReceiptNotification,a.attachName from oa_tbl_mailbox m "
					+ "join oa_tbl_mailattachment a on a.mailBoxId=m.id where m.mailConfId=? and m.mailDir=2", conf).get(0);
			assertEquals(List.of("合同", "wm7b@localhost", 1, true, "合同.txt"), List.of(copy[0], copy[1], ((Number) copy[2]).intValue(), copy[3], copy[4]));

			// Without sendType the post only saves a draft in mailDir 0 and sends nothing.
			assertEquals("success", zhangsan.post("/webmail.do", "actionmethod", "sendMail", "sendFrom", conf, "sendTo", "wm7b@localhost",
					"subject", "草稿", "content", "未完").body());
			Object draft = queryOne("select id from oa_tbl_mailbox where mailConfId=? and mailDir=0 and useStatus=0", conf);
			// Posting again with the draft's id stores a new live draft and marks the old row
			// useStatus 8, so a single draft with useStatus 0 remains, holding the new content.
			assertEquals("success", zhangsan.post("/webmail.do", "actionmethod", "sendMail", "sendFrom", conf, "sendTo", "wm7b@localhost",
					"subject", "草稿", "content", "未完，改过", "id", String.valueOf(draft)).body());
			assertEquals(8, ((Number) queryOne("select useStatus from oa_tbl_mailbox where id=?", draft)).intValue());
			assertEquals("未完，改过", queryOne("select content from oa_tbl_mailbox where mailConfId=? and mailDir=0 and useStatus=0", conf));
			// Still two messages: neither draft save reached a mailbox.
			assertEquals(2, server.getReceivedMessages().length);

			// An empty recipient and an empty subject are each refused with a message before
			// anything is sent.
			assertEquals("收件人邮箱不允许为空！", zhangsan.post("/webmail.do", "actionmethod", "sendMail", "sendType", "send", "sendFrom", conf,
					"sendTo", "", "subject", "合同").body());
			assertEquals("邮件主题不允许为空！", zhangsan.post("/webmail.do", "actionmethod", "sendMail", "sendType", "send", "sendFrom", conf,
					"sendTo", "wm7b@localhost", "subject", "").body());
			// Clearing webmailSendable on role 2 makes zhangsan's send refused; the finally block
			// sets it back to 1.
			update("update oa_tbl_role set webmailSendable=0 where roleId=2");
			assertEquals("您无权限发送邮件！", zhangsan.post("/webmail.do", "actionmethod", "sendMail", "sendType", "send", "sendFrom", conf,
					"sendTo", "wm7b@localhost", "subject", "合同").body());
			// None of the refused requests delivered mail.
			assertEquals(2, server.getReceivedMessages().length);
		} finally {
			update("update oa_tbl_role set webmailSendable=1 where roleId=2");
			// The rich-text attachment row is not covered by @After, so it is deleted here.
			update("delete from oa_tbl_rteattachment where attachId=?", rte.group(1));
		}
	}

	@Test
	public void fetchMailStoresNewMessagesOnceWithAttachmentsAndNamesAFailingAccount() throws Exception {
		OaClient lisi = OaClient.login("lisi", "123456");
		assertEquals("success", saveConf(lisi, null, "71", "收信", "wm7a@localhost", "pw7a", "3110"));
		long conf = confId("wm7a@localhost");

		// Two messages go into wm7a's POP3 mailbox: a plain-text one and a multipart one with a
		// named attachment.
		MimeMessage plain = newMail("wm7a@localhost", "会议通知");
		plain.setText("周五开会", "UTF-8");
		GreenMailUtil.sendMimeMessage(plain);
		MimeMessage withFile = newMail("wm7a@localhost", "季度报告");
		MimeBodyPart text = new MimeBodyPart();
		text.setText("见附件", "UTF-8");
		MimeBodyPart file = new MimeBodyPart();
		byte[] report = "第一季度：100".getBytes(StandardCharsets.UTF_8);
		file.setDataHandler(new DataHandler(new ByteArrayDataSource(report, "application/octet-stream")));
		file.setFileName("报告.txt");
		file.setDisposition(MimeBodyPart.ATTACHMENT);
		withFile.setContent(new MimeMultipart(text, file));
		GreenMailUtil.sendMimeMessage(withFile);
		assertTrue(server.waitForIncomingEmail(5000, 2));

		// fetchMail takes no account id: it reads the logged-in user's accounts over POP3 and
		// stores each new message in mailDir 1.
		assertEquals("success", lisi.post("/webmail.do", "actionmethod", "fetchMail").body());
		// Ordered by orderNo, which must follow the order the messages reached the server.
		String inbox = "select subject,content,readStatus,useStatus from oa_tbl_mailbox where mailConfId=? and mailDir=1 order by orderNo";
		List<Object[]> rows = query(inbox, conf);
		assertEquals(2, rows.size());
		assertEquals("会议通知", rows.get(0)[0]);
		assertTrue((String) rows.get(0)[1], ((String) rows.get(0)[1]).contains("周五开会"));
		assertEquals("季度报告", rows.get(1)[0]);
		// The attachment row's attachUrl is a server file path holding the decoded attachment
		// bytes.
		Object[] attach = query("select a.attachName,a.attachUrl from oa_tbl_mailattachment a join oa_tbl_mailbox m on a.mailBoxId=m.id where m.mailConfId=?", conf).get(0);
		assertEquals("报告.txt", attach[0]);
		assertArrayEquals(report, Files.readAllBytes(new File((String) attach[1]).toPath()));

		// A second fetch with nothing new adds no rows, so messages already stored are recognised
		// and skipped.
		assertEquals("success", lisi.post("/webmail.do", "actionmethod", "fetchMail").body());
		assertEquals(2, query(inbox, conf).size());
		// A third message arriving later is appended after the first two, ending up last by
		// orderNo.
		MimeMessage third = newMail("wm7a@localhost", "第三封");
		third.setText("新邮件", "UTF-8");
		GreenMailUtil.sendMimeMessage(third);
		assertTrue(server.waitForIncomingEmail(5000, 3));
		assertEquals("success", lisi.post("/webmail.do", "actionmethod", "fetchMail").body());
		rows = query(inbox, conf);
		assertEquals(3, rows.size());
		assertEquals("第三封", rows.get(2)[0]);

		// A second account with a wrong password makes the fetch answer with that account's email
		// and the POP3 authentication error instead of success.
		assertEquals("success", saveConf(lisi, null, "72", "错密码", "wm7b@localhost", "wrong", "3110"));
		assertEquals("wm7b@localhost邮件接收失败！\r\n用户认证无效的用户ID或密码！", lisi.post("/webmail.do", "actionmethod", "fetchMail").body());
	}

	/** A mail row of the account conf in folder dir with the given useStatus. */
	static long insertMail(long conf, long id, int dir, int useStatus) throws Exception {
		// Fills only the columns these tests read; readStatus starts at 0 so setAllRead has
		// something to change.
		update("insert into oa_tbl_mailbox(id,mailConfId,uid,orderNo,mailDir,subject,readStatus,useStatus) values (?,?,'',1,?,'测试',0,?)", id, conf,
				dir, useStatus);
		return id;
	}

	static int status(long id) throws Exception {
		// Reads one row's useStatus; the asserts use 0 for a live mail, 1 for trash and 8 for a
		// mail removed for good.
		return ((Number) queryOne("select useStatus from oa_tbl_mailbox where id=?", id)).intValue();
	}

	@Test
	public void foldersMoveMailToTrashBackAndAwayAndMarkTheInboxRead() throws Exception {
		OaClient zhangsan = OaClient.login("zhangsan", "123456");
		assertEquals("success", saveConf(zhangsan, null, "71", "文件夹", "wm7a@localhost", "pw7a", "3110"));
		long conf = confId("wm7a@localhost");
		// Two inbox rows (one with a negative id), a sent row and two trashed rows, one in the
		// inbox and one in the sent folder.
		long in1 = insertMail(conf, -7001, 1, 0), in2 = insertMail(conf, 7002, 1, 0), sent = insertMail(conf, 7003, 2, 0);
		long trash1 = insertMail(conf, 7004, 1, 1), trash2 = insertMail(conf, 7005, 2, 1);

		// delMail moves both inbox rows to trash (useStatus 1).
		assertEquals("success", zhangsan.post("/webmail.do", "actionmethod", "delMail", "ids", in1 + "," + in2).body());
		assertEquals(List.of(1, 1), List.of(status(in1), status(in2)));
		// recover brings in2 back to 0 and leaves in1 in trash.
		assertEquals("success", zhangsan.post("/webmail.do", "actionmethod", "recover", "ids", String.valueOf(in2)).body());
		assertEquals(List.of(1, 0), List.of(status(in1), status(in2)));
		// delMailForever marks in1 with 8 and touches no other trashed row.
		assertEquals("success", zhangsan.post("/webmail.do", "actionmethod", "delMailForever", "ids", String.valueOf(in1)).body());
		assertEquals(List.of(8, 1, 1), List.of(status(in1), status(trash1), status(trash2)));
		// clearall gives every trashed row of the account the same 8, leaving the live inbox and
		// sent rows at 0.
		assertEquals("success", zhangsan.post("/webmail.do", "actionmethod", "clearall", "confId", String.valueOf(conf)).body());
		assertEquals(List.of(8, 8, 0, 0), List.of(status(trash1), status(trash2), status(in2), status(sent)));

		// setAllRead marks only the inbox read: in2 (mailDir 1) goes to 1 while the sent row stays
		// 0; ordering by mailDir puts in2 first.
		assertEquals("success", zhangsan.post("/webmail.do", "actionmethod", "setAllRead", "confId", String.valueOf(conf)).body());
		assertEquals(List.of(1L, 0L), query("select readStatus from oa_tbl_mailbox where id in (?,?) order by mailDir", in2, sent).stream()
				.map(r -> ((Number) r[0]).longValue()).toList());
	}

	@Test
	public void attachmentsAreShownAndDownloadedAndTheReceiptGoesToTheSender() throws Exception {
		OaClient zhangsan = OaClient.login("zhangsan", "123456");
		assertEquals("success", saveConf(zhangsan, null, "71", "回执", "wm7a@localhost", "pw7a", "3110"));
		long conf = confId("wm7a@localhost");
		long mail = insertMail(conf, 7011, 1, 0);
		update("update oa_tbl_mailbox set replyTo='wm7b@localhost', subject='周报' where id=?", mail);
		// The attachment points at a file the test writes under target, stored by absolute path.
		File picture = new File("target/wm7-picture.png").getAbsoluteFile();
		byte[] bytes = { (byte) 0x89, 'P', 'N', 'G', 0, 1, 2, 3 };
		Files.write(picture.toPath(), bytes);
		update("insert into oa_tbl_mailattachment(attachId,attachNo,attachName,attachUrl,mailBoxId) values (7012,1,'图片.png',?,?)",
				picture.getPath(), mail);

		// showAttach serves the bytes as image/jpeg whatever the file's extension; any charset
		// suffix of the header is cut off before comparing.
		HttpResponse<byte[]> shown = zhangsan.getBytes("/webmail.do?actionmethod=showAttach&attachId=7012");
		assertEquals("image/jpeg", shown.headers().firstValue("Content-Type").orElse("").split(";")[0]);
		assertArrayEquals(bytes, shown.body());
		// downAttach sends the same bytes as a download with an attachment filename.
		HttpResponse<byte[]> down = zhangsan.getBytes("/webmail.do?actionmethod=downAttach&attachId=7012");
		assertEquals("application/x-msdownload", down.headers().firstValue("Content-Type").orElse("").split(";")[0]);
		assertTrue(down.headers().firstValue("Content-Disposition").orElse("").startsWith("attachment; filename=\""));
		assertArrayEquals(bytes, down.body());

		// The receipt goes from the account's address to the mail's replyTo with the original
		// subject behind a prefix, and a copy is kept in mailDir 2.
		assertEquals("success", zhangsan.post("/webmail.do", "actionmethod", "sendReceiptNotification", "id", String.valueOf(mail)).body());
		assertTrue(server.waitForIncomingEmail(5000, 1));
		MimeMessage receipt = server.getReceivedMessages()[0];
		assertEquals("已读：周报", receipt.getSubject());
		assertEquals("wm7b@localhost", receipt.getAllRecipients()[0].toString());
		assertEquals("wm7a@localhost", receipt.getFrom()[0].toString());
		assertEquals(1L, queryOne("select count(*) from oa_tbl_mailbox where mailConfId=? and mailDir=2 and subject='已读：周报' and sendTo='wm7b@localhost'", conf));
	}

	@Test
	public void anotherUsersAccountMailAndFilesAreLeftAlone() throws Exception {
		OaClient zhangsan = OaClient.login("zhangsan", "123456");
		assertEquals("success", saveConf(zhangsan, null, "71", "张三", "wm7a@localhost", "pw7a", "3110"));
		long conf = confId("wm7a@localhost");
		// zhangsan's live inbox row carries a file attachment and a replyTo, and a second row sits
		// in trash, so every later action by lisi has something to change.
		long inbox = insertMail(conf, 7021, 1, 0), trash = insertMail(conf, 7022, 1, 1);
		update("update oa_tbl_mailbox set replyTo='wm7b@localhost' where id=?", inbox);
		File file = new File("target/wm7-file.txt").getAbsoluteFile();
		Files.write(file.toPath(), "张三的附件".getBytes(StandardCharsets.UTF_8));
		update("insert into oa_tbl_mailattachment(attachId,attachNo,attachName,attachUrl,mailBoxId) values (7023,1,'附件.txt',?,?)", file.getPath(), inbox);

		OaClient lisi = OaClient.login("lisi", "123456");
		assertEquals("success", saveConf(lisi, null, "72", "李四", "wm7b@localhost", "pw7b", "3110"));
		String ids = inbox + "," + trash;
		// The answers to these three are not checked; only the state afterwards counts: the inbox
		// row still 0 and the trash row still 1.
		for (String method : new String[] { "delMail", "recover", "delMailForever" }) {
			lisi.post("/webmail.do", "actionmethod", method, "ids", ids);
		}
		// clearall and setAllRead on another user's account answer fail and change nothing.
		assertEquals("fail", lisi.post("/webmail.do", "actionmethod", "clearall", "confId", String.valueOf(conf)).body());
		assertEquals("fail", lisi.post("/webmail.do", "actionmethod", "setAllRead", "confId", String.valueOf(conf)).body());
		assertEquals(List.of(0, 1), List.of(status(inbox), status(trash)));
		assertEquals(0, ((Number) queryOne("select readStatus from oa_tbl_mailbox where id=?", inbox)).intValue());

		// Both attachment actions answer an empty body for another user's mail.
		assertEquals(0, lisi.getBytes("/webmail.do?actionmethod=showAttach&attachId=7023").body().length);
		assertEquals(0, lisi.getBytes("/webmail.do?actionmethod=downAttach&attachId=7023").body().length);

		// Sending through zhangsan's account is refused with the no-permission message.
		assertEquals("您无权限发送邮件！", lisi.post("/webmail.do", "actionmethod", "sendMail", "sendType", "send", "sendFrom", String.valueOf(conf),
				"sendTo", "wm7b@localhost", "subject", "借用").body());
		// A draft save through lisi's own account that passes zhangsan's mail id answers success,
		// yet that row's useStatus stays 0, unlike the own-draft case where the old row went to 8.
		assertEquals("success", lisi.post("/webmail.do", "actionmethod", "sendMail", "sendFrom", String.valueOf(confId("wm7b@localhost")),
				"sendTo", "wm7a@localhost", "subject", "草稿", "id", String.valueOf(inbox)).body());
		assertEquals(0, status(inbox));
		// sendReceiptNotification on the other user's mail answers fail, and GreenMail receives
		// nothing.
		assertEquals("fail", lisi.post("/webmail.do", "actionmethod", "sendReceiptNotification", "id", String.valueOf(inbox)).body());
		assertEquals(0, server.getReceivedMessages().length);
	}
}
