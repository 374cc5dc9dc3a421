/*
 * Covers external contacts and contact categories of outcontacts.do, and the Excel export of the
 * staff directory. Tests post forms as a given login, then read oa_tbl_contacts,
 * oa_tbl_contactscategory or oa_tbl_employee directly to check what was stored. Rows get names
 * with a nanoTime suffix so runs do not collide, and tests that insert rows directly remove them
 * in finally blocks. export parses the downloaded workbook. employees and codes reduce the
 * expected employees and the exported rows to sorted code,name strings, so the two lists can be
 * compared.
 */
package com.welvitor.web;

import static com.welvitor.web.OaClient.query;
import static com.welvitor.web.OaClient.update;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;

public class OutcontactsIT {

	/**
	 * Returns the selected fields of the contact with this name as strings in select order, or
	 * null if there is none. A SQL NULL becomes the text null, and date() cuts the birthday to its
	 * yyyy-MM-dd part.
	 */
	static String[] contact(String name) throws Exception {
		List<Object[]> rows = query("select contactId, contactCompany, contactCategoryId, contactSex, date(contactBirthday), mobliePhone, email, memo, empId"
				+ " from oa_tbl_contacts where contactName=?", name);
		if (rows.isEmpty()) {
			return null;
		}
		String[] row = new String[rows.get(0).length];
		for (int i = 0; i < row.length; i++) {
			row[i] = String.valueOf(rows.get(0)[i]);
		}
		return row;
	}

	@Test
	public void aContactIsSavedEditedAndDeleted() throws Exception {
		OaClient admin = OaClient.login("admin", "admin");
		String name = "王五" + System.nanoTime();
		// Names and values alternate, so form[1] is contactId, form[5] is contactCompany and
		// form[13] is contactBirthday; the edits below change those slots.
		String[] form = { "contactId", "", "contactName", name, "contactCompany", "北京某公司", "contactCategoryId", "7",
				"contactTitle", "经理", "contactSex", "1", "contactBirthday", "1980-05-06", "mobliePhone", "13900000000",
				"businessPhone", "010-1", "homePhone", "010-2", "email", "ww@example.com", "postCode", "100000",
				"homeAddress", "北京", "memo", "老客户" };
		assertEquals("success", admin.post("/outcontacts.do?actionmethod=save", form).body());
		String[] row = contact(name);
		// The last column, empId, is 1 for this login.
		assertArrayEquals(new String[] { row[0], "北京某公司", "7", "1", "1980-05-06", "13900000000", "ww@example.com", "老客户", "1" }, row);

		// Sending the stored id makes save edit the row instead of inserting another.
		form[1] = row[0];
		form[5] = "上海某公司";
		form[13] = "1981-01-02";
		assertEquals("success", admin.post("/outcontacts.do?actionmethod=save", form).body());
		assertArrayEquals(new String[] { row[0], "上海某公司", "7", "1", "1981-01-02", "13900000000", "ww@example.com", "老客户", "1" }, contact(name));

		form[5] = "广州某公司";
		form[13] = "1981/01/02";
		// A birthday with slashes makes save fail, and the company keeps the value of the last
		// good save.
		assertEquals("fail", admin.post("/outcontacts.do?actionmethod=save", form).body());
		assertEquals("上海某公司", contact(name)[1]);

		assertEquals("success", admin.post("/outcontacts.do?actionmethod=del", "contactId", row[0]).body());
		assertNull(contact(name));
	}

	@Test
	public void anotherUsersContactIsNeitherEditedNorDeleted() throws Exception {
		String name = "赵六" + System.nanoTime();
		String[] form = { "contactId", "", "contactName", name, "contactCompany", "北京某公司", "contactCategoryId", "7", "contactSex", "1",
				"contactBirthday", "1980-05-06" };
		assertEquals("success", OaClient.login("admin", "admin").post("/outcontacts.do?actionmethod=save", form).body());
		String id = contact(name)[0];
		OaClient zhangsan = OaClient.login("zhangsan", "123456");
		form[1] = id;
		form[5] = "上海某公司";
		try {
			// A user who does not own the contact gets fail for both edit and delete, and the row
			// keeps its company.
			assertEquals("fail", zhangsan.post("/outcontacts.do?actionmethod=save", form).body());
			assertEquals("fail", zhangsan.post("/outcontacts.do?actionmethod=del", "contactId", id).body());
			assertEquals("北京某公司", contact(name)[1]);
		} finally {
			// Removes the row directly, whatever the asserts did.
			update("delete from oa_tbl_contacts where contactId=?", id);
		}
	}

	static Object[] category(String name) throws Exception {
		// Returns categoryId, empId and useStatus of the named category, or null.
		List<Object[]> rows = query("select categoryId, empId, useStatus from oa_tbl_contactscategory where categoryName=?", name);
		return rows.isEmpty() ? null : rows.get(0);
	}

	@Test
	public void aCategoryIsSavedAndDeletedWhenEmpty() throws Exception {
		OaClient zhangsan = OaClient.login("zhangsan", "123456");
		String name = "客户" + System.nanoTime();
		assertEquals("success", zhangsan.post("/outcontacts.do?actionmethod=savecategory", "categoryName", name).body());
		Object[] row = category(name);
		// The category belongs to the posting user (empId 2) and is active.
		assertEquals(2, ((Number) row[1]).intValue());
		assertEquals(0, ((Number) row[2]).intValue());

		assertEquals("success", zhangsan.post("/outcontacts.do?actionmethod=delcategory", "categoryList", row[0].toString()).body());
		// delcategory keeps the row and sets useStatus to 1.
		assertEquals(1, ((Number) category(name)[2]).intValue());
	}

	@Test
	public void aCategoryWithContactsIsNotDeleted() throws Exception {
		OaClient zhangsan = OaClient.login("zhangsan", "123456");
		String name = "供应商" + System.nanoTime();
		// The category and a contact in it are inserted directly, so the category is in use before
		// delcategory is called.
		update("insert into oa_tbl_contactscategory(categoryName,empId,useStatus) values (?,2,0)", name);
		Object categoryId = category(name)[0];
		update("insert into oa_tbl_contacts(contactName,contactCategoryId,empId) values ('赵六',?,2)", categoryId);
		try {
			String reply = zhangsan.post("/outcontacts.do?actionmethod=delcategory", "categoryList", categoryId.toString()).body();
			// The refusal names the category, and its useStatus stays 0.
			assertEquals("删除失败！类别“" + name + "”下存在联系人！", reply);
			assertEquals(0, ((Number) category(name)[2]).intValue());
		} finally {
			update("delete from oa_tbl_contacts where contactCategoryId=?", categoryId);
			update("delete from oa_tbl_contactscategory where categoryId=?", categoryId);
		}
	}

	/** Downloads the export and returns its rows (the cells of each, joined by commas) after the header. */
	static List<String> export(OaClient client, String query) throws Exception {
		HttpResponse<byte[]> reply = client.getBytes("/outcontacts.do?actionmethod=exportemp" + query);
		String disposition = reply.headers().firstValue("Content-Disposition").get();
		// Turns the header text back into bytes, one char per byte, via ISO-8859-1, then reads
		// those bytes as GBK. This way a file name sent in GBK becomes readable for the pattern
		// check.
		String fileName = new String(disposition.getBytes(StandardCharsets.ISO_8859_1), Charset.forName("GBK"));
		assertTrue(fileName, fileName.matches("attachment; filename=\"员工通讯录_\\d{14}\\.xls\""));
		List<String> lines = new ArrayList<String>();
		try (HSSFWorkbook workbook = new HSSFWorkbook(new ByteArrayInputStream(reply.body()))) {
			Sheet sheet = workbook.getSheetAt(0);
			for (Row row : sheet) {
				StringBuilder line = new StringBuilder();
				// Every cell up to the row's last one must exist and hold text, or getCell or
				// getStringCellValue throws.
				for (int i = 0; i < row.getLastCellNum(); i++) {
					line.append(i == 0 ? "" : ",").append(row.getCell(i).getStringCellValue());
				}
				lines.add(line.toString());
			}
		}
		// The first row is the header; it is checked and then dropped.
		assertEquals("编号,姓名,性别,部门,职务,岗位,手机,办公电话,部门电话,Email", lines.remove(0));
		return lines;
	}

	/** Code and name of the active employees with a login and an OA role that match the condition. */
	static List<String> employees(String condition, Object... params) throws Exception {
		List<String> codes = new ArrayList<String>();
		// condition is pasted into the SQL as is, with params bound to its placeholders.
		for (Object[] row : query("select e.empCode, e.empName from oa_tbl_employee e join oa_tbl_duty d on e.dutyId=d.dutyId"
				+ " where e.useStatus=0 and e.empStatus=0 and d.oaRoleId!=0 and e.loginId!='' and "
				+ condition, params)) {
			codes.add(row[0] + "," + row[1]);
		}
		Collections.sort(codes);
		return codes;
	}

	static List<String> codes(List<String> lines) {
		List<String> codes = new ArrayList<String>();
		for (String line : lines) {
			// Keeps only the code and the name; a cell holding a comma would shift these.
			String[] cells = line.split(",");
			codes.add(cells[0] + "," + cells[1]);
		}
		Collections.sort(codes);
		return codes;
	}

	@Test
	public void theStaffDirectoryIsExportedAsAnExcelWorkbook() throws Exception {
		OaClient admin = OaClient.login("admin", "admin");
		String unique = String.valueOf(System.nanoTime());
		String name = "通讯录" + unique;
		// Inserts an active employee with a unique code, name, login and a mobile number ending in
		// the unique digits. It also inserts a second employee with empStatus 1, which the export
		// must leave out.
		update("insert into oa_tbl_employee(empCode,empName,loginId,sex,email,telephone,mobilephone,empStatus,useStatus,deptId,dutyId,titleId)"
				+ " values (?,?,?,1,'txl@localhost','010-66','137" + unique + "',0,0,4,2,1)", "T" + unique, name, "txl" + unique);
		update("insert into oa_tbl_employee(empCode,empName,loginId,sex,empStatus,useStatus,deptId,dutyId,titleId)"
				+ " values (?,?,?,1,1,0,4,2,1)", "L" + unique, name + "离职", "left" + unique);
		try {
			// The full expected line for the first employee, including the texts the export
			// derives for sex 1 and for deptId 4, dutyId 2 and titleId 1.
			List<String> mine = List.of("T" + unique + "," + name + ",女,测试组,经理,研发工程师,137" + unique + ",010-66,010-88880003,txl@localhost");
			assertEquals(mine, export(admin, "&mySelect=empName&empName=" + URLEncoder.encode(name, StandardCharsets.UTF_8)));
			// The phoneNum search matches the unique digits inside the mobile number.
			assertEquals(mine, export(admin, "&mySelect=phoneNum&phoneNum=" + unique));
			assertEquals(employees("e.deptId=4"), codes(export(admin, "&mySelect=dept&deptId=4")));
			List<String> managers = codes(export(admin, "&mySelect=title&titleId=1"));
			assertTrue(managers.toString(), managers.contains("0001,系统管理员") && managers.contains("T" + unique + "," + name));
			assertEquals(employees("e.titleId=1"), managers);
			List<String> all = codes(export(admin, ""));
			assertTrue(all.toString(), all.contains("0002,张三") && !all.contains("L" + unique + "," + name + "离职"));
			// With no filter, the export holds the same set that employees selects for every
			// active employee, and not the one with empStatus 1.
			assertEquals(employees("1=1"), all);
		} finally {
			// The like pattern removes both inserted employees, whose names share this prefix.
			update("delete from oa_tbl_employee where empName like ?", name + "%");
		}
	}
}
