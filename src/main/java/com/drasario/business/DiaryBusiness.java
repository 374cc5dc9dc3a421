/*
 * Handles work-diary requests for the employee stored in the session under "session_employee",
 * replying through renderText. savediary never edits a row in place: when a diaryId is given, the
 * old diary is marked status 16 and a new diary with a fresh id and the original create time is
 * written, with attachments from the upload manager kept in the session, all in one transaction.
 * savediarylog stores a reply as a type-3 log. downloadattach streams a file to the author or to
 * employees in the author's authorization string, which authorize writes, and deldiary and
 * undodiary set status 12 or 4 for the author only.
 */
package com.drasario.business;

import com.welvitor.business.AbstractBusiness;
import com.welvitor.common.components.upload.UploadFile;
import com.welvitor.common.components.upload.UploadSessionManager;
import com.welvitor.common.util.StringUtil;
import com.welvitor.common.util.ValidateUtil;
import com.drasario.dao.hibernate.DiaryAttachmentDAO;
import com.drasario.dao.hibernate.DiaryAuthorizeDAO;
import com.drasario.dao.hibernate.DiaryDAO;
import com.drasario.dao.hibernate.DiaryLogDAO;
import com.drasario.domain.Diary;
import com.drasario.domain.DiaryAttachment;
import com.drasario.domain.DiaryAuthorize;
import com.drasario.domain.DiaryLog;
import com.drasario.domain.Employee;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class DiaryBusiness extends AbstractBusiness{

	public DiaryBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	//日志信息保存
	public void savediary(){
		try {
			Date now=new Date();
			Employee self=(Employee)request.getSession().getAttribute("session_employee");
			String begDate=request.getParameter("begDate");
			// Only the text before the first space is kept, since java.sql.Date.valueOf accepts
			// just the yyyy-[m]m-[d]d form; endDate is not trimmed and must arrive in that form.
			begDate=begDate.split(" ")[0];
			String endDate=request.getParameter("endDate");
			String content=request.getParameter("content");
			String diaryType=request.getParameter("diaryType");//日志类型
			String diaryId=request.getParameter("diaryId");
			String uuid=request.getParameter("uuid");
			String useStatus=request.getParameter("useStatus");//日志状态
			Diary diary=new Diary();
			DiaryDAO dao=new DiaryDAO();
			Session session=dao.getSession();
			Transaction tx=session.beginTransaction();
			if(!ValidateUtil.isNull(diaryId)){
				Diary oldDiary=dao.findById(Long.valueOf(diaryId));
				// Only the author may replace a diary; others get a refusal message and nothing is
				// committed.
				if(oldDiary.getEmpId().intValue()!=self.getEmpId().intValue()){
					this.renderText("您无权限修改！");
					return;
				}
				// The old row is marked 16 in the same transaction as the new one is written, and
				// the new row keeps the original create time.
				oldDiary.setUseStatus((short)16);
				oldDiary.setModifyTime(now);
				session.save(oldDiary);//先保存删除之前的
				diary.setCreateTime(oldDiary.getCreateTime());
			}else{
				diary.setCreateTime(now);
			}
			diary.setDiaryType(Short.valueOf(diaryType));
			diary.setUseStatus(Short.valueOf(useStatus));
			diary.setDiaryTitle("");
			// Ids are the high 64 bits of a random UUID; attachments and logs get their ids the
			// same way.
			diary.setId(UUID.randomUUID().getMostSignificantBits());
			diary.setBegDate(java.sql.Date.valueOf(begDate));
			diary.setEndDate(java.sql.Date.valueOf(endDate));
			diary.setContent(content);
			diary.setEmpId(self.getEmpId());
			diary.setModifyTime(now);
			short hasAttach=0;
			// Uploads are found under "upload_" plus the uuid parameter; with no manager or an
			// empty list, hasAttach stays 0.
			UploadSessionManager uploadmanager = (UploadSessionManager)request.getSession().getAttribute("upload_"+uuid);
			if (uploadmanager != null)
			{
				List<UploadFile> filelist = uploadmanager.getUploadfilelist();
				if (filelist.size() > 0){
					hasAttach=1;
					for(UploadFile uploadFile:filelist){
						DiaryAttachment attach=new DiaryAttachment();
						attach.setAttachUrl(uploadFile.getServerFile().getAbsolutePath());
						attach.setAttachName(uploadFile.getRealFileName());
						attach.setCreateTime(now);
						attach.setModifyTime(now);
						// The diary id must already be set above, since each attachment refers to
						// it by id alone.
						attach.setDiaryId(diary.getId());
						attach.setId(UUID.randomUUID().getMostSignificantBits());
						session.save(attach);
					}
				}
			}
			
			diary.setHasAttach(hasAttach);
			
			session.save(diary);
			tx.commit();
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	
	//保存日志回复
	public void savediarylog(){
		try {
			Date now=new Date();
			Employee self=(Employee)request.getSession().getAttribute("session_employee");
			String diaryId=request.getParameter("diaryId");
			String replyContent=request.getParameter("replyContent");
			DiaryLogDAO logdao=new DiaryLogDAO();
			
			// Each type-1 log of the caller on this diary is turned into a type-3 log carrying the
			// reply; if none exists, a new type-3 log is created, so two such logs means both are
			// updated and no row is added.
			String hql="from com.drasario.domain.DiaryLog as log where log.logType=1 and log.diaryId="
				+Long.valueOf(diaryId)+" and log.logEmpId="+self.getEmpId();
			List<DiaryLog> list=logdao.queryByHQL(hql);
			boolean hasread=false;
			for(DiaryLog log:list){
				log.setComment(replyContent);
				log.setLogType((short)3);
				log.setModifyTime(now);
				logdao.save(log);
				hasread=true;
			}
			if(!hasread){
				DiaryLog newlog=new DiaryLog();
				newlog.setComment(replyContent);
				newlog.setCreateTime(now);
				newlog.setModifyTime(now);
				newlog.setLogType((short)3);
				newlog.setLogEmpId(self.getEmpId());
				newlog.setDiaryId(Long.valueOf(diaryId));
				newlog.setId(UUID.randomUUID().getMostSignificantBits());
				logdao.save(newlog);
			}
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}

	//下载附件
	public void downloadattach(){
		DiaryAttachmentDAO attachdao=new DiaryAttachmentDAO();
		String attachId=request.getParameter("attachId");
		DiaryAttachment attach=attachdao.findById(Long.valueOf(attachId));
		//只有日志的作者和被授权的人可以下载
		Employee self=(Employee)request.getSession().getAttribute("session_employee");
		Diary diary=new DiaryDAO().findById(attach.getDiaryId());
		// Authorization is stored under the author's employee id, the same key that authorize
		// uses.
		DiaryAuthorize auth=new DiaryAuthorizeDAO().findById(diary.getEmpId().longValue());
		// Wrapping the list in commas lets the first and last entries match too: "P3,P7" becomes
		// ",P3,P7,", so employee 7 matches ",P7," and employee 77 does not.
		if(diary.getEmpId().intValue()!=self.getEmpId().intValue()
				&& (auth==null || !(","+auth.getAuthString()+",").contains(",P"+self.getEmpId()+","))){
			this.renderText("您无权限下载！");
			return;
		}
	
		String fileName = StringUtil.getFileName(attach.getAttachName());
		String filePath = attach.getAttachUrl();
		try {
			response.setContentType("application/x-msdownload");
			// The name is encoded as GBK bytes and re-read as ISO-8859-1, so the header carries
			// those raw bytes unchanged.
			response.addHeader("Content-Disposition", "attachment; filename=\""
					+ new String(fileName.getBytes("GBK"), "ISO-8859-1") + "\"");
			File uploadedFile = new File(filePath);
			// Copies in 128-byte chunks until read returns -1; try-with-resources closes both
			// streams.
			try (DataInputStream is = new DataInputStream(new FileInputStream(uploadedFile));
					DataOutputStream os = new DataOutputStream(response.getOutputStream())) {
				byte[] readBytes = new byte[128];
				int buffflag = -1;
				while ((buffflag = is.read(readBytes)) > -1){
					os.write(readBytes, 0, buffflag);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {}
	}

	//日志授权对象信息保存
	public void authorize(){
		try {
			Date now=new Date();
			String relaEmps=request.getParameter("empList");
			Employee self=(Employee)request.getSession().getAttribute("session_employee");
			DiaryAuthorizeDAO authdao=new DiaryAuthorizeDAO();
			// One record per author, keyed by their employee id; a new record gets authType
			// "1,3,5" and a create time, while an existing one keeps both and only has its list
			// and modify time replaced.
			DiaryAuthorize auth=authdao.findById(Long.valueOf(self.getEmpId().longValue()));
			if(auth==null){
				auth=new DiaryAuthorize();
				auth.setId(self.getEmpId().longValue());
				auth.setAuthType("1,3,5");//默认都授权
				auth.setCreatetime(now);
				auth.setEmpId(self.getEmpId());
			}
			// downloadattach expects this list as comma-separated entries of P followed by an
			// employee id.
			auth.setAuthString(relaEmps);
			auth.setModifyTime(now);
			authdao.save(auth);
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}

	
	//刪除日志
	public void deldiary(){
		try {
			Date now=new Date();
			Employee self=(Employee)request.getSession().getAttribute("session_employee");
			String diaryId=request.getParameter("diaryId");
			DiaryDAO diarydao=new DiaryDAO();
			Diary diary=diarydao.findById(Long.valueOf(diaryId));
			// Only the author may delete; deletion only sets status 12 and keeps the row.
			if(diary.getEmpId().intValue()==self.getEmpId().intValue()){
				diary.setUseStatus((short)12);
				diary.setModifyTime(now);
				diarydao.save(diary);
				this.renderText("success");
			}else{
				this.renderText("您无权限删除！");
			}
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	
	//撤销日志
	public void undodiary(){
		try {
			Date now=new Date();
			Employee self=(Employee)request.getSession().getAttribute("session_employee");
			String diaryId=request.getParameter("diaryId");
			DiaryDAO diarydao=new DiaryDAO();
			Diary diary=diarydao.findById(Long.valueOf(diaryId));
			if(diary.getEmpId().intValue()==self.getEmpId().intValue()){
				// Same author-only rule; undo sets status 4.
				diary.setUseStatus((short)4);
				diary.setModifyTime(now);
				diarydao.save(diary);
				this.renderText("success");
			}else{
				this.renderText("您无权限撤销！");
			}
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	
}
