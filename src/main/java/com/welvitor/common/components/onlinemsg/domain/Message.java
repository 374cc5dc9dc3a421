/*
 * Online message bean whose toElement turns it into a dom4j "message" element. Sender, receiver
 * and time become attributes and the content becomes element text. Per-employee read flags are
 * added as attributes whose names are built from the two ids.
 */
package com.welvitor.common.components.onlinemsg.domain;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 在线消息，保存在消息文档中；发送人、接收人与内容为escape后的文本
 */
public class Message {
	private String senderId;
	private String sender;
	private String receiverId;
	private String receiver;
	private String time;
	private String content;

	/**
	 * 生成消息元素，发送人已读，接收人未读
	 * 
	 * @return Element
	 */
	public Element toElement() {
		Element element = DocumentHelper.createElement("message");
		element.addAttribute("sender", sender);
		element.addAttribute("receiver", receiver);
		element.addAttribute("time", time);
		// Read flags are keyed by employee id. For example, senderId "12" and receiverId "34" give
		// emp12="true" and emp34="false". If both ids are equal, the later "false" replaces "true"
		// on the same attribute.
		element.addAttribute("emp" + senderId, "true");
		element.addAttribute("emp" + receiverId, "false");
		element.setText(content);
		return element;
	}

	public String getSenderId() {
		return senderId;
	}
	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	public String getReceiverId() {
		return receiverId;
	}
	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}
	public String getReceiver() {
		return receiver;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
