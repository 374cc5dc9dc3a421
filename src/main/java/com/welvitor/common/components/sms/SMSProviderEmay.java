/*
 * Exposes only the Client from SMSUtil as a provider and ignores mail addresses. The name adds the
 * client version when a client exists. The provider is available only with a client whose balance
 * is not zero, and sending fails without a client.
 */
package com.welvitor.common.components.sms;

import cn.net.emay.metone.api.Client;

import com.welvitor.common.util.SMSUtil;

public class SMSProviderEmay implements ISMSProvider {
	@Override
	public String getSMSProviderName() {
		Client smsClient = SMSUtil.getClient();
		return "亿美短信平台-SDK" + (smsClient == null ? "" : smsClient.getVersion());
	}
	
	@Override
	public boolean isSMSProviderAvailable() {
		Client smsClient = SMSUtil.getClient();
		if (smsClient == null) {
			return false;
		} else if (smsClient.getBalance() == 0) {
			return false;
		} else {
			return true;
		}
	}
	
	@Override
	public boolean sendSMS(String[] phoneNumbers, String[] mailAddresses, String smsContent) {
		Client smsClient = SMSUtil.getClient();
		return smsClient != null && smsClient.sendSMS(phoneNumbers, smsContent);
	}
}
