/*
 * Dispatches a request by its actionmethod parameter to the UploadBusiness method of the same
 * name, for nine accepted names. Each branch builds a new UploadBusiness over the current request
 * and response, so nothing carries over between requests. The action never forwards; any output
 * comes from the business call.
 */
package com.welvitor.web.struts.action;

import com.welvitor.business.UploadBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UploadAction extends Action {

  public ActionForward execute(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) {

    // A missing parameter gives null, and since each equals call is made on the constant, every
    // test is false and nothing runs.
    String actionmethod = request.getParameter("actionmethod");
    
    if ("uploadfornewcollaboration".equals(actionmethod)) {
      UploadBusiness uploadbusiness = new UploadBusiness(request, response);
      uploadbusiness.uploadfornewcollaboration();
    }
    else if ("uploadfordiary".equals(actionmethod)) {
      UploadBusiness uploadbusiness = new UploadBusiness(request, response);
      uploadbusiness.uploadfordiary();
    }
    else if ("getprogress".equals(actionmethod)) {
    	UploadBusiness uploadbusiness = new UploadBusiness(request, response);
    	uploadbusiness.getprogress();
    }
    else if ("downloadfile".equals(actionmethod)){
    	UploadBusiness uploadbusiness = new UploadBusiness(request, response);
    	uploadbusiness.downloadfile();
    }
    else if ("removefile".equals(actionmethod)){
    	UploadBusiness uploadbusiness = new UploadBusiness(request, response);
    	uploadbusiness.removefile();
    }
    else if ("getlastuploadfile".equals(actionmethod)){
    	UploadBusiness uploadbusiness = new UploadBusiness(request, response);
    	uploadbusiness.getlastuploadfile();
    }
    else if ("uploadforwebmail".equals(actionmethod)){
      UploadBusiness uploadbusiness = new UploadBusiness(request, response);
      uploadbusiness.uploadforwebmail();
    }
    else if ("uploadforrte".equals(actionmethod)){
      UploadBusiness uploadbusiness = new UploadBusiness(request, response);
      uploadbusiness.uploadforrte();
    }
    else if ("showRTEAttach".equals(actionmethod)){
      // Matching is case-sensitive, so this value must arrive in this exact mixed case, unlike the
      // all-lowercase names above.
      UploadBusiness uploadbusiness = new UploadBusiness(request, response);
      uploadbusiness.showRTEAttach();
    }
    // A null forward tells Struts the response is already handled, even when no branch matched.
    return null;
  }
}
