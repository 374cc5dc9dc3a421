package com.welvitor.common.components.onlinemsg.impl;

import com.welvitor.common.components.onlineuser.OnlineUserManager;

import java.io.IOException;
import java.util.Hashtable;

import org.dom4j.DocumentException;

/**
 * Shared singleton mapping a receiver id to a comma-terminated list of sender ids with pending
 * messages, e.g. "7,12,".
 */
public class OnlineMessageSession {
	private static OnlineMessageSession instance=new OnlineMessageSession();
	
	public static OnlineMessageSession getInstance(){
		return instance;
	}
	
	private Hashtable messageTable = new Hashtable();
	
	/**
	 * Rechecks today's file for each listed sender and keeps only those still unread. It stores
	 * the pruned list, possibly "". initMessageDoc creates the file if it is absent.
	 */
	public boolean isHaveMessage(String receiverId){
		boolean result = false;
		if(this.messageTable.containsKey(receiverId)){
			String senders = (String)messageTable.get(receiverId);
			String nowsenders = "";
			String[] senderarray = senders.split(",");
			for(int i = 0; i < senderarray.length; i++){
				if(!"".equals(senderarray[i])){
					MessageHelper msghelper = new MessageHelper();
					msghelper.setReceiverId(receiverId);
					msghelper.setSenderId(senderarray[i]);
					try {
						msghelper.initMessageDoc();
						if(msghelper.checkHaveMessage(receiverId)){
							nowsenders += senderarray[i] + ",";						
						}
					} catch (DocumentException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			messageTable.put(receiverId, nowsenders);
			if(!"".equals(nowsenders)){
				result = true;
			}
			return result;
		}else{
			return result;
		}
	}
	
	/**
	 * receiverId must parse as an integer. If the receiver is offline, its whole entry is dropped.
	 */
	public void addMessage(String receiverId, String senderId){
		boolean isonline = OnlineUserManager.getInstance().isUserOnline(Integer.valueOf(receiverId));
		String senders = senderId + ",";
		if(this.messageTable.containsKey(receiverId)){
			senders = (String)messageTable.get(receiverId);
			// The leading comma makes whole-id matches, so "1" is not found in "11,".
			if(("," + senders).indexOf("," + senderId + ",") >= 0){
				return;
			}else{
				senders += senderId + ",";
			}			
		}
		if(isonline){
			messageTable.put(receiverId, senders);
		}else{
			this.messageTable.remove(receiverId);
		}
	}
	
	public void removeMessage(String receiverId){
		this.messageTable.remove(receiverId);
	}
	
	public String getSender(String receiverId){
		return (String)this.messageTable.get(receiverId);
	}
	
	
}
