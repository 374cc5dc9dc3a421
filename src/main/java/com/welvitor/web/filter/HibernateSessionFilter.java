/*
 * Servlet filter that wraps the rest of the chain and closes the current thread's Hibernate
 * Session in a finally block. The Session is closed even when a later filter or servlet throws.
 */
package com.welvitor.web.filter;

import com.welvitor.dao.hibernate.HibernateSessionFactory;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * <pre>
 *     文件名                     : HibernateSessionFilter.java
 *
 *     程序功能           : 请求结束时关闭本线程的Hibernate Session，下一个请求读到的是数据库中的最新数据
 * 
 * </pre>
 */
public class HibernateSessionFilter implements Filter {

	public void init(FilterConfig config) throws ServletException {
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		try {
			chain.doFilter(request, response);
		} finally {
			// If no Session was opened during the request, closeSession finds null and closes
			// nothing.
			HibernateSessionFactory.closeSession();
		}
	}

	public void destroy() {
	}
}
