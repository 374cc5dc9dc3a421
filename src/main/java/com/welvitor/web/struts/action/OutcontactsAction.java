/*
 * Routes contact requests by the actionmethod parameter. "save" and "del" act on a contact,
 * "savecategory" and "delcategory" on a contact category, and "exportemp" calls exportEmployee.
 * Each branch builds its own OutcontactBusiness over the request and response, so nothing is
 * shared between calls. A missing or unknown value does nothing, and null is always returned, so
 * any page or exported file must be written by the business object.
 */
package com.welvitor.web.struts.action;

import com.welvitor.business.OutcontactBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <pre>
 *     文件名                     : OutcontactsAction.java
 *
 *     程序功能           : 用于处理联系人操作
 * 
 * </pre>
 */

public class OutcontactsAction extends Action {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        
        String actionmethod = request.getParameter("actionmethod");
        // The literal is compared first, so a request without actionmethod safely matches nothing.
        if ("save".equals(actionmethod)) {
            OutcontactBusiness outcontactbusiness = new OutcontactBusiness(request, response);
            outcontactbusiness.save();
        } else if ("del".equals(actionmethod)) {
            OutcontactBusiness outcontactbusiness = new OutcontactBusiness(request, response);
            outcontactbusiness.del();
        } else if ("savecategory".equals(actionmethod)) {
            OutcontactBusiness outcontactbusiness = new OutcontactBusiness(request, response);
            outcontactbusiness.savecategory();
        } else if ("delcategory".equals(actionmethod)) {
            OutcontactBusiness outcontactbusiness = new OutcontactBusiness(request, response);
            outcontactbusiness.delcategory();
        } else if ("exportemp".equals(actionmethod)) {
            OutcontactBusiness outcontactbusiness = new OutcontactBusiness(request, response);
            outcontactbusiness.exportEmployee();
        }
        // With a null forward, Struts adds nothing to the response.
        return null;
    }
}
