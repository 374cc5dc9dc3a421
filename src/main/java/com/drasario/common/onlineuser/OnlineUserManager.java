/*
 * Keeps one process-wide registry of logged-in employees, keyed by the employee id as a string,
 * each mapped to an OnlineUser holding the session id, last access time and employee. A login
 * replaces any earlier entry for the same employee, so only the newest session stays bound to that
 * id. isValidUser then checks a request's session against the stored one. Logout removes by
 * employee id, while session expiry is found by scanning for the session id and is logged to
 * SysLog as a forced exit.
 */
package com.drasario.common.onlineuser;

import com.drasario.common.util.DateUtil;
import com.drasario.dao.hibernate.SysLogDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.SysLog;
import com.welvitor.common.components.onlineuser.OnlineUser;

import java.sql.Timestamp;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 统计在线用户的数目，及在线用户列表
 */
public class OnlineUserManager {
	/**
	 * Created eagerly, so every caller of getInstance shares this one registry.
	 */
	private static OnlineUserManager instance=new OnlineUserManager();  //类本身一个实例
	public static OnlineUserManager getInstance(){
		return instance;
	}

	/**
	 * Keys are empId.toString() and values are OnlineUser; the concurrent map lets the scans below
	 * iterate while other requests add or remove entries.
	 */
	private Map userMap=new ConcurrentHashMap();  //用来存储所有的在线用户

	//获取所有的在线用户
	public Map getAllUser() {
		// Returns the map itself, so changes made through it change the registry.
		return userMap;
	}
	//获取在线人数
	public int getOnlineCount(){
		return userMap.size();
	}
	//添加到在线用户中
	//如果同一个用户从另一台机器登录，踢出已经登录的用户。如果同一个用户，用同一台机器登录，也踢出去。
	public void addUserForLogin(HttpServletRequest request,Employee user){
		HttpSession session=request.getSession();
		String sessionID=session.getId();
		OnlineUser onlineuser=new OnlineUser();
		onlineuser.setSessionId(sessionID);
		onlineuser.setLastAccessTime(System.currentTimeMillis());
		onlineuser.setEmployee(user);

		//在线用户，或者用同一机器登录，先把原先session删除
		if(userMap.containsKey(user.getEmpId().toString())){
			userMap.remove(user.getEmpId().toString());
		}

		userMap.put(user.getEmpId().toString(),onlineuser);

	}
	//判断用户是否已经登录
	public boolean isUserOnline(String userId){
		//user是否已经存在
		if(userMap.containsKey(userId)){
			return true;
		}
		return false;
	}
	//检查是否合法用户，防止相同的sessionid 登录为不同的用户做操作
	public boolean isValidUser(HttpServletRequest request,String userId){
		//user是否已经存在
		if(userMap.containsKey(userId)){
			HttpSession session=request.getSession();
			String sessionID=session.getId();
			// True only when the id is registered and the stored session id equals this request's
			// session id.
			if(sessionID.equals(((OnlineUser)userMap.get(userId)).getSessionId())){
				return true;
			}
		}
		return false;
	}
	//将用户从在线用户中移除
	public void removeUserForLogout(String userId){
		if(userMap.containsKey(userId)){
			userMap.remove(userId);
		}
	}

	//用户异常退出的处理，需要写到syslog表中去,用户session过期，或者不正常关闭，没有通过注销操作
	//sessionId 便于查找该用户
	//ip 便于日志记录
	public void removeUserForException(String sessionId,String ip){
		// Removing through the key set's iterator removes the map entry; the loop does not stop at
		// a match, so every entry holding this session id is removed and logged.
		Set keyset=userMap.keySet(); //键，这里的键是empid
		Iterator iter=keyset.iterator();
		while(iter.hasNext()){
			String userId=(String)iter.next();
			OnlineUser element=(OnlineUser)userMap.get(userId);
			if(element.getSessionId().equals(sessionId)){
				iter.remove();

				//写日志
				SysLogDAO syslogdao=new SysLogDAO();
				SysLog syslog=new SysLog();

				syslog.setLogContent("退出系统");
				syslog.setLogRelaId(sessionId);
				// Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss text form, so the DateUtil
				// string must be in that form.
				syslog.setLogTime(Timestamp.valueOf(DateUtil.getInstance().getCurrentTime()));
				syslog.setLogType((short)2);//操作标记 1：普通操作 2：强制退出
				// The map key is turned back into an Integer, which depends on keys being numeric
				// employee ids.
				syslog.setLogEmpId(Integer.valueOf(userId));
				syslog.setLogIp(ip);
				syslogdao.save(syslog);
			}

		}
	}
	
	
	//检查SessionId 是否已经被另一个用户占用
	public boolean checkSessionId(HttpSession session,String loginId){
		// Returns true when this session id is already held by an entry whose employee has a
		// different login id; the same employee on the same session returns false.
		Set keyset=userMap.keySet(); //键，这里的键是empid
		Iterator iter=keyset.iterator();
		while(iter.hasNext()){
			String empId=(String)iter.next();
			OnlineUser element=(OnlineUser)userMap.get(empId);
			//同一session下在线的是另一个用户，返回true ，需要踢出
			if(element.getSessionId().equals(session.getId())
					&& !element.getEmployee().getLoginId().equals(loginId)){
				return true;
			}

		}
		return false;
	}
}
