/*
 * Checks a login form and sets up the HTTP session, or records a logout. login picks a locale from
 * lang, then rejects in turn: a session already online, a wrong captcha when one is required, a
 * system not in use or locked, anything but one matching active employee, a barred IP, a stopped
 * duty, and a zero role. Each rejection returns "fail" with a localized message in validuser and
 * echoes loginId. Success fills session attributes and cookies, writes a login log entry, prepares
 * a personal space folder and returns "success". logout removes the online entry and pending
 * messages and writes a logout entry.
 */
package com.welvitor.business;

import beansoft.jsp.StringUtil;

import com.welvitor.common.components.onlinemsg.impl.OnlineMessageSession;
import com.welvitor.common.components.onlineuser.OnlineUserManager;
import com.welvitor.common.util.ConfigUtil;
import com.welvitor.common.util.MD5;
import com.welvitor.common.util.SysConfUtil;
import com.welvitor.common.util.ValidateUtil;
import com.welvitor.common.util.WebUtil;
import com.talvador.dao.hibernate.QueryTemplateDAO;
import com.talvador.domain.QueryTemplate;
import com.talvador.domain.QueryTemplateItem;
import com.drasario.Constants;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.SysLogDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.SysLog;
import com.zalrovia.dao.hibernate.SystemDAO;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.hibernate.Criteria;
import org.hibernate.criterion.Expression;

public class LoginBusiness extends AbstractBusiness {
	
	public LoginBusiness(HttpServletRequest request,HttpServletResponse response)
	{
		super(request,response);
	}
	
	
	public String login()
	{
		
		String lang = request.getParameter("lang");
		// Only "en" and "zh_TW" change the locale; any other value, or none, keeps CHINA.
		Locale locale = Locale.CHINA;
		if("en".equals(lang))
		{
			locale = Locale.ENGLISH;
		}
		else if("zh_TW".equals(lang))
		{
			locale = Locale.TAIWAN;
		}
		
		// Supplies every localized message below and is later kept in the session.
		ResourceBundle bundle = ResourceBundle.getBundle("/conf/i18n",locale,LoginBusiness.class.getClassLoader());
		
		String forward = "success";
		HttpSession httpsession=request.getSession();		
		String loginId = request.getParameter("loginId");
		String password = request.getParameter("password");
		
		// This runs before any credential check, so a session the online manager already reports
		// is refused at once.
		if(OnlineUserManager.getInstance().checkSessionId(httpsession))
		{
			forward = "fail";
			request.setAttribute("validuser", bundle.getString("login.NotAllowMultiUser"));
			request.setAttribute("loginId", loginId);
			return forward;
		}
		
		MD5 md5 = new MD5();			
		// The stored password form is the literal prefix "MD5" followed by the hash from
		// getMD5ofStr.
		String encodepassword = "MD5"+md5.getMD5ofStr(password);
		String remoteIp = WebUtil.getRemoteIP(request);			
		SystemDAO sysdao = new SystemDAO();
		// The system row with id 1 drives the captcha, use, lock and authorize-key checks below.
		com.zalrovia.domain.System sys = sysdao.findById(1);
		if(sys.getSecurityStatus() == 1)//启用了登录验证码
		{
			String validata = request.getParameter("validata");
			String rand = (String)httpsession.getAttribute("rand");
			
			// The comparison is exact and case sensitive, and a missing session value always
			// fails.
			if(rand==null || !rand.equals(validata))
			{
				forward = "fail";
				request.setAttribute("validuser", bundle.getString("login.SecurityCodeError"));
				request.setAttribute("loginId", loginId);
				return forward;
			}
		}
		
		if(sys.getUseStatus() == 0)//系统未启用
		{
			forward = "fail";
			request.setAttribute("validuser", bundle.getString("login.SystemNotStart"));
			request.setAttribute("loginId", loginId);
			return forward;
		}
		
		if(sys.getLockStatus() == 1)//系统已被管理员锁定
		{
			forward = "fail";
			request.setAttribute("validuser", bundle.getString("login.SystemStoppedByAdmin"));
			request.setAttribute("loginId", loginId);
			return forward;
		}
		try
		{									
			EmployeeDAO empdao =new EmployeeDAO();
			Criteria criteria = empdao.createCriteria()
				.add(Expression.eq("useStatus", (short)0))
				.add(Expression.eq("loginId", loginId))
				.add(Expression.eq("password", encodepassword));
			// With authorize type 1 the authorizeKey parameter must also match, and the failure
			// message below changes to mention it.
			if(sys.getAuthorizeType()==1)
			{
				String authorizeKey = request.getParameter("authorizeKey");
				criteria.add(Expression.eq("authorizeKey", authorizeKey));
			}
			
			List<Employee> emplist =criteria.list();		
			// Zero or several matches both fall through to the user-or-password error.
			if(emplist.size() ==1)
			{	
				Employee emp = emplist.get(0);
				// Login is refused only when the IP is outside the configured ranges and
				// "P"+id+"," is absent from the out-access list; for id 12, "P12," matches but
				// "P123," does not.
				if(!ValidateUtil.isIpAccessable(SysConfUtil.getInstance().getIpParas(), remoteIp) && SysConfUtil.getInstance().getOutAccessEmpList().indexOf("P"+emp.getEmpId()+",") < 0)
				{
					forward = "fail";
					request.setAttribute("validuser", bundle.getString("login.IPLimitError"));
					request.setAttribute("loginId", loginId);
					return forward;
				}
				
				// A duty use status of 1 means the duty is stopped, as the message states.
				if(emp.getOaTblDuty().getUseStatus()==1)
				{
					forward = "fail";
					request.setAttribute("validuser", "您的岗位已停用，不允许登录任何系统，请与系统管理员联系！");
					request.setAttribute("loginId", loginId);
					return forward;
				}
				
				int roleId = emp.getOaTblDuty().getOaRoleId();
				if(roleId==0)
				{
					forward = "fail";
					request.setAttribute("validuser", bundle.getString("login.NoSystemAuth"));
					request.setAttribute("loginId", loginId);
					return forward;
				}
				
				//登录成功后更换会话编号，登录前的会话编号不能再用
				request.changeSessionId();
				httpsession.setAttribute("session_roleid", roleId);
				request.setAttribute("validuser", "success");
				httpsession.setAttribute("session_password",password);
				httpsession.setAttribute("session_employee", emp);
				httpsession.setAttribute("empid", emp.getEmpId());
				
				
				// The manager keys the entry by employee and session, and logout removes it with
				// the same two values.
				OnlineUserManager.getInstance().addUserForLogin(httpsession,emp);
				//从日志中取出上次登录的时间和IP地址
				SysLogDAO syslogdao =new SysLogDAO();
				// The previous login time and IP are read before this login's own log entry is
				// saved further down, so they describe the earlier visit.
				SysLog lastlog = syslogdao.findLastLog(emp);
				if(lastlog !=null)
				{
					httpsession.setAttribute("lastLoginTime", lastlog.getLogTime());
					httpsession.setAttribute("lastLoginIp", lastlog.getLogIp());
					SysLog lastout = syslogdao.findLastOut(lastlog);
					if(lastout!=null)
					{
						httpsession.setAttribute("lastLogoutTime",lastout.getLogTime());
					}					
				}
				
				httpsession.setAttribute("bundle",bundle);
				httpsession.setAttribute("locale",locale);
				Cookie langCookie = new Cookie("Cookie_Lang_OA", locale.toString());
				// One year: 365 * 24 * 3600 = 31,536,000 seconds.
				langCookie.setMaxAge(365 * 24 * 3600);
				response.addCookie(langCookie);
				
				
				httpsession.setAttribute("remoteip", remoteIp);
				httpsession.setAttribute("session_docnum",0);//设置待处理的公文份数
				
				//----------获得公文领取权限HQL
				String authorizehql = "";				
				// Builds the HQL filter for document access. Type 1 gives "(1=1)" and type 0 gives
				// "(1=0)". Otherwise a nonzero template id gives "(1=1 " plus each item's HQL plus
				// ") ", and a zero id leaves the filter empty.
				if(emp.getOaTblDuty().getOaUserDataAuthType()==1)
				{
					authorizehql = "(1=1)";
				}
				else if(emp.getOaTblDuty().getOaUserDataAuthType()==0)
				{
					authorizehql = "(1=0)";
				}
				else if(emp.getOaTblDuty().getOaUserDataAuthId()!=0)
				{
					QueryTemplateDAO templatedao = new QueryTemplateDAO();
					QueryTemplate template = templatedao.findById(Integer.valueOf(emp.getOaTblDuty().getOaUserDataAuthId()));						
					Iterator<QueryTemplateItem> iter = template.getTemplateItems().iterator();
					authorizehql = authorizehql + "(1=1 ";
					while (iter.hasNext())
					{
						QueryTemplateItem item = iter.next();
						authorizehql = authorizehql +item.toHQL();
					}
					authorizehql = authorizehql +") ";
				}
				httpsession.setAttribute("authorizehql", authorizehql);
				
				SysLog syslog = new SysLog();
				// Log type 1 marks a login, and logout writes type 2 with the session id as the
				// related id, so the two entries pair up.
				syslog.setLogRelaId(httpsession.getId());
				syslog.setLogTime(new java.util.Date());
				syslog.setLogType((short)1);
				syslog.setLogEmpId(emp.getEmpId());
				syslog.setLogIp(remoteIp);
				syslog.setLogContent("登录系统");
				syslog.setLogSysCode(Constants.SYSCODE_OA);
				syslogdao.save(syslog);
				
				Cookie namecookie=new Cookie("LoginId_OA",loginId);
		        namecookie.setMaxAge(365*24*3600);
		        response.addCookie(namecookie);
		        // The configured value is multiplied by 60 into seconds, so 30 becomes 1800.
		        httpsession.setMaxInactiveInterval(SysConfUtil.getInstance().getMaxInactiveInterval() * 60);
		        //判断是否建立空间目录
		        java.io.File parentFile = new java.io.File(ConfigUtil.getInstance().getMySpaceDir() + emp.getEmpId());
				// The folder is made when it is missing or empty, with two subfolders named by
				// escaping "C:" and "D:".
				if(!parentFile.exists() || parentFile.listFiles().length<1)
				{
					parentFile.mkdirs();
					String filepath2 = parentFile.getAbsolutePath() + File.separator + StringUtil.escape("C:");
			    	String filepath3 = parentFile.getAbsolutePath() + File.separator + StringUtil.escape("D:");
					new File(filepath2).mkdir();
					new File(filepath3).mkdir();
				}
			}
			else
			{
				forward = "fail";
				String result = bundle.getString("login.UserOrPasswordError");
				// With authorize type 1 the message also covers the authorize code.
				if(sys.getAuthorizeType() ==1)
				{
					result = bundle.getString("login.UserOrPasswordOrAuthCodeError");
				}
				request.setAttribute("validuser", result);
				request.setAttribute("loginId", loginId);
			}
		}
		catch(Exception e)
		{
			// Attributes already put in the session before the exception remain there.
			forward ="fail";
			request.setAttribute("validuser", bundle.getString("login.SystemInnerException"));
			request.setAttribute("loginId", loginId);
			e.printStackTrace();

		}
		return forward;
	}
	
	
	public void logout(HttpSession httpsession)
	{
		try {
			Employee emp = (Employee)httpsession.getAttribute("session_employee");
			// With no employee in the session, nothing is removed or logged.
			if(emp !=null)
			{
				OnlineUserManager.getInstance().removeUserForLogout(emp.getEmpId(),httpsession.getId());
				OnlineMessageSession msgsession = OnlineMessageSession.getInstance();
				msgsession.removeMessage(emp.getEmpId().toString());
				SysLogDAO syslogdao = new SysLogDAO();
				SysLog syslog = new SysLog();
				syslog.setLogRelaId(httpsession.getId());
				syslog.setLogTime(new java.util.Date());
				syslog.setLogType((short)2);
				syslog.setLogEmpId(emp.getEmpId());
				// The IP is the one stored at login under remoteip, not the current request's
				// address.
				syslog.setLogIp((String)httpsession.getAttribute("remoteip"));
				syslog.setLogContent("退出系统");				
				syslog.setLogSysCode(Constants.SYSCODE_OA);
				syslogdao.save(syslog);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
}
