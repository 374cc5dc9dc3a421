/*
 * Answers the page's timed AJAX poll with one XML element of counters. If the system record's lock
 * status is 1, the session is invalidated and nothing is written. Otherwise, two HQL count queries
 * run for the session's "empid", and the online user count is read from OnlineUserManager. The
 * three values are written as attributes of a RefreshInfo element in UTF-8.
 */
package com.drasario.web.struts.action;

import com.drasario.common.onlineuser.OnlineUserManager;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.zalrovia.dao.hibernate.SystemDAO;

import java.io.OutputStreamWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * 响应前端页面定时Ajax请求的Action，负责将数据封装成XML数据返回到前端
 */
public class RefreshAction extends Action {

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
		try {
			//先要判定是否锁定系统，若已锁定系统则注销会话，否则继续
			SystemDAO sysdao = new SystemDAO();
			com.zalrovia.domain.System sys = sysdao.findById(2);
			// When lockStatus is 1, the session ends and the body is left empty, so later requests
			// find no "empid".
			if(sys.getLockStatus() == 1){
				//立刻注销session
				request.getSession().invalidate();
				return null;
			}
			//先要得到学员当前的状态信息(在线人数，待回复问题数，新回复问题数)
			EmployeeDAO empdao = new EmployeeDAO();
			//先得到员工号
			int empId = (Integer)request.getSession().getAttribute("empid");
			
			String queryString = "select count(*) from Question as model where ";
			//待回复问题数目
			queryString += 
			" model.Courseware.coursewareAskEmpId="+empId+" and model.questionStatus=0" +
			" and model.deleteStatus=0";
			int todocount = 
				empdao.queryCountByHQL
				(queryString);
			//新回复问题数目
			queryString = 
				"select count(*) from Question as model where model.createEmpId=" +
				empId+" and model.questionStatus=1 and model.deleteStatus=0" +
				" and model.viewStatus=0";
			// MyQuestionCount counts this user's undeleted, replied (status 1) questions whose
			// viewStatus is still 0.
			int myquestioncount = 
				empdao.queryCountByHQL(queryString);
			
			//返回生成好的XML数据
			Document doc = DocumentHelper.createDocument();
			// Each count becomes an attribute string by appending "", for example 3 becomes "3".
			Element root = DocumentHelper.createElement("RefreshInfo");
			//1.将OnlineCount写入
			root.addAttribute("OnlineCount", OnlineUserManager.
					getInstance().getOnlineCount()+"");
			//2.将TodoCount写入
			root.addAttribute("TodoCount", todocount+"");
			//3.将MyQuestionCount写入
			root.addAttribute("MyQuestionCount", myquestioncount+"");
			//写入XML
			doc.add(root);
			//准备用UTF-8写XML
			OutputFormat format = OutputFormat.createPrettyPrint();// 获得一个格式化的输出对象，就是XML文件更加美观
            // XMLWriter both declares and encodes the document with this encoding, so the header
            // and the bytes agree as UTF-8.
            format.setEncoding("UTF-8");// 指定文件的xml文件的编码
			//将Response头文件类型设为XML
            response.setContentType("application/xml");
            @SuppressWarnings("unused")
			OutputStreamWriter out = new OutputStreamWriter(
            response.getOutputStream(), format.getEncoding());
			//使用UTF-8输出
			XMLWriter xmlwriter = new XMLWriter(response.getOutputStream(), format);
			//写入XML到前端页面
			xmlwriter.write(doc);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
