/*
 * Handles login as a Struts action and logout as an HTTP session listener. execute delegates to
 * LoginBusiness and forwards to whichever mapping name login() returns. When a session ends,
 * sessionDestroyed hands that session to LoginBusiness.logout, so expiry logs the user out as
 * well.
 */
package com.welvitor.web.struts.action;

import com.welvitor.business.LoginBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <pre>
 *     文件名                     : LoginAction.java
 *
 *     程序功能           : 登录操作，session销毁时注销用户
 * 
 * </pre>
 */

public class LoginAction extends Action implements HttpSessionListener {
	
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        LoginBusiness loginbusiness = new LoginBusiness(request, response);
        // The string from login() must name a forward in this action's mapping, or findForward
        // returns null.
        return mapping.findForward(loginbusiness.login());
    }

	public void sessionCreated(HttpSessionEvent event) {
	}
	
	public void sessionDestroyed(HttpSessionEvent event) {
		// No request exists during session teardown, so the business object is built with nulls
		// and logout relies only on the given session.
		LoginBusiness loginbusiness = new LoginBusiness(null, null);
		loginbusiness.logout(event.getSession());
	}
}
