/*
 * Sends and downloads mail for one configured account (MailConf) through JavaMail, decrypting the
 * stored password with DESUtil for both the SMTP and POP3 logins. sendMail builds a MIME message
 * from a MailBox, turning rich-text attachments referenced in the HTML body into Content-ID parts
 * and adding ordinary attachments after the body. fetchMail opens the POP3 inbox read-only and
 * skips messages that are already stored. For each new message it fills a MailBox from the
 * headers, uses isHtmlContent and getMailContent to extract the body, and uses saveAttachMent and
 * saveFile to write attachments to disk before saving through MailBoxDAO. No state is kept between
 * calls; each call builds its own session or store.
 */
package com.welvitor.common.components.mail;

import com.welvitor.common.components.mail.model.EmailPriority;
import com.welvitor.common.components.mail.model.MyAuthenticator;
import com.welvitor.common.util.ConfigUtil;
import com.welvitor.common.util.DESUtil;
import com.welvitor.common.util.FormatUtil;
import com.welvitor.common.util.ValidateUtil;
import com.drasario.dao.hibernate.MailBoxDAO;
import com.drasario.domain.MailAttachment;
import com.drasario.domain.MailBox;
import com.drasario.domain.MailConf;
import com.drasario.domain.RTEAttachment;
import com.sun.mail.pop3.POP3Folder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.SocketException;
import java.security.Security;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

/***
 * 邮件服务,负责邮件发送和读取
 *
 */
public class MailService {
	public MailService() {	}
	
	/***
	 * 获取邮件发送会话
	 * @param mailConf 邮件配置对象
	 * @return
	 */
	public Session getSmtpSession(MailConf mailConf){
		Properties p = new Properties();

		// With SSL enabled, the SMTP socket is forced through SSLSocketFactory with no plain
		// fallback, and STARTTLS is also switched on; otherwise the connection is plain.
		if (mailConf.getIsSMTPSSL()==true) {
			String SSL_FACTORY = "javax.net.ssl.SSLSocketFactory";
            p.setProperty("mail.smtp.socketFactory.class", SSL_FACTORY);
            p.setProperty("mail.smtp.socketFactory.fallback", "false");
            p.put("mail.smtp.starttls.enable","true");
        }
		p.put("mail.smtp.host", mailConf.getSmtpUrl());
		p.put("mail.smtp.port",mailConf.getSmtpPort());
		p.put("mail.smtp.auth", "true");
		
		javax.mail.Authenticator authenticator=null;
	    // The stored password is DES-decrypted here, so the session authenticates with the clear
	    // value each time a session is built.
	    authenticator = new MyAuthenticator(mailConf.getUserName(),DESUtil.doDecrypt(mailConf.getPassword()));
	    
		// Session.getInstance creates a new session on each call, so settings from one account's
		// configuration are not shared with another's.
		return Session.getInstance(p, authenticator);
	}
	
	/***
	 * 获取邮件存储
	 * @param mailConf
	 * @return
	 * @throws MessagingException
	 */
	public Store getPopStore(MailConf mailConf) throws MessagingException{

	    Properties props = new Properties();
	    if (mailConf.getIsPopSSL()) {
            String SSL_FACTORY = "javax.net.ssl.SSLSocketFactory";
            props.setProperty("mail.pop3.socketFactory.class", SSL_FACTORY);
            props.setProperty("mail.pop3.socketFactory.fallback", "false");
        }
	    // No authenticator is given because the user name and decrypted password are passed
	    // straight to store.connect below.
	    Session session = Session.getInstance(props, null);
	    
	    Store store = session.getStore("pop3");
	    // Returns a store that is already connected; the caller owns it and must close it, as
	    // fetchMail does at its end.
	    store.connect(mailConf.getPop3url(), mailConf.getPop3port(), mailConf.getUserName(),DESUtil.doDecrypt(mailConf.getPassword()));
	    return store;
	}
	
	/***
	 * 发送邮件
	 * @param mail
	 * @param rteAttachList 
	 * @throws Exception
	 */
	public void sendMail(MailBox mail,List<RTEAttachment> rteAttachList,String ctx) throws Exception{
		Date now = new Date();
		Session sendMailSession = getSmtpSession(mail.getMailConf());
		Message mailMessage = new MimeMessage(sendMailSession);
		//设置发送人
		Address from = new InternetAddress(mail.getSendFrom());
		mailMessage.setFrom(from);

		//设置收件人
		Address[] tos = MailTools.stringToAddressArray(mail.getSendTo());
		//设置抄送
		Address[] ccs = MailTools.stringToAddressArray(mail.getCc());
		//设置暗送
		Address[] bccs = MailTools.stringToAddressArray(mail.getBcc());
		//设置回复地址
		Address[] replyTos = MailTools.stringToAddressArray(mail.getReplyTo());

		// A null array leaves that header unset, so an empty To, Cc, Bcc or Reply-To field adds no
		// header.
		if(tos!=null){
			mailMessage.setRecipients(Message.RecipientType.TO, tos);
		}
		if(ccs !=null){
			mailMessage.setRecipients(Message.RecipientType.CC, ccs);
		}
		if(bccs !=null){
			mailMessage.setRecipients(Message.RecipientType.BCC, bccs);
		}
		if(replyTos!=null){
			mailMessage.setReplyTo(replyTos);
		}
		if(mail.getRequestReceiptNotification()!=null && mail.getRequestReceiptNotification() ){
			mailMessage.addHeader("Disposition-Notification-To",from.toString());
		}
		// No priority, or a value of 0 or below, sends no priority headers; a positive number goes
		// into X-Priority as is, while EmailPriority maps it to the text form for
		// X-MSMail-Priority.
		if(mail.getPriority()!=null && mail.getPriority()>0){
			mailMessage.addHeader("X-Priority", mail.getPriority().toString());
			mailMessage.addHeader("X-MSMail-Priority",EmailPriority.toStringValue(mail.getPriority()));
		}
		
		//设置邮件主题
		mailMessage.setSubject(MimeUtility.encodeText(mail.getSubject(), "utf-8", null));
		//设置邮件发送日期
		mailMessage.setSentDate(now);
		Multipart mainPart = new MimeMultipart();
		BodyPart bodyPart = new MimeBodyPart();

		String content = mail.getContent();
		
		// Each rich-text attachment whose viewer URL appears in the HTML body becomes an inline
		// part. The URL, matched in its HTML-escaped form with &amp;, is replaced by
		// cid:fwsmail_N, and the part carries that Content-ID so that mail clients show it in
		// place. N counts only matched attachments, so if only the second of two is referenced it
		// gets fwsmail_1. Attachments that are not referenced are not sent.
		if(rteAttachList!=null && rteAttachList.size()>0){
			int num=0;
			for (RTEAttachment attach : rteAttachList) {
				String fileUrl = ctx+"/upload.do?actionmethod=showRTEAttach&amp;id="+attach.getAttachId();
				if(content.contains(fileUrl)){//如果正文中包含附件则处理，否则略过
					num++;
					String cid = "fwsmail_"+num;
					content=content.replace(fileUrl, "cid:"+cid);
					MimeBodyPart attachPart = new MimeBodyPart();
					attachPart.setFileName(MimeUtility.encodeWord(attach.getAttachName(),"utf-8",null));					
					FileDataSource fds = new FileDataSource(attach.getAttachUrl());
				    attachPart.setDataHandler( new DataHandler(fds));
				    attachPart.setContentID(cid);
				    mainPart.addBodyPart(attachPart);//将带有cid标签的附件作为邮件的主要内容,否则将作为附件发送
				}
			}
		}
		// The body is set only after all URL replacements are done; the multipart then holds the
		// inline parts first, then the HTML body, then ordinary attachments.
		bodyPart.setContent(content,"text/html; charset=utf-8");
		mainPart.addBodyPart(bodyPart);
		
		// Ordinary attachments get no Content-ID, so clients list them as files instead of showing
		// them in the body.
		if(mail.getMailAttachments().size()>0){
			for (MailAttachment attachment : mail.getMailAttachments()) {
				MimeBodyPart attachPart = new MimeBodyPart();
				attachPart.setFileName(MimeUtility.encodeWord(attachment.getAttachName(),"utf-8",null));
				FileDataSource fds = new FileDataSource(attachment.getAttachUrl());
			    attachPart.setDataHandler( new DataHandler(fds));
			    mainPart.addBodyPart(attachPart);
			}
		}
		mailMessage.setContent(mainPart);
		
		Transport.send(mailMessage);		

	}
	
	/***
	 * 抓取邮件
	 * @param mailConf 邮件配置
	 * @param lastUID 最后一次获取邮件的UID
	 * @throws Exception
	 */
	@SuppressWarnings("deprecation")
	public void fetchMail(MailConf mailConf,String lastUID,int orderNo) throws Exception{
		MailBoxDAO maildao=new MailBoxDAO();
		Date now = new Date();
	    Store popStore =getPopStore(mailConf);
	    POP3Folder popFolder = (POP3Folder) popStore.getFolder("INBOX");
	    popFolder.open(Folder.READ_ONLY);
	    // POP3 numbers messages from 1, while this array is 0-based; endIndex is the number of the
	    // newest message.
	    Message[] messages = popFolder.getMessages();
	    if(messages.length>0){
	    	int startIndex=1;
	    	int endIndex=1;
	    	endIndex=messages.length;
	    	// Walking from newest to oldest, the first message whose UID equals lastUID, or is
	    	// already stored for this account, marks where fetching resumes. Index i is message
	    	// number i+1, so the next message is i+2: with 10 messages and a match at i=6,
	    	// messages 8 to 10 are fetched. If nothing matches, startIndex stays 1 and the whole
	    	// inbox is fetched. A match on the newest message puts startIndex one past endIndex.
	    	if(!(ValidateUtil.isNull(lastUID))){
    			//从后向前遍历
    			String isContainsHQL=null;
    			String uid=null;
    			for(int i=messages.length-1;i>=0;i--){
    				uid=popFolder.getUID(messages[i]);
	    			// Single quotes in the UID are doubled before it is placed in the HQL string
	    			// literal, and the count is limited to this account's configuration id.
	    			isContainsHQL = "select count(*) from com.drasario.domain.MailBox as mail where mail.uid='"+String.valueOf(uid).replace("'", "''")+"' and mail.mailConf.id="+mailConf.getId();
	    			//遍历到与lastUID相同或已收取过的邮件时,从该邮件之后的第一封开始收取
	    			if(lastUID.equals(uid) || maildao.queryCountByHQL(isContainsHQL)>0){
	    				startIndex=i+2;
	    				break;
	    			}
    			}
	    	}
		    Message[] unFetchMessages = popFolder.getMessages(startIndex,endIndex);
			for (Message message : unFetchMessages) {
				try {
				String uid = null;
				// If the server gives no UID, the high bits of a random UUID become the stored UID
				// instead.
				try {
					uid = popFolder.getUID(message);
				} catch (Exception e1) {
					e1.printStackTrace();
					uid=String.valueOf(UUID.randomUUID().getMostSignificantBits());
				}
				
				// orderNo is a copied int parameter, so numbering continues from the caller's
				// value, but the caller does not see the increase.
				orderNo++;
				MailBox mail = new MailBox();
				mail.setId(UUID.randomUUID().getMostSignificantBits());
				mail.setUid(uid);
				mail.setOrderNo(orderNo);

				// Each address field tries the parsed addresses first, then the raw header text,
				// then a fixed unknown marker (Bcc falls back to empty), so one bad header does
				// not stop the mail from being stored.
				try {
					Address[] froms=message.getFrom();
					mail.setSendFrom(MailTools.addressArrToString(froms));
				}catch (Exception e){
					try {
						mail.setSendFrom(((MimeMessage)message).getHeader("From", null));
					} catch (Exception e1) {
						mail.setSendFrom("未知");
					}
				}
				
				try {				
					Address[] replyTos = message.getReplyTo();
					mail.setReplyTo(MailTools.addressArrToString(replyTos));
				} catch (Exception e){
					try {
						mail.setReplyTo(((MimeMessage)message).getHeader("ReplyTo", null));
					} catch (Exception e1) {
						mail.setReplyTo("未知");
					}
				}
				//设置收件人，包括普通收件人，抄送和暗送
				try {
					mail.setSendTo(MailTools.addressArrToString(message.getRecipients(Message.RecipientType.TO)));
				} catch (Exception e) {
					try {
						mail.setSendTo(((MimeMessage)message).getHeader("To", null));
					} catch (Exception e1) {
						mail.setSendTo("未知");
					}
				}
				try {
					mail.setCc(MailTools.addressArrToString(message.getRecipients(Message.RecipientType.CC)));
				} catch (Exception e) {
					try {
						mail.setCc(((MimeMessage)message).getHeader("Cc", null));
					} catch (Exception e1) {
						mail.setCc("未知");
					}
				}
				try {
					mail.setBcc(MailTools.addressArrToString(message.getRecipients(Message.RecipientType.BCC)));
				} catch (Exception e) {
					try {
						mail.setBcc(((MimeMessage)message).getHeader("Bcc", null));
					} catch (Exception e1) {
						mail.setBcc("");
					}
				}

				try {
					mail.setSendTime(message.getSentDate());
				} catch (Exception e) {
					mail.setSendTime(null);
				}
				
				String subject="";
				try {					
					subject=((MimeMessage)message).getHeader("Subject", null);
					subject=MailTools.decodeString(subject);
				} catch (Exception e) {
				}
				// The subject is cut to at most 500 characters before it is stored.
				if(subject.length()>500){
					subject=subject.substring(0, 500);
				}
				mail.setSubject(subject);

				// Only the first character of the first X-Priority header is parsed, so "1
				// (Highest)" gives 1; without the header the priority is 3. A first character that
				// is not a digit throws, and the outer catch then skips this mail.
				String[] aprioritys = message.getHeader("X-Priority");
				if(aprioritys!=null){
					mail.setPriority(Integer.valueOf(aprioritys[0].substring(0, 1)));
				}else{
					mail.setPriority(3);
				}
	
				String[] requestReceiptNotifications = message.getHeader("Disposition-Notification-To");
				if(requestReceiptNotifications!=null){
					mail.setRequestReceiptNotification(true);
				}else{
					mail.setRequestReceiptNotification(false);
				}
				StringBuffer bodyText = new StringBuffer();
				// isHtmlContent decides once for the whole message whether getMailContent collects
				// HTML or plain-text parts, so a message that has both keeps only the HTML.
				if(message instanceof Part){
					boolean isContentHTML = isHtmlContent(message);
					getMailContent(message,bodyText,isContentHTML);
					mail.setContent(bodyText.toString());
					mail.setContentType(isContentHTML ? "html" : "text");

				}else{
					mail.setContent("邮件内容无法解析");
				}
				mail.setMailDir(1);
				mail.setCreateTime(now);
				mail.setModifyTime(now);
				mail.setReadStatus((short)0);
				mail.setUseStatus((short)0);

				mail.setMailConf(mailConf);
				
				List<MailAttachment> attachList = new ArrayList<MailAttachment>();
				saveAttachMent(message,attachList,mail);
				// Attachments are numbered from 1 in the order saveAttachMent found them.
				int num=0;
				for (MailAttachment mailAttachment : attachList) {
					num++;
					mailAttachment.setAttachNo(num);
					mail.getMailAttachments().add(mailAttachment);
				}
				maildao.save(mail);
				
				} catch (Exception e) {
					// A failure caused by a socket error ends the loop and keeps the mails already
					// saved; any other error is printed, and the next message is tried.
					if(e.getCause() instanceof SocketException){
						break;
					}
					e.printStackTrace();
				}
			}
	    }

	    popFolder.close(true);
	    popStore.close();
	}
	
	/***
	 * 获取邮件内容
	 * @throws Exception 
	 */
	@SuppressWarnings("deprecation")
	public void getMailContent(Part part,StringBuffer bodytext,boolean flag) throws Exception{

	       // A content type that contains "name" anywhere (case-sensitive) is treated as a named
	       // file part and is never added to the body.
	       String contenttype = part.getContentType();
	       int nameindex = contenttype.indexOf("name");
	       boolean conname = false;
	       if (nameindex != -1){
	           conname = true;
	       }

	       if (part.isMimeType("text/plain") && conname == false && !flag) {
	    	   // When the content type names none of GBK, GB2312 or UTF-8 (checked
	    	   // case-insensitively), the decoded string is turned back into ISO-8859-1 bytes and
	    	   // decoded again as GBK.
	    	   if(contenttype.toLowerCase().indexOf("gbk")<0&&contenttype.toLowerCase().indexOf("gb2312")<0&&contenttype.toLowerCase().indexOf("utf-8")<0){
	    		   bodytext.append(new String(((String) part.getContent()).getBytes("iso-8859-1"),"gbk"));
	    	   }else{
		           bodytext.append(part.getContent());
	    	   }
	       } else if (part.isMimeType("text/html") && conname == false && flag ) {
	    	   if(contenttype.toLowerCase().indexOf("gbk")<0&&contenttype.toLowerCase().indexOf("gb2312")<0&&contenttype.toLowerCase().indexOf("utf-8")<0){
	    		   bodytext.append(new String(((String) part.getContent()).getBytes("iso-8859-1"),"gbk"));
	    	   }else{
	    		   bodytext.append(part.getContent());
	    	   }
	    	   
	       } else if (part.isMimeType("multipart/*")) {
			// Child parts are visited in order, and the same flag is passed down, so the text is
			// appended in document order.
			Multipart multipart = (Multipart) part.getContent();
	           int counts = multipart.getCount();
	           for (int i = 0; i < counts; i++) {
	        	   getMailContent(multipart.getBodyPart(i),bodytext,flag);
	           }
	       } else if (part.isMimeType("message/rfc822")) {
	           // An attached message is searched like the top-level one, so its text joins the
	           // body.
	           getMailContent((Part) part.getContent(),bodytext,flag);
	       }
	}
	
	/***
	 * 保存邮件附件
	 * @param part
	 * @throws Exception
	 */
	public void saveAttachMent(Part part,List<MailAttachment> attachList,MailBox mail) throws Exception{

        String fileName = "";
        // Parts marked attachment or inline are saved only if they have a file name; other parts
        // are searched recursively if they are multipart, or saved if they still carry a file
        // name. A single-part message adds nothing.
        if (part.isMimeType("multipart/*")) {
            Multipart mp = (Multipart)part.getContent();

            for (int i = 0; i < mp.getCount(); i++) {
            	BodyPart mpart = mp.getBodyPart(i);
            	String disposition = mpart.getDisposition();
            	if( (disposition != null) &&
            		((disposition.equals(Part.ATTACHMENT)) ||(disposition.equals(Part.INLINE))) ){
            		fileName = mpart.getFileName();
            		if(fileName!=null){
            			// File names are passed through MailTools.decodeString before saving,
            			// because headers can carry encoded names.
            			fileName=MailTools.decodeString(fileName);
            			saveFile(fileName,mpart,attachList,mail);
            		}
            	}else if (mpart.isMimeType("multipart/*")) {
                    saveAttachMent(mpart,attachList,mail);
                } else {
                    fileName = mpart.getFileName();
                    if(fileName!=null){
                    	fileName=MailTools.decodeString(fileName);
                    	saveFile(fileName,mpart,attachList,mail);
                    }
                }
            }
        } else if (part.isMimeType("message/rfc822")) {
            saveAttachMent((Part)part.getContent(),attachList,mail);
        }	
	
	}
	
	/**
	 * Writes the part's bytes to webMailDir/config id/yyyyMM/random id. On success, it adds to
	 * attachList a MailAttachment that points at that absolute path; the original file name is
	 * kept only in the record, never on disk.
	 */
	private void saveFile(String fileName,BodyPart part,List<MailAttachment> attachList,MailBox mail) throws Exception{
		String mailAttachDir = ConfigUtil.getInstance().getWebMailDir();
		
		Long id = UUID.randomUUID().getMostSignificantBits();
		
		File storefiledir = new File(mailAttachDir+File.separator+mail.getMailConf().getId()+File.separator+FormatUtil.formatDate("yyyyMM",new Date())+File.separator);
		if(!storefiledir.exists()){
			storefiledir.mkdirs();
		}
		File storefile = new File(storefiledir,id+"");
		
		int c;
		BufferedOutputStream bos = null;
		BufferedInputStream bis = null;
		
		try {   
			bos = new BufferedOutputStream(new FileOutputStream(storefile));   
			bis = new BufferedInputStream(part.getInputStream());
			
			// Bytes are copied one at a time, with a flush after each one.
			while ((c = bis.read()) != -1) {   
				bos.write(c);   
				bos.flush();   
			}
			
			MailAttachment attach = new MailAttachment();
			attach.setAttachId(id);
			attach.setAttachName(fileName);
			attach.setAttachUrl(storefile.getAbsolutePath());
			attach.setMailBoxId(mail.getId());
			attach.setContentId(((MimeBodyPart)part).getContentID());

			attachList.add(attach);
		}catch(Exception e){
			e.printStackTrace();
			
			// A stream error whose message contains "Error in encoded stream" is printed and
			// swallowed, so the mail is still saved without this attachment. Any other failure
			// becomes a generic exception, which fetchMail's per-message catch handles.
			if(e.getMessage().indexOf("Error in encoded stream")<0){//不支持的编码格式
				throw new Exception("文件保存失败!");
			}
		}finally{
			// Both streams are closed in finally, so they are released whether the copy succeeds
			// or fails.
			if (bos != null) {   
			    bos.close();   
			}   
			if (bis != null) {
			    bis.close();
			} 
		}
	
	}
      /**
      * 判断邮件内容部分是否为HTML格式
      *
      *@param part
      *@return
      *@throws Exception
      */
     public boolean isHtmlContent(Part part) throws Exception{

         // Returns true as soon as any text/html part without "name" in its content type is found,
         // searching multipart children in order and attached messages; once one matches, later
         // children are not inspected.
         boolean flag = false;

         String contenttype = part.getContentType();
         int nameindex = contenttype.indexOf("name");
         boolean conname = false;
         if (nameindex != -1){
             conname = true;
         }

         if (part.isMimeType("text/html") && conname == false) {
             flag = true;
         } else if (part.isMimeType("multipart/*") && !flag) {
			Multipart multipart = (Multipart) part.getContent();
             int counts = multipart.getCount();
             for (int i = 0; i < counts; i++) {
            	 if(!flag){
	                 flag = isHtmlContent(multipart.getBodyPart(i));
            	 }
             }
         } else if (part.isMimeType("message/rfc822") && !flag) {
        	 flag = isHtmlContent((Part) part.getContent());
         }
         return flag;
     }
}
