/*
 * Dispatches a request by its actionmethod parameter to the WebMailBusiness method of the same
 * name, for twelve accepted names covering mail settings, accounts, fetching, sending, deleting,
 * recovering, attachments, receipts and read flags. Each branch builds a fresh WebMailBusiness
 * over the request and response, so no state is shared between calls. Unmatched or missing values
 * fall through silently, and the action never forwards.
 */
package com.welvitor.web.struts.action;

import com.drasario.business.WebMailBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WebmailAction extends Action {

  public ActionForward execute(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) {

    // When the parameter is absent this is null; the constant-first equals tests then all fail
    // rather than throwing.
    String actionmethod = request.getParameter("actionmethod");
    
    if ("saveConf".equals(actionmethod)) {
      WebMailBusiness webmailBusiness = new WebMailBusiness(request, response);
      webmailBusiness.saveConf();
    }
    else if ("delAccount".equals(actionmethod)) {
      WebMailBusiness webmailBusiness = new WebMailBusiness(request, response);
      webmailBusiness.delAccount();
    }
    else if ("fetchMail".equals(actionmethod)) {
      WebMailBusiness webmailBusiness = new WebMailBusiness(request, response);
      webmailBusiness.fetchMail();
    }
    else if ("sendMail".equals(actionmethod)) {
      WebMailBusiness webmailBusiness = new WebMailBusiness(request, response);
      webmailBusiness.sendMail();
    }
    else if ("recover".equals(actionmethod)) {
      WebMailBusiness webmailBusiness = new WebMailBusiness(request, response);
      webmailBusiness.recover();
    }
    else if ("clearall".equals(actionmethod)) {
      WebMailBusiness webmailBusiness = new WebMailBusiness(request, response);
      webmailBusiness.clearall();
    }
    else if ("delMail".equals(actionmethod)) {
      WebMailBusiness webmailBusiness = new WebMailBusiness(request, response);
      webmailBusiness.delMail();
    }
    else if ("delMailForever".equals(actionmethod)) {
      WebMailBusiness webmailBusiness = new WebMailBusiness(request, response);
      webmailBusiness.delMailForever();
    }
    else if ("showAttach".equals(actionmethod)) {
      WebMailBusiness webmailBusiness = new WebMailBusiness(request, response);
      webmailBusiness.showAttach();
    }
    else if ("downAttach".equals(actionmethod)) {
      WebMailBusiness webmailBusiness = new WebMailBusiness(request, response);
      webmailBusiness.downAttach();
    }
    else if ("sendReceiptNotification".equals(actionmethod)) {
      WebMailBusiness webmailBusiness = new WebMailBusiness(request, response);
      webmailBusiness.sendReceiptNotification();
    }
    else if ("setAllRead".equals(actionmethod)) {
      WebMailBusiness webmailBusiness = new WebMailBusiness(request, response);
      webmailBusiness.setAllRead();
    }
    // Null means no forward, so whatever the chosen business method wrote is the whole response.
    return null;
  }
}
