/*
 * Routes instant-messenger requests by the actionmethod parameter to one of seven MsnBusiness
 * operations. These cover saving a group or a user, moving a user, clearing, deleting or renaming
 * a group, and saving a chat template. Every branch builds a fresh MsnBusiness from the request
 * and response. A missing or unknown value does nothing, and null is always returned, so the
 * business methods produce whatever the response carries.
 */
package com.welvitor.web.struts.action;

import com.welvitor.business.MsnBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <pre>
 *     文件名                     : MsnAction.java
 *
 *     程序功能           : 用于处理Msn的操作
 * 
 * </pre>
 */

public class MsnAction extends Action {
    
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        String actionmethod = request.getParameter("actionmethod");
        // The literal goes first, so a null actionmethod matches no branch instead of throwing.
        if ("groupsave".equals(actionmethod)) {
            MsnBusiness msnbusiness = new MsnBusiness(request, response);
            msnbusiness.groupsave();
        } else if ("usersave".equals(actionmethod)) {
            MsnBusiness msnbusiness = new MsnBusiness(request, response);
            msnbusiness.usersave();
        } else if ("usermove".equals(actionmethod)){
            MsnBusiness msnbusiness = new MsnBusiness(request, response);
            msnbusiness.usermove();
        } else if ("cleargroup".equals(actionmethod)){
            MsnBusiness msnbusiness = new MsnBusiness(request, response);
            msnbusiness.cleargroup();
        } else if ("delgroup".equals(actionmethod)) {
            MsnBusiness msnbusiness = new MsnBusiness(request, response);
            msnbusiness.delgroup();
        }  else if ("renamegroup".equals(actionmethod)) {
            MsnBusiness msnbusiness = new MsnBusiness(request, response);
            msnbusiness.renamegroup();
        }  else if ("chartempsave".equals(actionmethod)) {
            MsnBusiness msnbusiness = new MsnBusiness(request, response);
            msnbusiness.chartempsave();
        }
        // A null forward means Struts writes nothing further.
        return null;
    }
}
