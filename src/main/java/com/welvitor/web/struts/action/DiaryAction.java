/*
 * Routes diary requests by the actionmethod parameter to one of six DiaryBusiness operations:
 * saving a diary, saving a diary log, deleting, undoing, authorizing, and downloading an
 * attachment. Each branch builds a new DiaryBusiness from the request and response, so no state
 * carries over between requests. An unknown or missing value does nothing, and the method always
 * returns null, leaving Struts to forward nowhere.
 */
package com.welvitor.web.struts.action;

import com.drasario.business.DiaryBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <pre>
 *     文件名                     : DiaryAction.java
 *
 *     程序功能           : 日程管理操作
 * 
 * </pre>
 */

public class DiaryAction extends Action {

    /**
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping,
     *      org.apache.struts.action.ActionForm,
     *      javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        
        // Constants are compared first, so a null parameter simply matches no branch.
        String actionmethod = request.getParameter("actionmethod");
        if ("savediary".equals(actionmethod)) {
            DiaryBusiness diarybusiness = new DiaryBusiness(request, response);
            diarybusiness.savediary();
        } else if ("savediarylog".equals(actionmethod)) {
            DiaryBusiness diarybusiness = new DiaryBusiness(request, response);
            diarybusiness.savediarylog();
        } else if ("deldiary".equals(actionmethod)) {
            DiaryBusiness diarybusiness = new DiaryBusiness(request, response);
            diarybusiness.deldiary();
        } else if ("undodiary".equals(actionmethod)) {
            DiaryBusiness diarybusiness = new DiaryBusiness(request, response);
            diarybusiness.undodiary();
        } else if ("authorize".equals(actionmethod)) {
            DiaryBusiness diarybusiness = new DiaryBusiness(request, response);
            diarybusiness.authorize();
        } else if ("downloadattach".equals(actionmethod)) {
            DiaryBusiness diarybusiness = new DiaryBusiness(request, response);
            diarybusiness.downloadattach();
        } 
        
        // Returning null ends Struts processing without a forward for every branch.
        return null;
    }
}
