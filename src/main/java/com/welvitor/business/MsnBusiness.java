/*
 * Handles chat-contact requests for the logged-in employee: creating, renaming and deleting
 * groups, adding members to a group, moving a member, clearing members in group -1, and saving the
 * employee's chat profile. Each handler reads the Employee stored in the session under
 * "session_employee" and creates its own DAO. It answers through renderText with "success", "fail"
 * or a message. Any exception is caught, printed and answered with "fail". usermove, delgroup and
 * renamegroup compare the loaded record's empId with the session employee's before changing
 * anything.
 */
package com.welvitor.business;

import com.drasario.dao.hibernate.ChatEmpInfoDAO;
import com.drasario.dao.hibernate.ChatGroupDAO;
import com.drasario.dao.hibernate.ChatGroupEmpDAO;
import com.drasario.domain.ChatEmpInfo;
import com.drasario.domain.ChatGroup;
import com.drasario.domain.ChatGroupEmp;
import com.drasario.domain.Employee;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.criterion.Expression;

public class MsnBusiness extends AbstractBusiness {
	public MsnBusiness(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}
	/**
	 * 保存组
	 */
	public void groupsave(){
		try {
			// If no employee is in the session, self.getEmpId() throws and the catch answers
			// "fail" with no group saved.
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			String groupName = request.getParameter("groupName");
			
			ChatGroupDAO groupdao = new ChatGroupDAO();
			ChatGroup group = new ChatGroup();
			group.setEmpId(self.getEmpId());
			group.setGroupName(groupName);
			// A new group starts with useStatus 0.
			group.setUseStatus(Short.valueOf("0"));
			groupdao.save(group);
			
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * 保存人员
	 */
	public void usersave(){
		Employee self = (Employee) request.getSession().getAttribute("session_employee");
		String groupId = request.getParameter("groupId");
		try {
			String empIdStr = request.getParameter("empIdStr");
			//加入到组中s1,s2
			ChatGroupEmpDAO groupempdao = new ChatGroupEmpDAO();
			// Each comma-separated entry loses its first character before parsing, so "s1,s2"
			// yields user ids 1 and 2. A missing empIdStr throws on split, and an unparsable entry
			// stops the loop with the earlier entries already saved.
			String[] id = empIdStr.split(",");
			for(int i=0;i<id.length;i++){
				Integer userId = Integer.valueOf(id[i].substring(1));
				ChatGroupEmp groupemp = new ChatGroupEmp();
				groupemp.setUserId(userId);	
				// groupId is parsed inside the loop, so a non-numeric value fails before the first
				// save.
				groupemp.setGroupId(Integer.valueOf(groupId));
				groupemp.setEmpId(self.getEmpId());
				groupempdao.save(groupemp);
			}			
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * 移动人员
	 */
	public void usermove(){
		try {
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			String moveEmpId = request.getParameter("moveEmpId");
			String toGroupId = request.getParameter("toGroupId");
			
			ChatGroupEmpDAO groupempdao = new ChatGroupEmpDAO();
			// moveEmpId is used as the key of the ChatGroupEmp row itself. If the lookup gives
			// null, the empId comparison throws and the reply is "fail".
			ChatGroupEmp groupemp = groupempdao.findById(Integer.valueOf(moveEmpId));
			if(groupemp.getEmpId().intValue()!=self.getEmpId().intValue()){
				renderText("fail");
				return;
			}
			// The target arrives with a "group" prefix, so "group7" becomes 7, while a plain "7"
			// passes through unchanged.
			groupemp.setGroupId(Integer.valueOf(toGroupId.replaceFirst("group", "")));
			groupempdao.save(groupemp);
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * 清理
	 */
	public void cleargroup(){
		try {
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			ChatGroupEmpDAO groupempdao = new ChatGroupEmpDAO();
			// Selects only this employee's member rows whose groupId is -1 and deletes them one at
			// a time.
			List groupemps = groupempdao.createCriteria().add(Expression.eq("empId", self.getEmpId())).add(Expression.eq("groupId", -1)).list();
			for(Iterator iterator=groupemps.iterator();iterator.hasNext();){
				ChatGroupEmp groupemp = (ChatGroupEmp) iterator.next();
				groupempdao.delete(groupemp);
			}
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * 删除组
	 */
	public void delgroup(){
		try {
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			Integer delGroupId = Integer.valueOf(request.getParameter("delGroupId"));
			ChatGroupDAO groupdao = new ChatGroupDAO();
			ChatGroup group = groupdao.findById(delGroupId);
			if(group.getEmpId().intValue()!=self.getEmpId().intValue()){
				renderText("fail");
				return;
			}
			ChatGroupEmpDAO groupempdao = new ChatGroupEmpDAO();
			// Counts member rows by groupId alone, so any row pointing at this group blocks
			// deletion, whoever owns it.
			List groupemps = groupempdao.createCriteria(Expression.eq("groupId", group.getGroupId())).list();
			if(groupemps.size()>0){
				// The message tells the user the group still has contacts that must be removed
				// before the group can be deleted.
				renderText("本组存在未删除的联系人，请先删除联系人后再做组删除！");
			}else{
				groupdao.delete(group);
				renderText("success");
			}
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * 重命名组名
	 */
	public void renamegroup(){
		try {
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			Integer renamegroupId = Integer.valueOf(request.getParameter("renamegroupId"));

			ChatGroupDAO groupdao = new ChatGroupDAO();
			ChatGroup group = groupdao.findById(renamegroupId);
			if(group.getEmpId().intValue()!=self.getEmpId().intValue()){
				renderText("fail");
				return;
			}
			group.setGroupName(request.getParameter("renamegroupName"));
			groupdao.save(group);
			
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * 保存个人信息
	 */
	public void chartempsave(){
		try {
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			String picUrl = request.getParameter("picUrl");
			String remarks = request.getParameter("remarks");
			String shortKey = request.getParameter("shortKey");
			
			ChatEmpInfoDAO empdao = new ChatEmpInfoDAO();
			// The chat profile is keyed by the employee id: it is loaded if present, otherwise
			// created with that id, then overwritten.
			ChatEmpInfo chatemp = empdao.findById(self.getEmpId());
			if(chatemp==null){
				chatemp = new ChatEmpInfo();
				chatemp.setEmpId(self.getEmpId());
			}
			chatemp.setImageUrl(picUrl);
			chatemp.setMotto(remarks);
			// A missing or non-numeric shortKey throws here, so nothing is saved and the reply is
			// "fail".
			chatemp.setShortKey(Short.valueOf(shortKey));
			empdao.save(chatemp);
			
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
}
