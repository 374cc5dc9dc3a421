/*
 * A JSP tag that prints a pagination bar from pageno, countperpage and totalcount: a per-page size
 * box, page and record totals, first, previous, next and last links, a page-number box with a go
 * button, and a submitpage script. Links are plain text when they would not move. Navigation posts
 * the chosen page and size through a form named pageform that the page itself must supply.
 */
package com.welvitor.web.tag;

import java.io.IOException;

import javax.servlet.jsp.tagext.TagSupport;

public class PageationTag extends TagSupport {

	private static final long serialVersionUID = -4249586599566917943L;
	private int pageno;
	private int countperpage;
	private int totalcount;
	
	public int doStartTag() {
		StringBuffer pageationHTML = new StringBuffer();
		if(totalcount == 0) {
			// With no records only a hidden zero total is printed, so the page can still read the
			// count by id while showing no controls.
			pageationHTML.append("<span id=totalcount style='display:none'>0</span>");
		} else {
			// prev and next may lie outside 1..pagecount; the tests below use them only when they
			// are in range.
			int prev = pageno - 1;
			int next = pageno + 1;
			// 计算总页数
			int pagecount = (totalcount + countperpage - 1) / countperpage;
			
			// 每页显示多少条记录
			pageationHTML.append("每页").append(
					"<input onChange=submitpage(document.all.pageno.value,this.value) name=countperpage type=text size=2 value=").append(
					countperpage).append(">条纪录| ").append(
					"共" + pagecount).append("页").append("/<span id=totalcount>").append(
					totalcount).append("</span>").append("条记录").append(" |");

			// pagecount is total divided by page size, rounded up: 45 records at 20 per page give
			// (45+19)/20 = 3. countperpage must be positive, since zero throws ArithmeticException
			// there.
			if (pageno > 1) {
				pageationHTML.append(
						"<a href='#' onclick=submitpage(" + 1 + ",document.all.countperpage.value)>[首页]</a>");
				pageationHTML.append(
						"<a href='#' onclick=submitpage(" + prev + ",document.all.countperpage.value)>[上一页]</a>");
			} else {
				pageationHTML.append("[首页]");
				pageationHTML.append("[上一页]");
			}
			if (pageno < pagecount) {
				pageationHTML.append(
						"<a href='#' onclick=submitpage(" + next + ",document.all.countperpage.value)>[下一页]</a>");
			} else {
				pageationHTML.append("[下一页]");
			}
			// A last-page link appears only when there is more than one page and the current one
			// is not the last; with pageno 3 of 3 it is plain text.
			if (pagecount > 1 && pageno != pagecount) {
				pageationHTML.append(
						"<a href='#' onclick=submitpage(" + pagecount + ",document.all.countperpage.value)>[尾页]</a>");
			} else {
				pageationHTML.append("[尾页]");
			}
			// These inputs are named pageno and countperpage, the names the links and the onChange
			// handler read through document.all.
			pageationHTML.append(
					"| 第" + "<input name=pageno type=text size=3 value=" + pageno + ">页")
					.append("<input type=button onclick=submitpage(document.all.pageno.value,document.all.countperpage.value) value='转到'>");
			
			// submitpage copies both values into pageform's pageno and countperpage fields and
			// submits it, so that form must exist with those fields.
			pageationHTML.append(
					"<script type=\"text/javascript\">"
							+ "function submitpage(pageno,countperpage){"
							+ "pageform.pageno.value = pageno;"
							+ "pageform.countperpage.value = countperpage;"
							+ "pageform.submit();" + "}" + "</script>");
		}
		
		try {
			pageContext.getOut().print(pageationHTML);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return EVAL_BODY_INCLUDE;
	}
	public void setPageno(int pageno) {
		this.pageno = pageno;
	}
	public void setCountperpage(int countperpage) {
		this.countperpage = countperpage;
	}
	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}
}
