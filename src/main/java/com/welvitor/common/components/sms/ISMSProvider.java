package com.welvitor.common.components.sms;

/**
 * 短信提供者接口,用户可针对自己的业务情况实现自己的短信提供者.
 *
 */
public interface ISMSProvider {
	/**
	 * 获取短信提供者名称
	 *
	 * @return name Provider名称
	 */
	public String getSMSProviderName();
	
	/**
	 * 检查短信提供者是否可用
	 *
	 * @return boolean
	 */
	public boolean isSMSProviderAvailable();
	
	/**
	 * 发送短信
	 *
	 * @param phoneNumbers 发送对象手机号码
	 * @param mailAddresses 发送对象邮箱地址
	 * @param smsContent 短信内容
	 * @return boolean
	 */
	public boolean sendSMS(String[] phoneNumbers, String[] mailAddresses, String smsContent);
}
