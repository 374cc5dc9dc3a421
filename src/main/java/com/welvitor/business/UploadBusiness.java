/*
 * Accepts multipart file uploads from HTTP requests, stores them under per-employee dated
 * directories, tracks them in session objects keyed by a client-supplied uuid, and later serves or
 * removes them. The collaboration, diary and webmail uploads each append UploadFile entries to an
 * UploadSessionManager stored under "upload_" plus uuid. The rich text editor upload instead saves
 * an RTEAttachment through the DAO, keeps it in a session list under "rteupload_" plus uuid, and
 * answers with a script for the parent window. When the uuid is non-empty, each upload also
 * publishes an UploadProgress under "progress_" plus uuid, which getprogress polls. downloadfile,
 * removefile and getlastuploadfile read the manager that an upload stored under the same key in
 * the same session.
 */
package com.welvitor.business;

import com.welvitor.common.components.upload.UploadFile;
import com.welvitor.common.components.upload.UploadProgress;
import com.welvitor.common.components.upload.UploadProgressListener;
import com.welvitor.common.components.upload.UploadSessionManager;
import org.json.JSONObject;
import com.welvitor.common.util.ConfigUtil;
import com.welvitor.common.util.FormatUtil;
import com.welvitor.common.util.StringUtil;
import com.welvitor.common.util.SysConfUtil;
import com.drasario.dao.hibernate.RTEAttachmentDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.RTEAttachment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.ProgressListener;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * Every action method reads the inherited request and response fields and takes no arguments;
 * results go out through renderText or by writing bytes straight to the response stream.
 */
public class UploadBusiness extends AbstractBusiness {

	/**
	 * 构造函数
	 * 
	 * @param request
	 * @param response
	 */
	public UploadBusiness(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * Writes each named file part of a multipart request into the employee's attachment directory
	 * and appends it to the session manager for this uuid. Nothing is written to the response, so
	 * the client learns the outcome only through getprogress or getlastuploadfile.
	 */
	public void uploadfornewcollaboration() {
		// A fresh progress object is made per call, but it reaches the session only when a uuid is
		// given; otherwise its finish and error flags are simply discarded.
		UploadProgress progress = new UploadProgress();
		try {
			boolean isfile = ServletFileUpload.isMultipartContent(request);
			if (isfile) {
				String uuid = request.getParameter("uuid");
				// 首先检查session中是否存在该key，如果存在，则取出来，[列表值和事件标志]，然后定位存储路径等。否则直接创建
				UploadSessionManager uploadmanager = (UploadSessionManager) request.getSession().getAttribute("upload_" + uuid);
				// The session is only written on the first request for a uuid; later requests
				// reuse the manager already stored there.
				if (uploadmanager == null) {
					uploadmanager = new UploadSessionManager();
					request.getSession().setAttribute("upload_" + uuid, uploadmanager);
				}
				// 获取登录人员
				Employee self = (Employee) request.getSession().getAttribute("session_employee");

				// 建立存储路径
				Date now = new Date();
				// The directory combines the configured attachment base, the employee id and the
				// current date, and mkdirs also creates any missing parent directories.
				String filepath = StringUtil.getEmpAttachPath(ConfigUtil.getInstance().getAttachmentDir(), self.getEmpId(), now);
				File uploadfiledir = new File(filepath);
				if (!uploadfiledir.exists()) {
					uploadfiledir.mkdirs();
				}
				DiskFileItemFactory factory = new DiskFileItemFactory(0, uploadfiledir);

				// 建立文件上传解析器
				ServletFileUpload upload = new ServletFileUpload(factory);
				// The limit is in bytes: getAttachSize is multiplied by 1024 * 1024, so a setting
				// of 10 gives 10485760 bytes. Going over it while parts are read raises an
				// exception that ends in the catch block below.
				upload.setSizeMax(1024 * 1024 * SysConfUtil.getInstance().getAttachSize());
				ProgressListener progressListener = null;
				// Progress is tracked only for a non-empty uuid; without one the parse runs with
				// no listener and no session entry.
				if (uuid != null && !"".equals(uuid)) {
					// 初始化状态
					progress.setIsfinish((short) 0);
					progress.setIserror((short) 0);
					progress.setErrorstring("");
					// The begin time is stored in whole seconds, because the milliseconds are
					// divided by 1000.
					progress.setBegintime(System.currentTimeMillis() / 1000);
					// The progress object is put into the session before the size check, so a
					// poller sees the error flag set by the early return below.
					request.getSession().setAttribute("progress_" + uuid, progress);

					// getContentLength counts the whole multipart body, boundaries and other
					// fields included. A request whose length is unknown reports -1 and passes
					// this check. Returning here leaves isfinish at 0 with iserror at 1.
					if (request.getContentLength() > 1024 * 1024 * SysConfUtil.getInstance().getAttachSize()) {
						progress.setIserror((short) 1);
						progress.setErrorstring("上传失败，文件超过最大上传长度！");
						return;
					}

					// 监听文件上传进度
					progressListener = new UploadProgressListener(progress);
					upload.setProgressListener(progressListener);
				}

				// 处理上传文件内容
				FileItemIterator iter = upload.getItemIterator(request);
				while (iter.hasNext()) {
					FileItemStream item = iter.next();
					InputStream stream = item.openStream();
					// Parts with a null or blank name, such as plain form fields or an empty file
					// input, are skipped, but their stream is still closed below.
					if (item.getName() != null && !"".equals(item.getName().trim())) {
						// 获取文件的原名
						String realFileName = StringUtil.getFileName(item.getName());
						// 对上传的文件重命名，避免文件重名
						String serverFileName = FormatUtil.formatDate("yyyyMMddHHmmss", new Date()) + "_" + UUID.randomUUID();
						File localFile = new File(uploadfiledir, serverFileName);
						// 实现文件写入
						FileOutputStream fos = new FileOutputStream(localFile);
						// The part is copied to disk in 4096-byte chunks until read returns -1.
						byte[] buffer = new byte[4096];
						int count = 0;
						while (-1 != (count = stream.read(buffer))) {
							fos.write(buffer, 0, count);
						}
						fos.close();
						// 存储信息到上传SessionManager中
						int fileCount = uploadmanager.getFileCount() + 1;
						UploadFile uploadfile = new UploadFile();
						uploadfile.setFileId(fileCount);
						uploadfile.setFileType(StringUtil.getFileType(realFileName, "unkown"));
						uploadfile.setRealFileName(realFileName);
						uploadfile.setServerFile(localFile);
						uploadmanager.getUploadfilelist().add(uploadfile);
						uploadmanager.setFileCount(fileCount);
					}
					stream.close();
				}
			}
			// This is reached after all parts are stored, and also when the request is not
			// multipart at all.
			progress.setIsfinish((short) 1);
		} catch (Exception e) {
			progress.setIserror((short) 1);
			progress.setErrorstring("附件上传失败!");
			e.printStackTrace();
		}
	}

	/**
	 * Follows the same flow as uploadfornewcollaboration, but stores files under the configured
	 * diary directory. It uses the same "upload_" and "progress_" keys, so a shared uuid would put
	 * both kinds of upload in one list.
	 */
	public void uploadfordiary() {
		UploadProgress progress = new UploadProgress();
		try {
			boolean isfile = ServletFileUpload.isMultipartContent(request);
			if (isfile) {
				String uuid = request.getParameter("uuid");
				// 首先检查session中是否存在该key，如果存在，则取出来，[列表值和事件标志]，然后定位存储路径等。否则直接创建
				UploadSessionManager uploadmanager = (UploadSessionManager) request.getSession().getAttribute("upload_" + uuid);
				if (uploadmanager == null) {
					uploadmanager = new UploadSessionManager();
					request.getSession().setAttribute("upload_" + uuid, uploadmanager);
				}
				// 获取登录人员
				Employee self = (Employee) request.getSession().getAttribute("session_employee");

				// 建立存储路径
				Date now = new Date();
				String filepath = StringUtil.getEmpAttachPath(ConfigUtil.getInstance().getDiaryDir(), self.getEmpId(), now);
				File uploadfiledir = new File(filepath);
				if (!uploadfiledir.exists()) {
					uploadfiledir.mkdirs();
				}
				DiskFileItemFactory factory = new DiskFileItemFactory(0, uploadfiledir);

				// 建立文件上传解析器
				ServletFileUpload upload = new ServletFileUpload(factory);
				upload.setSizeMax(1024 * 1024 * SysConfUtil.getInstance().getAttachSize());
				ProgressListener progressListener = null;
				if (uuid != null && !"".equals(uuid)) {
					// 初始化状态
					progress.setIsfinish((short) 0);
					progress.setIserror((short) 0);
					progress.setErrorstring("");
					progress.setBegintime(System.currentTimeMillis() / 1000);
					request.getSession().setAttribute("progress_" + uuid, progress);

					if (request.getContentLength() > 1024 * 1024 * SysConfUtil.getInstance().getAttachSize()) {
						progress.setIserror((short) 1);
						progress.setErrorstring("上传失败，文件超过最大上传长度！");
						return;
					}

					// 监听文件上传进度
					progressListener = new UploadProgressListener(progress);
					upload.setProgressListener(progressListener);
				}

				// 处理上传文件内容
				FileItemIterator iter = upload.getItemIterator(request);
				while (iter.hasNext()) {
					FileItemStream item = iter.next();
					InputStream stream = item.openStream();
					if (item.getName() != null && !"".equals(item.getName().trim())) {
						// 获取文件的原名
						String realFileName = StringUtil.getFileName(item.getName());
						// 对上传的文件重命名，避免文件重名
						String serverFileName = FormatUtil.formatDate("yyyyMMddHHmmss", new Date()) + "_" + UUID.randomUUID();
						File localFile = new File(uploadfiledir, serverFileName);
						// 实现文件写入
						FileOutputStream fos = new FileOutputStream(localFile);
						byte[] buffer = new byte[4096];
						int count = 0;
						while (-1 != (count = stream.read(buffer))) {
							fos.write(buffer, 0, count);
						}
						fos.close();
						// 存储信息到上传SessionManager中
						int fileCount = uploadmanager.getFileCount() + 1;
						UploadFile uploadfile = new UploadFile();
						uploadfile.setFileId(fileCount);
						uploadfile.setFileType(StringUtil.getFileType(realFileName, "unkown"));
						uploadfile.setRealFileName(realFileName);
						uploadfile.setServerFile(localFile);
						uploadmanager.getUploadfilelist().add(uploadfile);
						uploadmanager.setFileCount(fileCount);
					}
					stream.close();
				}
			}
			progress.setIsfinish((short) 1);
		} catch (Exception e) {
			progress.setIserror((short) 1);
			progress.setErrorstring("附件上传失败!");
			e.printStackTrace();
		}
	}

	/**
	 * Follows the same flow as uploadfornewcollaboration, but stores files under the configured
	 * webmail directory, with the same session keys and id numbering.
	 */
	public void uploadforwebmail() {
		UploadProgress progress = new UploadProgress();
		try {
			boolean isfile = ServletFileUpload.isMultipartContent(request);
			if (isfile) {
				String uuid = request.getParameter("uuid");
				// 首先检查session中是否存在该key，如果存在，则取出来，[列表值和事件标志]，然后定位存储路径等。否则直接创建
				UploadSessionManager uploadmanager = (UploadSessionManager) request.getSession().getAttribute("upload_" + uuid);
				if (uploadmanager == null) {
					uploadmanager = new UploadSessionManager();
					request.getSession().setAttribute("upload_" + uuid, uploadmanager);
				}
				// 获取登录人员
				Employee self = (Employee) request.getSession().getAttribute("session_employee");

				// 建立存储路径
				Date now = new Date();
				String filepath = StringUtil.getEmpAttachPath(ConfigUtil.getInstance().getWebMailDir(), self.getEmpId(), now);
				File uploadfiledir = new File(filepath);
				if (!uploadfiledir.exists()) {
					uploadfiledir.mkdirs();
				}
				DiskFileItemFactory factory = new DiskFileItemFactory(0, uploadfiledir);

				// 建立文件上传解析器
				ServletFileUpload upload = new ServletFileUpload(factory);
				upload.setSizeMax(1024 * 1024 * SysConfUtil.getInstance().getAttachSize());
				ProgressListener progressListener = null;
				if (uuid != null && !"".equals(uuid)) {
					// 初始化状态
					progress.setIsfinish((short) 0);
					progress.setIserror((short) 0);
					progress.setErrorstring("");
					progress.setBegintime(System.currentTimeMillis() / 1000);
					request.getSession().setAttribute("progress_" + uuid, progress);

					if (request.getContentLength() > 1024 * 1024 * SysConfUtil.getInstance().getAttachSize()) {
						progress.setIserror((short) 1);
						progress.setErrorstring("上传失败，文件超过最大上传长度！");
						return;
					}

					// 监听文件上传进度
					progressListener = new UploadProgressListener(progress);
					upload.setProgressListener(progressListener);
				}

				// 处理上传文件内容
				FileItemIterator iter = upload.getItemIterator(request);
				while (iter.hasNext()) {
					FileItemStream item = iter.next();
					InputStream stream = item.openStream();
					if (item.getName() != null && !"".equals(item.getName().trim())) {
						// 获取文件的原名
						String realFileName = StringUtil.getFileName(item.getName());
						// 对上传的文件重命名，避免文件重名
						String serverFileName = FormatUtil.formatDate("yyyyMMddHHmmss", new Date()) + "_" + UUID.randomUUID();
						File localFile = new File(uploadfiledir, serverFileName);
						// 实现文件写入
						FileOutputStream fos = new FileOutputStream(localFile);
						byte[] buffer = new byte[4096];
						int count = 0;
						while (-1 != (count = stream.read(buffer))) {
							fos.write(buffer, 0, count);
						}
						fos.close();
						// 存储信息到上传SessionManager中
						int fileCount = uploadmanager.getFileCount() + 1;
						UploadFile uploadfile = new UploadFile();
						uploadfile.setFileId(fileCount);
						uploadfile.setFileType(StringUtil.getFileType(realFileName, "unkown"));
						uploadfile.setRealFileName(realFileName);
						uploadfile.setServerFile(localFile);
						uploadmanager.getUploadfilelist().add(uploadfile);
						uploadmanager.setFileCount(fileCount);
					}
					stream.close();
				}
			}
			progress.setIsfinish((short) 1);
		} catch (Exception e) {
			progress.setIserror((short) 1);
			progress.setErrorstring("附件上传失败!");
			e.printStackTrace();
		}
	}
	
	// 富文本编辑器文件上传
	public void uploadforrte() {
		// Upload for the rich text editor. Unlike the other uploads, it answers with an HTML
		// script that calls window.parent.OnUploadCompleted(retVal, fileUrl, newName,
		// errorMessage). retVal is 0 on success, 1 when the request is too large and 203 when an
		// exception occurs.
		UploadProgress progress = new UploadProgress();
		String retVal = "0";
		String fileUrl = "";
		String newName = "";
		String errorMessage = "";
		try {
			boolean isfile = ServletFileUpload.isMultipartContent(request);
			if (isfile) {
				String uuid = request.getParameter("uuid");
				// 首先检查session中是否存在该key，如果存在，则取出来，然后定位存储路径等。否则直接创建
				List<RTEAttachment> rteAttachList = (List<RTEAttachment>) request.getSession().getAttribute("rteupload_" + uuid);
				if (rteAttachList == null) {
					rteAttachList = new ArrayList<RTEAttachment>();
					request.getSession().setAttribute("rteupload_" + uuid, rteAttachList);
				}
				// 获取登录人员
				Employee self = (Employee) request.getSession().getAttribute("session_employee");

				// 建立存储路径
				Date now = new Date();
				String filepath = StringUtil.getEmpAttachPath(ConfigUtil.getInstance().getRTEAttachDir(), self.getEmpId(), now);
				File uploadfiledir = new File(filepath);
				if (!uploadfiledir.exists()) {
					uploadfiledir.mkdirs();
				}
				DiskFileItemFactory factory = new DiskFileItemFactory(0, uploadfiledir);

				// 建立文件上传解析器
				ServletFileUpload upload = new ServletFileUpload(factory);
				upload.setSizeMax(1024 * 1024 * SysConfUtil.getInstance().getAttachSize());
				ProgressListener progressListener = null;
				if (uuid != null && !"".equals(uuid)) {
					// 初始化状态
					progress.setIsfinish((short) 0);
					progress.setIserror((short) 0);
					progress.setErrorstring("");
					progress.setBegintime(System.currentTimeMillis() / 1000);
					request.getSession().setAttribute("progress_" + uuid, progress);

					if (request.getContentLength() > 1024 * 1024 * SysConfUtil.getInstance().getAttachSize()) {
						progress.setIserror((short) 1);
						progress.setErrorstring("上传失败，文件超过最大上传长度！");
						// The too-large branch writes its own script and returns, so only one
						// script reaches the client and the final render is skipped.
						retVal = "1";
						errorMessage = "上传失败，文件超过最大上传长度！";
						String result = "<script type=\"text/javascript\">window.parent.OnUploadCompleted(" + retVal + ",'" + fileUrl + "','" + newName + "','" + errorMessage + "');" + "</script>";
						renderText(result);
						return;
					}

					// 监听文件上传进度
					progressListener = new UploadProgressListener(progress);
					upload.setProgressListener(progressListener);
				}

				// 处理上传文件内容
				FileItemIterator iter = upload.getItemIterator(request);
				while (iter.hasNext()) {
					FileItemStream item = iter.next();
					InputStream stream = item.openStream();
					if (item.getName() != null && !"".equals(item.getName().trim())) {
						// 获取文件的原名
						String realFileName = StringUtil.getFileName(item.getName());
						// 对上传的文件重命名，避免文件重名
						String serverFileName = FormatUtil.formatDate("yyyyMMddHHmmss", new Date()) + "_" + UUID.randomUUID();
						File localFile = new File(uploadfiledir, serverFileName);
						// 实现文件写入
						FileOutputStream fos = new FileOutputStream(localFile);
						byte[] buffer = new byte[4096];
						int count = 0;
						while (-1 != (count = stream.read(buffer))) {
							fos.write(buffer, 0, count);
						}
						fos.close();
						// 保存附件记录到数据库，并加入session中的附件列表
						RTEAttachmentDAO attachdao = new RTEAttachmentDAO();
						RTEAttachment attach = new RTEAttachment();
						// The id is the upper 64 bits of a random UUID, and the same value serves
						// as the database key and the id in the URL.
						attach.setAttachId(UUID.randomUUID().getMostSignificantBits());
						attach.setAttachName(realFileName);
						// The absolute server path is stored so that showRTEAttach can open the
						// file again from the record alone.
						attach.setAttachUrl(localFile.getAbsolutePath());
						attach.setEmpId(self.getEmpId());
						attach.setCreateTime(now);
						attachdao.save(attach);
						// With several file parts, newName and fileUrl are overwritten each time,
						// so the script reports only the last file stored.
						newName = localFile.getName();
						// The URL points back to the showRTEAttach action with the record id.
						fileUrl = request.getContextPath() + "/upload.do?actionmethod=showRTEAttach&id=" + attach.getAttachId();
						retVal = "0";
						rteAttachList.add(attach);
					}
					stream.close();
				}
			}
			progress.setIsfinish((short) 1);
		} catch (Exception e) {
			progress.setIserror((short) 1);
			progress.setErrorstring("附件上传失败!");
			// After an exception, fileUrl and newName keep whatever the last stored file set, or
			// stay empty if none was stored.
			retVal = "203";
			e.printStackTrace();
		}
		
		// errorMessage is only set in the too-large branch, which returns early, so at this point
		// it is always empty.
		String result = "<script type=\"text/javascript\">window.parent.OnUploadCompleted(" + retVal + ",'" + fileUrl + "','" + newName + "','" + errorMessage + "');" + "</script>";
		renderText(result);
	}

	/**
	 * Returns the stored progress as JSON built from the bean's getters. Once isfinish is 1 the
	 * entry is removed, so the next poll for that uuid gets a new object with isfinish 1. An error
	 * with isfinish still 0 leaves the entry in place, so clients must check iserror as well.
	 */
	public void getprogress() {
		String uuid = request.getParameter("uuid");
		UploadProgress progress = (UploadProgress) request.getSession().getAttribute("progress_" + uuid);
		if (progress != null) {
			if (progress.getIsfinish() == 1) {
				request.getSession().removeAttribute("progress_" + uuid);
			}
		} else {
			progress = new UploadProgress();
			progress.setIsfinish((short) 1);
		}
		JSONObject jsonobj = new JSONObject(progress);
		renderText(jsonobj.toString());
	}

	public void downloadfile() {
		try {
			String uuid = request.getParameter("uuid");
			// A missing or non-numeric fileId throws NumberFormatException, which is caught and
			// printed below.
			int fileId = Integer.valueOf(request.getParameter("fileId"));
			UploadSessionManager uploadmanager = (UploadSessionManager) request.getSession().getAttribute("upload_" + uuid);
			List<UploadFile> filelist = uploadmanager.getUploadfilelist();
			for (Iterator iterator = filelist.iterator(); iterator.hasNext();) {
				UploadFile uploadFile = (UploadFile) iterator.next();
				if (uploadFile.getFileId() == fileId) {
					// This content type makes the browser download the file rather than display
					// it.
					response.setContentType("application/x-msdownload");
					// The real name is encoded as GBK bytes and decoded as ISO-8859-1, which maps
					// each byte to one character. The header therefore carries the GBK bytes
					// unchanged.
					response.addHeader("Content-Disposition", "attachment; filename=\"" + new String(uploadFile.getRealFileName().getBytes("GBK"), "ISO-8859-1") + "\"");
					// try-with-resources closes both streams even when copying fails, and the file
					// is copied 128 bytes at a time.
					try (DataInputStream is = new DataInputStream(new FileInputStream(uploadFile.getServerFile()));
							DataOutputStream os = new DataOutputStream(response.getOutputStream())) {
						byte[] readBytes = new byte[128];
						int buffflag = -1;
						while ((buffflag = is.read(readBytes)) > -1) {
							os.write(readBytes, 0, buffflag);
						}
					}
					// The loop stops at the first match, since ids are unique within one manager.
					break;
				}
			}
		} catch (NumberFormatException e) {
			// A missing or non-numeric fileId ends the method here, after printing the stack
			// trace, with nothing written to the response.
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			// A server file that no longer exists on disk ends up here, after the download headers
			// have already been set.
			e.printStackTrace();
		} catch (IOException e) {

		}
	}

	/**
	 * Removes the entry with the given fileId from the session list, and deletes the file on disk
	 * only when flag is "true". The method answers "success" even if no id matched, and "fail" on
	 * any exception, such as a bad fileId or no manager for the uuid.
	 */
	public void removefile() {
		try {
			String uuid = request.getParameter("uuid");
			int fileId = Integer.valueOf(request.getParameter("fileId"));
			String flag = request.getParameter("flag");
			UploadSessionManager uploadmanager = (UploadSessionManager) request.getSession().getAttribute("upload_" + uuid);
			List<UploadFile> filelist = uploadmanager.getUploadfilelist();
			for (Iterator<UploadFile> iterator = filelist.iterator(); iterator.hasNext();) {
				UploadFile uploadFile = iterator.next();
				if (uploadFile.getFileId() == fileId) {
					if ("true".equals(flag)) {
						uploadFile.getServerFile().delete();
					}
					// iterator.remove deletes the entry during the loop without a
					// ConcurrentModificationException.
					iterator.remove();
					break;
				}
			}
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * Returns the most recently added entry as JSON, which is how the plain upload methods report
	 * their result. If there is no manager nothing is written, and an empty list makes get(-1)
	 * throw an IndexOutOfBoundsException that is not caught here.
	 */
	public void getlastuploadfile() {
		String uuid = request.getParameter("uuid");
		UploadSessionManager uploadmanager = (UploadSessionManager) request.getSession().getAttribute("upload_" + uuid);
		if (uploadmanager != null) {
			List<UploadFile> filelist = uploadmanager.getUploadfilelist();
			UploadFile lastfile = filelist.get(filelist.size() - 1);
			JSONObject jsonobj = new JSONObject(lastfile);
			renderText(jsonobj.toString());
		}
	}

	/**
	 * Streams a rich text attachment by its database id, reading the file from the absolute path
	 * stored in the record.
	 */
	public void showRTEAttach() {
		try {
			long id = Long.valueOf(request.getParameter("id"));
			RTEAttachmentDAO attachdao = new RTEAttachmentDAO();
			RTEAttachment attach = attachdao.findById(Long.valueOf(id));
			// The type comes from StringUtil applied to the attachment name, with "jpg" as the
			// fallback, and is lowercased. Only "swf" gets the Flash content type; every other
			// type is sent as image/jpeg.
			String fileType = StringUtil.getFileType(attach.getAttachName(), "jpg").toLowerCase();
			if ("swf".equals(fileType)) {
				response.setContentType("application/x-shockwave-flash");
			} else {
				response.setContentType("image/jpeg");
			}
			// Both streams are closed by try-with-resources, and the copy runs 128 bytes at a
			// time, as in downloadfile.
			try (DataInputStream is = new DataInputStream(new FileInputStream(attach.getAttachUrl()));
					DataOutputStream os = new DataOutputStream(response.getOutputStream())) {
				byte[] readBytes = new byte[128];
				int buffflag = -1;
				while ((buffflag = is.read(readBytes)) > -1) {
					os.write(readBytes, 0, buffflag);
				}
			}
		} catch (NumberFormatException e) {
			// A missing or non-numeric id ends the method here, after printing the stack trace,
			// with nothing written to the response.
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {

		}
	}
}
