/*
 * Runs the servlet actions of a collaborative document workflow. A sender's document fans out into
 * one instance per receiver, and the actions create, forward, process, stop, undo, resend,
 * archive, tag and delete those documents and instances, handle opinion replies, trust delegation
 * and attachment downloads. Most actions read the logged-in Employee from the session key
 * "session_employee", open a Hibernate session from a DAO, write inside one transaction and answer
 * with renderText "success" or "fail". Processing an instance asks getNextReceiverMap, backed by
 * isTheseMembersFinish, who receives the next step. Notifications are MessageTip rows saved in
 * that transaction, while SMS goes out through sendSMS after commit.
 */
package com.drasario.business;

import com.welvitor.Constants;
import com.welvitor.business.AbstractBusiness;
import com.welvitor.common.components.flowchart.expand.Node;
import com.welvitor.common.components.flowchart.expand.Root;
import com.welvitor.common.components.flowchart.expand.TrackParser;
import com.welvitor.common.components.flowchart.helper.FlowChartHelper;
import com.welvitor.common.components.onlineuser.OnlineUserManager;
import com.welvitor.common.components.quartz.CollaborateSendJob;
import com.welvitor.common.components.quartz.OASchedulePlugin;
import com.welvitor.common.components.sms.ISMSProvider;
import com.welvitor.common.components.upload.UploadFile;
import com.welvitor.common.components.upload.UploadSessionManager;
import com.welvitor.common.util.DESUtil;
import com.welvitor.common.util.DocumentResultUtil;
import com.welvitor.common.util.FormatUtil;
import com.welvitor.common.util.I18NUtil;
import com.welvitor.common.util.StringUtil;
import com.welvitor.common.util.SysConfUtil;
import com.welvitor.common.util.ValidateUtil;
import com.drasario.dao.hibernate.AttachmentDAO;
import com.drasario.dao.hibernate.CollaborateConfDAO;
import com.drasario.dao.hibernate.DocInstanceAttachDAO;
import com.drasario.dao.hibernate.DocumentDAO;
import com.drasario.dao.hibernate.DocumentInstanceDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.OpinionReplyAttachmentDAO;
import com.drasario.dao.hibernate.OpinionReplyDAO;
import com.drasario.dao.hibernate.ResendRecordDAO;
import com.drasario.domain.Attachment;
import com.drasario.domain.CollaborateConf;
import com.drasario.domain.DocInstanceAttach;
import com.drasario.domain.Document;
import com.drasario.domain.DocumentInstance;
import com.drasario.domain.Employee;
import com.drasario.domain.MessageTip;
import com.drasario.domain.MyDocument;
import com.drasario.domain.MyDocumentCategory;
import com.drasario.domain.OpinionReply;
import com.drasario.domain.OpinionReplyAttachment;
import com.drasario.domain.QuartzSchedule;
import com.drasario.domain.ResendRecord;
import com.zalrovia.dao.hibernate.SMSLogDAO;
import com.zalrovia.domain.SMSLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.time.DateUtils;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Expression;
import org.quartz.CronTrigger;
import org.quartz.JobDetail;

/**
 * Every public action reads its input from the inherited request and writes its answer through
 * renderText or the response stream. Any exception inside a try block is printed and answered with
 * "fail", so a missing numeric parameter ends in "fail" rather than an error page.
 */
public class CollaborateBusiness extends AbstractBusiness{
	
	
	/**
	 * Hands the servlet request and response to the base class, which exposes them as the request
	 * and response fields that every action here reads.
	 */
	public CollaborateBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * Saves a new document from form parameters and creates one instance per receiver of the
	 * parsed route. When docId is present and savetype is not "reply", an existing document is
	 * being edited. The old one is not updated: it gets status 6, its instances 12, its pending
	 * schedule rows 4 and its in-memory job is removed, and a brand-new document is then saved in
	 * the same transaction.
	 */
	public void save(){
		try 
    	{
    		Employee self = (Employee)request.getSession().getAttribute("session_employee");
    		String title = request.getParameter("title");
    		// Integer.valueOf and Short.valueOf throw on a missing or non-numeric parameter. The
    		// outer catch turns that into "fail" before anything is written.
    		Integer urgentLevel = Integer.valueOf(request.getParameter("urgentLevel"));
    		Integer secretLevel = Integer.valueOf(request.getParameter("secretLevel")); 
    		String content = request.getParameter("content");
    		String docTrack = request.getParameter("docTrack");
    		Short instanceType = Short.valueOf(request.getParameter("instanceType"));
    		Short tagFlag = Short.valueOf(request.getParameter("tagFlag"));
    		Short allowProcessMessage = Short.valueOf(request.getParameter("allowProcessMessage"));
    		Short docStatus = Short.valueOf(request.getParameter("docStatus"));
    		String uuid = request.getParameter("uuid");
    		String docId = request.getParameter("docId");
    		Date now = new Date();
    		short hasAttach= 0;
    		List<Employee> sendSMSCodeList = new ArrayList<Employee>();
    		Short isSendSMS = Short.valueOf(request.getParameter("isSendSMS"));
    		Short sendSMSType = Short.valueOf(request.getParameter("sendSMSType"));
    		
    		//是否定时发送
    		Integer scheduleType = Integer.valueOf(request.getParameter("scheduleType"));
			String months = request.getParameter("months");
			String weeks = request.getParameter("weeks");
			String times = request.getParameter("times");
    		// A scheduled send forces docStatus to 0, and MessageTip rows are only built for
    		// status 1. The schedule job is therefore left to notify receivers, as the comment in
    		// resend says.
    		if(scheduleType > 0){
    			docStatus = 0;
    		}
    		
    		Document doc = new Document();
    		DocumentDAO docdao = new DocumentDAO();
    		// The transaction starts before the edit branch, so retiring the old document and
    		// saving its replacement commit together at the single tx.commit below.
    		Session hibernatesession = docdao.getSession();
			Transaction tx = hibernatesession.beginTransaction();
			if(!ValidateUtil.isNull(docId) && !"reply".equals(request.getParameter("savetype"))){//编辑原件
				Document updatedoc = docdao.findById(Integer.valueOf(DESUtil.doDecrypt(docId)));
				// Only the creator of the edited document may replace it. Anyone else gets "fail"
				// before any change is made.
				if(updatedoc.getOaTblEmployee().getEmpId().intValue() != self.getEmpId().intValue()){
					renderText("fail");
					return;
				}
				// For instance type 5 the XML route is parsed into a Root tree and placed in the
				// session. The session is then passed to parseFlowStringExpand, and the attribute
				// is removed again after commit.
				if(instanceType == 5){
					Root root = TrackParser.trackXMLToRoot(docTrack);
					request.getSession().setAttribute("root", root);
				}
				// A bulk HQL update follows, and the job name "job_doc_"+docId matches the name
				// used when jobs are registered below. Together these stop the old document's
				// scheduled sends from firing for the replaced copy.
				updatedoc.setDocStatus(Short.valueOf("6"));
				hibernatesession.save(updatedoc);
				Iterator instanceiter = updatedoc.getOaTblDocumentinstances().iterator();
				while(instanceiter.hasNext()){
					DocumentInstance element = (DocumentInstance)instanceiter.next();
					element.setStatus(Short.valueOf("12"));
					hibernatesession.save(element);
				}
				//把当前协同没有发送的定时发送删除
				String updateScheduleHQL = "update com.drasario.domain.QuartzSchedule set status=4 where relaObj='Document' and relaId='" + updatedoc.getDocId() + "'";
				hibernatesession.createQuery(updateScheduleHQL).executeUpdate();
				//如果有内存定时任务，删除
				OASchedulePlugin.removeJob("job_doc_" + updatedoc.getDocId());
			}
			// Titles longer than 120 characters are cut to their first 120. A 150-character title
			// keeps characters 0 to 119. A null title throws here and ends in "fail".
			if(title.length()>120)
				title = title.substring(0,120);
    		doc.setDocTitle(title);
    		doc.setDocContent(content);
    		doc.setDocUrgentLevel(urgentLevel);
    		doc.setDocSecretLevel(secretLevel);
    		doc.setInstanceType(instanceType);
    		doc.setDocCreatTime(now);
    		doc.setDocLastModifyTime(now);
    		doc.setTagFlag(tagFlag);
    		doc.setDocStatus(docStatus);
    		doc.setOaTblEmployee(self);
    		doc.setDocClickCount(0);
    		doc.setDocDesc("");
    		doc.setDocType(Short.valueOf("1"));
    		doc.setAllowProcessMessage(allowProcessMessage);
    		// smsNoteType stays 0 unless isSendSMS is 1, and then it copies sendSMSType. For
    		// example, isSendSMS 1 with sendSMSType 2 stores 2. ok() and filetodoinstance later
    		// read this stored value to decide SMS for next-step receivers.
    		short smsNoteType = 0;
    		if(isSendSMS==1){
    			smsNoteType = sendSMSType;
    		}
    		doc.setSmsNoteType(smsNoteType);
    		// Files uploaded for this form sit in the session under "upload_"+uuid. Each becomes
    		// an Attachment that points at the server file's absolute path and is only added to
    		// the document's collection, not saved on its own. hasAttach becomes 1 when at least
    		// one file exists.
    		UploadSessionManager uploadmanager = (UploadSessionManager)request.getSession().getAttribute("upload_"+uuid);
    		if(uploadmanager != null){
    			List<UploadFile> filelist = uploadmanager.getUploadfilelist();
    			if(filelist.size()>0){
    				hasAttach = 1;
    				for(UploadFile uploadFile : filelist){
    					Attachment attach = new Attachment();
    					attach.setAttachUrl(uploadFile.getServerFile().getAbsolutePath());
    					attach.setAttachName(uploadFile.getRealFileName());
    					attach.setAttachCreateTime(now);
    					attach.setOaTblDocument(doc);
    					doc.getOaTblAttachments().add(attach);
    				}
    			}
    		}
    		doc.setHasAttach(hasAttach);
    		String authorizehql = (String)request.getSession().getAttribute("authorizehql");
    		// Type 5 builds the route from the session tree. Every other type parses the docTrack
    		// string with the creator's id and the "authorizehql" session value. Either way the
    		// returned map supplies "receiverlist" and "flowstringAll", and for type 5 also
    		// "numberlist".
    		FlowChartHelper flowhelper = new FlowChartHelper();
    		Map<String, Object> flowmap = null;
    		if(doc.getInstanceType()==5){
        		flowmap = flowhelper.parseFlowStringExpand(request.getSession());
        	}
    		else{
    			flowmap = flowhelper.parseFlowString(docTrack, self.getEmpId(), instanceType, authorizehql);
    		}
    		List<Employee> receiverlist = (List<Employee>)flowmap.get("receiverlist");
    		String flowstringAll = (String)flowmap.get("flowstringAll");
    		// The stored docTrack is the expanded flowstringAll, not the raw parameter.
    		// getNextReceiverMap later splits or parses this stored form.
    		doc.setDocTrack(flowstringAll);
    		int num = 0;
    		
			//生成协同实例，并生成协同将要发送所的消息
    		String msgContent = self.getEmpName()+"给您发送了协同【"+title+"】,请查阅！";
    		String tipKey = "collaborate.message.Send";
			String tipParams = self.getEmpName()+"\r\n"+title;
    		for(Employee receiver : receiverlist){
    			DocumentInstance docinstance = new DocumentInstance();
    			docinstance.setEmpId(receiver.getEmpId());
    			docinstance.setInstanceCreateTime(now);
    			docinstance.setHashFlag(Short.valueOf("0"));
    			docinstance.setTagFlag(Short.valueOf("0"));
    			docinstance.setStatus(Short.valueOf("0"));
    			docinstance.setInstanceLastModifyTime(now);
    			// parentId records the route position. Type 1 numbers receivers 0, 1, 2… in list
    			// order, so three receivers end with num at 3. Type 3 starts every initial
    			// receiver at 0. Type 5 takes the node number that "numberlist" maps to the
    			// receiver's employee id. Any other type leaves parentId unset.
    			if(instanceType==1)
    				docinstance.setParentId(num++);
    			else if(instanceType==3)
    				docinstance.setParentId(0);
    			else if(instanceType==5){
    				Map<Integer,Integer> numberMap = (Map<Integer,Integer>)flowmap.get("numberlist");
    				docinstance.setParentId(numberMap.get(receiver.getEmpId()));
    			}
    			docinstance.setOpinion("");
    			docinstance.setOaTblDocument(doc);
    			docinstance.setInstanceType(instanceType);
    			docinstance.setOpinionStatus(Short.valueOf("0"));
    			docinstance.setArchiveStatus(Short.valueOf("0"));
    			docinstance.setSenderStatus(Short.valueOf("1"));
    			docinstance.setHasReply(false);
    			doc.getOaTblDocumentinstances().add(docinstance);
    			
    			//如果为正常发送，即状态为1时才发送消息
    			if(doc.getDocStatus() == 1){
    				MessageTip messagetip = new MessageTip();
    				messagetip.setTipCreateTime(now);
    				messagetip.setLastSendTime(now);
    				messagetip.setTipStatus(Short.valueOf("0"));
    				messagetip.setTipSenderId(self.getEmpId());
    				messagetip.setTipRecieverId(receiver.getEmpId());
    				messagetip.setTipSendCount(Integer.valueOf("0"));
    				messagetip.setSystemCode(Constants.SYSTEM_DRASARIO_ID+"");
    				messagetip.setTipContent(msgContent);
    				messagetip.setTipKey(tipKey);
    				messagetip.setTipParams(tipParams);
    				messagetip.setTipRelaId("");
    				// SMS type 2 adds every receiver to the SMS list, type 1 only receivers the
    				// OnlineUserManager reports as offline, and any other value adds none.
    				if(isSendSMS==1){
    					if(sendSMSType==2)
    						sendSMSCodeList.add(receiver);
    					else if(sendSMSType==1){
    						if(!OnlineUserManager.getInstance().isUserOnline(receiver.getEmpId()))
    							sendSMSCodeList.add(receiver);
    					}
    				}
    				messagetip.setTipType(Short.valueOf("11"));
    				// num only advances for type 1, so it is 20 after the twentieth receiver and
    				// the session is flushed and cleared every 20 tips. For types 3 and 5 num
    				// stays 0, so the test is true before every tip.
    				if(num%20 == 0){
    					hibernatesession.flush();
    					hibernatesession.clear();
    				}
    				hibernatesession.save(messagetip);
    			}
    		}
    		// The document is saved after its instances and attachments were added to its
    		// collections. The identifier assigned here is read by schedule.setRelaId and by the
    		// SMS call below.
    		hibernatesession.save(doc);
    		
    		//保存协同定时设置，并打开内存线程
    		QuartzSchedule schedule = null;
    		if(scheduleType > 0){
    			schedule = new QuartzSchedule();
    			schedule.setCreateEmpId(self.getEmpId());
    			schedule.setCreateTime(now);
    			schedule.setStatus(Short.valueOf("0"));
    			// The schedule id is the upper 64 bits of a random UUID, so it may be negative.
    			schedule.setId(UUID.randomUUID().getMostSignificantBits());
    			schedule.setRelaObj("Document");
    			schedule.setRelaId(doc.getDocId().toString());
    			schedule.setScheduleType(scheduleType);
    			if(scheduleType==1){//每天发送
    				schedule.setTimes(times);
    				schedule.setMonths("");
    				schedule.setDays("");
    				schedule.setWeeks("");
    			}
    			else if(scheduleType==2){//每周发送
    				schedule.setTimes(times);
    				schedule.setMonths("");
    				schedule.setDays("");
    				schedule.setWeeks(weeks);
    			}
    			else if(scheduleType==3){//每月发送
    				// Monthly schedules expect times shaped like "<days>日 <time>". For example
    				// "15日 09:00" gives days "15" and times "09:00". A value without the "日 "
    				// separator makes timeArray[1] throw, and the whole save ends in "fail".
    				String[] timeArray = times.split("日 ");
    				schedule.setTimes(timeArray[1]);
    				schedule.setMonths(months);
    				schedule.setDays(timeArray[0]);
    				schedule.setWeeks(weeks);
    			}
    			else if(scheduleType==4){//定时发送一次
    				schedule.setTimes(times);
    				schedule.setMonths("");
    				schedule.setDays("");
    				schedule.setWeeks("");
    			}
    			hibernatesession.save(schedule);
    		}

    		// SMS sending and job registration happen only after this commit succeeds. A failed
    		// save therefore never notifies by SMS or registers a job.
    		tx.commit();
    		if(doc.getInstanceType()==5)
    			request.getSession().removeAttribute("root");
    		request.getSession().removeAttribute("upload_"+uuid);
    		
    		//发送短信
    		if(doc.getSmsNoteType() > 0){
    			sendSMS(sendSMSCodeList, doc.getDocId(), msgContent,self.getEmpId());
    		}
    		//加入内存线程
    		if(schedule != null){
    			boolean isAddJob = true;
    			// One-time times are compared as "yyyy-MM-dd HH:mm:ss" strings, which sort like
    			// the instants they name. A time more than 30 days in the past registers no job. A
    			// time that is past but within 30 days is moved to now plus one minute, so a send
    			// set for an hour ago runs a minute from now.
    			if(schedule.getScheduleType() == 4){
    				Date minTime = DateUtils.addDays(now, -30);
    				if(schedule.getTimes().compareTo(FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", minTime)) < 0){
    					//超过了开始日期，不再发送
    					isAddJob = false;
    				}
    				else if(schedule.getTimes().compareTo(FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", now)) < 0){
    					//超过了立即发送，则设为当前系统时+1分钟
    					Date exeTime = DateUtils.addMinutes(now, 1);
    					schedule.setTimes(FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", exeTime));
    				}
    			}
    			if(isAddJob){
    				// The job carries the schedule in its data map under "QuartzSchedule". Its
    				// cron expression comes from StringUtil.getCronExpression. Its name
    				// "job_doc_"+docId is the one removeJob targets when the document is later
    				// edited.
    				JobDetail job = new JobDetail("job_doc_"+schedule.getRelaId(), "DEFAULT", CollaborateSendJob.class);
    				job.getJobDataMap().put("QuartzSchedule", schedule);
    				CronTrigger trigger = new CronTrigger("trigger_doc_" + schedule.getRelaId(),null,StringUtil.getCronExpression(schedule));
    				OASchedulePlugin.addJob(job, trigger);
    			}
    		}
    		
    		renderText("success");
    	} 
    	catch (Exception e)
    	{
    		renderText("fail");
    		e.printStackTrace();
    	}
	}
	
	/**
	 * Streams a document attachment, identified by an encrypted attachId, as a download. The file
	 * name is encoded as GBK bytes and re-read as ISO-8859-1, so the header carries the GBK bytes
	 * unchanged. The file is copied in 128-byte chunks, and an IOException while streaming is
	 * caught without output.
	 */
	public void downloadattach(){
    	AttachmentDAO attachdao = new AttachmentDAO();
    	String attachId = request.getParameter("attachId");
    	attachId = DESUtil.doDecrypt(attachId);
    	Attachment attach = attachdao.findById(Integer.valueOf(attachId));
    	// StringUtil.getFileName is applied to the stored name here. downloadinstanceattach sends
    	// the stored name as it is.
    	String fileName = StringUtil.getFileName(attach.getAttachName());
        String filePath = attach.getAttachUrl();
        try {
			response.setContentType("application/x-msdownload");
			response.addHeader("Content-Disposition", "attachment; filename=\""
				            + new String(fileName.getBytes("GBK"), "ISO-8859-1") + "\"");
			File uploadedFile = new File (filePath); 
			
			// try-with-resources closes both the file stream and the response output stream once
			// the copy ends or fails.
			try (DataInputStream is = new DataInputStream(new FileInputStream(uploadedFile));
					DataOutputStream os = new DataOutputStream(response.getOutputStream())) {
				byte readBytes[] = new byte[128];
				int buffflag = -1;
				while ((buffflag = is.read(readBytes)) > -1) {
					os.write(readBytes, 0, buffflag);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
		}
    }
    
    /**
     * Same download flow as downloadattach, but for DocInstanceAttach rows. These are the opinion
     * attachments that ok() saves against an instance.
     */
    public void downloadinstanceattach(){
    	DocInstanceAttachDAO attachdao = new DocInstanceAttachDAO();
    	String attachId = request.getParameter("attachId");
    	attachId = DESUtil.doDecrypt(attachId);
    	DocInstanceAttach attach = attachdao.findById(Integer.valueOf(attachId));
    	String fileName = attach.getAttachName();
        String filePath = attach.getAttachUrl();
        try {
			response.setContentType("application/x-msdownload");
			response.addHeader("Content-Disposition", "attachment; filename=\""
				            + new String(fileName.getBytes("GBK"), "ISO-8859-1") + "\"");
			File uploadedFile = new File (filePath); 
			
			try (DataInputStream is = new DataInputStream(new FileInputStream(uploadedFile));
					DataOutputStream os = new DataOutputStream(response.getOutputStream())) {
				byte readBytes[] = new byte[128];
				int buffflag = -1;
				while ((buffflag = is.read(readBytes)) > -1) {
					os.write(readBytes, 0, buffflag);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			
		}
    }
    
	/**
	 * Processes one instance as its owner. It records the opinion, status, tag and type, saves
	 * uploaded opinion files, and optionally archives the document to a category. It notifies the
	 * creator when allowProcessMessage is 0. When the new status is 2 or more, it creates the next
	 * step's instances through getNextReceiverMap.
	 */
	public void ok(){
	    	try 
	    	{
	    		ResourceBundle bundle = (ResourceBundle)request.getSession().getAttribute("bundle");
	    		Employee self = (Employee)request.getSession().getAttribute("session_employee");
	    		DocumentInstanceDAO instancedao = new DocumentInstanceDAO();
	    		Session hibernatesession = instancedao.getSession();
	    		Transaction tx = hibernatesession.beginTransaction();
	    		String opinion = request.getParameter("opinion");
	    		opinion = StringUtil.parseEnterInput(opinion);
	    		Short opinionStatus = Short.valueOf("0");
	    		Short opinionType = Short.valueOf(request.getParameter("opinionType"));
	    		Short status = Short.valueOf(request.getParameter("status"));
	    		Short tagFlag = Short.valueOf(request.getParameter("tagFlag"));
	    		String isArchive = request.getParameter("isArchive");
	    		Date now = new Date();
	    		String instanceId = request.getParameter("instanceId");
	    		// instanceId is parsed directly as an integer here, not passed through
	    		// DESUtil.doDecrypt as document ids are elsewhere.
	    		DocumentInstance instance = instancedao.findById(Integer.valueOf(instanceId));
	    		if(instance.getEmpId().intValue() != self.getEmpId().intValue())
	    		{
	    			renderText("fail");
	    			return;
	    		}
	    		Document doc = instance.getOaTblDocument();
	    		// An instance whose stored status is above 2 has already been handled and is
	    		// refused with a localized message. For example a stored 4 returns
	    		// NotAllowRepeatDo, while 0, 1 or 2 may be processed again.
	    		if(instance.getStatus()>2)
	    		{
	    			renderText(bundle.getString("collaborate.message.NotAllowRepeatDo"));
	    			return;
	    		}
	    		instance.setOpinion(opinion);
	    		// The new status must be set before getNextReceiverMap runs further down. That
	    		// method and isTheseMembersFinish read each instance's status to decide whether
	    		// the current node is complete.
	    		instance.setStatus(status);
	    		instance.setOpinionStatus(opinionStatus);
	    		instance.setTagFlag(tagFlag);
	    		instance.setInstanceLastModifyTime(now);
	    		instance.setOpinionType(opinionType);
	    		
	    		//意见附件
	    		String uuid = request.getParameter("uuid");
	    		// Each uploaded file becomes a DocInstanceAttach saved directly against this
	    		// instance. The upload session is removed only after a successful commit at the
	    		// end.
	    		UploadSessionManager uploadmanager = (UploadSessionManager)request.getSession().getAttribute("upload_"+uuid);
	    		if(uploadmanager != null){
	    			List<UploadFile> filelist = uploadmanager.getUploadfilelist();
	    			if(filelist.size()>0){
	    				for(UploadFile uploadFile : filelist){
	    					DocInstanceAttach attach = new DocInstanceAttach();
	    					attach.setAttachUrl(uploadFile.getServerFile().getAbsolutePath());
	    					attach.setAttachName(uploadFile.getRealFileName());
	    					attach.setAttachCreatTime(now);
	    					attach.setOaTblDocumentinstance(instance);
	    					hibernatesession.save(attach);
	    				}
	    			}
	    		}
	    		
	    		// Archiving sets archiveStatus 4 and adds a MyDocument that points at the document
	    		// id. The category is a fresh object holding only the id, so the row references an
	    		// existing category without loading it.
	    		if("1".equals(isArchive)){//意见归档
	    			instance.setArchiveStatus(Short.valueOf("4"));
	    			Integer docCategoryId = Integer.valueOf(request.getParameter("docCategoryId"));
					MyDocumentCategory doccategory = new MyDocumentCategory();
					doccategory.setCategoryId(docCategoryId);
					
					MyDocument mydoc = new MyDocument();
					mydoc.setMyDocCategory(doccategory);
					mydoc.setCreateTime(now);
					mydoc.setEmpId(self.getEmpId());
					mydoc.setLastModifyTime(now);
					mydoc.setMyDocName(instance.getOaTblDocument().getDocTitle());
					mydoc.setMyDocType(Short.valueOf("1"));
					mydoc.setRelaId(instance.getOaTblDocument().getDocId());
					mydoc.setUseStatus(Short.valueOf("0"));
					hibernatesession.save(mydoc);
	    		}
	    		hibernatesession.save(instance);
	    		doc.setDocLastReplyTime(now);
	    		hibernatesession.save(doc);
	    		//发送消息给协同创建者
	    		if(doc.getAllowProcessMessage()==0){
	    			MessageTip msgtip = new MessageTip();
	        		msgtip.setLastSendTime(now);
	        		msgtip.setTipContent(self.getEmpName()+"已经处理了您的事项【"+doc.getDocTitle()+"】。 ");
	        		msgtip.setTipKey("collaborate.message.HaveDone");
	        		msgtip.setTipParams(self.getEmpName()+"\r\n"+doc.getDocTitle());
	        		msgtip.setTipRelaId(instance.getDocInstanceId().toString());
	        		msgtip.setTipCreateTime(now);
	        		msgtip.setTipRecieverId(doc.getOaTblEmployee().getEmpId());
	        		msgtip.setTipSendCount(Integer.valueOf("0"));
	        		msgtip.setTipSenderId(self.getEmpId());
	        		msgtip.setTipStatus(Short.valueOf("0"));
	        		msgtip.setTipType(Short.valueOf("21"));
	        		msgtip.setSystemCode(Constants.SYSTEM_DRASARIO_ID+"");
	        		hibernatesession.save(msgtip);
	    		}
	    		
	    		//如果有下一步的，生成下一步的收文(status>=2)
	    	    List<Employee> sendSMSCodeList = new ArrayList<Employee>();
	    	    String msgContent = "";
				// For instance type 1, getNextReceiverMap returns an empty map because it only
				// handles types 3 and 5. Processing a parallel send never creates follow-up
				// instances.
				if(status.shortValue()>=2)
				{
					//生成协同将要发送所的消息
		    		msgContent = I18NUtil.getLocText(bundle, "collaborate.message.Send",doc.getOaTblEmployee().getEmpName(),doc.getDocTitle());
		    		Map<Integer,Integer> receiverMap = getNextReceiverMap(doc,instance);
		    		Iterator<Integer> iter = receiverMap.keySet().iterator();
		    		while(iter.hasNext())
		    		{
		    			Integer receiverid = iter.next();
		    			DocumentInstance docinstance = new DocumentInstance();
		    			docinstance.setEmpId(receiverid);
		    			docinstance.setInstanceCreateTime(now);
		    			docinstance.setHashFlag(Short.valueOf("0"));
		    			docinstance.setInstanceLastModifyTime(now);
		    			// A type 3 next step sits at the current position plus one, so an instance
		    			// at 2 creates instances at 3. Type 5 uses the node number the map holds
		    			// for that receiver.
		    			if(doc.getInstanceType()==3)
		    				docinstance.setParentId(instance.getParentId()+1);
		    			else if(doc.getInstanceType()==5)
		    				docinstance.setParentId(receiverMap.get(receiverid));
		    			docinstance.setOpinion("");
		    			docinstance.setOaTblDocument(doc);
		    			docinstance.setInstanceType(instance.getInstanceType());
		    			docinstance.setOpinionStatus(Short.valueOf("0"));
		    			docinstance.setStatus(Short.valueOf("0"));
		    			docinstance.setArchiveStatus(Short.valueOf("0"));
		    			docinstance.setSenderStatus(Short.valueOf("0"));
		    			docinstance.setHasReply(false);
		    			// The instance is saved before its tip so that docInstanceId is assigned
		    			// when tipRelaId reads it.
		    			hibernatesession.save(docinstance);
		    			
		    			MessageTip tip = new MessageTip();
		    			tip.setLastSendTime(now);
		    			tip.setTipContent(msgContent);
		    			tip.setTipKey("collaborate.message.Send");
		    			tip.setTipParams(doc.getOaTblEmployee().getEmpName()+"\r\n"+doc.getDocTitle());
		    			tip.setTipRelaId(docinstance.getDocInstanceId().toString());
		    			tip.setTipCreateTime(now);
		    			tip.setTipRecieverId(receiverid);
		    			tip.setTipSendCount(Integer.valueOf("0"));
		    			// Next-step tips are sent in the creator's name, not the processor's. The
		    			// SMS list follows the document's stored smsNoteType with the same rule as
		    			// save: 2 for everyone, 1 only for offline users.
		    			tip.setTipSenderId(doc.getOaTblEmployee().getEmpId());
		    			tip.setTipStatus(Short.valueOf("0"));
		    			tip.setTipType(Short.valueOf("11"));
		    			tip.setSystemCode(Constants.SYSTEM_DRASARIO_ID+"");
		    			hibernatesession.save(tip);
		    			
		    			if(doc.getSmsNoteType() == 2){
		    				EmployeeDAO empdao = new EmployeeDAO();
		    				sendSMSCodeList.add(empdao.findById(receiverid));
		    			}
		    			else if(doc.getSmsNoteType() == 1){
		    				if(!OnlineUserManager.getInstance().isUserOnline(receiverid)){
		    					EmployeeDAO empdao = new EmployeeDAO();
			    				sendSMSCodeList.add(empdao.findById(receiverid));
		    				}
		    			}
		    		}
				}
	    		// SMS goes out after commit and is logged with the creator as sender. When status
	    		// stayed below 2 the list is empty, and sendSMS does nothing for an empty list.
	    		tx.commit();
	    		//发送短信
	    		if(doc.getSmsNoteType() > 0){
	    			sendSMS(sendSMSCodeList, doc.getDocId(), msgContent,doc.getOaTblEmployee().getEmpId());
	    		}
	    		renderText("success");
	    		request.getSession().removeAttribute("upload_"+uuid);
	    	} 
	    	catch (Exception ex)
	    	{
	    		renderText("fail");
	    		ex.printStackTrace();
	    	}
	    }
	    
	    /**
	     * Lets the instance owner stop processing: status 5, senderStatus 1, and the optional
	     * opinion. It always sends the creator a type 21 tip keyed to the document id, whatever
	     * allowProcessMessage holds. isTheseMembersFinish counts status 5 as a stop, so a stopped
	     * member keeps its node from completing.
	     */
	    public void stop(){
	    	try 
	    	{
	    		Employee self = (Employee)request.getSession().getAttribute("session_employee");
	    		Date now = new Date();
	    		String opinion = request.getParameter("opinion");
	    		// The opinion may be absent. Then null is stored, and only a present value goes
	    		// through parseEnterInput.
	    		if(opinion != null){
	    			opinion = StringUtil.parseEnterInput(opinion);
	    		}
	    		String instanceId = request.getParameter("instanceId");
	    		DocumentInstanceDAO instancedao = new DocumentInstanceDAO();
	    		DocumentInstance instance = instancedao.findById(Integer.valueOf(instanceId));
	    		if(instance.getEmpId().intValue() != self.getEmpId().intValue())
	    		{
	    			renderText("fail");
	    			return;
	    		}
	    		Session hibernatesession = instancedao.getSession();
	    		Transaction tx = hibernatesession.beginTransaction();
	    		Document doc = instance.getOaTblDocument();
	    		instance.setOpinion(opinion);
	    		instance.setStatus(Short.valueOf("5"));
	    		instance.setInstanceLastModifyTime(now);
	    		instance.setSenderStatus(Short.valueOf("1"));
	    		doc.setDocLastReplyTime(now);
	    		hibernatesession.save(instance);
	    		hibernatesession.save(doc);
	    		//发送消息给协同创建者
	    		MessageTip msgtip = new MessageTip();
        		msgtip.setLastSendTime(now);
        		msgtip.setTipContent(self.getEmpName()+"终止了您的事项【"+doc.getDocTitle()+"】");
        		msgtip.setTipKey("collaborate.message.HaveStopped");
        		msgtip.setTipParams(self.getEmpName()+"\r\n"+doc.getDocTitle());
        		msgtip.setTipRelaId(doc.getDocId().toString());
        		msgtip.setTipCreateTime(now);
        		msgtip.setTipRecieverId(doc.getOaTblEmployee().getEmpId());
        		msgtip.setTipSendCount(Integer.valueOf("0"));
        		msgtip.setTipSenderId(self.getEmpId());
        		msgtip.setTipStatus(Short.valueOf("0"));
        		msgtip.setTipType(Short.valueOf("21"));
        		msgtip.setSystemCode(Constants.SYSTEM_DRASARIO_ID+"");
        		hibernatesession.save(msgtip);
	    		tx.commit();
	    		
	    		renderText("success");
	    	} 
	    	catch (Exception ex)
	    	{
	    		renderText("fail");
	    		ex.printStackTrace();
	    	}
	    }
	    
	    /**
	     * Lets the creator pull a sent document back. It sets docStatus 0, bulk-sets all its
	     * instances to status 12 and sends every instance owner a type 12 tip. Any other employee
	     * gets the OnleyCancelSelf message.
	     */
	    public void undo(){
	    	try
	    	{
	    		ResourceBundle bundle = (ResourceBundle)request.getSession().getAttribute("bundle");
	    		Employee self = (Employee)request.getSession().getAttribute("session_employee");
	    		String docIdStr = request.getParameter("docId");
	    		docIdStr = DESUtil.doDecrypt(docIdStr);
	    		Integer docId = Integer.valueOf(docIdStr);
	    		Date now = new Date();
	    		
	    		DocumentDAO docdao = new DocumentDAO();
	    		Document document = docdao.findById(docId);
	    		if(document.getOaTblEmployee().getEmpId().intValue() != self.getEmpId().intValue())
	    		{
	    			renderText(bundle.getString("collaborate.message.OnleyCancelSelf"));
	    			return;
	    		}
	    		Session session = docdao.getSession();
	    		// When configuration forbids undoing finished documents, a native SQL count finds
	    		// instances still below status 4. For example, three instances all at 4 count 0
	    		// and the undo is refused, while one still at 2 counts 1 and the undo goes ahead.
	    		// The cast expects the native count to come back as a BigInteger.
	    		if(!SysConfUtil.getInstance().getIsFinishAllowUndo())
	    		{
		    		String isFinishSQL = "select count(*) from oa_tbl_documentinstance as instance where instance.docId="+docId+" and instance.status<4";
					BigInteger finishCount = (BigInteger)session.createSQLQuery(isFinishSQL).uniqueResult();
					if(finishCount.longValue()==0l)
					{
						renderText(bundle.getString("collaborate.message.FinishDocNotAllowUndo"));
						return;
					}
	    		}
	    		Transaction tx = session.beginTransaction();
	    		document.setDocStatus(Short.valueOf("0"));
	    		document.setDocLastModifyTime(now);
	    		session.save(document);
	    		
	    		// The bulk update runs in the database, so the instance objects iterated below
	    		// still hold their loaded status. They are read only for owner and id.
	    		String updateinstancehql = "update com.drasario.domain.DocumentInstance as model set status=12 where  model.oaTblDocument.docId= "+docId;
	    		session.createQuery(updateinstancehql).executeUpdate();
	    		
	    		Iterator<DocumentInstance> dociter = document.getOaTblDocumentinstances().iterator();
	    		int i=0;
	    		while(dociter.hasNext())
	    		{
	    			DocumentInstance instance = dociter.next();
	    			MessageTip msgtip = new MessageTip();
					msgtip.setLastSendTime(now);
					msgtip.setTipCreateTime(now);
					msgtip.setTipRecieverId(instance.getEmpId());
					msgtip.setTipSendCount(Integer.valueOf("0"));
					msgtip.setTipSenderId(document.getOaTblEmployee().getEmpId());
					msgtip.setTipStatus(Short.valueOf("0"));
					msgtip.setTipType(Short.valueOf("12"));
					msgtip.setTipContent(document.getOaTblEmployee().getEmpName()+"撤销了【"+document.getDocTitle()+"】");
					msgtip.setTipKey("collaborate.message.HaveCanceled");
					// tipParams uses the caller's name while the content uses the creator's. The
					// owner check above makes these the same employee.
					msgtip.setTipParams(self.getEmpName()+"\r\n"+document.getDocTitle());
					msgtip.setTipRelaId(instance.getDocInstanceId().toString());
					msgtip.setSystemCode(Constants.SYSTEM_DRASARIO_ID+"");
					session.save(msgtip);
					i++;
    				// i reaches 20, 40… after each save, so the session is flushed and cleared
    				// every 20 tips to keep it small for long routes.
    				if(i%20 == 0){
    					session.flush();
    					session.clear();
    				}
	    		}
	    		tx.commit();
	    		
	    		renderText("success");
	    	}
	    	catch (Exception ex)
	    	{
	    		renderText("fail");
	    		ex.printStackTrace();
	    	}
	    }
	    
	    /**
	     * Sends a document that is at status 0, for example one pulled back by undo or saved with
	     * a schedule. It requires the caller to be the creator and at least one existing instance.
	     * Creation time is reset, status set to 1, every instance reset to status 0, and each
	     * owner gets a fresh send tip.
	     */
	    public void sendagain(){
	    	try
	    	{
	    		ResourceBundle bundle = (ResourceBundle)request.getSession().getAttribute("bundle");
	    		Employee self = (Employee)request.getSession().getAttribute("session_employee");
	    		Date now = new Date();
	    		String docIdStr = DESUtil.doDecrypt(request.getParameter("docId"));
	    		Integer docId = Integer.valueOf(docIdStr);
	    		DocumentDAO docdao = new DocumentDAO();
	    		Session session = docdao.getSession();
	    		Transaction tx = session.beginTransaction();
	    		Document document = docdao.findById(docId);
	    		if(document.getDocStatus() != 0)
	    		{
	    			renderText(bundle.getString("collaborate.message.NoAuthSend"));
	    			return;
	    		}
	    		if(document.getOaTblEmployee().getEmpId().intValue() != self.getEmpId().intValue())
	    		{
	    			renderText(bundle.getString("collaborate.message.NoAuthSend"));
	    			return;
	    		}
	    		if(document.getOaTblDocumentinstances().size() == 0)
	    		{
	    			renderText(bundle.getString("collaborate.message.NoFlowNotAllowSend"));
	    			return;
	    		}
	    		document.setDocCreatTime(now);
	    		document.setDocStatus(Short.valueOf("1"));
	    		session.save(document);
	    		String hql = "update com.drasario.domain.DocumentInstance as model set status=0 where  model.oaTblDocument.docId= "+document.getDocId();
	    		session.createQuery(hql).executeUpdate();
	    		Iterator<DocumentInstance> dociter = document.getOaTblDocumentinstances().iterator();
	    		int i=0;
	    		while(dociter.hasNext())
	    		{
	    			DocumentInstance instance = dociter.next();
	    			MessageTip messagetip = new MessageTip();
	    			messagetip.setTipCreateTime(now);
	    			messagetip.setLastSendTime(now);
					messagetip.setTipStatus(Short.valueOf("0"));
					messagetip.setTipSenderId(self.getEmpId());
					messagetip.setTipRecieverId(instance.getEmpId());
					messagetip.setTipSendCount(Integer.valueOf("0"));
					messagetip.setSystemCode(Constants.SYSTEM_DRASARIO_ID+"");
					messagetip.setTipContent(self.getEmpName()+"给您发送了协同【"+document.getDocTitle()+"】,请查阅！");
					messagetip.setTipKey("collaborate.message.Send");
					messagetip.setTipParams(self.getEmpName()+"\r\n"+document.getDocTitle());
					messagetip.setTipRelaId(instance.getDocInstanceId().toString());
					messagetip.setTipType(Short.valueOf("11"));
					i++;
					// Here i is incremented before the check, so the flush and clear happen just
					// before saving the 20th, 40th… tip.
					if(i%20 == 0){
						session.flush();
    					session.clear();
					}
					session.save(messagetip);
	    			
	    		}
	    		tx.commit();
	    		renderText("success");
	    	}
	    	catch (Exception e1)
	    	{
	    		renderText("fail");
	    		e1.printStackTrace();
	    	}
	    }
	    
	    /**
	     * Archives the caller's documents listed in docIdStr, comma-separated encrypted ids. Each
	     * gets a MyDocument in the chosen category and docStatus 4. The HQL starts with "(1=2" so
	     * every id can append " or model.docId=…". For two ids decrypting to 5 and 9 it ends "(1=2
	     * or model.docId=5 or model.docId=9)".
	     */
	    public void file(){
	    	try
	    	{
	    		Employee self = (Employee)request.getSession().getAttribute("session_employee");
	    		Date now = new Date();
	    		String docIdStr = request.getParameter("docIdStr");
	    		DocumentDAO docdao = new DocumentDAO();
	    		Session session = docdao.getSession();
	    		Transaction tx = session.beginTransaction();
	    		
	    		// The empId condition limits the status update to documents the caller created.
	    		// The timestamp is formatted into the query as a quoted string.
	    		String filehql = "update com.drasario.domain.Document as model set docStatus = 4,model.docLastModifyTime='"+FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", now)+"'"+
	    						 "where model.oaTblEmployee.empId ="+self.getEmpId()+" and (1=2 ";
	    		
	    		Integer docCategoryId = Integer.valueOf(request.getParameter("docCategoryId"));
				MyDocumentCategory category = new MyDocumentCategory();
				category.setCategoryId(docCategoryId);
				
	    		String[] docIds = docIdStr.split(",");
	    		for(int i = 0; i<docIds.length; i++)
	    		{
	    			String docId = DESUtil.doDecrypt(docIds[i]);
	    			Document doc = docdao.findById(Integer.valueOf(docId));
	    			MyDocument mydoc = new MyDocument();
					mydoc.setMyDocCategory(category);
					mydoc.setCreateTime(now);
					mydoc.setEmpId(self.getEmpId());
					mydoc.setLastModifyTime(now);
					mydoc.setMyDocName(doc.getDocTitle());
					mydoc.setMyDocType(Short.valueOf("1"));
					mydoc.setRelaId(doc.getDocId());
					mydoc.setUseStatus(Short.valueOf("0"));
					session.save(mydoc);
	    			filehql+= " or model.docId="+docId;
	    		}
	    		filehql += ")";
	    		session.createQuery(filehql).executeUpdate();
	    		
	    		tx.commit();
	    		
	    		renderText("success");
	    	}
	    	catch (Exception e1)
	    	{
	    		renderText("fail");
	    		e1.printStackTrace();
	    	}
	    }
	    
	    /**
	     * Archives received instances: archiveStatus 4 for the listed ids owned by the caller,
	     * plus a MyDocument per id pointing at the instance's document. The "(1=2" seed works as
	     * in file().
	     */
	    public void fileinstance(){
	    	try
	    	{
	    		Employee self = (Employee)request.getSession().getAttribute("session_employee");
	    		
	    		Integer docCategoryId = Integer.valueOf(request.getParameter("docCategoryId"));
		    	MyDocumentCategory category = new MyDocumentCategory();
		    	category.setCategoryId(docCategoryId);
		    	
	    		Date now = new Date();
	    		String instanceIdStr = request.getParameter("instanceIdStr");
	    		DocumentInstanceDAO instancedao = new DocumentInstanceDAO();
	    		Session session = instancedao.getSession();
	    		Transaction tx = session.beginTransaction();
	    		String filehql = "update com.drasario.domain.DocumentInstance as model set archiveStatus=4 where model.empId="+self.getEmpId()+" and (1=2 ";
	    		String[] instanceIds = instanceIdStr.split(",");
	    		for( int i = 0; i<instanceIds.length; i++)
	    		{
	    			int instanceId = Integer.valueOf(DESUtil.doDecrypt(instanceIds[i]));
	    			filehql += " or model.docInstanceId="+instanceId;
	    			DocumentInstance instance = instancedao.findById(instanceId);
	    			MyDocument mydoc = new MyDocument();
	    			mydoc.setMyDocCategory(category);
	    			mydoc.setCreateTime(now);
	    			mydoc.setEmpId(self.getEmpId());
	    			mydoc.setLastModifyTime(now);
	    			mydoc.setMyDocName(instance.getOaTblDocument().getDocTitle());
	    			mydoc.setMyDocType(Short.valueOf("1"));
	    			mydoc.setRelaId(instance.getOaTblDocument().getDocId());
	    			mydoc.setUseStatus(Short.valueOf("0"));
	    			session.save(mydoc);
	    		}
	    		filehql += ")";
	    		session.createQuery(filehql).executeUpdate();
	    		
	    		tx.commit();
	    		
	    		renderText("success");
	    	}
	    	catch (Exception e1)
	    	{
	    		renderText("fail");
	    		e1.printStackTrace();
	    	}
	    }
	    
	    /**
	     * Archives and completes the caller's own listed instances in one transaction. Each one
	     * gets status, opinionStatus and archiveStatus 4, the document's last reply time, a
	     * MyDocument, a type 21 tip to the creator, and for types 3 and 5 the next step's
	     * instances, tips and SMS. Ids owned by someone else are skipped without error.
	     */
	    public void filetodoinstance(){
	    	try
	    	{
	    		Employee self = (Employee)request.getSession().getAttribute("session_employee");
	    		ResourceBundle bundle = (ResourceBundle)request.getSession().getAttribute("bundle");
	    		Integer docCategoryId = Integer.valueOf(request.getParameter("docCategoryId"));
		    	MyDocumentCategory category = new MyDocumentCategory();
		    	category.setCategoryId(docCategoryId);
		    	
	    		Date now = new Date();
	    		String instanceIdStr = request.getParameter("instanceIdStr");
	    		DocumentInstanceDAO instancedao = new DocumentInstanceDAO();
	    		Session session = instancedao.getSession();
	    		Transaction tx = session.beginTransaction();
	    		
	    		String[] instanceIds = instanceIdStr.split(",");
	    		for( int i = 0; i<instanceIds.length; i++)
	    		{
	    			String instanceId = DESUtil.doDecrypt(instanceIds[i]);
	    			DocumentInstance instance = instancedao.findById(Integer.valueOf(instanceId));
	    			//只有本人的实例才可以做归档处理
	    			if(instance.getEmpId().intValue()==self.getEmpId().intValue())
	    			{
	    				instance.setInstanceLastModifyTime(now);
						instance.setArchiveStatus(Short.valueOf("4"));
						instance.setOpinionStatus(Short.valueOf("4"));
						// Status 4 is set before getNextReceiverMap is called. For a department
						// node this lets the current instance count as finished in
						// isTheseMembersFinish.
						instance.setStatus(Short.valueOf("4"));
		    			session.save(instance);
		    			//更新收文最后回执时间
		    			instance.getOaTblDocument().setDocLastReplyTime(now);
		    			session.save(instance.getOaTblDocument());
		    			
		    			MyDocument mydoc = new MyDocument();
		    			mydoc.setMyDocCategory(category);
		    			mydoc.setCreateTime(now);
		    			mydoc.setEmpId(self.getEmpId());
		    			mydoc.setLastModifyTime(now);
		    			mydoc.setMyDocName(instance.getOaTblDocument().getDocTitle());
		    			mydoc.setMyDocType(Short.valueOf("1"));
		    			mydoc.setRelaId(instance.getOaTblDocument().getDocId());
		    			mydoc.setUseStatus(Short.valueOf("0"));
		    			session.save(mydoc);
		    			
		    			MessageTip msgtip = new MessageTip();
						msgtip.setLastSendTime(now);
						msgtip.setTipContent(self.getEmpName()+"已经处理了您的事项【"+instance.getOaTblDocument().getDocTitle()+"】。 ");
						msgtip.setTipKey("collaborate.message.HaveDone");
						msgtip.setTipParams(self.getEmpName()+"\r\n"+instance.getOaTblDocument().getDocTitle());
						msgtip.setTipRelaId(instance.getDocInstanceId().toString());
						msgtip.setTipCreateTime(now);
						msgtip.setTipRecieverId(instance.getOaTblDocument().getOaTblEmployee().getEmpId());
						msgtip.setTipSendCount(Integer.valueOf("0"));
						msgtip.setTipSenderId(self.getEmpId());
						msgtip.setTipStatus(Short.valueOf("0"));
						msgtip.setTipType(Short.valueOf("21"));
						msgtip.setSystemCode(Constants.SYSTEM_DRASARIO_ID+"");
						session.save(msgtip);
						
						//串发或自由流程时，生成下一步的收文和消息
	    	    		List<Employee> sendSMSCodeList = new ArrayList<Employee>();
	    	    		String msgContent = "";
	    	    		if(instance.getInstanceType() == 3 || instance.getInstanceType() == 5){
	    	    			msgContent = I18NUtil.getLocText(bundle, "collaborate.message.Send",instance.getOaTblDocument().getOaTblEmployee().getEmpName(), instance.getOaTblDocument().getDocTitle());
	    	    			Map<Integer,Integer> receiverMap = getNextReceiverMap(instance.getOaTblDocument(),instance);
	    	    			Iterator<Integer> iter = receiverMap.keySet().iterator();
	    		    		while(iter.hasNext())
	    		    		{
	    		    			Integer receiverid = iter.next();
	    		    			DocumentInstance docinstance = new DocumentInstance();
	    		    			docinstance.setEmpId(receiverid);
	    		    			docinstance.setInstanceCreateTime(now);
	    		    			docinstance.setHashFlag(Short.valueOf("0"));
	    		    			docinstance.setInstanceLastModifyTime(now);
	    		    			if(instance.getOaTblDocument().getInstanceType()==3)
	    		    				docinstance.setParentId(instance.getParentId()+1);
	    		    			else if(instance.getOaTblDocument().getInstanceType()==5)
	    		    				docinstance.setParentId(receiverMap.get(receiverid));
	    		    			docinstance.setOpinion("");
	    		    			docinstance.setOaTblDocument(instance.getOaTblDocument());
	    		    			docinstance.setInstanceType(instance.getInstanceType());
	    		    			docinstance.setOpinionStatus(Short.valueOf("0"));
	    		    			docinstance.setArchiveStatus(Short.valueOf("0"));
	    		    			docinstance.setStatus(Short.valueOf("0"));
	    		    			docinstance.setSenderStatus(Short.valueOf("0"));
	    		    			docinstance.setHasReply(false);
	    		    			session.save(docinstance);
	    		    			
	    		    			MessageTip tip = new MessageTip();
	    		    			tip.setLastSendTime(now);
	    		    			tip.setTipContent(msgContent);
	    		    			tip.setTipKey("collaborate.message.Send");
	    		    			tip.setTipParams(instance.getOaTblDocument().getOaTblEmployee().getEmpName()+"\r\n"+instance.getOaTblDocument().getDocTitle());
	    		    			tip.setTipRelaId(docinstance.getDocInstanceId().toString());
	    		    			tip.setTipCreateTime(now);
	    		    			tip.setTipRecieverId(receiverid);
	    		    			tip.setTipSendCount(Integer.valueOf("0"));
	    		    			tip.setTipSenderId(instance.getOaTblDocument().getOaTblEmployee().getEmpId());
	    		    			tip.setTipStatus(Short.valueOf("0"));
	    		    			tip.setTipType(Short.valueOf("11"));
	    		    			tip.setSystemCode(Constants.SYSTEM_DRASARIO_ID+"");
	    		    			session.save(tip);
	    		    			
	    		    			if(instance.getOaTblDocument().getSmsNoteType() == 2){
	    	    					EmployeeDAO empdao = new EmployeeDAO();
	    	    					sendSMSCodeList.add(empdao.findById(receiverid));
	    	    				}
	    	    				else if(instance.getOaTblDocument().getSmsNoteType() == 1){
	    	    					if(!OnlineUserManager.getInstance().isUserOnline(receiverid)){
	    	    						EmployeeDAO empdao = new EmployeeDAO();
	    		    					sendSMSCodeList.add(empdao.findById(receiverid));
	    	    					}
	    	    				}
	    		    		}
	    	    		}
	    	    		//发送短信
	    	    		if(instance.getOaTblDocument().getSmsNoteType() > 0){
	    	    			sendSMS(sendSMSCodeList, instance.getOaTblDocument().getDocId(), msgContent, instance.getOaTblDocument().getOaTblEmployee().getEmpId());
	    	    		}
	    			}
	    			
	    		}
	    		
	    		tx.commit();
	    		
	    		renderText("success");
	    	}
	    	catch (Exception e1)
	    	{
	    		renderText("fail");
	    		e1.printStackTrace();
	    	}
	    }
	    
	    /**
	     * Sets docStatus 6 and the modify time on the listed documents the caller created. now()
	     * is left for the database to evaluate. An empty docIdStr gives one empty id that decrypts
	     * into the query.
	     */
	    public void del(){
	    	try
	    	{
	    		Employee self = (Employee)request.getSession().getAttribute("session_employee");
	    		String delhql = "update com.drasario.domain.Document as doc set doc.docStatus =6 ,doc.docLastModifyTime=now() where doc.oaTblEmployee.empId = "+self.getEmpId()+" and (1=2";
	    		String docIdStr = request.getParameter("docIdStr");
	    		DocumentDAO docdao = new DocumentDAO();
	    		Session session = docdao.getSession();
	    		Transaction tx = session.beginTransaction();
	    		
	    		String[] docIds = docIdStr.split(",");
	    		for(int i = 0; i<docIds.length; i++)
	    		{
	    			delhql += " or doc.docId="+DESUtil.doDecrypt(docIds[i]);
	    		}
	    		delhql += ")";
	    		session.createQuery(delhql).executeUpdate();
	    		tx.commit();
	    		
	    		renderText("success");
	    	}
	    	catch (Exception ex)
	    	{
	    		renderText("fail");
	    		ex.printStackTrace();
	    	}
	    }
	    
	    /**
	     * Sets archiveStatus 2 on the listed instances owned by the caller, which the existing
	     * comment calls a logical delete. The instance rows themselves stay.
	     */
	    public void delinstance(){
	    	try
	    	{
	    		Employee self = (Employee)request.getSession().getAttribute("session_employee");
	    		//已收文档将文档逻辑删除
	    		String delhql = "update com.drasario.domain.DocumentInstance as model set archiveStatus=2 where model.empId="+self.getEmpId()+" and (1=2 ";
	    		String instanceIdStr = request.getParameter("instanceIdStr");
	    		String[] instanceIds = instanceIdStr.split(",");
	    		DocumentInstanceDAO instancedao = new DocumentInstanceDAO();
	    		Session session = instancedao.getSession();
	    		Transaction tx = session.beginTransaction();
	    		for(String instanceId : instanceIds)
	    		{
	    			instanceId = DESUtil.doDecrypt(instanceId);
	    			delhql += " or model.docInstanceId="+instanceId;
	    		}
	    		delhql += ")";
	    		session.createQuery(delhql).executeUpdate();
	    		tx.commit();
	    		renderText("success");
	    	}
	    	catch (Exception e1)
	    	{
	    		renderText("fail");
	    		e1.printStackTrace();
	    	}
	    }
	    
	    public void delfile(){
	    }
	    
	    /**
	     * Sets tag flag 4 in one of three modes, chosen by whichever parameter is present, checked
	     * in order. A single docId updates that document through the DAO. docIdStr bulk-updates
	     * the caller's own documents. instanceIdStr bulk-updates the caller's own instances. With
	     * none of the three present, nothing is rendered.
	     */
	    public void keeptag(){
	    	try
	    	{
	    		Employee self = (Employee)request.getSession().getAttribute("session_employee");
	    		String docId = request.getParameter("docId");
	    		String docIdStr = request.getParameter("docIdStr");
	    		String instanceIdStr = request.getParameter("instanceIdStr");
	    		if(null != docId)
	    		{
	    			DocumentDAO docdao = new DocumentDAO();
	    			Document document = docdao.findById(Integer.valueOf(DESUtil.doDecrypt(docId)));
	    			document.setTagFlag(Short.valueOf("4"));
	    			docdao.save(document);
	    			renderText("success");
	    		}
	    		else if(null != docIdStr)
	    		{
	    			String taghql = "update com.drasario.domain.Document as doc set doc.tagFlag=4,doc.docLastModifyTime=now() where doc.oaTblEmployee.empId = "+self.getEmpId()+" and (1=2";
	    			String[] docIds = docIdStr.split(",");
		    		for(int i = 0;i<docIds.length; i++)
		    		{
		    			taghql+= " or doc.docId="+DESUtil.doDecrypt(docIds[i]);
		    		}
		    		taghql += ")";
		    		DocumentDAO docdao = new DocumentDAO();
		    		Session session = docdao.getSession();
		    		Transaction tx = session.beginTransaction();
		    		session.createQuery(taghql).executeUpdate();
		    		tx.commit();
		    		
		    		renderText("success");
	    		}
	    		else if(null != instanceIdStr)
	    		{
	    			String taghql = "update com.drasario.domain.DocumentInstance as model set model.tagFlag=4 where model.empId="+self.getEmpId()+" and (1=2 ";
	    			String[] instanceIds = instanceIdStr.split(",");
	    			for(String instanceId : instanceIds)
	    			{
	    				instanceId = DESUtil.doDecrypt(instanceId);
	    				taghql+= " or model.docInstanceId="+instanceId; 
	    			}
	    			taghql += ")";
	    			DocumentDAO docdao = new DocumentDAO();
		    		Session session = docdao.getSession();
		    		Transaction tx = session.beginTransaction();
		    		session.createQuery(taghql).executeUpdate();
		    		tx.commit();
		    		renderText("success");
	    		}
	    			
	    	}
	    	catch (Exception e)
	    	{
	    		renderText("fail");
	    		e.printStackTrace();
	    	}
	    }
	    
	    /**
	     * Clears the tag flag to 0, mirroring keeptag. For a single docId the target depends on
	     * who calls. The creator clears the document's flag. Anyone else clears the flag on their
	     * own instances of that document. The two bulk modes are limited to the caller's rows by
	     * the empId condition.
	     */
	    public void undotag(){
	    	try
	    	{
	    		Employee self = (Employee)request.getSession().getAttribute("session_employee");
	    		String docId = request.getParameter("docId");
	    		String docIdStr = request.getParameter("docIdStr");
	    		String instanceIdStr = request.getParameter("instanceIdStr");
	    		DocumentDAO docdao = new DocumentDAO();
	    		if(null != docId)
	    		{
	    			Document document = docdao.findById(Integer.valueOf(DESUtil.doDecrypt(docId)));
	    			DocumentInstanceDAO docinstancedao = new DocumentInstanceDAO();
	    			if(document.getOaTblEmployee().getEmpId().intValue() != self.getEmpId().intValue())
	    			{
	    				Iterator iter = document.getOaTblDocumentinstances().iterator();
	    				while(iter.hasNext())
	    				{
	    					DocumentInstance instance = (DocumentInstance)iter.next();
	    					if(instance.getEmpId().intValue() == self.getEmpId().intValue())
	    					{
	    						instance.setTagFlag(Short.valueOf("0"));
	    						docinstancedao.save(instance);
	    					}
	    				}
	    			}
	    			else
	    			{
	    				document.setTagFlag(Short.valueOf("0"));
		    			docdao.save(document);
	    			}
	    			renderText("success");
	    		}
	    		else if(null != docIdStr)
	    		{
	    			String taghql = "update com.drasario.domain.Document as doc set doc.tagFlag=0,doc.docLastModifyTime=now() where doc.oaTblEmployee.empId = "+self.getEmpId()+" and (1=2";
	    			String[] docIds = docIdStr.split(",");
		    		for(int i = 0;i<docIds.length; i++)
		    		{
		    			taghql+= " or doc.docId="+DESUtil.doDecrypt(docIds[i]);
		    		}
		    		taghql += ")";
		    		Session session = docdao.getSession();
		    		Transaction tx = session.beginTransaction();
		    		session.createQuery(taghql).executeUpdate();
		    		tx.commit();
		    		
		    		renderText("success");
	    		}
	    		else if(null != instanceIdStr)
	    		{
	    			String taghql = "update com.drasario.domain.DocumentInstance as model set model.tagFlag=0 where model.empId="+self.getEmpId()+" and (1=2 ";
	    			String[] instanceIds = instanceIdStr.split(",");
	    			for(String instanceId : instanceIds)
	    			{
	    				instanceId = DESUtil.doDecrypt(instanceId);
	    				taghql+= " or model.docInstanceId="+instanceId; 
	    			}
	    			taghql += ")";
	    			Session session = docdao.getSession();
		    		Transaction tx = session.beginTransaction();
		    		session.createQuery(taghql).executeUpdate();
		    		tx.commit();
		    		renderText("success");
	    		}
	    			
	    	}
	    	catch (Exception e)
	    	{
	    		renderText("fail");
	    		e.printStackTrace();
	    	}
	    }
	    
	    /**
	     * 转发事项
	     */
	    public void resend(){//转发事项
	    	// Forwards an existing document as a new type 1 document. The source comes from an
	    	// owned instance when docId is absent (inbox), or from a created document otherwise
	    	// (sent box). The copy keeps content, levels, type and attachment file paths, and gets
	    	// the given route and opinion. A ResendRecord links it to its source.
	    	try
	    	{
	    		
	    		ResourceBundle bundle = (ResourceBundle)request.getSession().getAttribute("bundle");
	    		Employee self = (Employee)request.getSession().getAttribute("session_employee");
	    		Date now = new Date();
	    		String docTrack = request.getParameter("docTrack");
	    		String opinion = request.getParameter("opinion");
	    		String docId = request.getParameter("docId");
	    		List<Employee> sendSMSCodeList = new ArrayList<Employee>();
	    		Short isSendSMS = Short.valueOf(request.getParameter("isSendSMS"));
	    		Short sendSMSType = Short.valueOf(request.getParameter("sendSMSType"));
	    		// docStatus is 1 unless a schedule is requested. As in save, status 0 makes the
	    		// loop skip tip creation.
	    		short docStatus = 1;
    		
    		//是否定时发送
	    		Integer scheduleType = Integer.valueOf(request.getParameter("scheduleType"));
				String months = request.getParameter("months");
				String weeks = request.getParameter("weeks");
				String times = request.getParameter("times");
	    		if(scheduleType > 0){
	    			docStatus = 0;
	    		}
	    		
	    		DocumentDAO docdao = new DocumentDAO();
	    		Session hibernatesession = docdao.getSession();
				Transaction tx = hibernatesession.beginTransaction();
				Document sourceDoc = null;
				if(ValidateUtil.isNull(docId)){//收文箱转发协同
					String instanceId = request.getParameter("instanceId");
					instanceId = DESUtil.doDecrypt(instanceId);
					DocumentInstanceDAO instancedao = new DocumentInstanceDAO();
					DocumentInstance instance = instancedao.findById(Integer.valueOf(instanceId));
					if(instance.getEmpId().intValue() != self.getEmpId().intValue())
						{
							renderText("你无权限转发此协同！");
							return;
						}
					sourceDoc = instance.getOaTblDocument();
				}
				else{//发文箱转发
					docId = DESUtil.doDecrypt(docId);
					sourceDoc = docdao.findById(Integer.valueOf(docId));
					if(sourceDoc.getOaTblEmployee().getEmpId().intValue() != self.getEmpId().intValue())
					{
						renderText("你无权限转发此协同！");
						return;
					}
				}
				
				Document doc = new Document();
				doc.setDocClickCount(new Integer(0));
				doc.setDocCreatTime(now);
				doc.setDocDesc(sourceDoc.getDocDesc());
				doc.setDocLastModifyTime(now);
				doc.setDocSecretLevel(sourceDoc.getDocSecretLevel());
				// The title is the source title passed through FormatUtil.formatString with 80,
				// followed by a localized suffix naming the source document's creator.
				doc.setDocTitle(FormatUtil.formatString(sourceDoc.getDocTitle(), 80)+I18NUtil.getLocText(bundle, "collaborate.message.ForwordTitleAttach", sourceDoc.getOaTblEmployee().getEmpName()));
				doc.setDocType(sourceDoc.getDocType());
				doc.setDocUrgentLevel(sourceDoc.getDocUrgentLevel());
				doc.setDocTrack(docTrack);
	    		doc.setDocStatus(docStatus);
				doc.setTagFlag(Short.valueOf("1"));
				// A forwarded document is always instance type 1. parseFlowString below receives
				// 1, and each receiver gets parentId 0, 1, 2… from num.
				doc.setInstanceType(Short.valueOf("1"));
				doc.setOpinion(opinion);
				doc.setDocContent(sourceDoc.getDocContent());
				doc.setOaTblEmployee(self);
				doc.setAllowProcessMessage(Short.valueOf("0"));
				// Attachments are copied as new rows that reuse the source's stored file path and
				// name. Both documents then point at the same files on disk.
				Set attachset = sourceDoc.getOaTblAttachments();
				Iterator iter = attachset.iterator();
				while(iter.hasNext())
				{
					Attachment element = (Attachment)iter.next();
					Attachment attachment = new Attachment();
					attachment.setAttachCreateTime(element.getAttachCreateTime());
					attachment.setAttachName(element.getAttachName());
					attachment.setAttachUrl(element.getAttachUrl());
					attachment.setOaTblDocument(doc);
					doc.getOaTblAttachments().add(attachment);
				}
				// hasAttach holds the number of source attachments, not 0 or 1. Three source files
				// store 3. A count above Short's range would throw.
				doc.setHasAttach(Short.valueOf(sourceDoc.getOaTblAttachments().size()+""));
				
				FlowChartHelper flowhelper = new FlowChartHelper();
	    		Map<String, Object> flowmap = null;
	    		String authorizehql = (String)request.getSession().getAttribute("authorizehql");
	    		flowmap = flowhelper.parseFlowString(docTrack, self.getEmpId(), doc.getInstanceType(), authorizehql);
	    		List<Employee> receiverlist = (List<Employee>)flowmap.get("receiverlist");
	    		String flowstringAll = (String)flowmap.get("flowstringAll");
	    		doc.setDocTrack(flowstringAll);
	    		int num = 0;
				//生成协同实例，并生成协同将要发送所的消息
	    		String msgContent = self.getEmpName()+"给您发送了协同【"+doc.getDocTitle()+"】,请查阅！";
	    		String tipKey = "collaborate.message.Send";
				String tipParams = self.getEmpName()+"\r\n"+doc.getDocTitle();
	    		for(Employee receiver : receiverlist){
	    			DocumentInstance docinstance = new DocumentInstance();
	    			docinstance.setEmpId(receiver.getEmpId());
	    			docinstance.setInstanceCreateTime(now);
	    			docinstance.setHashFlag(Short.valueOf("0"));
	    			docinstance.setTagFlag(Short.valueOf("0"));
	    			docinstance.setInstanceLastModifyTime(now);
	    			docinstance.setParentId(num++);
	    			docinstance.setOpinion("");
	    			docinstance.setOaTblDocument(doc);
	    			docinstance.setInstanceType(doc.getInstanceType());
	    			docinstance.setOpinionStatus(Short.valueOf("0"));
	    			docinstance.setArchiveStatus(Short.valueOf("0"));
	    			docinstance.setSenderStatus(Short.valueOf("1"));
	    			docinstance.setStatus(Short.valueOf("0"));
	    			docinstance.setHasReply(false);
	    			doc.getOaTblDocumentinstances().add(docinstance);
	    			
	    			//定时发送时，由定时任务发送消息
	    			if(docStatus != 1)
	    				continue;
	    			MessageTip messagetip = new MessageTip();
	    			messagetip.setTipCreateTime(now);
	    			messagetip.setLastSendTime(now);
					messagetip.setTipStatus(Short.valueOf("0"));
					messagetip.setTipSenderId(self.getEmpId());
					messagetip.setTipRecieverId(receiver.getEmpId());
					messagetip.setTipSendCount(Integer.valueOf("0"));
					messagetip.setSystemCode(Constants.SYSTEM_DRASARIO_ID+"");
					messagetip.setTipContent(msgContent);
					messagetip.setTipKey(tipKey);
					messagetip.setTipParams(tipParams);
					messagetip.setTipType(Short.valueOf("11"));
					hibernatesession.save(messagetip);
					if(isSendSMS==1){
						if(sendSMSType==2){
							sendSMSCodeList.add(receiver);
						}
						else if(sendSMSType==1){
							if(!OnlineUserManager.getInstance().isUserOnline(receiver.getEmpId()))
								sendSMSCodeList.add(receiver);
						}
					}
	    		}
	    		hibernatesession.save(doc);
	    		
	    		//保存协同定时设置，并打开内存线程
	    		QuartzSchedule schedule = null;
	    		if(scheduleType > 0){
	    			schedule = new QuartzSchedule();
	    			schedule.setCreateEmpId(self.getEmpId());
	    			schedule.setCreateTime(now);
	    			schedule.setStatus(Short.valueOf("0"));
	    			schedule.setId(UUID.randomUUID().getMostSignificantBits());
	    			schedule.setRelaObj("Document");
	    			schedule.setRelaId(doc.getDocId().toString());
	    			schedule.setScheduleType(scheduleType);
	    			if(scheduleType==1){//每天发送
	    				schedule.setTimes(times);
	    				schedule.setMonths("");
	    				schedule.setDays("");
	    				schedule.setWeeks("");
	    			}
	    			else if(scheduleType==2){//每周发送
	    				schedule.setTimes(times);
	    				schedule.setMonths("");
	    				schedule.setDays("");
	    				schedule.setWeeks(weeks);
	    			}
	    			else if(scheduleType==3){//每月发送
	    				String[] timeArray = times.split("日 ");
	    				schedule.setTimes(timeArray[1]);
	    				schedule.setMonths(months);
	    				schedule.setDays(timeArray[0]);
	    				schedule.setWeeks(weeks);
	    			}
	    			else if(scheduleType==4){//定时发送一次
	    				schedule.setTimes(times);
	    				schedule.setMonths("");
	    				schedule.setDays("");
	    				schedule.setWeeks("");
	    			}
	    			hibernatesession.save(schedule);
	    		}
				
				// The forward is linked through a ResendRecord whose parentDocId is the source
				// document's id.
				ResendRecord record = new ResendRecord();
				ResendRecordDAO recorddao = new ResendRecordDAO();
				record.setDocId(doc.getDocId());
				record.setParentDocId(sourceDoc.getDocId());
				String isSendOpinion = request.getParameter("isSendOpinion");
				// The record's HTML chains across repeated forwards. If exactly one record exists
				// for the source document, its HTML comes first. With isSendOpinion "1", the
				// source's own result from DocumentResultUtil is appended. Forwarding a forward
				// that carried H1 with opinions on therefore stores H1 plus the new result, while
				// zero or several parent records start from empty.
				List parentRecordList = recorddao.createCriteria(Expression.eq("docId", record.getParentDocId())).list();
				String parentResultHTML = "";
				if(parentRecordList.size()==1){
					ResendRecord parentRecord = (ResendRecord)parentRecordList.get(0);
					parentResultHTML+=parentRecord.getResultHTML();
				}
				if("1".equals(isSendOpinion)){
					DocumentResultUtil docutil = new DocumentResultUtil();
					record.setIsContainsResult(Short.valueOf("1"));
					parentResultHTML+=docutil.getDocResult(sourceDoc, request);
				}
				else{
					record.setIsContainsResult(Short.valueOf("0"));
				}
				record.setResultHTML(parentResultHTML);
				hibernatesession.save(record);
	    		tx.commit();
	    		
	    		//发送短信
	    		if(isSendSMS==1){
	    			sendSMS(sendSMSCodeList, doc.getDocId(), msgContent, self.getEmpId());
	    		}
	    		//加入内存线程
	    		if(schedule != null){
	    			// Same job rules as save: a one-time send more than 30 days late is dropped,
	    			// and a slightly late one is moved to now plus one minute.
	    			boolean isAddJob = true;
	    			if(schedule.getScheduleType() == 4){
	    				Date minTime = DateUtils.addDays(now, -30);
	    				if(schedule.getTimes().compareTo(FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", minTime)) < 0){
	    					//超过了开始日期，不再发送
	    					isAddJob = false;
	    				}
	    				else if(schedule.getTimes().compareTo(FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", now)) < 0){
	    					//超过了立即发送，则设为当前系统时+1分钟
	    					Date exeTime = DateUtils.addMinutes(now, 1);
	    					schedule.setTimes(FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", exeTime));
	    				}
	    			}
	    			if(isAddJob){
	    				JobDetail job = new JobDetail("job_doc_"+schedule.getRelaId(), "DEFAULT", CollaborateSendJob.class);
	    				job.getJobDataMap().put("QuartzSchedule", schedule);
	    				CronTrigger trigger = new CronTrigger("trigger_doc_" + schedule.getRelaId(),null,StringUtil.getCronExpression(schedule));
	    				OASchedulePlugin.addJob(job, trigger);
	    			}
	    		}
	    		
	    		renderText("success");
	    		
	    	} 
	    	catch (Exception e)
	    	{
	    		renderText("fail");
	    		e.printStackTrace();
	    	}
	    }
	    
	    /**
	     * 判断是否已经完成工作流中的制定的会签成员
	     * @param memberarray 已经解析出的成员数据
	     * @param doc 协同
	     * @param index 协同成员实例的节点编号
	     * @return true完成；false没有完成或者已经终止
	     */
	    private boolean isTheseMembersFinish(String[] memberarray,Document doc,int index){
	    	// For each member, only the first instance at this node index with that employee id is
	    	// counted. Statuses 0 and 2 add to noflag, 4 to yesflag, 5 to stopflag, 1 to both, and
	    	// any other status counts nothing. Members without an instance at the index add
	    	// nothing.
	    	int yesflag = 0;
			int noflag = 0;
			int stopflag = 0;
	    	for(int j=0;j<memberarray.length;j++)
			{
				Iterator iterator = doc.getOaTblDocumentinstances().iterator();
				while(iterator.hasNext())
				{
					DocumentInstance instance = (DocumentInstance)iterator.next();
					if(index != instance.getParentId())
						continue;
					if(!memberarray[j].equals(instance.getEmpId().toString()))
						continue;
					if(instance.getStatus() == 0)
					{
						noflag++;
					}
					else
					if(instance.getStatus() == 2)
					{
						noflag++;
					}
					else
					if(instance.getStatus() == 4)
					{
						yesflag++;
					}
					else
					if(instance.getStatus() == 5)
					{
						stopflag++;
					}
					else
					if(instance.getStatus() == 1)
					{
						noflag++;
						yesflag++;
					}
					break;
				}
			}
			// Only no stop, at least one yes and no pending gives true, and every other branch
			// returns false. For example members at 4 and 4 give true. Members at 4 and 1 give
			// false because 1 also counts as pending. A lone member at 5 gives false.
			if(stopflag!=0)
			{//有终止
				return false;
			}
			else
			{//没有终止
				if(yesflag==0)
				{//没有处理
					return false;
				}
				else
				{//有处理
					if(noflag==0)
					{//没有未处理
						return true;
					}
					else
					{//有未处理
						if(yesflag!=0&&noflag!=0)
						{//有已处理和未处理，才算为部分处理、否则为全未处理
							return false;
						}
						else
						{
							return false;
						}
					}
				}
			}
	    }
	    
	    /**
	     * 解析出在当前情况下下一个节点的接收者
	     * @param doc 协同
	     * @param instance 当前处理的实例
	     * @return 接收者编号与其节点编号
	     */
	    private Map<Integer,Integer> getNextReceiverMap(Document doc,DocumentInstance instance){
	    	
	    	// Type 3 reads the comma-separated track and takes this instance's parentId as its
	    	// position. Type 5 parses the XML track and finds the node numbered by parentId. Any
	    	// other type returns an empty map. The values are node numbers, used only by type 5
	    	// callers. Type 3 callers ignore them and use the current position plus one.
	    	Integer senderId = doc.getOaTblEmployee().getEmpId();
	    	Map<Integer,Integer> receiverMap = new HashMap<Integer,Integer>();
	    	
	    	if(doc.getInstanceType()==3)//串发
			{
				boolean isExistNext = false;
				int thisinstanceindex = instance.getParentId().intValue();
				String[] doctrackarray = doc.getDocTrack().split(",");
				String thistrackstr = doctrackarray[thisinstanceindex];
				// A track entry starting with "P" is a single employee. It is complete once this
				// instance's status is 2 or more. Any other entry is a group whose members come
				// from StringUtil.parseDeptTrack and must pass isTheseMembersFinish. The last
				// entry never has a next step.
				if("P".equals(thistrackstr.substring(0, 1)))
				{
					//用户成员
					if(instance.getStatus() >= 2)
					{//已转发/已完成
						int lastindex = (doctrackarray.length)-1;
						if(thisinstanceindex!=lastindex)
						{//当前不是最后，存在下一节点
							isExistNext = true;
						}
					}
				}
				else
				{
					//部门成员
					String[] memberarray = StringUtil.parseDeptTrack(thistrackstr);
					if(isTheseMembersFinish(memberarray,doc,thisinstanceindex))
					{
						int lastindex = (doctrackarray.length)-1;
						if(thisinstanceindex!=lastindex)
						{//当前不是最后，存在下一节点
							isExistNext = true;
						}
					}
				}
				if(isExistNext)
				{
					// For a track "P12,P15", an instance at position 0 with status 2 makes 15 the
					// next receiver, giving {15: 0}. A group entry puts each of its members in
					// with 0.
					int nextinstanceindex = thisinstanceindex+1;
					String nexttrackstr = doctrackarray[nextinstanceindex];
					String type = nexttrackstr.substring(0, 1);
					if("P".equals(type))
					{
						Integer empid = Integer.valueOf(nexttrackstr.substring(1));
						receiverMap.put(empid, 0);
					}
					else
					{
						String[] memberarray = StringUtil.parseDeptTrack(nexttrackstr);
						for(int j=0;j<memberarray.length;j++)
						{
							Integer empid = Integer.valueOf(memberarray[j]);
							receiverMap.put(empid, 0);
						}
					}
				}
			}
			else if(doc.getInstanceType()==5)
			{
				boolean isThisNodeFinish = false;
				String trackXML = doc.getDocTrack();
				Integer nodeNumber = instance.getParentId();
				Root root = TrackParser.trackXMLToRoot(trackXML);
				Node node = root.findNode(nodeNumber.toString());
				// In the tree, a "P" node counts as finished as soon as this method is called. A
				// group node needs all of its comma-separated members finished at this node
				// number.
				if("P".equals(node.getType()))
				{
					isThisNodeFinish = true;
				}
				else
				{
					String members = node.getMembers();
					String[] memberarray = members.split(",");
					if(isTheseMembersFinish(memberarray,doc,nodeNumber))
					{
						isThisNodeFinish = true;
					}
				}
				if(isThisNodeFinish)
				{
					// Every child of a finished node receives the next step. A "P" child maps its
					// id to its number, and a group child maps each member to the child's number.
					List<Node> nextnodes = node.getNodes();
					for(Node element : nextnodes)
					{
						if("P".equals(element.getType()))
						{
							receiverMap.put(Integer.valueOf(element.getId()), Integer.valueOf(element.getNumber()));
						}
						else
						{
							String members = element.getMembers();
							String[] memberarray = members.split(",");
							for(int j=0;j<memberarray.length;j++)
							{
								Integer receiverid = Integer.valueOf(memberarray[j]);
								receiverMap.put(receiverid,Integer.valueOf(element.getNumber()));
							}
						}
					}
				}
			}
			
			// The document creator is dropped from the receivers. For example next members {7, 9,
			// 3} with creator 3 become {7, 9}, so the route never creates an instance for its own
			// sender.
			receiverMap.remove(senderId);
			
			return receiverMap;
	    }
	    
	    /**
	     * 判断员工是否为协同的发起人或成员
	     * @param doc 协同
	     * @param emp 员工
	     * @return true是；false不是
	     */
	    private boolean isDocMember(Document doc,Employee emp){
	    	// Returns true when the employee is the creator or owns any instance of the document,
	    	// comparing ids by int value. Reply saving, reply listing and reply attachment
	    	// download all gate on it.
	    	if(doc.getOaTblEmployee().getEmpId().intValue() == emp.getEmpId().intValue())
	    		return true;
	    	for(DocumentInstance instance : doc.getOaTblDocumentinstances()){
	    		if(instance.getEmpId().intValue() == emp.getEmpId().intValue())
	    			return true;
	    	}
	    	return false;
	    }
	    
	    /**
	     * 发送短信
	     * @param sendSMSCodeList短信接收者
	     * @param docId短信关联协同
	     * @param msgContent短信内容
	     * @param sendEmpId短信发送者
	     */
	    public void sendSMS(List<Employee> sendSMSCodeList,Integer docId,String msgContent,Integer sendEmpId){
			// Chooses a provider class from configuration. It uses the configured third-party
			// class when third-party SMS is on, or the default provider class when mail or SMS is
			// enabled. With neither enabled the class name stays null and Class.forName throws.
			// Every exception is only printed, so the caller's "success" answer stands.
			try
	    	{
				Date now = new Date();
				SMSLogDAO dao = new SMSLogDAO();
				Session hibernatesession = dao.getSession();
				
				if(sendSMSCodeList.size()>0){
					String providerClass = null;
					if(SysConfUtil.getInstance().getIsThirdPartySMS())//第三方短消息发送接口
						providerClass = SysConfUtil.getInstance().getSMSProvider();
					else if(SysConfUtil.getInstance().getIsUseMail() || SysConfUtil.getInstance().getIsUseSMS())
						providerClass = "com.welvitor.common.components.sms.SMSProviderDefault";
					Class clazz = Class.forName(providerClass);
					ISMSProvider provider = (ISMSProvider)clazz.newInstance();
					if(provider.isSMSProviderAvailable()){
						// Mobile numbers and e-mail addresses are gathered in list order into
						// parallel arrays, index i for both.
						String[] codes = new String[sendSMSCodeList.size()];
						String[] mails = new String[sendSMSCodeList.size()];
						int i = 0,j=0;
						for(Employee reciever : sendSMSCodeList){
							codes[i] = reciever.getMobilephone();
							mails[i]=reciever.getEmail();
							i++;
						}
						// Log rows are written only when the provider reports success. Each
						// receiver gets one SMSLog with logType 1 and sendResult 0 in its own
						// transaction on the SMS log DAO's session, flushed and cleared every 20
						// rows.
						if(provider.sendSMS(codes, mails, msgContent)){
							Transaction tx2 = hibernatesession.beginTransaction();
				    		j=0;
				    		for(Employee reciever : sendSMSCodeList){
				    			j++;
				    			SMSLog smslog = new SMSLog();
				    			smslog.setSendEmpId(sendEmpId);
				    			smslog.setContent(msgContent);
				    			smslog.setCreateTime(now);
				    			smslog.setModifyTime(now);
				    			smslog.setRecieveCode(reciever.getMobilephone());
				    			smslog.setRecieveEmpId(reciever.getEmpId());
				    			smslog.setRelaId(docId);
				    			smslog.setLogType(Short.valueOf("1"));
				    			smslog.setSendResult(Short.valueOf("0"));
				    			if(j%20 == 0){
				    				hibernatesession.flush();
				    				hibernatesession.clear();
				    			}
				    			hibernatesession.save(smslog);
				    		}
				    		tx2.commit();
						}
					}
				}
	    	}
			catch(Exception ex){
				ex.printStackTrace();
			}
	    }
	    /**
	     * 保存协同意见回复
	     */
	    public void saveOpinionReply(){
	    	// Saves a reply to an instance's opinion by any document member, with attachments
	    	// limited to the upload ids listed in uploadFileIds. It then notifies and flags the
	    	// instance according to haveMessage and who the replier is. Content over 500
	    	// characters is refused with a localized message, so 500 passes and 501 does not.
	    	// Absent content throws and ends in "fail".
	    	try
	    	{
	    		ResourceBundle bundle = (ResourceBundle)request.getSession().getAttribute("bundle");
	    		Employee self = (Employee)request.getSession().getAttribute("session_employee");
	    		Date now = new Date();
	    		String haveMessage = request.getParameter("haveMessage");
	    		String content = request.getParameter("content");
	    		if(content.length()>500){
	    			renderText(bundle.getString("collaborate.message.ReplyWordCountNotAllow500"));
	    			return;
	    		}
	    		String instanceId = request.getParameter("instanceId");
	    		String uuid = request.getParameter("uuid");
	    		String uploadFileIds = request.getParameter("uploadFileIds");
	    		DocumentInstanceDAO instancedao = new DocumentInstanceDAO();
	    		DocumentInstance instance = instancedao.findById(Integer.valueOf(instanceId));
	    		if(!isDocMember(instance.getOaTblDocument(), self)){
	    			renderText("fail");
	    			return;
	    		}
	    		instance.setDocInstanceId(Integer.valueOf(instanceId));
	    		
	    		OpinionReply reply = new OpinionReply();
				reply.setContent(content);
				reply.setCreateEmp(self);
				reply.setCreateTime(now);
				reply.setIsHidden(false);
				reply.setInstance(instance);
				
				//只保存本次上传的附件
				if(!ValidateUtil.isNull(uploadFileIds)){
					String[] fileIds = uploadFileIds.split(",");
					List<Integer> idList = new ArrayList<Integer>();
					for(String id : fileIds){
						idList.add(Integer.valueOf(id));
					}
					UploadSessionManager uploadmanager = (UploadSessionManager)request.getSession().getAttribute("upload_"+uuid);
					List<UploadFile> filelist = uploadmanager.getUploadfilelist();
					for(UploadFile uploadFile : filelist){
						if(idList.contains(uploadFile.getFileId())){
							OpinionReplyAttachment attach = new OpinionReplyAttachment();
							attach.setId(UUID.randomUUID().getMostSignificantBits());
							attach.setAttachNo(uploadFile.getFileId());
							attach.setReply(reply);
							attach.setAttachUrl(uploadFile.getServerFile().getAbsolutePath());
							attach.setAttachName(uploadFile.getRealFileName());
							attach.setCreateTime(now);
							reply.getAttachments().add(attach);
						}
					}
				}
				
	    		OpinionReplyDAO replydao = new OpinionReplyDAO();
	    		EmployeeDAO empdao = new EmployeeDAO();
	    		Session session = replydao.getSession();
    			Transaction tx = session.beginTransaction();
	    		session.save(reply);
	    		
	    		boolean instancechangeflag = false;
	    		// Boolean.valueOf is true only for "true" in any letter case. A missing
	    		// haveMessage takes the no-message branch.
	    		if(Boolean.valueOf(haveMessage))
	    		{//有消息
	    			// Take creator C, instance owner O and replier R. When R is not C, C is
	    			// notified and senderStatus becomes 1. When O is neither R nor C, O is
	    			// notified and hasReply becomes true. So C replying on O's instance notifies
	    			// only O, and O replying on their own instance notifies only C.
	    			if(instance.getOaTblDocument().getOaTblEmployee().getEmpId().intValue()!=self.getEmpId().intValue())
	    			{//不是给自己发的消息,并且给发起人发消息
	    				MessageTip msgtip = new MessageTip();
	            		msgtip.setLastSendTime(now);
	            		msgtip.setTipContent(self.getEmpName()+"对事项【"+instance.getOaTblDocument().getDocTitle()+"】中"+empdao.findById(instance.getEmpId()).getEmpName()+"的意见进行了回复。 ");
	            		msgtip.setTipRelaId(instance.getDocInstanceId().toString());
	            		msgtip.setTipKey("collaborate.message.HaveReply");
	            		msgtip.setTipParams(self.getEmpName()+"\r\n"+instance.getOaTblDocument().getDocTitle()+"\r\n"+empdao.findById(instance.getEmpId()).getEmpName());
	            		msgtip.setTipCreateTime(now);
	            		msgtip.setTipRecieverId(instance.getOaTblDocument().getOaTblEmployee().getEmpId());
	            		msgtip.setTipSendCount(Integer.valueOf("0"));
	            		msgtip.setTipSenderId(self.getEmpId());
	            		msgtip.setTipStatus(Short.valueOf("0"));
	            		msgtip.setTipType(Short.valueOf("21"));
	            		msgtip.setSystemCode(Constants.SYSTEM_DRASARIO_ID+"");
	            		session.save(msgtip);
	            		//重置发送状态
	            		instance.setSenderStatus(Short.valueOf("1"));
	            		instancechangeflag = true;
	    			}
	    			if(instance.getEmpId().intValue()!=self.getEmpId().intValue() && instance.getEmpId().intValue() != instance.getOaTblDocument().getOaTblEmployee().getEmpId().intValue())
	    			{//并且不是给创建人发消息
	    				MessageTip msgtip = new MessageTip();
	            		msgtip.setLastSendTime(now);
	            		msgtip.setTipContent(self.getEmpName()+"对事项【"+instance.getOaTblDocument().getDocTitle()+"】中"+empdao.findById(instance.getEmpId()).getEmpName()+"的意见进行了回复。 ");
	            		msgtip.setTipRelaId(instance.getDocInstanceId().toString());
	            		msgtip.setTipKey("collaborate.message.HaveReply");
	            		msgtip.setTipParams(self.getEmpName()+"\r\n"+instance.getOaTblDocument().getDocTitle()+"\r\n"+empdao.findById(instance.getEmpId()).getEmpName());
	            		msgtip.setTipCreateTime(now);
	            		msgtip.setTipRecieverId(instance.getEmpId());
	            		msgtip.setTipSendCount(Integer.valueOf("0"));
	            		msgtip.setTipSenderId(self.getEmpId());
	            		msgtip.setTipStatus(Short.valueOf("0"));
	            		msgtip.setTipType(Short.valueOf("21"));
	            		msgtip.setSystemCode(Constants.SYSTEM_DRASARIO_ID+"");
	            		session.save(msgtip);
	            		instance.setHasReply(true);
	            		instancechangeflag = true;
	    			}
	    		}
	    		else
	    		{//无消息
	    			// Without a message the same two conditions still set senderStatus and
	    			// hasReply, so the instance flags do not depend on haveMessage.
	    			if(instance.getOaTblDocument().getOaTblEmployee().getEmpId().intValue() != self.getEmpId().intValue())
	    			{//回复者不是创建人
	            		instance.setSenderStatus(Short.valueOf("1"));
	            		instancechangeflag = true;
	    			}
	    			if(instance.getEmpId().intValue()!=self.getEmpId().intValue() && instance.getEmpId().intValue() != instance.getOaTblDocument().getOaTblEmployee().getEmpId().intValue())
	    			{//并且不是回复给创建人
	    				instance.setHasReply(true);
	    				instancechangeflag = true;
	    			}
	    		}
	    		// The instance and document are saved only when a flag changed. Then replyEmpId
	    		// records the replier and the document's last reply time is updated.
	    		if(instancechangeflag)
	    		{
	    			instance.setReplyEmpId(self.getEmpId());
	    			Document doc = instance.getOaTblDocument();
	    			doc.setDocLastReplyTime(now);
	    			session.save(instance);
	    			session.save(doc);
	    		}

	    		tx.commit();
	    		
	    		renderText("success");
	    	}
	    	catch(Exception e){
	    		renderText("fail");
	    		e.printStackTrace();
	    	}
	    }
	    
	    /**
	     * Returns an HTML fragment listing a member's view of an instance's replies, oldest first,
	     * with content and attachment names HTML-escaped. A non-member or a non-numeric id gets an
	     * empty string. When no instance exists for the id, the membership check is skipped and
	     * the query runs for that id.
	     */
	    public void queryOpinionReplyHTML(){
	    	ResourceBundle bundle = (ResourceBundle)request.getSession().getAttribute("bundle");
	    	Employee self = (Employee)request.getSession().getAttribute("session_employee");
	    	String instanceId = request.getParameter("instanceId");
	    	StringBuffer html=new StringBuffer();
	    	//只接受数字编号，避免拼接到查询语句中的注入
	    	if(instanceId == null || !instanceId.matches("\\d+")){
	    		renderText(html.toString());
	    		return;
	    	}
	    	DocumentInstance instance = new DocumentInstanceDAO().findById(Integer.valueOf(instanceId));
	    	if(instance != null && !isDocMember(instance.getOaTblDocument(), self)){
	    		renderText(html.toString());
	    		return;
	    	}
	    	String hql = "from com.drasario.domain.OpinionReply where instance.docInstanceId="+instanceId+" order by createTime";
	    	OpinionReplyDAO replydao = new OpinionReplyDAO();
	    	List<OpinionReply> querylist = replydao.queryByHQL(hql);
	    	for(OpinionReply opinionReply:querylist)
	    	{
	    		html
	    		.append("<div class='OpinionTitle' id='AnchorReply").append(opinionReply.getId()).append("'>")
	    		.append(FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss ",opinionReply.getCreateTime()))
	    		.append("<span class='EmpName'>").append(opinionReply.getCreateEmp().getEmpName()).append("</span>：")
	    		.append("</div>")
	    		.append("<div class='OpinionContent wordbreak'>").append(StringEscapeUtils.escapeHtml(opinionReply.getContent())).append("</div>");
	    		if(opinionReply.getAttachments().size()>0){
    				html.append("<div class='OpinionContent'>")
    				.append(bundle.getString("collaborate.detail.Attach")+"：");
    				// Each attachment gets an icon chosen by StringUtil.getFileType with "unkown"
    				// as fallback, and a link to downReplyAttach carrying the attachment's long
    				// id.
    				for(OpinionReplyAttachment attach : opinionReply.getAttachments()){
    					html.append("<span style='font-size:13px;white-space : nowrap;'>")
    					.append("<img src='"+request.getContextPath()+"/common/images/fileicons/"+StringUtil.getFileType(attach.getAttachName(),"unkown")+".gif'>")
    					.append("<a href='"+request.getContextPath()+"/collaborate.do?actionmethod=downReplyAttach&id="+attach.getId()+"'>"+StringEscapeUtils.escapeHtml(attach.getAttachName())+"</a>").append("</span>");
    				}
    				html.append("</div>");
    			}
	    	}
	    	renderText(html.toString());
	    }
	    
	    /**
	     * Stores or replaces the caller's delegation, keyed by their own empId, with the trusted
	     * employee and cause. A missing or non-numeric trustEmpId ends in "fail".
	     */
	    public void saveTrustEmp(){
	    	try
	    	{
	    		String trustEmpId = request.getParameter("trustEmpId");
	    		String trustCause = request.getParameter("trustCause");
	    		Employee self = (Employee)request.getSession().getAttribute("session_employee");
	    		Date now = new Date();
	    		CollaborateConfDAO confdao = new CollaborateConfDAO();
	    		CollaborateConf conf = confdao.findById(self.getEmpId());
	    		if(conf == null)
	    			conf = new CollaborateConf();
	    		conf.setEmpId(self.getEmpId());
	    		conf.setTrustEmpId(Integer.valueOf(trustEmpId));
	    		conf.setTrustCause(trustCause);
	    		conf.setModifyTime(now);
	    		confdao.save(conf);
	    		renderText("success");
	    	}
	    	catch(Exception e){
	    		renderText("fail");
	    		e.printStackTrace();
	    	}
	    }
	    
	    /**
	     * Deletes the caller's delegation if one exists. Having none still answers "success".
	     */
	    public void cancelTrustEmp(){
	    	try
	    	{
	    		Employee self = (Employee)request.getSession().getAttribute("session_employee");
	    		CollaborateConfDAO confdao = new CollaborateConfDAO();
	    		CollaborateConf conf = confdao.findById(self.getEmpId());
	    		if(conf != null)
	    			confdao.delete(conf);
	    		renderText("success");
	    	}
	    	catch(Exception e){
	    		renderText("fail");
	    		e.printStackTrace();
	    	}
	    }
	    
	    /**
	     * Checks a proposed route for members who have delegated their work and returns one
	     * localized HaveAuthorized notice per match, concatenated, or "success" when there is
	     * none. Type 5 searches the session's "root" tree. Other types parse docTrack and search
	     * flowstringAll for "P<id>", "[<id>>" or ">"<id>">". A delegation by employee 12 matches a
	     * flow string containing "P12".
	     */
	    public void checkTrack(){
	    	ResourceBundle bundle = (ResourceBundle)request.getSession().getAttribute("bundle");
	    	Employee self = (Employee)request.getSession().getAttribute("session_employee");
	    	String docTrack = request.getParameter("docTrack");
	    	Short instanceType = Short.valueOf(request.getParameter("instanceType"));
	    	String flowstringAll = "";
	    	CollaborateConfDAO confdao = new CollaborateConfDAO();
	    	EmployeeDAO empdao = new EmployeeDAO();
	    	List<CollaborateConf> conflist = confdao.queryByHQL("from com.drasario.domain.CollaborateConf");
	    	String result = "success";
	    	String cause = "";
	    	if(instanceType == 5){
	    		Root root = (Root)request.getSession().getAttribute("root");
	    		for(CollaborateConf conf : conflist){
	    			if(root.isContainsEmp(root.getNodes(), conf.getEmpId().toString())){
	    				Employee trustEmp = empdao.findById(conf.getTrustEmpId());
	    				Employee confEmp = empdao.findById(conf.getEmpId());
	    				cause += I18NUtil.getLocText(bundle, "collaborate.message.HaveAuthorized", confEmp.getEmpName(),conf.getTrustCause(),trustEmp.getEmpName());
	    			}
	    		}
	    	}
	    	else{
	    		FlowChartHelper flowhelper = new FlowChartHelper();
	    		String authorizehql = (String)request.getSession().getAttribute("authorizehql");
	    		Map<String, Object> flowmap = flowhelper.parseFlowString(docTrack, self.getEmpId(), instanceType, authorizehql);
	    		flowstringAll = (String)flowmap.get("flowstringAll");
	    		
	    		for(CollaborateConf conf : conflist){
	    			if(flowstringAll.contains("P"+conf.getEmpId())
	    					|| flowstringAll.contains("["+conf.getEmpId()+">")
	    					|| flowstringAll.contains(">"+conf.getEmpId()+">")){
	    				Employee trustEmp = empdao.findById(conf.getTrustEmpId());
	    				Employee confEmp = empdao.findById(conf.getEmpId());
	    				cause += I18NUtil.getLocText(bundle, "collaborate.message.HaveAuthorized", confEmp.getEmpName(),conf.getTrustCause(),trustEmp.getEmpName());
	    			}
	    		}
	    	}
			
			if(!"".equals(cause))
				result = cause;
			renderText(result);
	    }
	    
	    /**
	     * Downloads a reply attachment by its plain long id. Non-members get an empty response
	     * with no error text. Members get the same GBK file name header and 128-byte streaming as
	     * downloadattach.
	     */
	    public void downReplyAttach(){
	    	OpinionReplyAttachmentDAO attachdao = new OpinionReplyAttachmentDAO();
        	String id = request.getParameter("id");
        	OpinionReplyAttachment attach = attachdao.findById(Long.valueOf(id));
        	Employee self = (Employee)request.getSession().getAttribute("session_employee");
        	if(!isDocMember(attach.getReply().getInstance().getOaTblDocument(), self))
        		return;
        	String fileName = StringUtil.getFileName(attach.getAttachName());
            String filePath = attach.getAttachUrl();
            try {
    			response.setContentType("application/x-msdownload");
    			response.addHeader("Content-Disposition", "attachment; filename=\""
    				            + new String(fileName.getBytes("GBK"), "ISO-8859-1") + "\"");
    			File uploadedFile = new File (filePath); 
    			
    			try (DataInputStream is = new DataInputStream(new FileInputStream(uploadedFile));
    					DataOutputStream os = new DataOutputStream(response.getOutputStream())) {
    				byte readBytes[] = new byte[128];
    				int buffflag = -1;
    				while ((buffflag = is.read(readBytes)) > -1) {
    					os.write(readBytes, 0, buffflag);
    				}
    			}
    		} catch (UnsupportedEncodingException e) {
    			e.printStackTrace();
    		} catch (FileNotFoundException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    		}
	    }
}
