/*
 * Servlet helpers for the client address, the server base URL, and presence strings for an
 * employee's related contacts, read from OnlineUserManager.
 */
package com.welvitor.common.util;

import com.welvitor.common.components.onlineuser.OnlineUserManager;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;

import javax.servlet.http.HttpServletRequest;

public class WebUtil{
	/**
	 * 获取当前用户的IP，使用了代理时的真实IP地址
	 * @param request
	 * @return
	 */
	public static String getRemoteIP(HttpServletRequest request){
		if(request.getHeader("x-forwarded-for") == null) {  
			return request.getRemoteAddr();  
        }  
		// The header is returned whole, so behind several proxies it can hold a comma list of
		// addresses.
		return request.getHeader("x-forwarded-for");
	}
	
	/**
	 * 获取联系人的在线状态
	 * @param self
	 * @return
	 */
	public static String getRelaempStatus(Employee self){
		String relaempstr=self.getRelaEmps();
		StringBuffer relaempStatus=new StringBuffer("");  //存储每个联系人ID U 在线标志1/0 @@@，如  2000U1@@@2U0@@@
		if(!"".equals(relaempstr) && relaempstr!=null){
			String[] relaemps=relaempstr.split(",");
			for(int i=0;i<relaemps.length;i++){
				// relaEmps is a comma list of "P<id>". Every "P" is stripped and the rest is
				// parsed; non-numeric text throws NumberFormatException. A null list passes the
				// first test but fails the null check.
				String empidstr=relaemps[i].replaceAll("P", "");
				// 判断当前用户是否在线
				if(OnlineUserManager.getInstance().isUserOnline(Integer.valueOf(empidstr))){ //当前用户在线					
					relaempStatus.append(empidstr+"U"+"1"+"@@@");
				}else{ //当前用户不在线
					relaempStatus.append(empidstr+"U"+"0"+"@@@");
				}
			}
		}
		return relaempStatus.toString();
	}
	
	/**
	 * 获取联系人的在线状态
	 * @param empId
	 * @return
	 */
	public static String getRelaempStatus(Integer empId){
		EmployeeDAO empdao=new EmployeeDAO();
		// Loads the employee by id, then builds the same "idU1@@@" format as the overload above.
		Employee emp=empdao.findById(empId);
		
		String relaempstr=emp.getRelaEmps();
		StringBuffer relaempStatus=new StringBuffer("");  //存储每个联系人ID U 在线标志1/0 @@@，如  2000U1@@@2U0@@@
		if(!"".equals(relaempstr) && relaempstr!=null){
			String[] relaemps=relaempstr.split(",");
			for(int i=0;i<relaemps.length;i++){
				String empidstr=relaemps[i].replaceAll("P", "");
				// 判断当前用户是否在线
				if(OnlineUserManager.getInstance().getAllUser().containsKey(Integer.valueOf(empidstr))){ //当前用户在线					
					relaempStatus.append(empidstr+"U"+"1"+"@@@");
				}else{ //当前用户不在线
					relaempStatus.append(empidstr+"U"+"0"+"@@@");
				}
			}
		}
		return relaempStatus.toString();
	}
	
	/**
	 * 获取当前应用的绝对路径，如http://127.0.0.1:8080
	 * @param request
	 * @return
	 */
	public static String getRootPath(HttpServletRequest request){
		return request.getScheme()+"://"+request.getServerName()+":"+request.getServerPort();
	}
}
