/*
 * Records a user's rating of a question. For actionmethod=evalueok it reads questionId, a mark
 * parameter whose name carries that id, and a comment, builds a QuestionEvalue tied to a Question
 * that carries only that id, saves it through QuestionEvalueDAO, and writes "success" or "fail".
 * Only a NumberFormatException leads to "fail".
 */
package com.drasario.web.struts.action;

import com.drasario.dao.hibernate.QuestionEvalueDAO;
import com.drasario.domain.Question;
import com.drasario.domain.QuestionEvalue;

import java.io.IOException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EvaluequestionAction   extends Action{

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response) {

        //1获取页面上要参数
        String actionmethod=request.getParameter("actionmethod");


        //3判断用户执行请求
        if("evalueok".equals(actionmethod)){
            String result="fail";
           try{
               Integer empid=(Integer)request.getSession().getAttribute("empid");
               String questionId=request.getParameter("questionId");
               Question question=new Question();
               // Parsed before the mark is read, so a missing or non-numeric questionId fails
               // first.
               question.setQuestionId(Integer.valueOf(questionId));

               // The parameter name includes the question id, e.g. questionId 12 reads
               // "evaluemark12".
               String evaluemark=request.getParameter("evaluemark"+questionId);
               String comment=request.getParameter("comment");
               QuestionEvalueDAO evaluedao=new QuestionEvalueDAO();
               QuestionEvalue evalue=new QuestionEvalue();

               evalue.setEvalueEmpId(empid);
               evalue.setEvalueopinion(comment);
               evalue.setEvalueTime(new Date());
               // The same parsed mark fills mark and markLevel; a bad value throws before save,
               // and the result stays "fail".
               evalue.setMark(Short.valueOf(evaluemark));
               evalue.setMarkLevel(Short.valueOf(evaluemark));
               evalue.setQuestion(question);
               evaluedao.save(evalue);

               result="success";
           } catch (NumberFormatException e) {
               e.printStackTrace();
           }
           // Runs after either outcome, so the client always gets one of the two words.
           try {
               response.getOutputStream().print(result);
           } catch (IOException e) {
               e.printStackTrace();
           }
        }

        return null;
    }
}
