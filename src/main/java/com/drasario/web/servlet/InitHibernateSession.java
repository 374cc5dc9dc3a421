/*
 * Servlet used only for its init step, which warms up HibernateSessionFactory at startup; it
 * overrides no request-handling method, so it does no work when requests arrive.
 */
package com.drasario.web.servlet;

import com.welvitor.dao.hibernate.HibernateSessionFactory;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class InitHibernateSession extends HttpServlet {

    public InitHibernateSession() {
    }


    // 启动时打开并关闭一次Session，以便提前初始化SessionFactory
    public void init(ServletConfig config) throws ServletException {
        HibernateSessionFactory.getSession();
        HibernateSessionFactory.closeSession();
        System.out.println("Elearning初始化SessionFactory完成");

    }


}
