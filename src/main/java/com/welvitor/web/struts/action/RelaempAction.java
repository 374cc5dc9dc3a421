/*
 * Routes related-employee requests by the actionmethod parameter. "save" calls save,
 * "updatepassword" calls updatepassword and "updatepersonalinfo" calls updatepersonalinfo, each on
 * a fresh RelaEmpBusiness built from the request and response. A missing or unknown value does
 * nothing. The method returns null in every case, so Struts makes no forward and any reply or
 * redirect is up to the business object.
 */
package com.welvitor.web.struts.action;

import com.welvitor.business.RelaEmpBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <pre>
 *     文件名                     : RelaempAction.java
 *
 *     程序功能           : 关系人操作
 * 
 * </pre>
 */

public class RelaempAction extends Action {
    
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        
        String actionmethod = request.getParameter("actionmethod");
        // The literal goes first, so a null actionmethod is harmless.
        if ("save".equals(actionmethod)) {
            RelaEmpBusiness relaempbusiness = new RelaEmpBusiness(request, response);
            relaempbusiness.save();
        } else if ("updatepassword".equals(actionmethod)) {
            RelaEmpBusiness relaempbusiness = new RelaEmpBusiness(request, response);
            relaempbusiness.updatepassword();
        } else if ("updatepersonalinfo".equals(actionmethod)) {
            RelaEmpBusiness relaempbusiness = new RelaEmpBusiness(request, response);
            relaempbusiness.updatepersonalinfo();
        }
        
        // A null forward leaves the whole response to the business call.
        return null;
    }
}
