/*
 * Guards web requests by session. init reads the SessionKey and OtherPage parameters and builds a
 * list of path suffixes from the semicolon-separated ExceptionPages parameter plus a fixed set of
 * resource suffixes. doFilter lets a request through when its servlet path ends with one of those
 * suffixes, or when the session attribute named by SessionKey exists and OnlineUserManager accepts
 * its string form. Otherwise it either returns without a response or redirects to OtherPage.
 */
package com.drasario.web.filter;

import com.drasario.common.onlineuser.OnlineUserManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SessionControlFilter implements Filter {


    private String strSessionKey; // Session中保存用户标识的属性名
    private String strOtherPage;
    /**
     * Suffixes that skip the session check; filled once in init and then only read on each
     * request.
     */
    private List exceptionPages = new ArrayList();
    protected FilterConfig filterConfig;
    /**
     * Built-in suffixes, appended after the configured ones.
     */
    private String[] exceptions = { ".gif", ".jpg", ".css", ".js", ".bmp",
            "image.jsp", "abboutus.html", "showImage.jsp" };


    // 读取过滤器初始化参数
    public void init(FilterConfig config) throws ServletException {
        this.filterConfig = config;
        strSessionKey = config.getInitParameter("SessionKey");
        strOtherPage = config.getInitParameter("OtherPage");

        // 初始化例外网页（在此Filter中不验证）
        String strExceptionPages = config.getInitParameter("ExceptionPages");
        // ExceptionPages must be set: StringTokenizer throws NullPointerException on a null
        // string, and init fails.
        StringTokenizer stringTokenizer = new StringTokenizer(strExceptionPages, ";");
        while (stringTokenizer.hasMoreTokens()) {
            exceptionPages.add(stringTokenizer.nextToken());
        }
        for (int i = 0; i < exceptions.length; i++) {
            exceptionPages.add(exceptions[i]);
        }
    }


    public void doFilter(ServletRequest srequest, ServletResponse sresponse,
                         FilterChain chain) throws IOException, ServletException {


        HttpServletRequest request = (HttpServletRequest) srequest;
        HttpServletResponse response = (HttpServletResponse) sresponse;
        String stUri = request.getServletPath(); // 不含;参数的路径，与容器分派时所用的一致

        // 判断所请求网页是否为例外网页，若是，即放行

        for (Iterator iter = exceptionPages.iterator(); iter.hasNext(); ) {
            // Plain suffix match, e.g. "/css/main.css" ends with ".css" and is passed on
            // unchecked.
            if ( stUri.endsWith((String) iter.next()) ) {
                chain.doFilter(request, response);
                return;
            }
        }

        // 验证是否获取了指定的Session Attribute,并验证相应的值是否正确
        Object oTemp = request.getSession().getAttribute(strSessionKey);

        // Both conditions must hold. The getSession() call above creates a session when none
        // exists, so even a first request gets one before the attribute lookup.
        if (oTemp != null && OnlineUserManager.getInstance().isValidUser(request, oTemp.toString()) == true) {
            chain.doFilter(request, response);
        } else {
            // An unauthenticated request whose path ends in login.jsp gets neither the chain nor a
            // redirect; the filter returns with nothing written.
            if (stUri.endsWith("login.jsp") == true) {
                return;
            } else {
                // The target is the context path followed by OtherPage, e.g. "/app" and
                // "/login.jsp" give "/app/login.jsp", so OtherPage needs its own leading slash.
                response.sendRedirect(request.getContextPath() + strOtherPage);
                return;
            }
        }
    }


    public void destroy() {
        this.filterConfig = null;
        this.strOtherPage = null;
        this.strSessionKey = null;
    }

    /**
     * Replaces only the stored config; SessionKey, OtherPage and the suffix list were read in init
     * and are not read again.
     */
    public void setFilterConfig(FilterConfig filterConfig) {
        this.filterConfig = filterConfig;
    }

}
