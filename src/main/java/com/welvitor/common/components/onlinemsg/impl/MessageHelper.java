package com.welvitor.common.components.onlinemsg.impl;

import beansoft.util.EscapeUtil;

import com.welvitor.common.components.onlinemsg.domain.Message;
import com.welvitor.common.util.ConfigUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * Each conversation is one XML file per pair per day: <messageDir>/yyyyMMdd/yyyyMMdd$a$b$.xml. Its
 * root and each message carry "emp<id>" flags, where "false" means unread for that employee.
 */
public class MessageHelper {
	private Document messageDocument;
	
	private String senderId;
	
	private String receiverId;
	
	private String filePath;
	
	/**
	 * The caller must close the writer to flush and release the file.
	 */
	private XMLWriter newXMLWriter(String filePath) throws IOException{
		File docfile=new File(filePath);
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("GBK");
		
		FileWriter fileWriter = new FileWriter(docfile);
		XMLWriter output = new XMLWriter(fileWriter, format);
		
		return output;
	}
	
	public MessageHelper(){
		
	}
	
	/**
	 * senderId and receiverId must be set first. Opens today's file for the pair, creating it with
	 * both root flags "false" if absent. mkdir creates only the day folder, so the message
	 * directory must already exist.
	 */
	public void initMessageDoc() throws DocumentException, IOException{
		filePath=ConfigUtil.getInstance().getMessageDir() + this.getDay();
		File todaydir=new File(filePath);
		if(!todaydir.exists()){
			todaydir.mkdir();
		}
		// sortNames makes the name independent of direction. It compares text, so ids "12" and "7"
		// give "12$7$" in either order.
		filePath=todaydir.getAbsolutePath()+ java.io.File.separator + this.getDay() + "$" + sortNames(senderId, receiverId) +".xml";
		SAXReader reader = new SAXReader();
		File docfile=new File(filePath);
		if(!docfile.exists()){
			docfile.createNewFile();
			XMLWriter xmlwriter=this.newXMLWriter(filePath);
			Document document=DocumentHelper.createDocument();
			Element root=DocumentHelper.createElement("messages");
			root.addAttribute("emp" + senderId, "false");
			root.addAttribute("emp" + receiverId, "false");
			document.add(root);
			xmlwriter.write(document);
			xmlwriter.close();
		}
		messageDocument = reader.read(docfile);
	}
	
	/**
	 * 将一个消息实体插入消息文档
	 * @param message
	 */
	public void insertMessage(Message message){
		// Needs initMessageDoc first; every insert rewrites the whole file.
		messageDocument.getRootElement().add(message.toElement());
		this.saveXmlToFile(messageDocument, filePath);
	}
	
	public String getMessageDocString(){
		return messageDocument.asXML();
	}
	
	/**
	 * Renders this employee's unread messages as HTML and flags them "true". The file is saved
	 * only if something was rendered.
	 */
	public String getMessageDocHtml(String empid){
		Iterator iter = messageDocument.getRootElement().elementIterator();
		StringBuffer strbuffer = new StringBuffer();
		while (iter.hasNext()) {
		    Element element =  (Element)iter.next();
		    String isRead = element.attributeValue("emp" + empid);
		    if("false".equals(isRead)){
		    	strbuffer.append("<font color=#6934cb size=2>").append(StringEscapeUtils.escapeHtml(EscapeUtil.unescape(element.attributeValue("sender")))).append("</font><font color=#6934cb size=2 bold>说：</font>");
		    	strbuffer.append("    <font color=#6934cb size=2> ");
		    	strbuffer.append(element.attributeValue("time")).append("</font><br>");
		    	strbuffer.append("&nbsp;&nbsp;&nbsp;&nbsp;<font size=2 color=#6934cb>").append(StringEscapeUtils.escapeHtml(EscapeUtil.unescape(element.getText()))).append("</font><br>");
		    	element.attribute("emp" + empid).setValue("true");
		    }
		}
		if(!"".equals(strbuffer.toString())){
			this.saveXmlToFile(messageDocument, filePath);
		}
		return strbuffer.toString();
	}
	
	/**
	 * 判断是否有消息未读
	 * @param empId
	 * @return
	 */
	public boolean checkHaveMessage(String empId){
		Iterator iter = messageDocument.getRootElement().elementIterator();
		StringBuffer strbuffer = new StringBuffer();
		while (iter.hasNext()) {
		    Element element =  (Element)iter.next();
		    String isRead = element.attributeValue("emp" + empId);
		    if("false".equals(isRead)){
		    	return true;	    	
		    }
		}
		return false;
	}
	
	/**
	 * Skips today's folder. Only the root flag is set to "true"; per-message flags stay as they
	 * were.
	 */
	public void clearMessageHistoryByUser(String empid) throws IOException{
		File msgDir=new File(ConfigUtil.getInstance().getMessageDir());
		File[] msgDayDirs = msgDir.listFiles();
		for (int i = 0; i < msgDayDirs.length; i++) {
			if(msgDayDirs[i].getName().equals(this.getDay())){
				continue;
			}
			File msgDayDir=new File(msgDayDirs[i].getAbsolutePath());
			File[] msgfiles = msgDayDir.listFiles();
			for (int j = 0; j < msgfiles.length; j++) {					
				// Both ids in a name are wrapped in "$", so "$1$" does not match a file of
				// employee 12.
				if(msgfiles[j].getName().indexOf("$"+empid+"$") != -1){
					try {
						SAXReader reader = new SAXReader();
						File docfile=new File(msgfiles[j].getAbsolutePath());
						Document doc = reader.read(docfile);
						doc.getRootElement().attribute("emp" + empid).setValue("true");
						OutputFormat format = OutputFormat.createPrettyPrint();
						format.setEncoding("GBK");
						this.saveXmlToFile(doc, docfile.getAbsolutePath());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}	
		}
	}
	
	/**
	 * Includes today's folder. Only files whose root flag is still "false" are scanned, and
	 * unreadable files are skipped silently.
	 */
	public int getHistoryOnlineMsgCount(String empid) throws IOException{
		int size=0;
		File msgDir=new File(ConfigUtil.getInstance().getMessageDir());
		File[] msgDayDirs = msgDir.listFiles();
		for (int i = 0; i < msgDayDirs.length; i++) {
			File msgDayDir=new File(msgDayDirs[i].getAbsolutePath());
			if(msgDayDir.isDirectory()){
				File[] msgfiles = msgDayDir.listFiles();
				for (int j = 0; j < msgfiles.length; j++) {					
					if(msgfiles[j].getName().indexOf("$"+empid+"$") != -1){
						try {
							SAXReader reader = new SAXReader();
							File docfile=new File(msgfiles[j].getAbsolutePath());
							Document doc = reader.read(docfile);
							String status = doc.getRootElement().attributeValue("emp" + empid);
							if("false".equals(status)){
								Iterator iter = doc.getRootElement().elementIterator();
								while (iter.hasNext()) {
								    Element element =  (Element)iter.next();
								    String isRead = element.attributeValue("emp" + empid);
								    if("false".equals(isRead)){
								    	size++;
								    }
								}
							}
						} catch (Exception e) {
						}	
					}
				}
			}
		}
		return size;
	}
	
	/**
	 * Returns unread messages and marks them read. A file is rewritten only if at least one
	 * message changed.
	 */
	public List findHistoryOnlineMsg(String empid) throws IOException{
		List msglist = new ArrayList();
		File msgDir=new File(ConfigUtil.getInstance().getMessageDir());
		File[] msgDayDirs = msgDir.listFiles();
		for (int i = 0; i < msgDayDirs.length; i++) {
			File msgDayDir=new File(msgDayDirs[i].getAbsolutePath());
			File[] msgfiles = msgDayDir.listFiles();
			for (int j = 0; j < msgfiles.length; j++) {					
				if(msgfiles[j].getName().indexOf("$"+empid+"$") != -1){
					try {
						SAXReader reader = new SAXReader();
						File docfile=new File(msgfiles[j].getAbsolutePath());
						Document doc = reader.read(docfile);
						String status = doc.getRootElement().attributeValue("emp" + empid);
						int count=0;
						if("false".equals(status)){
							Iterator iter = doc.getRootElement().elementIterator();
							while (iter.hasNext()) {
								Element element =  (Element)iter.next();
								String isRead = element.attributeValue("emp" + empid);
								if("false".equals(isRead)){
									Message message = new Message();
									String sender = element.attributeValue("sender");
									String receiver = element.attributeValue("receiver");
									String time = element.attributeValue("time");
									String content = EscapeUtil.unescape(element.getText());
									message.setContent(content);
									message.setReceiver(receiver);
									message.setSender(sender);
									message.setTime(time);
									msglist.add(message);
									element.attribute("emp" + empid).setValue("true");;
									count ++;
								}
							}
						}
						if(count > 0){
							try {
								this.saveXmlToFile(doc, docfile.getAbsolutePath());
							} catch (Exception e) {
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}
			}	
		}
		// Newest first. Times use "yyyy-MM-dd HH:mm:ss", so text order matches time order.
		Collections.sort(msglist, new Comparator(){
			public int compare(Object element1, Object element2) {
				Message msg1 = (Message)element1;
				Message msg2 = (Message)element2;
				return msg2.getTime().compareTo(msg1.getTime());
			}	
		});
		return msglist;
	}
	
	/**
	 * Returns every message, read or not, from files whose root flag is "false", newest first. It
	 * never writes.
	 */
	public List findMessageListByUser(String empid) throws IOException{
		List msglist = new ArrayList();
		File msgDir=new File(ConfigUtil.getInstance().getMessageDir());
		File[] msgDayDirs = msgDir.listFiles();
		for (int i = 0; i < msgDayDirs.length; i++) {
			File msgDayDir=new File(msgDayDirs[i].getAbsolutePath());
			File[] msgfiles = msgDayDir.listFiles();
			for (int j = 0; j < msgfiles.length; j++) {					
				if(msgfiles[j].getName().indexOf("$"+empid+"$") != -1){
					try {
						SAXReader reader = new SAXReader();
						File docfile=new File(msgfiles[j].getAbsolutePath());
						Document doc = reader.read(docfile);
						String status = doc.getRootElement().attributeValue("emp" + empid);
						if("false".equals(status)){
							Iterator iter = doc.getRootElement().elementIterator();
							while (iter.hasNext()) {
							    Element element =  (Element)iter.next();
							    Message message = new Message();		    
							    String sender = EscapeUtil.unescape(element.attributeValue("sender"));
							    String receiver = EscapeUtil.unescape(element.attributeValue("receiver"));
							    String time = element.attributeValue("time");
							    String content = EscapeUtil.unescape(element.getText());
							    message.setContent(content);
							    message.setReceiver(receiver);
							    message.setSender(sender);
							    message.setTime(time);
							    msglist.add(message);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}
			}	
		}
		Collections.sort(msglist, new Comparator(){
			public int compare(Object element1, Object element2) {
				Message msg1 = (Message)element1;
				Message msg2 = (Message)element2;
				return msg2.getTime().compareTo(msg1.getTime());
			}	
		});
		return msglist;
	}
	
	/**
	 * Reads the pair's file for the given yyyyMMdd date and gates on receiverId's root flag.
	 * Messages whose stored sender equals the escaped empName are shown green; an exception yields
	 * whatever was built so far.
	 */
	public String viewHistory(String date,Integer senderId,Integer receiverId, String empName){
		StringBuffer strbuffer = new StringBuffer();
		try {
			String historyFilePath = ConfigUtil.getInstance().getMessageDir() + date + File.separator + date+"$" + this.sortNames(senderId.toString(), receiverId.toString())+ ".xml";
			SAXReader reader = new SAXReader();
			File docfile=new File(historyFilePath);
			if(docfile.exists()){
				Document doc = reader.read(docfile);
				String status = doc.getRootElement().attributeValue("emp" + receiverId);
				if("false".equals(status)){
					Iterator iter = doc.getRootElement().elementIterator();
					while (iter.hasNext()) {
					    Element element =  (Element)iter.next();
					    String fontcolor = "#6934cb";
					    if(EscapeUtil.escape(empName).equals(element.attributeValue("sender")) ){
					    	fontcolor = "green";
					    }
					    strbuffer.append("<font color=").append(fontcolor).append(" size=2>").append(EscapeUtil.unescape(element.attributeValue("sender"))).append("</font><font color=").append(fontcolor).append(" size=2 bold>说：</font>");
					    strbuffer.append("    <font color=").append(fontcolor).append(" size=2> ");
					    strbuffer.append(element.attributeValue("time")).append("</font><br>");
					    strbuffer.append("&nbsp;&nbsp;&nbsp;&nbsp;<font size=2 color=").append(fontcolor).append(">").append(EscapeUtil.unescape(element.getText())).append("</font><br>");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strbuffer.toString();
	}
	
	/**
	 * The lock is this helper instance, so it orders saves only within one helper.
	 */
	private synchronized void saveXmlToFile(Document doc, String filePath){
		try{
			XMLWriter xmlwriter=this.newXMLWriter(filePath);
			xmlwriter.write(doc);
			xmlwriter.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public String getCurrentTime(){
		DateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(new Date()).toString();
	}
	
	private String getDay(){
		DateFormat df=new SimpleDateFormat("yyyyMMdd");
		return df.format(new Date()).toString();
	}
	
	/**
	 * Orders the ids as text, ignoring case, so both directions give the same "a$b$" key.
	 */
	private String sortNames(String senderId, String receiverId){
		if(senderId.compareToIgnoreCase(receiverId) > 0){
			String tempstr = senderId ;
			senderId = receiverId;
			receiverId = tempstr;
		}
		return senderId + "$" + receiverId + "$";
	}

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}
}
