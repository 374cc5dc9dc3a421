/*
 * Builds the same pagination bar as the plain pagination tag, but takes every label from a
 * ResourceBundle. The size box, total counts and page-number box go through I18NUtil.getLocText
 * with a message key, while the first, previous, next, last and go labels come directly from
 * bundle.getString. The link rules, the page-count rounding and the submitpage script that posts
 * through pageform are unchanged.
 */
package com.welvitor.web.tag;

import com.welvitor.common.util.I18NUtil;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.jsp.tagext.TagSupport;

public class PageationTagI18N extends TagSupport {

	private static final long serialVersionUID = -4249586599566917943L;
	private int pageno;
	private int countperpage;
	private int totalcount;
	/**
	 * Must be set before the tag runs whenever totalcount is nonzero; every label below is read
	 * from it.
	 */
	private ResourceBundle bundle;
	
	public int doStartTag() {
		StringBuffer pageationHTML = new StringBuffer();
		if(totalcount == 0) {
			// With zero records the bundle is never touched, so only this hidden count is printed.
			pageationHTML.append("<span id=totalcount style='display:none'>0</span>");
		} else {
			// Pages are total divided by size rounded up: 45 records at 20 per page give 3 pages.
			// A zero countperpage throws ArithmeticException there.
			int prev = pageno - 1;
			int next = pageno + 1;
			// 计算总页数
			int pagecount = (totalcount + countperpage - 1) / countperpage;
			
			// 每页显示多少条记录
			pageationHTML.append(I18NUtil.getLocText(bundle, "common.query.SizePerPage",
			    "<input onChange=submitpage(document.all.pageno.value,this.value) name=countperpage type=text size=2 value=" + countperpage + ">"))
          .append("| ").append(I18NUtil.getLocText(bundle, "common.query.TotalPage", pagecount + "","<span id=totalcount>" + totalcount + "</span>")).append("| ");

			// bundle.getString throws MissingResourceException if any of the common.query keys is
			// absent, so the bundle must define FirstPage, PreviousPage, NextPage, LastPage and
			// Go.
			if (pageno > 1) {
				pageationHTML.append(
						"<a href='#' onclick=submitpage(" + 1 + ",document.all.countperpage.value)>[" + bundle.getString("common.query.FirstPage") + "]</a>");
				pageationHTML.append(
						"<a href='#' onclick=submitpage(" + prev + ",document.all.countperpage.value)>[" + bundle.getString("common.query.PreviousPage") + "]</a>");
			} else {
				pageationHTML.append("[" + bundle.getString("common.query.FirstPage") + "]");
				pageationHTML.append("[" + bundle.getString("common.query.PreviousPage") + "]");
			}
			if (pageno < pagecount) {
				pageationHTML.append(
						"<a href='#' onclick=submitpage(" + next + ",document.all.countperpage.value)>[" + bundle.getString("common.query.NextPage") + "]</a>");
			} else {
				pageationHTML.append("[" + bundle.getString("common.query.NextPage") + "]");
			}
			// Same rule as the unlocalised tag: on a single page, or already on the last, the
			// last-page label is plain text.
			if (pagecount > 1 && pageno != pagecount) {
				pageationHTML.append(
						"<a href='#' onclick=submitpage(" + pagecount + ",document.all.countperpage.value)>[" + bundle.getString("common.query.LastPage") +"]</a>");
			} else {
				pageationHTML.append("[" + bundle.getString("common.query.LastPage") + "]");
			}
			// The page-number input markup is passed into the PageNum message, so the input keeps
			// the name pageno that submitpage and the go button read.
			pageationHTML.append(
					"| "
          + I18NUtil.getLocText(bundle, "common.query.PageNum",
              "<input name=pageno type=text size=3 value=" + pageno + ">"))
					.append("<input type=button onclick=submitpage(document.all.pageno.value,document.all.countperpage.value) value='" + bundle.getString("common.query.Go") + "'>");
			
			// submitpage fills pageform's pageno and countperpage fields and submits it; the
			// enclosing page must provide that form.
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
  /**
   * The bundle is passed in by the page, so the caller picks the locale.
   */
  public void setBundle(ResourceBundle bundle) {
    this.bundle = bundle;
  }
}
