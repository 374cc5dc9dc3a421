/*
 * Lazily creates one shared SMS Client from the serial number and key held in SysConfUtil. The key
 * is registered once, when the client is created.
 */
package com.welvitor.common.util;

import cn.net.emay.metone.api.Client;

public class SMSUtil {
	private static Client client = null;
	
	public static synchronized Client getClient(){
		try{
			if(client==null){
				String softwareSerialNo = SysConfUtil.getInstance().getSMSSerialNo();
				String key = SysConfUtil.getInstance().getSMSKey();
				//注册序列号
				client = new Client(softwareSerialNo);
				//注册key
				client.registEx(key);
			}
		}catch(Exception e){
			e.printStackTrace();
			// On any failure the client is reset to null, so the next call retries and callers
			// must handle a null return.
			client = null;
		}
		
		
		return client;
	}
}
