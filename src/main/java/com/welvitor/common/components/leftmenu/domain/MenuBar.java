/*
 * Renders one collapsible menu bar as HTML: a layer of item rows, up and down scroll buttons, a
 * clickable title and a script that records the item layer's scroll width and height. Every
 * element id and script index is built from menuBarId, so the id must be set before toString is
 * called. LeftMenu sets it by list position.
 */
package com.welvitor.common.components.leftmenu.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * 代表一层菜单 如果做成树状结构 就是树根
 */
public class MenuBar {
	/**
	 * Prefixes each scroll-button image URL; "/app" gives
	 * "/app/common/components/leftmenu/images/scrollup.gif".
	 */
	private String contextPath;
	
	/**
	 * Defaults to 0 until set. Bar 2, for example, renders menulayer2Div, iconlayer2Div,
	 * uplayer2Div, downlayer2Div and barlayer2Div. It also calls menubarpush(2) on click and fills
	 * menuIconWidth[2] and menuIconHeight[2].
	 */
	private int menuBarId;
	/* 标签名称 */
	private String menuBarName;
	/* 标签提示内容 */
	private String menuBarTip;
	
	/* 该节点下的元素的集合 */
	private List<MenuItem> menuItems = new ArrayList<MenuItem>();
	
	public MenuBar(String contextPath){
		this.contextPath = contextPath;
	}
	
	/**
	 * Items render in the order they are added.
	 */
	public void addMenuItem(MenuItem menuItem){
		this.menuItems.add(menuItem);
	}
	
	
	public int getMenuBarId() {
		return menuBarId;
	}
	public void setMenuBarId(int menuBarId) {
		this.menuBarId = menuBarId;
	}
	public String getMenuBarName() {
		return menuBarName;
	}
	public void setMenuBarName(String menuBarName) {
		this.menuBarName = menuBarName;
	}
	public String getMenuBarTip() {
		return menuBarTip;
	}
	public void setMenuBarTip(String menuBarTip) {
		this.menuBarTip = menuBarTip;
	}
	public List<MenuItem> getMenuItems() {
		return menuItems;
	}
	public void setMenuItems(List<MenuItem> menuItems) {
		this.menuItems = menuItems;
	}

	/**
	 * 生成该菜单栏的HTML: 菜单项图标层、上下滚动按钮、标题栏及尺寸脚本
	 */
	public String toString() {

		StringBuffer strBuffer = new StringBuffer();
		// The outer menulayer div opened here stays open until after the final script, so the icon
		// layer, scroll buttons and title bar all sit inside it.
		strBuffer.append("<DIV id=menulayer").append(menuBarId).append("Div>").append("<DIV id=iconlayer").append(
				menuBarId).append(
				"Div style=\"BACKGROUND-COLOR: #f6f6f6\">").append(
				"<TABLE align=center border=0 cellPadding=2 cellSpacing=2 width=\"100%\">").append("<TBODY>");

		// Each item contributes its own table rows; an empty list still yields an empty table.
		Iterator<MenuItem> iter = menuItems.iterator();
		while (iter.hasNext()) {
			MenuItem element = iter.next();
			strBuffer.append(element.toString());
		}

		// Closes only the item table and icon layer. The scroll buttons below switch to the
		// pressed image on mouse down and back on mouse up or out, calling menuscrollup,
		// menuscrolldown or menuscrollstop.
		strBuffer.append("</TBODY>").append("</TABLE></DIV>");

		/* 向上滚动按钮 */
		strBuffer.append("<DIV id=uplayer").append(menuBarId).append("Div> <IMG height=16 ").append(
				"onmousedown=\"javascript:this.src='").append(contextPath).append(
				"/common/components/leftmenu/images/scrollup2.gif';menuscrollup()\" ").append("onmouseout=\"javascript:this.src='").append(
				contextPath).append(
				"/common/components/leftmenu/images/scrollup.gif';menuscrollstop()\" ").append("onmouseup=\"javascript:this.src='").append(contextPath).append(
				"/common/components/leftmenu/images/scrollup.gif';menuscrollstop()\" ").append(
				"src=\"").append(contextPath).append("/common/components/leftmenu/images/scrollup.gif\" width=16> </DIV>");

		/* 向下滚动按钮 */
		strBuffer.append("<DIV id=downlayer").append(menuBarId).append("Div><IMG height=16 ").append(
				" onmousedown=\"javascript:this.src='").append(contextPath).append(
				"/common/components/leftmenu/images/scrolldown2.gif';menuscrolldown()\" ").append("onmouseout=\"javascript:this.src='").append(contextPath).append(
				"/common/components/leftmenu/images/scrolldown.gif';menuscrollstop()\" ").append("onmouseup=\"javascript:this.src='").append(contextPath).append(
				"/common/components/leftmenu/images/scrolldown.gif';menuscrollstop()\" ").append(
				"src=\"").append(contextPath).append("/common/components/leftmenu/images/scrolldown.gif\" width=16> </DIV>");

		/* 菜单栏标题及尺寸脚本 */
		strBuffer.append("<DIV id=barlayer").append(menuBarId).append("Div style=\"WIDTH: 110px\">").append(
				"<TABLE bgColor=#eceae6 border=1 borderColorDark=#505050 borderColorLight=white").append(" cellPadding=0 cellSpacing=0 height=22 onclick=\"javascript:menubarpush(").append(
				menuBarId).append(")\"").append(
				" onmousedown=\"javascript:this.borderColorDark='White';this.borderColorLight='#505050'\"").append(
				" onmouseout=\"javascript:this.borderColorDark='#505050';this.borderColorLight='White'\"").append(
				" onmouseup=\"javascript:this.borderColorDark='#505050';this.borderColorLight='White'\"").append(
				" style=\"CURSOR: hand\" width=\"110\">").append(" <TBODY>").append("  <TR>").append(
				"     <TD align=middle borderColorDark=gray borderColorLight=gray colSpan=0 noWrap rowSpan=0>").append(
				menuBarName).append("</TD>").append(" </TR>").append("</TBODY>").append("</TABLE>").append("</DIV>").append(
				"<SCRIPT  language=javascript>").append("menuIconWidth[").append(menuBarId).append("] = iconlayer").append(menuBarId).append("Div.scrollWidth + 0;").append("menuIconHeight[").append(
				menuBarId).append("] = iconlayer").append(
				menuBarId).append("Div.scrollHeight + 0;").append(
				"</SCRIPT>").append("</DIV>");
		// The size script comes after the icon layer in the markup, so that div already exists
		// when the script reads its scroll size.
		return strBuffer.toString();
	}
}
