/*
 * Updates the logged-in employee's own record: the related-employee list, the password and
 * personal details. Each handler reloads the Employee by the session employee's id, changes it and
 * saves it. It answers through renderText, replying "fail" on any exception.
 */
package com.welvitor.business;

import com.welvitor.common.util.MD5;
import com.welvitor.common.util.ValidateUtil;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RelaEmpBusiness extends AbstractBusiness {
	public RelaEmpBusiness(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}
	/**
	 * 保存联系人
	 */
	public void save(){
		try {
			String relaEmps = request.getParameter("empList");
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			EmployeeDAO empdao = new EmployeeDAO();
			// The employee is reloaded from the database rather than taken from the session, so
			// the saved copy holds current values.
			Employee emp = empdao.findById(self.getEmpId());
			emp.setRelaEmps(relaEmps);
			empdao.save(emp);
			// The session copy is replaced with the saved employee, so later reads of
			// "session_employee" include the new list.
			request.getSession().setAttribute("session_employee",emp);
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * 保存密码
	 */
	public void updatepassword(){
		try {
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			String oldPassword = request.getParameter("oldpassword");
			MD5 md5 =new MD5();
			// Stored passwords have the form "MD5" followed by the digest from getMD5ofStr, so
			// both values are built the same way before comparing.
			String encodeoldpassword = "MD5"+md5.getMD5ofStr(oldPassword);
			String password = request.getParameter("newpassword");
			String encodepassword = "MD5"+md5.getMD5ofStr(password);
			String authorizeKey = request.getParameter("authorizeKey");
			
			EmployeeDAO empdao = new EmployeeDAO();
			Employee emp = empdao.findById(self.getEmpId());
			// The new password and key are saved only when the old one matches. Otherwise the
			// reply says the old password is wrong.
			if(encodeoldpassword.equals(emp.getPassword())){
				emp.setPassword(encodepassword);
				// authorizeKey is replaced only when ValidateUtil.isNull returns false, so an
				// empty field keeps the current key.
				if(!ValidateUtil.isNull(authorizeKey)){
					emp.setAuthorizeKey(authorizeKey);
				}
				empdao.save(emp);
				renderText("success");
			}else{
				renderText("旧密码输入错误！");
			}

		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * 保存个人信息
	 */
	public void updatepersonalinfo(){
		try {
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			String sex = request.getParameter("sex");
			String email = request.getParameter("email");
			String telephone = request.getParameter("telephone");
			String homePhone = request.getParameter("homePhone");
			String mobilephone = request.getParameter("mobilephone");
			String homeAddress = request.getParameter("homeAddress");
			String remarks = request.getParameter("remarks");

			EmployeeDAO empdao = new EmployeeDAO();
			Employee emp = empdao.findById(self.getEmpId());
			// A missing or non-numeric sex throws before any field is saved, and the reply is
			// "fail".
			emp.setSex(Short.valueOf(sex));
			emp.setEmail(email);
			emp.setTelephone(telephone);
			emp.setHomePhone(homePhone);
			emp.setMobilephone(mobilephone);
			emp.setHomeAddress(homeAddress);
			emp.setRemarks(remarks);
			empdao.save(emp);
			request.getSession().setAttribute("session_employee",emp);
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
}
