/*
 * Changes the session employee's password, and optionally the Authorize Key, after checking the
 * old password. Both the old and new passwords are hashed to the stored form, and the stored value
 * must equal the hashed old one before anything is saved. The outcome is returned as plain UTF-8
 * text through renderText.
 */
package com.drasario.web.struts.action;

import com.welvitor.common.util.ValidateUtil;
import com.welvitor.common.util.MD5;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 响应前端页面修改密码操作的Action，同时可修改Authorize Key
 */
public class UpdatePasswordAction extends Action {

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		//先得到学员编号
		Integer empId = (Integer)request.getSession().getAttribute("empid");
		try {
			//得到旧密码
			String oldPassword = request.getParameter("oldpassword");
			// The stored form is "MD5" followed by getMD5ofStr of the input, so the check is plain
			// string equality against emp.getPassword().
			MD5 md5 = new MD5();
			//根据密码规则，得到加密后的encodeoldpassword，就是存入数据库的密码内容
			String encodeoldpassword = "MD5"+md5.getMD5ofStr(oldPassword);
			//修改密码
			String password = request.getParameter("newpassword");
			//修改密码
			String encodepassword = "MD5"+md5.getMD5ofStr(password);
			//修改Authorize Key
			String authorizeKey = request.getParameter("authorizeKey");
			
			EmployeeDAO empdao = new EmployeeDAO();
			Employee emp = empdao.findById(empId);
			
			// A mismatch saves nothing and returns the text saying the old password is wrong.
			if(encodeoldpassword.equals(emp.getPassword())){
				//修改Authorize Key
				if(!ValidateUtil.isNull(authorizeKey))
					emp.setAuthorizeKey(authorizeKey);
				// authorizeKey changes only when ValidateUtil.isNull rejects it, while the
				// password is replaced on every successful check.
				emp.setPassword(encodepassword);
				empdao.save(emp);
				
				this.renderText("success",response);
			}else{
				this.renderText("旧密码输入错误！",response);
			}
		}catch (Exception e) {
			// Any exception, including a missing "empid" or employee, makes the reply "fail".
			this.renderText("fail",response);
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Writes the text as UTF-8 bytes directly to the output stream and handles its own
	 * IOException, so callers inside a catch block cannot throw from it.
	 */
	public void renderText(String text, HttpServletResponse response){
		response.setCharacterEncoding("UTF-8");
		try {
			response.getOutputStream().write(text.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
