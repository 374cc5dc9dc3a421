/*
 * Serves the web mail actions of one request: it saves and retires mail account settings, fetches
 * and sends mail, moves stored mails between status values, streams attachments and sends read
 * receipts. Each public method reads request parameters and the session's employee and bundle,
 * checks that the account or mail belongs to that employee, then writes one plain text reply
 * through renderText. Mails move between useStatus values: 0 is live, 1 is the deleted state that
 * delMail sets and recover undoes, and 8 is set by delMailForever, clearall and when a draft is
 * replaced. Accounts are MailConf rows and mails are MailBox rows that point back to their
 * MailConf.
 */
package com.drasario.business;

import com.welvitor.business.AbstractBusiness;
import com.welvitor.common.components.mail.MailService;
import com.welvitor.common.components.mail.MailSessionManager;
import com.welvitor.common.components.upload.UploadFile;
import com.welvitor.common.components.upload.UploadSessionManager;
import com.welvitor.common.util.DESUtil;
import com.welvitor.common.util.FormatUtil;
import com.welvitor.common.util.I18NUtil;
import com.welvitor.common.util.StringUtil;
import com.welvitor.common.util.SysConfUtil;
import com.welvitor.common.util.ValidateUtil;
import com.drasario.dao.hibernate.MailAttachmentDAO;
import com.drasario.dao.hibernate.MailBoxDAO;
import com.drasario.dao.hibernate.MailConfDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.MailAttachment;
import com.drasario.domain.MailBox;
import com.drasario.domain.MailConf;
import com.drasario.domain.RTEAttachment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.UUID;

import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class WebMailBusiness extends AbstractBusiness{
		public WebMailBusiness(HttpServletRequest request, HttpServletResponse response) {
			super(request, response);
		}
		
		/**
		 * Creates or updates a mail account for the session employee. Any failure, such as a
		 * non-numeric id or a missing record, falls into the catch and replies "fail". Validation
		 * failures reply with a bundle message and return before anything is saved.
		 */
		public void saveConf(){
			try{
				ResourceBundle bundle = (ResourceBundle)request.getSession().getAttribute("bundle");
				Date now = new Date();
				Employee self = (Employee)request.getSession().getAttribute("session_employee");
				String id = request.getParameter("id");
				MailConf conf = null;
				MailConfDAO dao = new MailConfDAO();
				// An empty id means a new account: it gets a random 64-bit id from the UUID's high
				// half, which may be negative, and starts live with useStatus 0.
				if (ValidateUtil.isNull(id)){
					conf = new MailConf();
					conf.setId(UUID.randomUUID().getMostSignificantBits());
					conf.setCreateTime(now);
					conf.setUseStatus((short) 0);
				} else {
					conf = dao.findById(Long.valueOf(id));
					// An existing account may only be changed by the employee who owns it; others
					// get a refusal text and nothing is written.
					if (conf.getEmpId().intValue()!=self.getEmpId().intValue()){
						renderText("您无权限修改此邮箱账户");
						return;
					}
				}
				
				String code = request.getParameter("code");
				if (!ValidateUtil.isNumeric(code)){
					renderText(bundle.getString("webmail.config.CodeMustNumber")); // 别名必须为数字！
					return;
				}
				
				String accountName = request.getParameter("accountName");
				String email = request.getParameter("email");
				String userName = request.getParameter("userName");
				String password = request.getParameter("password");
				String pop3url = request.getParameter("pop3url");
				String pop3port = request.getParameter("pop3port");
				String isPopSSL = request.getParameter("isPopSSL");
				String isSMTPSSL = request.getParameter("isSMTPSSL");
				
				// Each port must parse as an integer and lie in 0..65535, so "110" passes, while
				// "70000" and "abc" are rejected with different messages.
				if (!ValidateUtil.isInteger(pop3port)){
					renderText(bundle.getString("webmail.config.PortMustNumber")); // 端口必须为数字！
					return;
				}
				if (Integer.valueOf(pop3port).intValue()<0 || Integer.valueOf(pop3port).intValue()>65535){
					renderText(bundle.getString("webmail.config.PortLimit")); // 端口的值在0到65535之间
					return;
				}
				
				String smtpUrl = request.getParameter("smtpUrl");
				String smtpPort = request.getParameter("smtpPort");
				if (!ValidateUtil.isInteger(smtpPort)){
					renderText(bundle.getString("webmail.config.PortMustNumber")); // 端口必须为数字！
					return;
				}
				if (Integer.valueOf(smtpPort).intValue()<0 || Integer.valueOf(smtpPort).intValue()>65535){
					renderText(bundle.getString("webmail.config.PortLimit")); // 端口的值在0到65535之间
					return;
				}
		
				// Check the value is repeat to save in the base
				String codeValidateHQL = new StringBuilder("select count(*) from com.drasario.domain.MailConf where useStatus=0 and code='")
						.append(code)
						.append("' and empId=")
						.append(self.getEmpId())
						.append(" and id !=")
						.append(id)
						.toString();
				// Counts other live accounts of this employee that already use the same code,
				// leaving out the record being edited. Any match blocks the save.
				int codeValidateCount = dao.queryCountByHQL(codeValidateHQL);
				if (codeValidateCount > 0){
					renderText(bundle.getString("webmail.config.CodeNotAllowRepeat")); // 别名不允许重复！
					return;
				}
				
				String nameValidateHQL = new StringBuilder("select count(*) from com.drasario.domain.MailConf where useStatus=0 and accountName='")
						.append(StringEscapeUtils.escapeSql(accountName))
						.append("' and empId=")
						.append(self.getEmpId())
						.append(" and id !=")
						.append(id)
						.toString();
				// The same uniqueness rule applies to the account name, with quotes escaped before
				// it goes into the HQL.
				int nameValidateCount = dao.queryCountByHQL(nameValidateHQL);
				if (nameValidateCount > 0){
					renderText(bundle.getString("webmail.config.AccountNameNotAllowRepeat")); // 帐户名不允许重复！
					return;
				}
				
				String emailValidateHQL = new StringBuilder("select count(*) from com.drasario.domain.MailConf where useStatus=0 and email='")
						.append(StringEscapeUtils.escapeSql(email))
						.append("' and empId=")
						.append(self.getEmpId())
						.append(" and id !=")
						.append(id)
						.toString();
				// The same rule again for the email address, so code, account name and email must
				// each be unique among the employee's live accounts.
				int emailValidateCount = dao.queryCountByHQL(emailValidateHQL);
				if (emailValidateCount > 0){
					renderText(bundle.getString("webmail.config.EmailNotAllowRepeat")); // 邮箱不允许重复！
					return;
				}
				conf.setCode(code);
				conf.setAccountName(accountName);
				conf.setEmail(email);
				conf.setIsAuthorize(true);
				conf.setUserName(userName);
				// The password is stored encrypted through DESUtil, never as typed.
				conf.setPassword(DESUtil.doEncrypt(password));
				conf.setPop3url(pop3url);
				conf.setPop3port(Integer.valueOf(pop3port));
				conf.setSmtpUrl(smtpUrl);
				conf.setSmtpPort(Integer.valueOf(smtpPort));
				// Boolean.valueOf yields true only for "true" in any case; a missing or other
				// value turns SSL off.
				conf.setIsPopSSL(Boolean.valueOf(isPopSSL));
				conf.setIsSMTPSSL(Boolean.valueOf(isSMTPSSL));
				conf.setModifyTime(now);
				conf.setEmpId(self.getEmpId());
				// Every save resets lastUID to an empty string, including edits of an existing
				// account.
				conf.setLastUID("");
				dao.save(conf);
				renderText("success");
			}catch (Exception e){
				renderText("fail");
				e.printStackTrace();	
			}
		}
		
		/**
		 * Soft-deletes an account by setting useStatus to 1, which drops it from the live lists
		 * and uniqueness checks that filter on useStatus=0. Its stored mails are left as they are.
		 */
		public void delAccount(){
			try{
				Date now = new Date();
				Employee self = (Employee)request.getSession().getAttribute("session_employee");
				String id = request.getParameter("id");
				MailConfDAO dao = new MailConfDAO();
				MailConf conf = dao.findById(Long.valueOf(id));
				if (conf.getEmpId().intValue()!=self.getEmpId().intValue()){
					renderText("您无权限删除此邮箱账户");
					return;
				}
				conf.setUseStatus((short) 1);
				conf.setModifyTime(now);
				dao.save(conf);
				renderText("success");
			}catch (Exception e){
				renderText("fail");
				e.printStackTrace();	
			}
		}
		
		/**
		 * Fetches new mail for every live account of the employee, in code order, and allows only
		 * one fetch per employee at a time.
		 */
		public void fetchMail(){
			ResourceBundle bundle = (ResourceBundle)request.getSession().getAttribute("bundle");
			Employee self = (Employee)request.getSession().getAttribute("session_employee");
			
			// 线程同步控制
			synchronized (MailSessionManager.getInstance()) {
				if (MailSessionManager.getInstance().isFetching(self.getEmpId())){
					renderText("服务器正在接收您的邮件！请稍后再试！");
					// This return comes before the try, so the finally below doesn't run and the
					// flag held by the running fetch is left in place.
					return;
				} else {
					MailSessionManager.getInstance().begFetchMail(self.getEmpId());
				}
			}
			
			try{
				// 获得此用户的邮件配置组
				String hql = new StringBuilder("from com.drasario.domain.MailConf where useStatus=0 and empId=")
						.append(self.getEmpId())
						.toString();
				String orderby = "order by code";
				MailConfDAO confdao = new MailConfDAO();
				// The hql ends with the empId digits and orderby starts with "order", so they join
				// as for example "empId=42order by code".
				List<MailConf> querylist = confdao.queryByHQL(hql+orderby);
				MailService service = new MailService();
				
				// 循环对每一个邮箱进行接收邮件操作
				int num = 0;
				for (MailConf mailConf:querylist){
					num++;
					try{
						String mailCountHQL = new StringBuilder("select count(*) from com.drasario.domain.MailBox as mail where mail.mailConf.id=")
								.append(mailConf.getId())
								.append(" and mailDir=1")
								.toString();
						// Counts this account's received mails (mailDir=1); the count goes to the
						// mail service along with the last UID.
						int mailCount = confdao.queryCountByHQL(mailCountHQL);
						String existMailHQL = new StringBuilder("select mail.uid from com.drasario.domain.MailBox as mail where mail.mailDir=1 and mail.mailConf.id=")
								.append(mailConf.getId()).toString();
						String existMailOrderby = " order by mail.orderNo desc";
						// Takes only the first row ordered by orderNo descending, which is the UID
						// of the newest received mail. With no received mail, lastUID stays null.
						List existUIDList = confdao.queryByHQLForPagination(existMailHQL+existMailOrderby, 0, 1);
						String lastUID = null;
						if (existUIDList.size() == 1)
							lastUID = (String)existUIDList.get(0);
						service.fetchMail(mailConf, lastUID, mailCount);
					} catch (AuthenticationFailedException e){
						renderText(mailConf.getEmail() + bundle.getString("webmail.FetchFail") + "\r\n" + bundle.getString("webmail.UserAuthorizeError")); // 邮件接收失败！//用户认证无效的用户ID或密码！
						e.printStackTrace();
						// The first account that fails ends the whole fetch, so later accounts in
						// code order aren't fetched in this request; the finally still clears the
						// fetching flag.
						return;
					} catch (Exception e) {
						String message = e.getMessage();
						// A "Connect failed" message is turned into a timeout or a connection
						// failure text by looking at the cause's message; any other message is
						// shown as it is.
						if ("Connect failed".equals(message)) {
							if ("Connection timed out: connect".equals(e.getCause().getMessage())) {
								message = bundle.getString("webmail.ConnectTimeOut");// 连接超时！
							} else {
								message = bundle.getString("webmail.ConnectFail");// 连接失败！
							}
						}
						renderText(mailConf.getEmail() + bundle.getString("webmail.FetchFail") + "\r\n" + message); // 邮件接收失败！
						e.printStackTrace();
						return;
					}
				}
				renderText("success");
			}catch (Exception e){
				renderText(bundle.getString("webmail.FetchFail") + "\r\n" + e.getMessage()); // 邮件接收失败！
				e.printStackTrace();	
			}finally{
				// Always releases the fetch flag once it was taken, whether the loop finished,
				// returned early or threw.
				MailSessionManager.getInstance().endFetchMail(self.getEmpId());
			}
		}
		
		/**
		 * Builds a mail from the form, sends it if sendType is "send", then stores it and retires
		 * the draft it came from. Stored mails get mailDir 2 when sent and 0 otherwise.
		 */
		public void sendMail(){
			ResourceBundle bundle = (ResourceBundle)request.getSession().getAttribute("bundle");
			try{
				// 权限判断
				if (!SysConfUtil.getWebmailSendable(request.getSession())){
					renderText(bundle.getString("webmail.NoAuthorizeSendMail")); // 您无权限发送邮件！
					return;
				}
				
				Date now = new Date();
				
				// 获得发信类型
				String sendType = request.getParameter("sendType");
				int mailDir = 0;
				if ("send".equals(sendType))
					mailDir = 2;
				
				// 获得邮件信息：发信服务器、收信服务器、主题、内容、收信人等
				String sendFrom = request.getParameter("sendFrom");
				String sendTo = request.getParameter("sendTo");
				String cc = request.getParameter("cc");
				String bcc = request.getParameter("bcc");
				String subject = request.getParameter("subject");
				String priority = request.getParameter("priority");
				String requestReceiptNotification = request.getParameter("requestReceiptNotification");
				String content = request.getParameter("content");
				String uuid = request.getParameter("uuid");
				String rteuuid = request.getParameter("rteuuid");
				
				// 判断数据合法性
				if (ValidateUtil.isNull(sendFrom)){
					renderText(bundle.getString("webmail.SenderNotAllowNull")); // "发件人邮箱不允许为空！"
					return;
				}else if (ValidateUtil.isNull(sendTo)){
					renderText(bundle.getString("webmail.ReceiverNotAllowNull")); // "收件人邮箱不允许为空！"
					return;
				}else if (ValidateUtil.isNull(subject)){
					renderText(bundle.getString("webmail.SubjectNotAllowNull")); //"邮件主题不允许为空！"
					return;
				}
				
				// 获得发送邮箱账户信息
				MailConfDAO confdao = new MailConfDAO();
				// sendFrom carries the id of the sending account, not an address; the stored
				// sender is that account's email.
				MailConf conf = confdao.findById(Long.valueOf(sendFrom));
				Employee self = (Employee)request.getSession().getAttribute("session_employee");
				if (conf.getEmpId().intValue()!=self.getEmpId().intValue()){
					renderText(bundle.getString("webmail.NoAuthorizeSendMail")); // 您无权限发送邮件！
					return;
				}
				
				// 新添记录的orderNo，由当前“发送”邮件数计算得来
				String mailCountHQL = new StringBuilder("select count(*) from com.drasario.domain.MailBox as mail where mail.mailConf.id=")
						.append(conf.getId())
						.append(" and mailDir=2")
						.toString();
				// orderNo continues the account's sent-mail sequence: with 4 rows at mailDir=2,
				// the new mail gets orderNo 5.
				int mailCount = confdao.queryCountByHQL(mailCountHQL);
				
				MailBox box = new MailBox();
				box.setId(UUID.randomUUID().getMostSignificantBits());
				box.setSendFrom(conf.getEmail());
				box.setSendTo(sendTo);
				box.setCc(cc);
				box.setBcc(bcc);
				box.setContent(content);
				box.setContentType("text");
				box.setMailConf(conf);
				box.setMailDir(mailDir);
				// Priority maps "true" to 1 and anything else, including a missing value, to 3.
				box.setPriority(Boolean.valueOf(priority).booleanValue()?1:3);
				box.setRequestReceiptNotification(Boolean.valueOf(requestReceiptNotification));
				box.setSubject(subject);
				box.setUid("");
				box.setOrderNo(mailCount+1);
				box.setReadStatus((short) 0);
				box.setUseStatus((short) 0);
				box.setSendTime(now);
				box.setCreateTime(now);
				box.setModifyTime(now);
				
				// 把上传的附件添加到发送邮件的附件容器里
				UploadSessionManager uploadmanager = (UploadSessionManager)request.getSession().getAttribute("upload_" + uuid);
				if (uploadmanager != null){
					List<UploadFile> filelist = uploadmanager.getUploadfilelist();
					if (filelist.size()>0){
						int num = 0;
						for (UploadFile uploadFile:filelist) {
							num++;
							MailAttachment attach = new MailAttachment();
							attach.setAttachNo(num);
							attach.setAttachId(UUID.randomUUID().getMostSignificantBits());
							attach.setAttachUrl(uploadFile.getServerFile().getAbsolutePath());
							attach.setAttachName(uploadFile.getRealFileName());
							attach.setMailBoxId(box.getId());
							box.getMailAttachments().add(attach);
						}
					}
				}
				
				if ("send".equals(sendType)){
					// The rich-text editor's inline uploads are kept separately under "rteupload_"
					// + rteuuid and go to the mail service together with the context path.
					List<RTEAttachment> rteAttachList = (List<RTEAttachment>)request.getSession().getAttribute("rteupload_" + rteuuid);
					MailService mailService = new MailService();
					// Sending comes before the database write, so a failed send throws to the
					// catches below and nothing is stored.
					mailService.sendMail(box, rteAttachList,request.getContextPath() );
				}
				
				Session hsession = confdao.getSession();
				// The new mail and the replaced draft are written in one transaction, so either
				// both changes are committed or neither is.
				Transaction tx = hsession.beginTransaction();
				hsession.save(box);
				
				String id = request.getParameter("id");
				if (!ValidateUtil.isNull(id)){
					MailBoxDAO maildao = new MailBoxDAO();
					MailBox draftMail = maildao.findById(Long.valueOf(id));
					// A draft is only retired (useStatus 8) if it belongs to one of the same
					// employee's accounts; otherwise it is left alone and the new mail is still
					// saved.
					if (draftMail.getMailConf().getEmpId().intValue()==self.getEmpId().intValue()){
						draftMail.setUseStatus((short) 8);
						hsession.save(draftMail);
					}
				}
				tx.commit();
				renderText("success");
			}catch (SendFailedException e){
				if ("Invalid Addresses".equals(e.getMessage())){
					renderText(bundle.getString("webmail.SendFail") + "\r\n" + bundle.getString("webmail.AddressInvalid")); // 邮件发送失败！//地址无效！
				}else {
					renderText(bundle.getString("webmail.SendFail") + "\r\n" + e.getMessage()); // 邮件发送失败！
				}
				e.printStackTrace();
			}catch (AuthenticationFailedException e){
				renderText(bundle.getString("webmail.SendFail") + "\r\n" + bundle.getString("webmail.UserAuthorizeError")); // 邮件发送失败！//用户认证无效的用户ID或密码！
				e.printStackTrace();
			}catch (MessagingException e){
				// Messages that mention "smtp" in any case get the general SMTP error text;
				// others, including empty messages, are shown as they are.
				if (e==null || ValidateUtil.isNull(e.getMessage()) || !e.getMessage().toLowerCase().contains("smtp"))  // 其它非SMTP系列错误
					renderText(bundle.getString("webmail.SendFail") + "\r\n" + e.getMessage()); // 邮件发送失败！
				else
					renderText(bundle.getString("webmail.SendFail") + "\r\n" + bundle.getString("webmail.SMTPError")); // 邮件发送失败！//SMTP服务器通讯错误
				e.printStackTrace();
			}catch (Exception e){
				String message = e.getMessage();
				if ("Connect failed".equals(message)){
					if ("Connection timed out: connect".equals(e.getCause().getMessage())){
						message = bundle.getString("webmail.ConnectTimeOut");// 连接超时！
					}
					else{
						message = bundle.getString("webmail.ConnectFail");// "连接失败！"
					}
				}
				renderText(bundle.getString("webmail.SendFail") + "\r\n" + message);// "邮件发送失败！"
				e.printStackTrace();
			}
		}
		
		/**
		 * Moves deleted mails (useStatus 1) back to live (0). The ids come comma-separated, and
		 * only mails of the caller's own accounts are touched.
		 */
		public void recover() {
			try {
				Employee self = (Employee)request.getSession().getAttribute("session_employee");
				String ids = request.getParameter("ids");
				String[] idArray = ids.split(",");
				String delHQL = "update com.drasario.domain.MailBox as mail set mail.useStatus=0,mail.modifyTime=now() where mail.useStatus=1 and mail.mailConf.id in (select conf.id from com.drasario.domain.MailConf as conf where conf.empId="+self.getEmpId()+") ";
				// The "1=0" seed lets every id be added as " or ..."; ids "5,7" give " and (1=0 or
				// mail.id='5' or mail.id='7')". An empty list matches nothing.
				String idWhere = " and (1=0";
				for (String id:idArray){
					idWhere = idWhere + " or mail.id='" + StringEscapeUtils.escapeSql(id) + "'";
				}
				idWhere = idWhere + ")";
				delHQL = delHQL + idWhere;
				MailBoxDAO dao = new MailBoxDAO();
				Session hsession = dao.getSession();
				Transaction tx = hsession.beginTransaction();
				
				// The bulk update runs straight against the database, and ids that match no row
				// are ignored without any error.
				hsession.createQuery(delHQL).executeUpdate();
				tx.commit();
				renderText("success");
			}catch (Exception e){
				renderText("fail");
				e.printStackTrace();	
			}
		}
		
		/**
		 * Moves every deleted mail (useStatus 1) of one account to useStatus 8 with a native SQL
		 * update, after checking that the account is the caller's.
		 */
		public void clearall() {
			try {
				Employee self = (Employee)request.getSession().getAttribute("session_employee");
				String confId = request.getParameter("confId");
				MailConf conf = new MailConfDAO().findById(Long.valueOf(confId));
				if (conf.getEmpId().intValue()!=self.getEmpId().intValue()){
					renderText("fail");
					return;
				}
				// A confId such as "+5" is accepted by Long.valueOf but not by the pattern; it is
				// written as null, and "mailConfId=null" matches no rows.
				String clearSQL = new StringBuilder("update drasario.oa_tbl_mailbox as mail set mail.useStatus=8,mail.modifyTime=now() where mail.useStatus=1 and mail.mailConfId=")
						.append(confId != null && confId.matches("-?\\d+") ? confId : "null") // only a numeric id goes into the SQL
						.toString();
				
				MailBoxDAO dao = new MailBoxDAO();
				Session hsession = dao.getSession();
				Transaction tx = hsession.beginTransaction();
				
				hsession.createSQLQuery(clearSQL).executeUpdate();
				tx.commit();
				renderText("success");
			}catch (Exception e){
				renderText("fail");
				e.printStackTrace();	
			}
		}
		
		/**
		 * Marks the listed live mails (useStatus 0) of the caller's accounts as deleted (1),
		 * building the id filter the same way recover does. A missing ids parameter fails in split
		 * and replies "fail".
		 */
		public void delMail() {
			try {
				Employee self = (Employee)request.getSession().getAttribute("session_employee");
				String ids = request.getParameter("ids");
				String[] idArray = ids.split(",");
				String delHQL = "update com.drasario.domain.MailBox as mail set mail.useStatus=1,mail.modifyTime=now() where mail.useStatus=0 and mail.mailConf.id in (select conf.id from com.drasario.domain.MailConf as conf where conf.empId="+self.getEmpId()+") ";
				String idWhere = " and (1=0";
				for (String id:idArray){
					idWhere = idWhere + " or mail.id='" + StringEscapeUtils.escapeSql(id) + "'";
				}
				idWhere = idWhere + ")";
				delHQL = delHQL + idWhere;
				MailBoxDAO dao = new MailBoxDAO();
				Session hsession = dao.getSession();
				Transaction tx = hsession.beginTransaction();
				
				hsession.createQuery(delHQL).executeUpdate();
				tx.commit();
				renderText("success");
			}catch (Exception e){
				renderText("fail");
				e.printStackTrace();	
			}
		}
		
		/**
		 * Moves the listed deleted mails (useStatus 1) to useStatus 8. Live mails can't go
		 * straight to 8 this way and must first pass through delMail.
		 */
		public void delMailForever() {
			try {
				Employee self = (Employee)request.getSession().getAttribute("session_employee");
				String ids = request.getParameter("ids");
				String[] idArray = ids.split(",");
				String delHQL = "update com.drasario.domain.MailBox as mail set mail.useStatus=8,mail.modifyTime=now() where mail.useStatus=1 and mail.mailConf.id in (select conf.id from com.drasario.domain.MailConf as conf where conf.empId="+self.getEmpId()+") ";
				
				String idWhere = " and (1=0";
				for (String id:idArray){
					idWhere = idWhere + " or mail.id='" + StringEscapeUtils.escapeSql(id) + "'";
				}
				idWhere = idWhere + ")";
				delHQL = delHQL + idWhere;
				MailBoxDAO dao = new MailBoxDAO();
				Session hsession = dao.getSession();
				Transaction tx = hsession.beginTransaction();
				
				hsession.createQuery(delHQL).executeUpdate();
				tx.commit();
				renderText("success");
			}catch (Exception e){
				renderText("fail");
				e.printStackTrace();	
			}
		}
		
		/**
		 * Marks all live received mails (mailDir=1) of one owned account as read with a single
		 * native update; sent mails and deleted mails are left unchanged.
		 */
		public void setAllRead() {
			try {
				Employee self = (Employee)request.getSession().getAttribute("session_employee");
				String confId = request.getParameter("confId");
				MailConf conf = new MailConfDAO().findById(Long.valueOf(confId));
				if (conf.getEmpId().intValue()!=self.getEmpId().intValue()){
					renderText("fail");
					return;
				}
				String setReadSQL = new StringBuilder("update drasario.oa_tbl_mailbox as mail set mail.readStatus=1,mail.modifyTime=now() where mail.useStatus=0 and mail.mailDir=1 and mail.mailConfId=")
						.append(confId != null && confId.matches("-?\\d+") ? confId : "null") // only a numeric id goes into the SQL
						.toString();
				
				MailBoxDAO dao = new MailBoxDAO();
				Session hsession = dao.getSession();
				Transaction tx = hsession.beginTransaction();
				
				hsession.createSQLQuery(setReadSQL).executeUpdate();
				tx.commit();
				renderText("success");
			}catch (Exception e){
				renderText("fail");
				e.printStackTrace();	
			}
		}
		
		/**
		 * Streams an attachment inline for display. It returns with an empty response when the
		 * attachment's mail belongs to another employee's account.
		 */
		public void showAttach(){
			try {
				MailAttachmentDAO attachdao = new MailAttachmentDAO();
				 String attachId = request.getParameter("attachId");
				 MailAttachment attach = attachdao.findById(Long.valueOf(attachId));
				 Employee self = (Employee)request.getSession().getAttribute("session_employee");
				 if (new MailBoxDAO().findById(attach.getMailBoxId()).getMailConf().getEmpId().intValue()!=self.getEmpId().intValue())
					 return;
				 response.setCharacterEncoding("UTF-8");
				 response.resetBuffer();
				 // Only the "swf" extension is sent as Flash; every other extension, including
				 // "jpg" passed as the second argument, is labelled image/jpeg.
				 String fileType = StringUtil.getFileType(attach.getAttachName(),"jpg").toLowerCase();
				 if ("swf".equals(fileType))
					 response.setContentType("application/x-shockwave-flash");
				 else
					 response.setContentType("image/jpeg");
				 
				 File uploadedFile = new File(attach.getAttachUrl());
				 // Copies the file in 128-byte chunks until read returns -1, and
				 // try-with-resources closes both streams even when the copy fails.
				 try (DataInputStream is = new DataInputStream(new FileInputStream(uploadedFile));
				 		DataOutputStream os = new DataOutputStream(response.getOutputStream())) {
				 	byte[] readBytes = new byte[128];
				 	int buffflag = -1;
				 	while((buffflag=is.read(readBytes))>-1){
				 		os.write(readBytes, 0, buffflag);
				 	}
				 }
			 } catch (UnsupportedEncodingException e){
				 e.printStackTrace();
			 } catch (FileNotFoundException e){
				 e.printStackTrace();
			 } catch (IOException e){
				 
			 }
		}
		
		/**
		 * Sends an attachment as a download under its stored name, after the same ownership check
		 * as showAttach. Lookup errors before the try aren't caught here and pass to the caller.
		 */
		public void downAttach(){
			MailAttachmentDAO attachdao = new MailAttachmentDAO();
			 String attachId = request.getParameter("attachId");
			 MailAttachment attach = attachdao.findById(Long.valueOf(attachId));
			 Employee self = (Employee)request.getSession().getAttribute("session_employee");
			 if (new MailBoxDAO().findById(attach.getMailBoxId()).getMailConf().getEmpId().intValue()!=self.getEmpId().intValue())
				 return;
			 String fileName = StringUtil.getFileName(attach.getAttachName());
			 String filePath = attach.getAttachUrl();
			 try{
				 response.setContentType("application/x-msdownload");
				 // The name is encoded as GBK bytes and those bytes are wrapped as ISO-8859-1, so
				 // the header carries the raw GBK bytes of the file name unchanged.
				 response.addHeader("Content-Disposition", "attachment; filename=\"" + new String(fileName.getBytes("GBK"),"ISO-8859-1") + "\"");
				 File uploadedFile = new File(filePath);
				 // Same chunked copy as showAttach; a missing file is only logged, and the client
				 // gets the headers with no body.
				 try (DataInputStream is = new DataInputStream(new FileInputStream(uploadedFile));
				 		DataOutputStream os = new DataOutputStream(response.getOutputStream())) {
				 	byte[] readBytes = new byte[128];
				 	int buffflag = -1;
				 	while((buffflag=is.read(readBytes))>-1){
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
		 * 阅读回执
		 */
		public void sendReceiptNotification(){
			// Sends a read receipt to the reply-to address of one of the caller's received mails,
			// then stores it as a sent mail.
			try{
				ResourceBundle bundle = (ResourceBundle)request.getSession().getAttribute("bundle");
				Date now = new Date();
				String id = request.getParameter("id");
				
				MailBoxDAO maildao = new MailBoxDAO();
				MailBox mail = maildao.findById(Long.valueOf(id));
				Employee self = (Employee)request.getSession().getAttribute("session_employee");
				if (mail.getMailConf().getEmpId().intValue()!=self.getEmpId().intValue()){
					renderText("fail");
					return;
				}
				
				// The reply-to address and subject are HTML-escaped before they are put into the
				// localized receipt text, together with the current time.
				String content = I18NUtil.getLocText(bundle, "webmail.ReceiptNotificationContent", 
												StringEscapeUtils.escapeHtml(mail.getReplyTo()),
												StringEscapeUtils.escapeHtml(mail.getSubject()),
												FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", now));
				
				MailBox box = new MailBox();
				box.setId(UUID.randomUUID().getMostSignificantBits());
				box.setSendFrom(mail.getMailConf().getEmail());
				box.setSendTo(mail.getReplyTo());
				box.setContent(content);
				box.setContentType("text");
				box.setMailConf(mail.getMailConf());
				box.setMailDir(2);
				box.setPriority(3);
				// The receipt never asks for a receipt of its own, so two clients that both answer
				// receipts can't set off an endless exchange.
				box.setRequestReceiptNotification(false);
				box.setSubject(bundle.getString("webmail.HasRead") + mail.getSubject());
				box.setUid("");
				box.setReadStatus((short) 0);
				box.setUseStatus((short) 0);
				box.setSendTime(now);
				box.setCreateTime(now);
				box.setModifyTime(now);
				
				MailService mailService = new MailService();
				// The receipt is only saved after sending succeeds; a send failure replies "fail"
				// and stores nothing.
				mailService.sendMail(box, null, request.getContextPath());
				maildao.save(box);
				renderText("success");
			}catch (Exception e){
				renderText("fail");
				e.printStackTrace();	
			}
		}
}
