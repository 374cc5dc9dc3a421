/*
 * Combines sending through the Client from SMSUtil with mail notification through MailService,
 * each channel switched on by its own SysConfUtil flag. Name, availability and send all read the
 * flags afresh on every call, so results follow the current configuration. With both flags off,
 * the name is empty, the provider counts as available, and sending reports success.
 */
package com.welvitor.common.components.sms;

import cn.net.emay.metone.api.Client;

import com.welvitor.common.components.mail.MailService;
import com.welvitor.common.util.DESUtil;
import com.welvitor.common.util.SMSUtil;
import com.welvitor.common.util.SysConfUtil;
import com.welvitor.common.util.ValidateUtil;
import com.drasario.domain.MailBox;
import com.drasario.domain.MailConf;

import java.util.Date;

/**
 * 默认提供的短信提供者类
 *
 */
public class SMSProviderDefault implements ISMSProvider {
	@Override
	public String getSMSProviderName() {
		String provider = "";
		// With SMS on, the name gains a bracketed part that includes the client version only when
		// a client is returned; mail adds a second bracketed part.
		if (SysConfUtil.getInstance().getIsUseSMS()) {
			Client smsClient = SMSUtil.getClient();
			provider += "[亿美短信" + (smsClient == null ? "" : smsClient.getVersion()) + "]";
		}
		
		if (SysConfUtil.getInstance().getIsUseMail()) {
			provider += "[邮件提醒]";
		}
		return provider;
	}
	
	@Override
	public boolean isSMSProviderAvailable() {
		// SMS is unavailable when no client is returned or its balance is exactly zero. This is
		// checked before mail, so a failing SMS side returns false without touching mail.
		if (SysConfUtil.getInstance().getIsUseSMS()) {
			Client smsClient = SMSUtil.getClient();
			if (smsClient == null) {
				return false;
			} else if (smsClient.getBalance() == 0) {
				return false;
			}
		}
		
		if (SysConfUtil.getInstance().getIsUseMail()) {
			// Mail availability is tested by building an SMTP session from the configured account;
			// any exception is printed and reported as unavailable.
			try {
				MailConf mailConf = new MailConf();
				mailConf.setEmail(SysConfUtil.getInstance().getMailUser());
				mailConf.setUserName(SysConfUtil.getInstance().getMailUser());
				mailConf.setPassword(DESUtil.doEncrypt(SysConfUtil.getInstance().getMailPassword()));
				mailConf.setSmtpUrl(SysConfUtil.getInstance().getSMTPServer());
				mailConf.setSmtpPort(SysConfUtil.getInstance().getSMTPServerPort());
				mailConf.setIsSMTPSSL(false);
				
				MailService mailservice = new MailService();
				mailservice.getSmtpSession(mailConf);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	@Override
	/**
	 * @param mailAddresses 邮件地址
	 */
	public boolean sendSMS(String[] phoneNumbers, String[] mailAddresses, String smsContent) {
		boolean sendFlag = true;
		if (SysConfUtil.getInstance().getIsUseSMS()) {
			Client smsClient = SMSUtil.getClient();
			// The returned flag reflects only the SMS side. It stays true when SMS is off, and
			// becomes false when there is no client or its send fails.
			sendFlag = smsClient != null && smsClient.sendSMS(phoneNumbers, smsContent);
		}
		
		if (SysConfUtil.getInstance().getIsUseMail()) {
			Date now = new Date();
			try {
				MailConf mailConf = new MailConf();
				mailConf.setEmail(SysConfUtil.getInstance().getMailUser());
				mailConf.setUserName(mailConf.getEmail());
				mailConf.setPassword(DESUtil.doEncrypt(SysConfUtil.getInstance().getMailPassword()));
				mailConf.setSmtpUrl(SysConfUtil.getInstance().getSMTPServer());
				mailConf.setSmtpPort(SysConfUtil.getInstance().getSMTPServerPort());
				mailConf.setIsSMTPSSL(false);
				
				MailService mailservice = new MailService();
				
				String sendTos = "";
				// Non-blank addresses are joined, each followed by a comma, so {"a", "", "b"}
				// gives "a,b,". A null array throws inside the try and is only printed.
				for (String sendTo : mailAddresses) {
					if (!ValidateUtil.isNull(sendTo)) {
						sendTos += sendTo + ",";
					}
				}
				// No mail is sent when every address is blank. The SMS text serves as both subject
				// and body, and mail errors are printed without changing the return value.
				if (sendTos.length() > 0) {
					MailBox mail = new MailBox();
					mail.setSendFrom(mailConf.getEmail());
					mail.setSendTo(sendTos);
					mail.setContent(smsContent);
					mail.setSubject(smsContent);
					mail.setSendTime(now);
					mail.setMailConf(mailConf);
					mailservice.sendMail(mail, null, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sendFlag;
	}
}
