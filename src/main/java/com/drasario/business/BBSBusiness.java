/*
 * Handles discussion-thread requests. Each public method reads request parameters and the employee
 * stored in the HTTP session under "session_employee", works through the DAOs, and answers with
 * the text "success" or "fail" through renderText. save creates a BBS, one BBSInstance per
 * receiver and a MessageTip for each receiver other than the poster, all in one Hibernate
 * transaction. delete, stop and addemplist act only for the thread's creator, while delinstance
 * also accepts the instance's own employee. Ids arriving from the client pass through
 * DESUtil.doDecrypt before they are parsed, and any exception is printed and reported as "fail".
 */
package com.drasario.business;

import com.welvitor.Constants;
import com.welvitor.business.AbstractBusiness;
import com.welvitor.common.components.flowchart.helper.FlowChartHelper;
import com.welvitor.common.util.DESUtil;
import com.drasario.dao.hibernate.BBSDAO;
import com.drasario.dao.hibernate.BBSInstanceDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.BBS;
import com.drasario.domain.BBSInstance;
import com.drasario.domain.Employee;
import com.drasario.domain.MessageTip;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class BBSBusiness extends AbstractBusiness{

	public BBSBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	//保存BBS
	public void save(){
		try {
			EmployeeDAO empdao=new EmployeeDAO();
			Date now=new Date();
			Employee self=(Employee)request.getSession().getAttribute("session_employee");
			BBS bbs=new BBS();
			BBSDAO bbsdao=new BBSDAO();
			Session session=bbsdao.getSession();
			Transaction tx=session.beginTransaction();

			String title=request.getParameter("title");
			String content=request.getParameter("content");
			String bbsType=request.getParameter("bbsType");
			String flowString=request.getParameter("flowString");
			String isAnonymous=request.getParameter("isAnonymous");

			bbs.setBbsTitle(title);
			bbs.setBbsContent(content);
			bbs.setBbsTrack(flowString);
			// Integer.valueOf throws on a missing or non-numeric bbsType, which ends in the catch
			// block with "fail" before anything is committed.
			bbs.setBbsType(Integer.valueOf(bbsType));
			bbs.setBbsClickCount(0);
			bbs.setBbsCreateTime(now);
			bbs.setOaTblEmployee(self);
			bbs.setBbsStatus((short)0);
			bbs.setIsAnonymous(Short.valueOf(isAnonymous));
			List<Employee> receiverlist=null;
			// An empty flowString sends the thread to every employee from getAllOAUser; otherwise
			// the receivers come from the parsed flow, and the poster is appended so they also get
			// an instance of their own thread.
			if("".equals(flowString)){
				//如果没有指定接收人,则全部发向所有OA用户
				receiverlist=empdao.getAllOAUser();
			}else{
				//若指定了接受人,解析接收人
				String authorizehql=(String)request.getSession().getAttribute("authorizehql");
				FlowChartHelper flowhelper=new FlowChartHelper();
				// The helper gets the poster's id, the short 1 and the "authorizehql" string from
				// the session, and the receivers are read from the "receiverlist" entry of the
				// returned map.
				Map<String, Object> flowmap=flowhelper.parseFlowString(flowString,self.getEmpId(),(short)1,authorizehql);
				receiverlist=((List)flowmap.get("receiverlist"));
				receiverlist.add(self);
			}
			
			// num counts every receiver, including the poster, so it drives the flush cadence
			// below even on iterations that create no message.
			int num=0;
			for(Employee receiver:receiverlist){
				
				num++;
				BBSInstance instance=new BBSInstance();
				// Instances are not saved one by one; they are only added to the thread's
				// collection, which is saved once after the loop.
				instance.setOaTblBbs(bbs);
				instance.setStatus((short)0);
				instance.setOaTblEmployee(receiver);
				instance.setReplyTime(now);
				instance.setReplyContent("");
				instance.setIsAnonymous((short)0);
				bbs.getOaTblBbsinstances().add(instance);
				
				// Ids are compared through intValue because two separate Integer objects would not
				// be equal under !=; the poster gets an instance but no message.
				if(receiver.getEmpId().intValue()!=self.getEmpId().intValue()){
					MessageTip messagetip=new MessageTip();
					messagetip.setTipCreateTime(now);
					messagetip.setLastSendTime(now);
					messagetip.setTipStatus((short)0);
					messagetip.setTipSendCount(0);
					messagetip.setSystemCode(Constants.SYSTEM_DRASARIO_ID+"");
					messagetip.setTipSenderId(self.getEmpId());
					messagetip.setTipRecieverId(receiver.getEmpId());
					messagetip.setTipContent(self.getEmpName()+"给您发送了讨论【"+title+"】,请查阅！");
					messagetip.setTipRelaId("");
					messagetip.setTipKey("bbs.message.Send");
					// The params join the sender's name and the title with CRLF for use with the
					// tip key above.
					messagetip.setTipParams(self.getEmpName()+"\r\n"+title);
					messagetip.setTipType((short)32);
					// On every 20th receiver the session is flushed and cleared to keep it small;
					// with 45 receivers this happens at num 20 and 40. It runs before this
					// receiver's tip is saved, so that tip stays attached after the clear.
					if(num%20==0){
						session.flush();
						session.clear();
					}
					session.save(messagetip);
				}
			}
			// The thread is saved after all tips, and the single commit writes the thread, its
			// instances and the tips together.
			session.save(bbs);
			tx.commit();
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	
	//删除BBS
	public void delete(){
		try {
			String bbsId=DESUtil.doDecrypt(request.getParameter("bbsId"));
			BBSDAO bbsdao=new BBSDAO();
			BBS bbs=bbsdao.findById(Integer.valueOf(bbsId));
			Employee self=(Employee)request.getSession().getAttribute("session_employee");
			// Only the creator may delete; anyone else gets "fail" and the record is left
			// unchanged.
			if(bbs.getOaTblEmployee().getEmpId().intValue()!=self.getEmpId().intValue()){
				this.renderText("fail");
				return;
			}
			// Deletion only sets status 4; the row stays in place.
			bbs.setBbsStatus(Short.valueOf("4"));
			bbsdao.save(bbs);
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	
	//暂停BBS
	public void stop(){
		try {
			String bbsId=DESUtil.doDecrypt(request.getParameter("bbsId"));
			BBSDAO bbsdao=new BBSDAO();
			BBS bbs=bbsdao.findById(Integer.valueOf(bbsId));
			Employee self=(Employee)request.getSession().getAttribute("session_employee");
			// Same creator-only rule as delete; stop sets status 1 instead.
			if(bbs.getOaTblEmployee().getEmpId().intValue()!=self.getEmpId().intValue()){
				this.renderText("fail");
				return;
			}
			bbs.setBbsStatus(Short.valueOf("1"));
			bbsdao.save(bbs);
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	
	//回复
	public void reply(){
		try {
			Date now=new Date();
			Employee self=(Employee)request.getSession().getAttribute("session_employee");
			String bbsId=DESUtil.doDecrypt(request.getParameter("bbsId"));
			BBSDAO bbsdao=new BBSDAO();
			BBS bbs=bbsdao.findById(Integer.valueOf(bbsId));
			short anonymous=0;
			// Anonymity applies only when the thread allows it and the request sends "1"; the
			// reply is then recorded against the employee with id 1, so the lookup and any new
			// instance below use that employee, not the caller.
			if(bbs.getIsAnonymous()==1){
				String isAnonymous=request.getParameter("isAnonymous");
				if("1".equals(isAnonymous)){
					anonymous=1;
					EmployeeDAO empdao=new EmployeeDAO();
					self=empdao.findById(Integer.valueOf(1));
				}
			}
			String content=request.getParameter("replyContent");
			BBSInstanceDAO bbsinstancedao=new BBSInstanceDAO();
			// Finds the instances that link this employee to this thread, using the decrypted
			// bbsId.
			String hql="from com.drasario.domain.BBSInstance as model where model.oaTblEmployee.empId="+self.getEmpId()
				+" and model.oaTblBbs.bbsId="+bbsId;
			List<BBSInstance> instancelist=bbsinstancedao.queryByHQL(hql);
			// An existing instance with status 0 is filled in with the reply; if it already has
			// another status, a new instance with status 1 is added, so each further reply becomes
			// its own row.
			if(instancelist.size()>0){
				BBSInstance bbsinstance=instancelist.get(0);
				if(bbsinstance.getStatus()==0){
					bbsinstance.setStatus((short)1);
					bbsinstance.setReplyTime(now);
					bbsinstance.setReplyContent(content);
					bbsinstance.setIsAnonymous(anonymous);
					bbsinstancedao.save(bbsinstance);
				}else{
					BBSInstance bbsinstancenew=new BBSInstance();
					bbsinstancenew.setStatus((short)1);
					bbsinstancenew.setReplyTime(now);
					bbsinstancenew.setReplyContent(content);
					bbsinstancenew.setOaTblBbs(bbsinstance.getOaTblBbs());
					bbsinstancenew.setOaTblEmployee(self);
					bbsinstancenew.setIsAnonymous(anonymous);
					bbsinstancedao.save(bbsinstancenew);
				}

			}else{//补回复
				BBSInstance bbsinstancenew=new BBSInstance();
				bbsinstancenew.setStatus((short)1);
				bbsinstancenew.setReplyTime(now);
				bbsinstancenew.setReplyContent(content);
				bbsinstancenew.setOaTblBbs(bbs);
				bbsinstancenew.setOaTblEmployee(self);
				bbsinstancenew.setIsAnonymous(anonymous);
				bbsinstancedao.save(bbsinstancenew);
			}
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}

	//删除讨论实例
	public void delinstance(){
		try {
			String bbsInstanceId=DESUtil.doDecrypt(request.getParameter("bbsInstanceId"));
			BBSInstanceDAO instancedao=new BBSInstanceDAO();
			BBSInstance instance=instancedao.findById(Integer.valueOf(bbsInstanceId));
			Employee self=(Employee)request.getSession().getAttribute("session_employee");
			// Refused only when the caller is neither the instance's employee nor the thread's
			// creator; either one may set status 3.
			if(instance.getOaTblEmployee().getEmpId().intValue()!=self.getEmpId().intValue()
					&& instance.getOaTblBbs().getOaTblEmployee().getEmpId().intValue()!=self.getEmpId().intValue()){
				this.renderText("fail");
				return;
			}
			instance.setStatus(Short.valueOf("3"));
			instancedao.save(instance);
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}

	//添加讨论对象
	public void addemplist(){
		try {
			Date now=new Date();
			String emplist=request.getParameter("emplist");
			String bbsId=DESUtil.doDecrypt(request.getParameter("bbsId"));
			BBSDAO bbsdao=new BBSDAO();
			BBS bbs=bbsdao.findById(Integer.valueOf(bbsId));
			Employee self=(Employee)request.getSession().getAttribute("session_employee");
			if(bbs.getOaTblEmployee().getEmpId().intValue()!=self.getEmpId().intValue()){
				this.renderText("fail");
				return;
			}
			// emplist is comma-separated; the first character of each entry is dropped and the
			// rest parsed as an employee id.
			String[] empids=emplist.split(",");

			BBSInstanceDAO instancedao=new BBSInstanceDAO();
			Session session=instancedao.getSession();
			Transaction tx=session.beginTransaction();

			for (String empid : empids) {
				empid=empid.substring(1);
				String hql="select count(*) from com.drasario.domain.BBSInstance as model "
					+" where model.oaTblEmployee.empId="+Integer.valueOf(empid)+" and model.oaTblBbs.bbsId="+bbsId;
				// Only employees with no instance on this thread get an instance and a message, so
				// ids already present are skipped.
				if(instancedao.queryCountByHQL(hql)==0){
					// An Employee carrying only the id serves as the reference for the new
					// instance.
					Employee emp=new Employee();
					emp.setEmpId(Integer.valueOf(empid));
					BBSInstance bbsinstancenew=new BBSInstance();
					bbsinstancenew.setStatus((short)0);
					bbsinstancenew.setReplyTime(now);
					bbsinstancenew.setReplyContent("");
					bbsinstancenew.setOaTblBbs(bbs);
					bbsinstancenew.setOaTblEmployee(emp);
					session.save(bbsinstancenew);
					
					MessageTip messagetip=new MessageTip();
					messagetip.setTipCreateTime(now);
					messagetip.setTipCreateTime(now);
					messagetip.setTipStatus((short)0);
					messagetip.setTipSendCount(0);
					messagetip.setSystemCode(Constants.SYSTEM_DRASARIO_ID+"");
					// The sender is the thread's creator, who is the caller once the check above
					// has passed.
					messagetip.setTipSenderId(bbs.getOaTblEmployee().getEmpId());
					messagetip.setTipRecieverId(emp.getEmpId());
					messagetip.setTipContent(bbs.getOaTblEmployee().getEmpName()+"给您发送了讨论【"+bbs.getBbsTitle()+"】,请查阅！");
					messagetip.setTipType((short)32);
					session.save(messagetip);
				}
			}
			// Instances and tips for all new employees are committed together, so a failure on any
			// entry commits none of them.
			tx.commit();
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}
}
