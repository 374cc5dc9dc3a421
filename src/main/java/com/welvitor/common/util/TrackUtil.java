/*
 * Builds a comma-separated list of "P"+employee id entries for the people on a document's track up
 * to a given instance, starting with the sender. The document's instance type picks the track
 * format. Type 1 gives the sender only. Type 3 splits a comma string of P entries and bracketed
 * D/T/I groups. Type 5 parses an XML tree with dom4j and walks upward from the node found.
 * Duplicates and the instance's own employee are skipped by searching the buffer for "P<id>,".
 */
package com.welvitor.common.util;

import com.drasario.dao.hibernate.DocumentInstanceDAO;
import com.drasario.domain.Document;
import com.drasario.domain.DocumentInstance;

import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class TrackUtil {
	public String getLastTrackEmployees(Document doc,Integer instanceId){
		Short trackType=doc.getInstanceType();
		StringBuffer trackEmps=new StringBuffer();
		// Comparing the Short with 1 unboxes it. Type 1 adds no trailing comma, unlike types 3 and
		// 5.
		if(trackType==1){
			Integer senderEmpId=doc.getOaTblEmployee().getEmpId();
			trackEmps.append("P"+senderEmpId);
		}else if(trackType==3){
			Integer senderEmpId=doc.getOaTblEmployee().getEmpId();
			trackEmps.append("P"+senderEmpId+",");//将发自于当前用户的部分文件删除列表中去除
			
			String trackStr=doc.getDocTrack();
			DocumentInstanceDAO instancedao=new DocumentInstanceDAO();
			DocumentInstance instance=instancedao.findById(instanceId);
			String empid="P"+instance.getEmpId().toString();
			// The instance's parentId is the count of leading track entries to scan, so it must
			// not exceed trackarray.length.
			int trackNO=instance.getParentId();
			String[] trackarray=trackStr.split(",");
			for(int i=0;i<trackNO;i++){
				String thisempid=trackarray[i];
				if(thisempid.startsWith("P")){//个人的轨迹节点追加到删除列表中
					// The trailing comma in the search stops P12 from matching inside P123.
					if(trackEmps.indexOf(thisempid+",")==-1 && !empid.equals(thisempid))//当前用户以及重复的用户去除
						trackEmps.append(thisempid+",");
				}else if(thisempid.startsWith("D") || thisempid.startsWith("T") ||
						thisempid.startsWith("I")){
					int beginIndex=thisempid.indexOf("[");
					// beginIndex is taken before "]" is removed, which is safe because "]" follows
					// "[". "D5[12>13]" gives "12>13", which adds P12 and P13.
					thisempid=thisempid.replaceAll("]", "").substring(beginIndex+1);
					String[] thisempidarray=thisempid.split(">");
					for(int j=0;j<thisempidarray.length;j++){						
						if(trackEmps.indexOf("P"+thisempidarray[j]+",")==-1 && !empid.equals("P"+thisempidarray[j]))//当前用户以及重复的用户去除
							trackEmps.append("P"+thisempidarray[j]+",");
					}
				}
			}
		}else if(trackType.shortValue() == 5){
			Integer senderEmpId=doc.getOaTblEmployee().getEmpId();
			trackEmps.append("P"+senderEmpId+",");//将发自于当前用户的部分文件删除列表中去除
			
			String trackStr=doc.getDocTrack();
			DocumentInstanceDAO instancedao=new DocumentInstanceDAO();
			DocumentInstance instance=instancedao.findById(instanceId);
			String thisempid=instance.getEmpId().toString();//插入节点的当前人
			Integer trackNO=instance.getParentId();//根据节点数，不考虑插入节点人
			try{
				//禁止DOCTYPE声明，防止外部实体注入
				SAXReader reader = new SAXReader();
				// The feature is set before read, so a track containing a DOCTYPE fails to parse.
				// A SAXException from setFeature is caught below.
				reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				org.dom4j.Document trackDoc = reader.read(new StringReader(trackStr));
				Element rootElement = trackDoc.getRootElement();
				//在轨迹中查找指定的节点
				Element element = findElementByNumber(trackNO.toString(), rootElement.elements());
				
				StringBuffer trackbuffer = new StringBuffer();
				if(element != null){
					//递归父节点
					getExpandTrackStr(element,trackbuffer);
					if(!"".equals(trackbuffer.toString().trim())){
						String[] trackArray=trackbuffer.toString().split(",");//节点轨迹，逗号分隔
						// getExpandTrackStr appends the nearest parent first, so reading backwards
						// adds the outermost ancestors first.
						for(int i=trackArray.length-1;i>=0;i--){
							// Unlike type 3, the current employee is compared with the bare id,
							// without the "P" prefix.
							if(trackEmps.indexOf("P"+trackArray[i]+",")==-1 && !thisempid.equals(trackArray[i]))//当前用户以及重复的用户去除
								trackEmps.append("P"+trackArray[i]+",");
						}
					}
				}
			}catch(DocumentException e){
				e.printStackTrace();
			}catch(SAXException e){
				e.printStackTrace();
			}
		}
		
		return trackEmps.toString();
	}
	
	/**
	 * 根据节点序号在节点树上查找指定序号节点Element
	 * @param number，查找到节点的序号
	 * @param elements，查找的根节点
	 * @return
	 */
	private Element findElementByNumber(String number,List elements){
		// Checks each element before its children and returns the first match, or null when none
		// is found.
		Element resultElement = null;
		
		Iterator iterator = elements.iterator();
		while(iterator.hasNext()){
			Element element = (Element)iterator.next();
			if(number.equals(element.attributeValue("number"))){
				resultElement = element;
				break;
			}
			if(element.elements().size() > 0){
				Element elementfind = findElementByNumber(number,element.elements());
				if(elementfind !=null){
					resultElement = elementfind;
					break;
				}
			}
		}
		return resultElement;
	}
	
	/**
	 * 递归生成父节点处理轨迹
	 * @param element 节点元素,trackStr 中保存轨迹
	 */
	private void getExpandTrackStr(Element element,StringBuffer trackStr){
		// Recursion stops when the parent is the root element, so the root itself never
		// contributes. A P parent adds "id,". A D/T/I parent's "members" text is appended as
		// stored, with no comma added.
		if(!element.getParent().isRootElement()){
			Element parentElement = element.getParent();
			String type = parentElement.attributeValue("type");
			if("P".equals(type)){
				trackStr.append(parentElement.attributeValue("id")).append(",");
			}else if("D".equals(type) || "T".equals(type) || "I".equals(type)){
				trackStr.append(parentElement.attributeValue("members"));
			}
			
			getExpandTrackStr(parentElement,trackStr);
		}
	}
}
