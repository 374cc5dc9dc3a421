/*
 * Exposes system settings. Each getter reads one SysConfDAO row by a fixed id on every call, with
 * no caching. The static getters look up role permissions through the session's role id. The
 * instance is a lazily created singleton that holds no state. Numeric getters use Integer.valueOf
 * and throw NumberFormatException on non-numeric text.
 */
package com.welvitor.common.util;

import com.drasario.dao.hibernate.RoleDAO;
import com.zalrovia.dao.hibernate.SysConfDAO;

import javax.servlet.http.HttpSession;

public class SysConfUtil {
	private static SysConfUtil singleton=null;
	private SysConfUtil(){}
	public synchronized static SysConfUtil getInstance(){
        // Creation happens inside a synchronized method, so concurrent first calls still build
        // only one instance.
        return (singleton == null) ? singleton=new SysConfUtil() : singleton;
    }
	
	public int getPageSize(){
		return Integer.valueOf(new SysConfDAO().findById(23).getConfValue());
	}
	
	public boolean getDutyStatus(){
		// Boolean.valueOf is true only for "true", ignoring case. A stored "1" gives false here,
		// unlike the flag getters that compare with "1".
		return Boolean.valueOf(new SysConfDAO().findById(20).getConfValue());
	}
	
	public int getMaxBingXing(){
		return Integer.valueOf(new SysConfDAO().findById(17).getConfValue());
	}
	
	public int getMaxChuanXing(){
		return Integer.valueOf(new SysConfDAO().findById(18).getConfValue());
	}
	
	public int getSpaceSize(){
		return Integer.valueOf(new SysConfDAO().findById(15).getConfValue());
	}
	
	public int getAttachSize(){
		return Integer.valueOf(new SysConfDAO().findById(16).getConfValue());
	}

	public String[] getIpParas(){
		String value = new SysConfDAO().findById(21).getConfValue();
		// split(";") drops trailing empty strings, so "a;b;" gives two entries.
		return value.split(";");
	}
	
	public String getOutAccessEmpList(){
		String empListStr = new SysConfDAO().findById(22).getConfValue();
		return empListStr;
	}
	
	public String getDocAdminEmpList(){
		String empListStr = new SysConfDAO().findById(28).getConfValue();
		return empListStr;
	}
	
	public boolean isDocAdmin(Integer empId){
		// List entries look like "P12,". The trailing comma stops empId 1 from matching "P12,",
		// and an entry with no comma after it is not found.
		if(getDocAdminEmpList().indexOf("P"+empId+",")>=0){
			return true;
		}else{
			return false;
		}
	}

	public int getTipType(){
		return Integer.valueOf(new SysConfDAO().findById(29).getConfValue());
	}
	
	public int getDeployType(){
		return Integer.valueOf(new SysConfDAO().findById(33).getConfValue());
	}
	
	public boolean getIsUseSMS(){
		// True only for exactly "1"; any other text, including a null value, gives false.
		return "1".equals(new SysConfDAO().findById(34).getConfValue());
	}
	
	public String getSMSSerialNo(){
		return new SysConfDAO().findById(35).getConfValue();
	}
	
	public String getSMSKey(){
		return new SysConfDAO().findById(36).getConfValue();
	}
	
	public String getSMSProvider(){
		return new SysConfDAO().findById(45).getConfValue();
	}
	
	public int getMaxInactiveInterval(){
		return Integer.valueOf(new SysConfDAO().findById(43).getConfValue());
	}
	
	public boolean getIsUseMail(){
		return "1".equals(new SysConfDAO().findById(48).getConfValue());
	}
	
	public String getMailUser(){
		return new SysConfDAO().findById(49).getConfValue();
	}
	
	public String getMailPassword(){
		return new SysConfDAO().findById(50).getConfValue();
	}
	
	public String getSMTPServer(){
		return new SysConfDAO().findById(51).getConfValue();
	}
	
	public int getSMTPServerPort(){
		return Integer.valueOf(new SysConfDAO().findById(52).getConfValue());
	}
	/**
	 * 获取角色的外部邮件权限
	 * @param session
	 * @return
	 */
	public static boolean getWebmailSendable(HttpSession session){
		// Reads the Integer attribute "session_roleid". A missing attribute passes a null id to
		// findById.
		Integer roleid = (Integer)session.getAttribute("session_roleid");
		return new RoleDAO().findById(roleid).getWebmailSendable();
	}
	
	/**
	 * 获取角色的协同附件权限
	 * @param session
	 * @return
	 */
	public static boolean getIsAllowCollaborateAttach(HttpSession session){
		Integer roleid = (Integer)session.getAttribute("session_roleid");
		return new RoleDAO().findById(roleid).getIsAllowCollaborateAttach();
	}
	
	/**
	 * 获取角色的通知公告、领导信箱、建议意见附件权限
	 * @param session
	 * @return
	 */
	public static boolean getIsAllowNoticeAttach(HttpSession session){
		Integer roleid = (Integer)session.getAttribute("session_roleid");
		return new RoleDAO().findById(roleid).getIsAllowNoticeAttach();
	}
	
	/**
	 * 获取是否使用第三方短信、彩信发送
	 * @return
	 */
	public Boolean getIsThirdPartySMS(){
		// Returns a boxed Boolean, but never null, because equals always yields true or false.
		return "1".equals(new SysConfDAO().findById(53).getConfValue());
	}
	
	/**
	 * 获取是否允许发送msn消息
	 * @return
	 */
	public Boolean getIsAllowMSN(){
		return "1".equals(new SysConfDAO().findById(54).getConfValue());
	}
	
	/**
	 * 获取是否允许领导查看公文处理信息
	 * @return
	 */
	public Boolean getIsArchiveVisible(){
		return "1".equals(new SysConfDAO().findById(55).getConfValue());
	}
	
	/**
	 * 获取是否允许发文完成后的撤销操作
	 * @return
	 */
	public Boolean getIsFinishAllowUndo(){
		return "1".equals(new SysConfDAO().findById(56).getConfValue());
	}
}
