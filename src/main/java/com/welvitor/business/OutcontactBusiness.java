/*
 * Handles an employee's external contacts, contact categories and the staff directory export.
 * save, del and savecategory follow the same pattern: read the session employee, build a DAO,
 * change one record and answer "success" or "fail" through renderText. delcategory marks the
 * requested categories as disused inside one Hibernate transaction, refusing any that still hold
 * contacts. exportEmployee runs a filtered HQL query over employees and writes the rows as CSV to
 * a temp file. The CSV is turned into an XLS file with CSVToXLS, which is then streamed back as a
 * download. escapeHql and hqlNumber clean user input before it is spliced into that query.
 */
package com.welvitor.business;

import com.welvitor.common.util.CSVToXLS;
import com.welvitor.common.util.ConfigUtil;
import com.welvitor.common.util.FormatUtil;
import com.welvitor.common.util.ValidateUtil;
import com.drasario.dao.hibernate.ContactsCategoryDAO;
import com.drasario.dao.hibernate.ContactsDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Contacts;
import com.drasario.domain.ContactsCategory;
import com.drasario.domain.Employee;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class OutcontactBusiness extends AbstractBusiness {
	public OutcontactBusiness(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}
	/**
	 * 保存外部联系人
	 */
	public void save(){
		try {
			Employee self = (Employee) request.getSession().getAttribute("session_employee");

			Date now = new Date();
			String contactId = request.getParameter("contactId");
			Contacts contacts = new Contacts();
			ContactsDAO contactsdao = new ContactsDAO();
			// An empty contactId means a new contact, owned by the session employee with both
			// timestamps set to now. Otherwise the existing contact is loaded and must belong to
			// that employee.
			if(ValidateUtil.isNull(contactId)){
				contacts.setCreateTime(now);
				contacts.setLastModifyTime(now);
				contacts.setEmpId(self.getEmpId());
			}else{
				contacts = contactsdao.findById(Integer.valueOf(contactId));
				if(contacts.getEmpId().intValue()!=self.getEmpId().intValue()){
					renderText("fail");
					return;
				}
				contacts.setLastModifyTime(new Date());
			}
			String contactName = request.getParameter("contactName");
			String contactCompany = request.getParameter("contactCompany");
			// The parameters are parsed after the record is loaded but before save. A missing or
			// malformed category id, sex or birthday therefore aborts with "fail" and stores
			// nothing.
			Integer contactCategoryId = Integer.valueOf(request.getParameter("contactCategoryId"));
			String contactTitle = request.getParameter("contactTitle");
			Short contactSex = Short.valueOf(request.getParameter("contactSex"));
			// java.sql.Date.valueOf accepts only yyyy-[m]m-[d]d, such as "1990-5-3". Any other
			// form throws IllegalArgumentException.
			java.sql.Date contactBirthday = java.sql.Date.valueOf(request.getParameter("contactBirthday"));
			String mobliePhone = request.getParameter("mobliePhone");
			String businessPhone = request.getParameter("businessPhone");
			String homePhone = request.getParameter("homePhone");
			String email = request.getParameter("email");
			String postCode = request.getParameter("postCode");
			String homeAddress = request.getParameter("homeAddress");
			String memo = request.getParameter("memo");
			
			contacts.setContactName(contactName);
			contacts.setContactCompany(contactCompany);
			contacts.setContactCategoryId(contactCategoryId);
			contacts.setContactTitle(contactTitle);
			contacts.setContactSex(contactSex);
			contacts.setContactBirthday(contactBirthday);
			contacts.setMobliePhone(mobliePhone);
			contacts.setBusinessPhone(businessPhone);
			contacts.setHomePhone(homePhone);
			contacts.setEmail(email);
			contacts.setPostCode(postCode);
			contacts.setHomeAddress(homeAddress);
			contacts.setMemo(memo);
			// The same save call stores both a new contact and an edited one.
			contactsdao.save(contacts);
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * 删除外部联系人
	 */
	public void del(){
		try {
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			ContactsDAO contactsdao = new ContactsDAO();
			String contactId = request.getParameter("contactId");
			Contacts contacts = contactsdao.findById(Integer.valueOf(contactId));
			if(contacts.getEmpId().intValue()!=self.getEmpId().intValue()){
				renderText("fail");
				return;
			}
			contactsdao.delete(contacts);	
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * 保存联系人类别
	 */
	public void savecategory(){
		try {
			Employee self = (Employee) request.getSession().getAttribute("session_employee");

			String categoryName = request.getParameter("categoryName");
			ContactsCategory category = new ContactsCategory();
			ContactsCategoryDAO categorydao = new ContactsCategoryDAO();
			category.setCategoryName(categoryName);
			category.setEmpId(self.getEmpId());
			// New categories are created active with useStatus 0. delcategory later sets 1.
			category.setUseStatus(Short.valueOf("0"));
			categorydao.save(category);
			renderText("success");
		} catch (Exception ex) {
			renderText("fail");
			ex.printStackTrace();
		}
	}
	/**
	 * 删除联系人类别
	 */
	public void delcategory(){
		try {
			ContactsCategoryDAO categorydao = new ContactsCategoryDAO();
			Session session = categorydao.getSession();
			// All category updates below go through this one transaction on the DAO's session.
			Transaction tx = session.beginTransaction();
			ContactsCategory category = null;
			// A request without any categoryList values makes categoryList null, so the loop
			// throws and the reply is "fail".
			String[] categoryList = request.getParameterValues("categoryList");
			for(int i=0;i<categoryList.length;i++){
				category = categorydao.findById(Integer.valueOf(categoryList[i]));
				// The id spliced into the count query comes from the loaded entity, not directly
				// from the request text.
				String hql = "select count(*) from com.drasario.domain.Contacts where contactCategoryId="+category.getCategoryId();
				if(categorydao.queryCountByHQL(hql)>0){
					// The first category that still has contacts ends the request with its name in
					// the message. commit is not reached.
					renderText("删除失败！类别“"+category.getCategoryName()+"”下存在联系人！");
					return;
				}
				// Deletion is logical: the row stays and useStatus becomes 1.
				category.setUseStatus(Short.valueOf("1"));
				session.save(category);
			}
			// commit runs only after every listed category passed the contact check.
			tx.commit();
			renderText("success");
		} catch (Exception ex) {
			renderText("fail");
			ex.printStackTrace();
		}
	}
	/**
	 * 员工通讯录导出
	 */
	public void exportEmployee() {		
		try {
			File tempdir = new File(ConfigUtil.getInstance().getAttachmentDir()+File.separator+"temp");
			tempdir.mkdirs();
			// The temp file is named by the current millisecond timestamp and opened in append
			// mode.
			File tempfile = new File(tempdir.getAbsolutePath() + File.separator + System.currentTimeMillis());
			Writer writer = new FileWriter(tempfile, true);
			// 输出标题
			StringBuffer titlebuffer = new StringBuffer();
			titlebuffer.append("编号,姓名,性别,部门,职务,岗位,手机,办公电话,部门电话,Email");
			writer.write(titlebuffer.toString());
			writer.write("\n");
			writer.flush();
			
			// The base filter keeps active employees (useStatus 0, empStatus 0) with a duty whose
			// role id is not 0 and a non-empty loginId.
			String queryHQL = "from com.drasario.domain.Employee as emp where emp.useStatus=0 and emp.empStatus=0 "
				+" and emp.oaTblDuty.oaRoleId !=0 and emp.loginId!=''";

			String orderby = " order by emp.empCode";

			StringBuffer elementbuffer = new StringBuffer();
						
			String mySelect = request.getParameter("mySelect");
			// mySelect picks at most one extra condition. Any other value, or none, exports every
			// employee that passes the base filter.
			if ("empName".equals(mySelect)) {
				// Quotes are doubled first, so the name cannot close the string literal. A missing
				// name becomes the text "null" inside the pattern.
				queryHQL += " and emp.empName like '%" + escapeHql(request.getParameter("empName")) + "%'";
			}else if("dept".equals(mySelect)) {
				// hqlNumber lets only an integer through, so "12" stays 12 and "12 or 1=1" becomes
				// the word null.
				queryHQL += " and emp.oaTblDepartment.deptId = " + hqlNumber(request.getParameter("deptId"));
			}else if("title".equals(mySelect)) {
				queryHQL += " and emp.oaTblTitle.titleId = " + hqlNumber(request.getParameter("titleId"));
			}else if("phoneNum".equals(mySelect)) {
				// One escaped value is matched against office, mobile and home phone and the
				// department phone.
				String phoneNum = escapeHql(request.getParameter("phoneNum"));
				queryHQL += " and (emp.telephone like '%" + phoneNum + "%'" +
						" or emp.mobilephone like '%" + phoneNum + "%'" +
						" or emp.homePhone like '%" + phoneNum + "%'" +
						" or emp.oaTblDepartment.telephone like '%" + phoneNum + "%')";
			}
			// 查询数据
			EmployeeDAO empdao = new EmployeeDAO();
			List<Employee> emplist = empdao.queryByHQL(queryHQL+orderby);
			for(Employee emp : emplist){
				// The buffer is cleared and reused for each employee row.
				elementbuffer.delete(0, elementbuffer.length());
				elementbuffer.append(emp.getEmpCode()).append(",");
				elementbuffer.append(emp.getEmpName()).append(",");
				// A sex of 1 writes 女 (female). Any other value writes 男 (male).
				elementbuffer.append((emp.getSex()==1)?"女":"男").append(",");
				// The department, title and duty associations are dereferenced directly. A null
				// one throws and aborts the whole export.
				elementbuffer.append(emp.getOaTblDepartment().getDeptName()).append(",");
				elementbuffer.append(emp.getOaTblTitle().getTitleName()).append(",");
				elementbuffer.append(emp.getOaTblDuty().getDutyName()).append(",");
				elementbuffer.append(emp.getMobilephone()).append(",");
				elementbuffer.append(emp.getTelephone()).append(",");
				elementbuffer.append(emp.getOaTblDepartment().getTelephone()).append(",");
				elementbuffer.append(emp.getEmail());
				writer.write(elementbuffer.toString());				
				writer.write("\n");
			}
			
			writer.flush();
			writer.close();
			
			// The CSV file is converted to a separate temp path named by a second timestamp. The
			// File returned by convert is what gets streamed.
			File xlsfile = CSVToXLS.getInstance().convert(tempfile, ConfigUtil.getInstance().getAttachmentDir()+File.separator+"temp"+File.separator + System.currentTimeMillis());

			String fileName = "员工通讯录_"+ FormatUtil.formatDate("yyyyMMddHHmmss", new Date())+".xls";
			response.setContentType("application/x-msdownload");
			// The name is encoded as GBK bytes and read back as ISO-8859-1, so each byte passes
			// through the header unchanged.
			response.addHeader("Content-Disposition", "attachment; filename=\""
							+ new String(fileName.getBytes("GBK"), "ISO-8859-1")
							+ "\"");
			DataInputStream is = new DataInputStream(
					new FileInputStream(xlsfile));

			DataOutputStream os = new DataOutputStream(response
					.getOutputStream());

			byte[] readBytes = new byte[128];

			int buffflag = -1;

			// read returns -1 at end of file, and only the bytes actually read are written, so the
			// last partial chunk carries no stale bytes.
			while ((buffflag = is.read(readBytes)) > -1) {
				os.write(readBytes, 0, buffflag);

			}

			os.close();

			is.close();

		} catch (Exception ex) {
			// No text is rendered on failure here. The stack trace is only printed.
			ex.printStackTrace();
		}
	}
	/**
	 * 转义HQL字符串常量中的单引号
	 */
	private static String escapeHql(String value) {
		// Doubles each single quote, so O'Neil becomes O''Neil inside an HQL string literal. null
		// stays null.
		return value == null ? null : value.replace("'", "''");
	}
	/**
	 * 编号条件只接受整数，其余按null处理
	 */
	private static String hqlNumber(String value) {
		// Only an optionally negative run of digits is kept. "-5" stays "-5", while "", "3.0" or
		// null all become "null".
		return (value != null && value.matches("-?\\d+")) ? value : "null";
	}
}
