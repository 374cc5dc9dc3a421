/*
 * Guards every filtered request with a session check whose settings all come from filter init
 * parameters. init reads the session attribute key, the redirect page and a semicolon-separated
 * list of exempt path suffixes, then adds built-in suffixes for images, styles, scripts and a few
 * pages. doFilter lets a request through at once when its servlet path ends with any exempt
 * suffix. Otherwise it passes the request on only when the session holds a non-null value under
 * the key that OnlineUserManager accepts for that session, and redirects in every other case. init
 * must run before doFilter, because the list and key are only filled there.
 */
package com.welvitor.web.filter;

import com.welvitor.common.components.onlineuser.OnlineUserManager;
import com.drasario.domain.Employee;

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

/**
 * <pre>
 *     文件名                     : SessionControlFilter.java
 *
 *     程序功能           : session控制
 * 
 * </pre>
 */

public class SessionControlFilter implements Filter {

    private String strSessionKey;

    private String strOtherPage;
    
    private List<String> exceptionPages = new ArrayList<String>();
    
    protected FilterConfig filterConfig;
    
    /**
     * These are added after the configured pages, and matching is by suffix, so ".js" exempts any
     * path ending in ".js", such as "/scripts/menu.js".
     */
    private String[] exceptions = {".gif", ".jpg", ".css", ".js", ".bmp", "image.jsp", "abboutus.html", "showImage.jsp"};

    /**
     * @param config
     * @throws ServletException
     * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
     */
    public void init(FilterConfig config) throws ServletException {
        filterConfig = config;
        strSessionKey = config.getInitParameter("SessionKey");
        strOtherPage = config.getInitParameter("OtherPage");
        String exceptionPagesString = config.getInitParameter("ExceptionPages");
        // The ExceptionPages parameter must be present, since StringTokenizer throws
        // NullPointerException on null. "a.jsp;b.jsp" gives two entries, and empty tokens between
        // doubled semicolons are skipped.
        StringTokenizer stringTokenizer = new StringTokenizer(exceptionPagesString, ";");
        while(stringTokenizer.hasMoreTokens()){
            exceptionPages.add(stringTokenizer.nextToken());
        }
        for(int i=0; i<exceptions.length; i++){
            exceptionPages.add(exceptions[i]);
        }
    }

    /**
     * @param srequest
     * @param sresponse
     * @param chain
     * @throws IOException
     * @throws ServletException
     * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest,
     *      javax.servlet.ServletResponse, javax.servlet.FilterChain)
     */
    public void doFilter(ServletRequest srequest, ServletResponse sresponse, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) srequest;
        HttpServletResponse response = (HttpServletResponse) sresponse;
        String requestURI = request.getServletPath(); // 不含;参数的路径，与容器分派时所用的一致
        Iterator<String> iter = exceptionPages.iterator();
        while(iter.hasNext()){
            String page = iter.next();
            // This is a suffix test, not an equality test, so an entry "login.jsp" also exempts
            // "/admin/login.jsp".
            if(requestURI.endsWith(page)) {
                chain.doFilter(request, response);
                return;
            }            
        }
        // getSession() creates a session when none exists, so a first visit finds no attribute and
        // is redirected.
        Object sessionValue = request.getSession().getAttribute(strSessionKey);
        // The stored value must be an Employee or the cast throws ClassCastException. A non-null
        // value is still rejected if the online user manager does not accept it for this session.
        if (sessionValue != null && OnlineUserManager.getInstance()
                .isValidUser(request.getSession(), (Employee)sessionValue)) {
            chain.doFilter(request, response);            
        } else {
            // The page is appended straight to the context path, so it needs a leading slash:
            // context "/app" with "/login.jsp" gives "/app/login.jsp".
            response.sendRedirect(request.getContextPath() + strOtherPage);
        }
    }

    /**
     * 
     * @see javax.servlet.Filter#destroy()
     */
    public void destroy() {
        // Only the config and the two strings are cleared. The exempt list keeps its entries.
        filterConfig = null;
        strOtherPage = null;
        strSessionKey = null;
    }

    /**
     * @param filterConfig
     *            the filterConfig to set
     */
    public void setFilterConfig(FilterConfig filterConfig) {
        // Replacing the config here does not re-read the init parameters, which only init does.
        this.filterConfig = filterConfig;
    }
}
