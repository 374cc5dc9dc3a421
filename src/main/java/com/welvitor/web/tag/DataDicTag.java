/*
 * A JSP tag that writes an HTML select whose options come from one data-dictionary group. It loads
 * the group by the numeric groupid attribute, adds an option for each item whose use status is 0,
 * with the item id as value and the HTML-escaped item name as text, and prints the markup before
 * the tag body.
 */
package com.welvitor.web.tag;

import com.talvador.dao.hibernate.DataDicGroupDAO;
import com.talvador.domain.DataDicGroup;
import com.talvador.domain.DataDicItem;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>Description: 自定义Tag，把资源信息中的数据字典表导入下拉菜单</p>
 *
 */
public class DataDicTag extends TagSupport {
	private static final long serialVersionUID = 7209962121664683785L;
	private String name;//需要绑定的select的名称
	private String id;//select的id
	private String style;//select的样式
	private String groupid;//数据字典项的组id
	
	public int doStartTag() {
		//动态生成select列表中option项
		StringBuffer strbuffer = new StringBuffer();
		strbuffer.append("<select name=\"").append(name).append("\" id=\"").append(id).append("\"  style=\"").append(style).append("\">");
		DataDicGroupDAO dao = new DataDicGroupDAO();
		// groupid must be set and hold an integer; otherwise Integer.valueOf throws
		// NumberFormatException before anything is printed.
		DataDicGroup group = dao.findById(Integer.valueOf(groupid));
		Iterator<DataDicItem> iter = group.getHrTblDatadicitemses().iterator();
		while(iter.hasNext()){
			DataDicItem element = iter.next();
			// Only items with use status 0 are shown, matching the active-record filter used
			// elsewhere in the application.
			if(element.getUseStatus().shortValue()==0){
				strbuffer.append("<option value=").append(element.getItemId()).append(">").append(escapeHtml(element.getItemName())).append("</option>");
			}
		}
		strbuffer.append("</select>");
		
		try {
			pageContext.getOut().print(strbuffer.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The body is still evaluated, and it appears after the closing select tag.
		return EVAL_BODY_INCLUDE;
	}
	
	/**
	 * Replaces the five HTML-special characters with entities, so "A<B & 'C'" becomes "A&lt;B
	 * &amp; &#39;C&#39;". Null gives an empty string.
	 */
	private static String escapeHtml(String value) {
		if (value == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
}
