/*
 * Holds the ordered list of menu bars and renders them as one HTML body. Rendering passes the bar
 * count to the page's init script. It numbers each bar by its position before asking the bar for
 * its own markup.
 */
package com.welvitor.common.components.leftmenu.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * 代表整个左导航菜单部分
 */
public class LeftMenu {
	private String contextPath;
	private List<MenuBar> menuBars = new ArrayList<MenuBar>();
	
	public LeftMenu(String contextPath){
		this.contextPath = contextPath;
	}
	/*
	 * 得到MenuBar列表
	 */
	public List<MenuBar> getMenuBars() {
		return menuBars;
	}
	/*
	 * 设置MenuBar列表
	 */
	public void setMenuBars(List<MenuBar> menuBars) {
		this.menuBars = menuBars;
	}
	
	public void addMenuBar(MenuBar menuBar){
		this.menuBars.add(menuBar);
	}
	
	public String toString(){
		StringBuffer strBuffer= new StringBuffer();
		strBuffer.append("<BODY  onload=init(22,").append(menuBars.size()).append(") onresize=\"return menureload()\">");
		int num = 0;
		for (Iterator<MenuBar> iter = menuBars.iterator(); iter.hasNext();) {
			MenuBar element = iter.next();
			// Ids are reassigned from 0 to n-1 on every render, so an id set elsewhere is
			// overwritten and reordering the list renumbers the bars.
			element.setMenuBarId(num);
			strBuffer.append(element.toString());
			num++;
		}
		strBuffer.append("<IMG border=0 height=1 width=1 src=\"").append(contextPath).append("/common/components/leftmenu/images/blank.gif\">").append("</BODY>");
		return strBuffer.toString();
	}
}
