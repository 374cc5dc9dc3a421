/*
 * Routes a Struts request by its actionmethod parameter: "save" and "delete" each build a
 * ScheduleBusiness over the request and response and call the method of that name. Any other
 * value, or a missing one, does nothing.
 */
package com.welvitor.web.struts.action;

import com.drasario.business.ScheduleBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ScheduleAction extends Action {
	
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
		String actionmethod = request.getParameter("actionmethod");
		if ("save".equals(actionmethod)) {
			ScheduleBusiness business = new ScheduleBusiness(request, response);
			business.save();
		}
		else if ("delete".equals(actionmethod)) {
			ScheduleBusiness business = new ScheduleBusiness(request, response);
			business.delete();
		}
		
		// Returning null makes Struts skip forwarding, so the response is left as the business
		// call wrote it.
		return null;
	}
}
