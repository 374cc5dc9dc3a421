/*
 * Handles the AJAX question operations, picking a branch from the "actionmethod" request parameter
 * and writing a short text reply straight to the response. Each branch reads request parameters
 * and the session attribute "empid", loads or builds a Question (or QuestionFavorite) through a
 * freshly created DAO, changes its fields and saves it. Ownership checks compare "empid" with the
 * question's creator or with the courseware's coursewareAskEmpId, depending on the branch.
 * Exceptions are caught and printed, so the caller sees "fail" or a fixed message rather than an
 * error page. An unknown or missing actionmethod writes nothing.
 */
package com.drasario.web.struts.action;

import com.drasario.common.util.FormatUtil;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.QuestionDAO;
import com.drasario.dao.hibernate.QuestionFavoriteDAO;
import com.drasario.domain.CourseWare;
import com.drasario.domain.Question;
import com.drasario.domain.QuestionFavorite;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class QuestionAction extends Action {

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		//得到请求的方法
		String actionmethod = request.getParameter("actionmethod");
		//新提问操作
		if("new".equals(actionmethod)){
			// The result starts as "fail" and becomes "success" only once save returns; a missing
			// or non-numeric coursewareId makes Integer.valueOf throw NumberFormatException, which
			// is caught, so "fail" is sent.
			String result = "fail";
			try {
				Integer empId = (Integer)request.getSession().getAttribute("empid");
				String questionTitle = request.getParameter("questionTitle");
				String questionContent = request.getParameter("questionContent");
				String coursewareId = request.getParameter("coursewareId");
				
				// Only the id is set on this CourseWare, so the new question refers to the
				// courseware by key without loading it.
				CourseWare courseware = new CourseWare();
				courseware.setCoursewareId(Integer.valueOf(coursewareId));
				
				QuestionDAO questiondao = new QuestionDAO();
				
				Question question = new Question();
				question.setClickCount(0);
				question.setCourseware(courseware);
				question.setCreateEmpId(empId);
				question.setDeleteStatus((short)0);
				question.setCreateTime(new Date());
				question.setIsGoodQuestion((byte)0);
				// parentId is 0 for a fresh question, whereas the "continue" branch copies
				// parentId from the request; every other starting value is the same in both
				// branches.
				question.setParentId(0);
				question.setQuestionCode(questiondao.generateQuestionCode(""));
				question.setQuestionContent(questionContent);
				question.setQuestionStatus((short)0);
				question.setQuestionTitle(questionTitle);
				question.setReplyEmpId(0);
				// replyTime, replyContent and replyEmpId are filled before any reply exists; the
				// "reply" branch later overwrites all three.
				question.setReplyTime(new Date());
				question.setViewStatus((short)0);
				question.setReplyContent("");
				// isOtherQuestion starts at 1; a reply resets it to 0 unless the teacher sends
				// isOther=1.
				question.setIsOtherQuestion((byte)1);
				
				questiondao.save(question);
				
				result = "success";
			}catch (Exception e) {
				e.printStackTrace();
			}
			// Writing happens in its own try, so a failed save still delivers "fail" to the page.
			try {
				response.getOutputStream().print(result);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//编辑操作
		else if("edit".equals(actionmethod)){
			String result="fail";
			try {
				Integer empId = (Integer)request.getSession().getAttribute("empid");
				String questionId = request.getParameter("questionId");
				String questionTitle = request.getParameter("questionTitle");
				String questionContent = request.getParameter("questionContent");
				
				QuestionDAO questiondao = new QuestionDAO();
				Question question = questiondao.findById(Integer.valueOf(questionId));
				// Only the creator may edit; if "empid" is missing from the session,
				// empId.intValue() throws NullPointerException, which is caught, and the result
				// stays "fail".
				if(question.getCreateEmpId().intValue()!=empId.intValue()){
					result = "fail";
				}else if(question.getQuestionStatus()==0){
					// Editing is allowed only while questionStatus is 0; a reply sets it to 1,
					// after which the student gets the text saying the answering teacher has
					// locked the question.
					question.setQuestionTitle(questionTitle);
					question.setQuestionContent(questionContent);
					questiondao.save(question);
					result = "success";
				}else{
					result = "该问题已被答疑教师锁定，不允许学员继续修改！";
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// The reply may be Chinese text, so it is converted to UTF-8 bytes here;
				// getOutputStream writes raw bytes and ignores the response character encoding.
				response.setCharacterEncoding("UTF-8");
				response.getOutputStream().write(result.getBytes("UTF-8"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//回复编辑操作
		else if("editreply".equals(actionmethod)){
			String result = "fail";
			try {
				Integer empId = (Integer)request.getSession().getAttribute("empid");
				EmployeeDAO empdao = new EmployeeDAO();
				String questionId = request.getParameter("questionId");
				String replyContent = request.getParameter("replyContent");
				
				QuestionDAO questiondao = new QuestionDAO();
				// The question is loaded from storage, so getCourseware() returns its real
				// courseware, and editing the reply needs both status 1 and the caller equal to
				// that courseware's coursewareAskEmpId.
				Question question = questiondao.findById(Integer.valueOf(questionId));
				//只有课件的答疑教师可以修改回复
				if(question.getQuestionStatus()==1 && question.getCourseware().getCoursewareAskEmpId().intValue()==empId.intValue()){
					// The edit is appended, not substituted: old reply "A" and new text "B" give
					// "A", then a green HTML line naming the teacher and the time as yyyy-MM-dd
					// HH:mm:ss, then "B".
					String hr = "--------------------------------------------------------------<font size=2 color=green>答疑教师"
							+empdao.findById(empId).getEmpName()+"于"
							+ FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", new Date())+"修改</font><br>";
					replyContent=question.getReplyContent()+hr+replyContent;
					question.setReplyContent(replyContent);
					questiondao.save(question);
					result = "success";
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			try {
				response.setCharacterEncoding("UTF-8");
				response.getOutputStream().print(result);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//删除操作
		else if("del".equals(actionmethod)){
			String result = "fail";
			try {
				Integer empId = (Integer)request.getSession().getAttribute("empid");
				String questionId = request.getParameter("questionId");
				
				QuestionDAO questiondao = new QuestionDAO();
				Question question = questiondao.findById(Integer.valueOf(questionId));
				//只有提问的学员可以删除
				if(question.getCreateEmpId().intValue()==empId.intValue()){
					// Soft delete sets deleteStatus to 1; "undodel" sets 0 and "delforever" sets
					// 3, and all three accept only the question's creator.
					question.setDeleteStatus((short)1);
					questiondao.save(question);

					result = "success";
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			try {
				response.getOutputStream().print(result);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//撤销删除操作
		else if("undodel".equals(actionmethod)){
			String result = "fail";
			try {
				Integer empId = (Integer)request.getSession().getAttribute("empid");
				String questionId = request.getParameter("questionId");
				
				QuestionDAO questiondao = new QuestionDAO();
				Question question = questiondao.findById(Integer.valueOf(questionId));
				//只有提问的学员可以撤销删除
				if(question.getCreateEmpId().intValue()==empId.intValue()){
					// Any stored deleteStatus, including 3 from "delforever", is set back to 0
					// here.
					question.setDeleteStatus((short)0);
					questiondao.save(question);

					result = "success";
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			try {
				response.getOutputStream().print(result);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//永久删除操作
		else if("delforever".equals(actionmethod)){
			String result = "fail";
			try {
				Integer empId = (Integer)request.getSession().getAttribute("empid");
				String questionId = request.getParameter("questionId");
				
				QuestionDAO questiondao = new QuestionDAO();
				Question question = questiondao.findById(Integer.valueOf(questionId));
				//只有提问的学员可以删除
				if(question.getCreateEmpId().intValue()==empId.intValue()){
					// Value 3 is kept in the row rather than removing it; RefreshAction counts
					// only rows with deleteStatus 0.
					question.setDeleteStatus((short)3);
					questiondao.save(question);

					result = "success";
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			try {
				response.getOutputStream().print(result);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//回复问题操作
		else if("reply".equals(actionmethod)){
			String result = "fail";
			try {
				String questionId = request.getParameter("questionId");
				String replyContent = request.getParameter("replyContent");
				String isGood = request.getParameter("isGood");
				String isOther = request.getParameter("isOther");
				Integer empId = (Integer)request.getSession().getAttribute("empid");
				
				QuestionDAO questiondao = new QuestionDAO();
				
				Question question = questiondao.findById(Integer.valueOf(questionId));
				//只有课件的答疑教师可以回复
				if(question.getCourseware().getCoursewareAskEmpId().intValue()==empId.intValue()){
					// Any answer from the courseware's answering teacher is accepted whatever the
					// status, and a second reply replaces replyContent, whereas "editreply"
					// appends.
					question.setReplyEmpId(empId);
					question.setReplyContent(replyContent);
					question.setReplyTime(new Date());
					// Status 1 blocks further student edits, enables "editreply" and makes
					// RefreshAction count the question as a new reply while viewStatus is 0.
					question.setQuestionStatus((short)1);
					
					// isGood can only raise the flag; a reply without isGood=1 leaves an earlier 1
					// in place.
					if("1".equals(isGood)){
						question.setIsGoodQuestion((byte)1);
					}
					
					// Any isOther value other than "1", including a missing parameter, stores 0.
					if("1".equals(isOther)){
						question.setIsOtherQuestion((byte)1);
					}else{
						question.setIsOtherQuestion((byte)0);
					}
					
					questiondao.save(question);
					
					result = "success";
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			try {
				response.getOutputStream().print(result);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//继续提问操作
		else if("continue".equals(actionmethod)){
			String result = "fail";
			try {
				Integer empId = (Integer)request.getSession().getAttribute("empid");
				String questionTitle = request.getParameter("questionTitle");
				String questionContent = request.getParameter("questionContent");
				String coursewareId = request.getParameter("coursewareId");
				// parentId comes from the request; a missing value throws in Integer.valueOf and
				// the result stays "fail".
				String parentId = request.getParameter("parentId");
				
				CourseWare courseware = new CourseWare();
				courseware.setCoursewareId(Integer.valueOf(coursewareId));
				
				QuestionDAO questiondao = new QuestionDAO();
				
				Question question = new Question();
				question.setClickCount(0);
				question.setCourseware(courseware);
				question.setCreateEmpId(empId);
				question.setDeleteStatus((short)0);
				question.setCreateTime(new Date());
				question.setIsGoodQuestion((byte)0);
				question.setParentId(Integer.valueOf(parentId));
				question.setQuestionCode(questiondao.generateQuestionCode(""));
				question.setQuestionContent(questionContent);
				question.setQuestionStatus((short)0);
				question.setQuestionTitle(questionTitle);
				question.setReplyEmpId(0);
				question.setReplyTime(new Date());
				question.setViewStatus((short)0);
				question.setReplyContent("");
				question.setIsOtherQuestion((byte)1);
				
				questiondao.save(question);
				
				result = "success";
			}catch (Exception e) {
				e.printStackTrace();
			}
			try {
				response.getOutputStream().print(result);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//收藏问题操作
		else if("addfavor".equals(actionmethod)){
			try {
				String questionId = request.getParameter("questionId");
				Integer empId = (Integer)request.getSession().getAttribute("empid");
				
				QuestionFavoriteDAO favordao = new QuestionFavoriteDAO();
				List favorlist = favordao.
				findByEmpIdAndQuestionId(empId, Integer.valueOf(questionId));
				//需要判定此问题是否已经被该学员收藏
				if(favorlist.size() == 0){
					// A favorite is created only when no row exists for this employee and
					// question, so repeated clicks do not add duplicates; the Question carries
					// only its id.
					Question question = new Question();
					question.setQuestionId(Integer.valueOf(questionId));
					
					QuestionFavorite favor = new QuestionFavorite();
					favor.setCreateEmpId(empId);
					favor.setCreateTime(new Date());
					favor.setQuestion(question);
					
					favordao.save(favor);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			// The saved-to-favorites message is sent in every case, including when the favorite
			// already existed or the lookup threw.
			try {
				response.setCharacterEncoding("UTF-8");
				response.getOutputStream().write("该问题已成功保存至收藏夹！".getBytes("UTF-8"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//取消收藏问题操作
		else if("undofavor".equals(actionmethod)){
			String result = "fail";
			try {
				String questionId = request.getParameter("questionId");
				Integer empId = (Integer)request.getSession().getAttribute("empid");
				
				QuestionFavoriteDAO favordao = new QuestionFavoriteDAO();
				List favorlist = favordao.
				findByEmpIdAndQuestionId(empId, Integer.valueOf(questionId));
				//需要判定此问题是否已经被该学员收藏
				if(favorlist.size() == 1){
					QuestionFavorite favor = (QuestionFavorite)favorlist.get(0);
					
					favordao.delete(favor);
				}
				result = "success";
			}catch (Exception e) {
				e.printStackTrace();
			}
			try {
				response.setCharacterEncoding("UTF-8");
				response.getOutputStream().print(result);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//标记为精华问题操作
		else if("addgood".equals(actionmethod)){
			// Sets the good flag from questionId alone without reading "empid", and the
			// confirmation text below is written even when the lookup or save threw.
			try {
				String questionId = request.getParameter("questionId");
				
				QuestionDAO questiondao = new QuestionDAO();
				
				Question question = questiondao.findById(Integer.valueOf(questionId));
				question.setIsGoodQuestion((byte)1);
				
				questiondao.save(question);
			}catch (Exception e) {
				e.printStackTrace();
			}
			try {
				response.setCharacterEncoding("UTF-8");
				response.getOutputStream().write("该问题成为答疑精华！".getBytes("UTF-8"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//撤销标记为它人问题操作
		else if("undoother".equals(actionmethod)){
			// "undoother" and "doother" set isOtherQuestion to 0 or 1 from questionId alone, the
			// same flag that "reply" sets from isOther.
			String result = "fail";
			try {
				String questionId = request.getParameter("questionId");
				
				QuestionDAO questiondao = new QuestionDAO();
				
				Question question = questiondao.findById(Integer.valueOf(questionId));
				question.setIsOtherQuestion((byte)0);
				
				questiondao.save(question);
				
				result = "success";
			}catch (Exception e) {
				e.printStackTrace();
			}
			try {
				response.setCharacterEncoding("UTF-8");
				response.getOutputStream().print(result);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//标记为它人问题操作
		else if("doother".equals(actionmethod)){
			String result = "fail";
			try {
				String questionId = request.getParameter("questionId");
				
				QuestionDAO questiondao = new QuestionDAO();
				
				Question question = questiondao.findById(Integer.valueOf(questionId));
				question.setIsOtherQuestion((byte)1);
				
				questiondao.save(question);
				
				result = "success";
			}catch (Exception e) {
				e.printStackTrace();
			}
			try {
				response.setCharacterEncoding("UTF-8");
				response.getOutputStream().print(result);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Returning null tells Struts not to forward, because each branch has already written its
		// reply.
		return null;
	}
}
