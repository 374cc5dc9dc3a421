/*
 * Handles notice actions for the employee stored in the session attribute "session_employee":
 * sending a notice, withdrawing one and streaming an attachment. save builds a Notice with
 * attachments from an upload manager kept in the session under "upload_" plus uuid. It adds a
 * NoticeInstance for each receiver and a MessageTip for each receiver other than the sender, and
 * writes them in one Hibernate transaction. delete and downloadattach receive DES-encrypted ids,
 * decrypt them with DESUtil and load the entity by id. save and delete report "success" or "fail"
 * through renderText, while the download writes file bytes to the response.
 */
package com.drasario.business;

import com.welvitor.Constants;
import com.welvitor.business.AbstractBusiness;
import com.welvitor.common.components.flowchart.helper.FlowChartHelper;
import com.welvitor.common.components.upload.UploadFile;
import com.welvitor.common.components.upload.UploadSessionManager;
import com.welvitor.common.util.DESUtil;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.NoticeAttachmentDAO;
import com.drasario.dao.hibernate.NoticeDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.MessageTip;
import com.drasario.domain.Notice;
import com.drasario.domain.NoticeAttachment;
import com.drasario.domain.NoticeInstance;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class NoticeBusiness extends AbstractBusiness {

	public NoticeBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * 内部通知发送
	 */
	@SuppressWarnings("unchecked")
	public void save() {
		try {
			EmployeeDAO empdao = new EmployeeDAO();
			Date now = new Date();
			Employee self = (Employee) request.getSession().getAttribute(
					"session_employee");
			Notice notice = new Notice();
			NoticeDAO noticedao = new NoticeDAO();
			Session session = noticedao.getSession();
			// The transaction is opened on the DAO's own session, and the tips and the notice are
			// all saved through it, so a single commit writes them together.
			Transaction tx = session.beginTransaction();
			String title = request.getParameter("title");
			String content = request.getParameter("content");
			String noticeType = request.getParameter("noticeType");
			String flowString = request.getParameter("flowString");
			notice.setNoticeTitle(title);
			notice.setNoticeContent(content);
			notice.setNoticeTrack(flowString);
			// A missing or non-numeric noticeType throws NumberFormatException here, which reaches
			// the catch and renders "fail" before anything is committed.
			notice.setNoticeType(Integer.valueOf(noticeType));
			notice.setNoticeClickCount(0);
			notice.setNoticeCreateTime(now);
			notice.setEmployee(self);
			notice.setNoticeStatus((short) 0);
			
			String uuid = request.getParameter("uuid");
			UploadSessionManager uploadmanager = (UploadSessionManager) request
					.getSession().getAttribute("upload_" + uuid);
			// Attachments are added only when an upload manager exists under this uuid. Each
			// file's absolute server path becomes the attachUrl that downloadattach later opens.
			if (uploadmanager != null) {
				List<UploadFile> filelist = uploadmanager.getUploadfilelist();
				if (filelist.size() > 0) {
					for (UploadFile uploadFile : filelist) {
						NoticeAttachment attach = new NoticeAttachment();
						attach.setAttachUrl(uploadFile.getServerFile()
								.getAbsolutePath());
						attach.setAttachName(uploadFile.getRealFileName());
						attach.setAttachCreateTime(now);
						attach.setNotice(notice);
						notice.getNoticeAttachments().add(attach);
					}
				}
			}
			
			List<Employee> receiverlist = null;
			// Only an empty flowString sends to every OA user. An absent parameter gives null,
			// which does not equal "" and so goes to the flow parser.
			if ("".equals(flowString)) {
				// 发送给所有人
				receiverlist = empdao.getAllOAUser();
			} else {
				// 发送给指定的人
				FlowChartHelper flowhelper = new FlowChartHelper();
				String authorizehql = (String) request.getSession()
						.getAttribute("authorizehql");
				// The parser returns a map whose "receiverlist" entry holds the chosen employees.
				// In this branch the sender is appended so they also get an instance of their own
				// notice.
				Map<String, Object> flowmap = flowhelper.parseFlowString(
						flowString, self.getEmpId(), (short) 1, authorizehql);
				receiverlist = (List<Employee>) flowmap.get("receiverlist");
				receiverlist.add(self);
			}

			int num = 0;
			// Every receiver gets a NoticeInstance with status 0 and viewTime set to the send
			// time. Only receivers whose empId differs from the sender's also get a MessageTip,
			// and comparing intValue() avoids comparing Integer references.
			for (Employee receiver : receiverlist) {
				num++;
				NoticeInstance instance = new NoticeInstance();
				instance.setNotice(notice);
				instance.setStatus((short) 0);
				instance.setEmployee(receiver);
				instance.setViewTime(now);
				notice.getNoticeInstances().add(instance);
				
				if (receiver.getEmpId().intValue() != self.getEmpId()
						.intValue()) {
					MessageTip messagetip = new MessageTip();
					messagetip.setTipCreateTime(now);
					messagetip.setLastSendTime(now);
					messagetip.setTipStatus((short) 0);
					messagetip.setTipSendCount(0);
					messagetip
							.setSystemCode(Constants.SYSTEM_DRASARIO_ID + "");
					messagetip.setTipSenderId(self.getEmpId());
					messagetip.setTipRecieverId(receiver.getEmpId());
					messagetip.setTipContent(self.getEmpName() + "给您发送了公告【"
							+ title + "】" + ",请查阅！");
					messagetip.setTipRelaId("");
					messagetip.setTipKey("notice.message.Send");
					// tipParams carries the same two values used in the content, sender name and
					// title, separated by CRLF for the message key above.
					messagetip.setTipParams(self.getEmpName() + "\r\n" + title);
					messagetip.setTipType((short) 31);
					
					// num counts every receiver, the sender included, so a flush and clear happen
					// only when a non-sender receiver lands on a multiple of 20, for example the
					// 20th and 40th. The notice is saved only after the loop, so clearing does not
					// detach it.
					if (num % 20 == 0) {
						session.flush();
						session.clear();
					}
					session.save(messagetip);
				}
			}
			
			// The notice is saved last, after every tip, and the commit then writes it with the
			// session's pending inserts.
			session.save(notice);
			tx.commit();
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}

	}

	/**
	 * 删除公告
	 */
	public void delete() {
		try {
			// The decrypted text must be an integer, otherwise Integer.valueOf throws and "fail"
			// is rendered.
			String noticeId = DESUtil.doDecrypt(request
					.getParameter("noticeId"));
			NoticeDAO noticedao = new NoticeDAO();
			Notice notice = noticedao.findById(Integer.valueOf(noticeId));
			Employee self = (Employee) request.getSession().getAttribute(
					"session_employee");
			// Only the notice's creator may delete it. The row is kept and its status is set to 4,
			// then saved.
			if (notice.getEmployee().getEmpId().intValue() == self.getEmpId()
					.intValue()) {
				notice.setNoticeStatus((short) 4);
				noticedao.save(notice);
				renderText("success");
			} else {
				renderText("fail");
			}
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * 下载附件
	 */
	public void downloadattach() {
		// Decryption, parsing and lookup run outside the try, so their exceptions propagate to the
		// caller instead of being caught below.
		NoticeAttachmentDAO attachdao = new NoticeAttachmentDAO();
		String attachId = request.getParameter("attachId");
		attachId = DESUtil.doDecrypt(attachId);
		NoticeAttachment attach = attachdao.findById(Integer.valueOf(attachId));
		String fileName = attach.getAttachName();
		String filePath = attach.getAttachUrl();
		try {
			response.setContentType("application/x-msdownload");
			// The file name is encoded as GBK and those bytes are reinterpreted as ISO-8859-1, so
			// each char carries one GBK byte into the header.
			response
					.addHeader("Content-Disposition", "attachment; filename=\""
							+ new String(fileName.getBytes("GBK"),
									"ISO-8859-1") + "\"");
			File uploadedFile = new File(filePath);
			// Try-with-resources closes both the file stream and the response stream. The loop
			// copies 128-byte chunks until read returns -1.
			try (DataInputStream is = new DataInputStream(new FileInputStream(
					uploadedFile));
					DataOutputStream os = new DataOutputStream(response
							.getOutputStream())) {
				byte[] readBytes = new byte[128];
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
