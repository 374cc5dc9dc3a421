/*
 * Struts login action that also acts as a session listener. execute hands request and response to
 * LoginBusiness and forwards to the name login returns. sessionDestroyed builds a LoginBusiness
 * with null request and response and passes the ending session to logout. sessionCreated does
 * nothing.
 */
package com.drasario.web.struts.action;

import com.welvitor.business.LoginBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LoginAction extends Action implements HttpSessionListener {

    /**
     * 构造函数。
     */
    public LoginAction() {
        super();
    }

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {
        // 实例化一个登录业务类
        LoginBusiness business = new LoginBusiness(request,response);

        // 用户登录
        return mapping.findForward(business.login());
    }

    public void sessionCreated(HttpSessionEvent arg0) {

    }

    /**
     * Called by the container when a session ends; there is no request here, only the session.
     */
    public void sessionDestroyed(HttpSessionEvent event) {
        // 实例化一个登录业务类
        LoginBusiness business = new LoginBusiness(null,null);

        // 用户退出
        business.logout(event.getSession());
    }
}
