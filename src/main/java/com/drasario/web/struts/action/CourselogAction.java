/*
 * Struts action that records when a course log ends. With actionmethod=endlog it loads the
 * CourseLog given by the logId parameter, sets its end time to now, saves it and writes "success"
 * as the body. Any other actionmethod does nothing, and returning null means Struts forwards
 * nowhere, so the written text is the whole response.
 */
package com.drasario.web.struts.action;

import com.drasario.dao.hibernate.CourseLogDAO;
import com.drasario.domain.CourseLog;

import java.io.IOException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CourselogAction  extends Action {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response) {

        //1获取页面上要参数

        String actionmethod=request.getParameter("actionmethod");


        //3判断用户执行请求
        if("endlog".equals(actionmethod)){
            String logId=request.getParameter("logId");
            CourseLogDAO logdao=new CourseLogDAO();
            // A missing or non-numeric logId makes Integer.valueOf throw NumberFormatException,
            // which this method does not catch.
            CourseLog log=logdao.findById(Integer.valueOf(logId));
            log.setCourseLogEndTime(new Date());
            logdao.save(log);
            try {
                response.getOutputStream().print("success");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return null;
    }


}
