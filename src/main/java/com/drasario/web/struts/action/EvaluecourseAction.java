/*
 * Records a user's rating of a courseware item. For actionmethod=evalueok it builds a CourseEvalue
 * from the session's empid and the coursewareId, evaluemark and evalueopinion parameters, saves it
 * through CourseEvalueDAO, and writes "success" or "fail" as the plain response body. Only a
 * NumberFormatException leads to "fail"; any other runtime error propagates.
 */
package com.drasario.web.struts.action;

import com.drasario.dao.hibernate.CourseEvalueDAO;
import com.drasario.domain.CourseEvalue;
import com.drasario.domain.CourseWare;

import java.io.IOException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EvaluecourseAction   extends Action{

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response) {
        //1获取页面上要参数
        String actionmethod=request.getParameter("actionmethod");

        //3判断用户执行请求
        if("evalueok".equals(actionmethod)){
            String result="fail";
           try{
               // The cast assumes the session holds empid as an Integer; a missing attribute gives
               // null, which is set on the record as is.
               Integer empid=(Integer)request.getSession().getAttribute("empid");
               String coursewareId=request.getParameter("coursewareId");
               String evaluemark=request.getParameter("evaluemark");
               String evalueopinion=request.getParameter("evalueopinion");
               CourseEvalueDAO evaluedao=new CourseEvalueDAO();
               CourseEvalue evalue=new CourseEvalue();
               // Only the id is set, so the rating refers to the courseware by key without loading
               // it.
               CourseWare courseware=new CourseWare();
               courseware.setCoursewareId(Integer.valueOf(coursewareId));
               evalue.setCourseware(courseware);
               evalue.setEvalueEmpId(empid);
               evalue.setEvalueTime(new Date());
               // The same value fills mark and markLevel, e.g. evaluemark "4" gives 4 for both; a
               // missing or non-numeric value throws before save, and the result stays "fail".
               evalue.setMark(Short.valueOf(evaluemark));
               evalue.setMarkLevel(Short.valueOf(evaluemark));
               evalue.setEvalueopinion(evalueopinion);
               evaluedao.save(evalue);

               result="success";
           } catch (NumberFormatException e) {
               e.printStackTrace();
           }
           // Sits outside the first try so the client gets "fail" as well as "success".
           try {
               response.getOutputStream().print(result);
           } catch (IOException e) {
               e.printStackTrace();
           }
        }

        return null;
    }
}
