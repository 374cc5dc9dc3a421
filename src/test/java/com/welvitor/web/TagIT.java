/*
 * Drives tagexample.jsp through logged-in OaClient sessions and checks the exact HTML that its
 * data-dictionary select, plain pager and i18n pager emit. The select test seeds one dictionary
 * row and deletes it in a finally block, so group 2 is back as it was whether the asserts pass or
 * fail. The pager tests pass page number, page size and total count in the query string and match
 * whole markup fragments, so any change of spacing or quoting in a tag shows up here.
 */
package com.welvitor.web;

import static com.welvitor.web.OaClient.query;
import static com.welvitor.web.OaClient.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The three tags of WEB-INF/oa.tld, as tagexample.jsp uses them. */
public class TagIT {

	/**
	 * Builds the unquoted onclick anchor the pager writes for a page it can jump to; the pager
	 * asserts concatenate these, so they compare byte for byte.
	 */
	static String link(int pageno, String label) {
		return "<a href='#' onclick=submitpage(" + pageno + ",document.all.countperpage.value)>[" + label + "]</a>";
	}

	@Test
	public void dataDicSelectListsTheActiveItemsOfTheGroup() throws Exception {
		OaClient admin = OaClient.login("admin", "admin");
		// Exactly one row of group 1 has useStatus=1, yet two options are listed and the third
		// label is absent; together with the steps below this shows rows with useStatus=1 are the
		// ones left out.
		assertEquals(1, query("select itemId from hr_tbl_datadicitem where groupId=1 and useStatus=1").size());
		String page = admin.get("/tagexample.jsp?groupid=1").body();
		assertTrue(page, page.contains("<select name=\"itemId\" id=\"itemId\"  style=\"width:100px\">"
				+ "<option value=1>男</option><option value=2>女</option></select>"));
		assertFalse(page, page.contains("未知"));

		// Seeds item 1001 in group 2 with useStatus=0 and a name holding <, & and >, to see both
		// that such a row is listed and that the tag escapes it.
		update("insert into hr_tbl_datadicitem(itemId,itemName,useStatus,groupId) values (1001,'<特急&>',0,2)");
		try {
			page = admin.get("/tagexample.jsp?groupid=2").body();
			// The escaped name must come out as entities, right after item 6 and before the
			// closing tag.
			assertTrue(page, page.contains("<option value=6>特急</option><option value=1001>&lt;特急&amp;&gt;</option></select>"));
			// Flipping the same row to useStatus=1 must drop it, leaving item 6 as the last
			// option.
			update("update hr_tbl_datadicitem set useStatus=1 where itemId=1001");
			page = admin.get("/tagexample.jsp?groupid=2").body();
			assertTrue(page, page.contains("<option value=6>特急</option></select>"));
		} finally {
			// Runs even after a failed assert, so the seeded row never leaks into later reads of
			// group 2.
			update("delete from hr_tbl_datadicitem where itemId=1001");
		}
	}

	@Test
	public void pagerCountsThePagesAndLinksTheOthers() throws Exception {
		OaClient zhangsan = OaClient.login("zhangsan", "123456");
		// 25 records at 10 per page give 3 pages; on page 2 the first and previous links both
		// target page 1 and next and last both target page 3.
		String page = zhangsan.get("/tagexample.jsp?pageno=2&countperpage=10&totalcount=25").body();
		assertTrue(page, page.contains("value=10>条纪录| 共3页/<span id=totalcount>25</span>条记录 |"
				+ link(1, "首页") + link(1, "上一页") + link(3, "下一页") + link(3, "尾页") + "| 第<input name=pageno type=text size=3 value=2>页"));
		assertTrue(page, page.contains("function submitpage(pageno,countperpage){pageform.pageno.value = pageno;"));

		// A total of 0 hides the count span and emits no submitpage link or script at all.
		page = zhangsan.get("/tagexample.jsp?pageno=1&countperpage=10&totalcount=0").body();
		assertTrue(page, page.contains("<span id=totalcount style='display:none'>0</span>"));
		assertFalse(page, page.contains("submitpage"));
	}

	@Test
	public void i18nPagerTakesTheLabelsOfTheLoginLanguage() throws Exception {
		OaClient zhangsan = OaClient.login("zhangsan", "123456");
		// On page 3 of 3 first and previous stay links (to 1 and 2), while next and last render as
		// bare bracketed text because no later page exists.
		String page = zhangsan.get("/tagexample.jsp?pageno=3&countperpage=10&totalcount=25&i18n=1").body();
		assertTrue(page, page.contains("value=10>条记录| 共3页/<span id=totalcount>25</span>条记录| "
				+ link(1, "首页") + link(2, "上一页") + "[下一页][尾页]| 第<input"));
		assertTrue(page, page.contains("value='转到'><script"));

		// lisi logs in by posting lang=en directly instead of OaClient.login, so the pager must
		// take its English labels from that choice.
		OaClient lisi = new OaClient();
		lisi.post("/login.do", "loginId", "lisi", "password", "123456", "lang", "en");
		// Page 1 mirrors the other end: First and Previous are plain text, Next goes to 2 and Last
		// to 3.
		page = lisi.get("/tagexample.jsp?pageno=1&countperpage=10&totalcount=25&i18n=1").body();
		assertTrue(page, page.contains("value=10> records per page| 3 pages/<span id=totalcount>25</span> records| "
				+ "[First][Previous]" + link(2, "Next") + link(3, "Last") + "| Page <input"));
		assertTrue(page, page.contains("value='Go'><script"));
	}
}
