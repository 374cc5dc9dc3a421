/*
 * Routes customer-team requests by the actionmethod parameter. "save" and "del" each build a
 * CustTeamBusiness over the request and response and call the matching method, and any other
 * value, or no value, does nothing. Because it returns null, Struts performs no forward, so any
 * output comes from the business object.
 */
package com.welvitor.web.struts.action;

import com.welvitor.business.CustTeamBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <pre>
 *     文件名        : CustteamAction.java
 *
 *     程序功能    : 联系人管理员工群组操作
 * 
 * </pre>
 */

public class CustteamAction extends Action {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        
        String actionmethod = request.getParameter("actionmethod");
        // The constant is compared first, so a missing parameter (null) just falls through with no
        // exception.
        if ("save".equals(actionmethod)) {
            CustTeamBusiness business = new CustTeamBusiness(request, response);
            business.save();
        } else if ("del".equals(actionmethod)) {
            CustTeamBusiness business = new CustTeamBusiness(request, response);
            business.del();
        } 
        
        // A null forward tells Struts the response is already handled.
        return null;
    }
}
