/*
 * Tracks in memory which employee ids are currently fetching mail, using one lazily created shared
 * instance. Callers check isFetching before a fetch and surround the fetch with begFetchMail and
 * endFetchMail.
 */
package com.welvitor.common.components.mail;

import java.util.ArrayList;
import java.util.List;

/***
 *	邮件会话管理器
 *
 *	用于管理个人邮箱的收取状态,特别是防止多用户在同时登录时,因同时收取邮件而导致邮件重复收取或多次收取
 */
public class MailSessionManager {
	
	private static MailSessionManager singleton=null;
	
	private MailSessionManager(){};
	
	public static synchronized MailSessionManager getInstance() {
		if(singleton==null){
			singleton=new MailSessionManager();
		}
		
		return singleton;
	}
	
	
	private List<Integer> mailSessionList = new ArrayList<Integer>();
	
	public synchronized void begFetchMail(Integer empId){
		mailSessionList.add(empId);
	}
	
	public synchronized void endFetchMail(Integer empId){
		// remove(Integer) removes a single matching entry, so each duplicate begin needs its own
		// end.
		mailSessionList.remove(empId);
	}
	
	public synchronized boolean isFetching(Integer empId){
		return mailSessionList.contains(empId);
	}
}
