/*
 * Request helpers for the client address, the site root and an HTML paging bar. pagerUtil rebuilds
 * the current URL from the request URI and the query string filtered by parseUrl, then emits links
 * whose onclick script reads the pageNum and pageSize inputs at click time to navigate.
 */
package com.drasario.common.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * Web相关的工具类
 */
public class WebUtil {

	/**
	 * 取得远程计算机IP
	 */
	public static String getRemoteIP(HttpServletRequest request) {
		// The x-forwarded-for header, when present, is returned exactly as sent and may list
		// several addresses.
		if (request.getHeader("x-forwarded-for") == null) {
			return request.getRemoteAddr();
		}
		return request.getHeader("x-forwarded-for");
	}

	public static String pagerUtil(HttpServletRequest request, int intPage,
			int pageSize, int intCountic) {
		if (intCountic == 0) {
			// A hidden totalCount element is still emitted so page scripts find a count of 0.
			return "<div id=totalCount style='display:none'>0</div>";

		}
		String str = "";
		String HttpFile = request.getRequestURI();
		String paraurl = parseUrl(request.getQueryString());
		// parseUrl leaves each kept parameter followed by '&', so "pages=" can be appended
		// directly.
		HttpFile += '?' + paraurl;
		// 转义会破坏HTML属性或脚本字符串的字符
		HttpFile = HttpFile.replace("\\", "%5C").replace("'", "%27")
				.replace("\"", "%22").replace("<", "%3C").replace(">", "%3E");
		String PageParameter = "pages=";
		String PageSizeParameter = "&pageSize=";
		int prev, next;
		prev = intPage - 1;
		next = intPage + 1;
		// Ceiling division: 45 records at 10 per page give (45 + 9) / 10 = 5 pages; a pageSize of
		// 0 throws ArithmeticException.
		int intPageCount = (intCountic + pageSize - 1) / pageSize;
		String gotohref = HttpFile + PageParameter;
		str += "每页<input onChange=\"location.href='" + gotohref
				+ "'+document.all.pageNum.value+'" + PageSizeParameter
				+ "'+document.all.pageSize.value"
				+ "\" name='pageSize' type='text' size='2' value='" + pageSize
				+ "'>条纪录| 共" + intPageCount + "页/<span id=totalCount>"
				+ intCountic + "</span>条记录 | ";
		// First and previous are links only past page 1, next only before the last page, and last
		// only when there are several pages and this is not the last one.
		if (intPage > 1) {
			str += " <A href=\"#\" onclick=\"location.href='" + HttpFile
					+ PageParameter + "1" + PageSizeParameter
					+ "'+document.all.pageSize.value" + "\">[首页]</A> ";
		} else
			str += " [首页] ";
		if (intPage > 1) {
			str += " <A href=\"#\" onclick=\"location.href='" + HttpFile
					+ PageParameter + prev + PageSizeParameter
					+ "'+document.all.pageSize.value" + "\">[上一页]</A> ";
		} else
			str += " [上一页] ";
		if (intPage < intPageCount)
			str += "<A href=\"#\" onclick=\"location.href='" + HttpFile
					+ PageParameter + next + PageSizeParameter
					+ "'+document.all.pageSize.value" + "\">[下一页]</A> ";
		else
			str += " [下一页] ";
		if (intPageCount > 1 && intPage != intPageCount)
			str += "<A href=\"#\" onclick=\"location.href='" + HttpFile
					+ PageParameter + intPageCount + PageSizeParameter
					+ "'+document.all.pageSize.value" + "\">[尾页]</A> ";
		else
			str += " [尾页]";
		str += "| 第<input name=pageNum type='text' size='3' value='" + intPage
				+ "'>页"
				+ "<input type =button name=goto onclick=\"location.href='"
				+ gotohref + "'+document.all.pageNum.value+'"
				+ PageSizeParameter + "'+document.all.pageSize.value"
				+ "\"  value=转到>";
		return str;
	}

	public static String parseUrl(String url) {
		if (url == null || "".equals(url))
			return "";
		String path = "";
		List lista = new ArrayList();
		StringTokenizer ss = new StringTokenizer(url, "&");
		while (ss.hasMoreTokens()) {
			String s = ss.nextToken();
			// Any parameter whose text contains "pages" or "pageSize" anywhere, in name or value,
			// is dropped; "a=1&pages=3&pageSize=20" leaves "a=1&".
			if (s.indexOf("pages") != -1 || s.indexOf("pageSize") != -1)
				continue;
			lista.add(s);
		}

		for (int i = 0; i < lista.size(); i++) {
			String param = "";
			try {
				// Reinterprets the ISO-8859-1 bytes as GB2312; if that fails, an empty entry still
				// gets its '&'.
				param = new String(lista.get(i).toString().getBytes(
						"iso-8859-1"), "gb2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			path += param + "&";
		}
		return path;
	}

	/**
	 * 取得站点根地址（协议、主机名和端口）
	 */
	public static String getRootPath(HttpServletRequest request) {
		// The port is always appended, even when it is the scheme's default.
		return request.getScheme() + "://" + request.getServerName() + ":"
				+ request.getServerPort();
	}

}
