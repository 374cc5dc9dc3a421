package com.welvitor.common.components.leftmenu.domain;

/**
 * One entry in a menu bar; toString renders it as three table rows (icon link, name link, blank
 * spacer), each adding to the height of the bar's icon layer.
 */
public class MenuItem {
	/* 菜单对象的id(内部使用) */
	private int menuItemId;
	/* 菜单对象的名称 */
	private String menuItemName;
	/* 执行的操作 */
	private String menuItemAction;
	/* 在左导航中显示的图标 */
	private String menuItemIcon;
	/* 点击时目标dom节点的名称 */
	private String menuItemTarget;
	/*菜单项提示*/
	private String menuItemTip;
	
	/* 该菜单是否可用(授权使用) */
	protected boolean menuItemAble;

	/* 该菜单是否可见(范围控制时,暂时不使用) */
	protected boolean menuItemVisible;
	/**
	 * @return Returns the menuItemAble.
	 */
	public boolean isMenuItemAble() {
		return menuItemAble;
	}

	/**
	 * @param menuItemAble
	 *            The menuItemAble to set.
	 */
	public void setMenuItemAble(boolean menuItemAble) {
		this.menuItemAble = menuItemAble;
	}

	/**
	 * @return Returns the action.
	 */
	public String getMenuItemAction() {
		return menuItemAction;
	}

	/**
	 * @param menuItemAction
	 *            The action to set.
	 */
	public void setMenuItemAction(String menuItemAction) {
		this.menuItemAction = menuItemAction;
	}

	/**
	 * @return Returns the icon.
	 */
	public String getMenuItemIcon() {
		return menuItemIcon;
	}

	/**
	 * @param menuItemIcon
	 *            The icon to set.
	 */
	public void setMenuItemIcon(String menuItemIcon) {
		// Written straight into the img src without contextPath, unlike the bar's images, so it
		// must be a usable URL as stored.
		this.menuItemIcon = menuItemIcon;
	}
	/**
	 * @return Returns the id.
	 */
	public int getMenuItemId() {
		return menuItemId;
	}

	/**
	 * @param menuItemId
	 *            The id to set.
	 */
	public void setMenuItemId(int menuItemId) {
		this.menuItemId = menuItemId;
	}

	/**
	 * @return Returns the name.
	 */
	public String getMenuItemName() {
		return menuItemName;
	}

	/**
	 * @param menuItemName
	 *            The name to set.
	 */
	public void setMenuItemName(String menuItemName) {
		this.menuItemName = menuItemName;
	}

	/**
	 * @return Returns the target.
	 */
	public String getMenuItemTarget() {
		return menuItemTarget;
	}

	/**
	 * @param menuItemTarget
	 *            The target to set.
	 */
	public void setMenuItemTarget(String menuItemTarget) {
		// LeftMenuBuilder sets "main", so links open in the window or frame of that name.
		this.menuItemTarget = menuItemTarget;
	}

	/**
	 * @return Returns the tip.
	 */
	public String getMenuItemTip() {
		return menuItemTip;
	}

	/**
	 * @param menuItemTip
	 *            The tip to set.
	 */
	public void setMenuItemTip(String menuItemTip) {
		this.menuItemTip = menuItemTip;
	}

	/**
	 * @return Returns the menuItemVisible.
	 */
	public boolean isMenuItemVisible() {
		return menuItemVisible;
	}

	/**
	 * @param menuItemVisible
	 *            The menuItemVisible to set.
	 */
	public void setMenuItemVisible(boolean menuItemVisible) {
		this.menuItemVisible = menuItemVisible;
	}
	
	/**
	 * 生成该菜单项的HTML表格行: 图标、名称链接及空白行
	 */
	public String toString() {
		// Action, target, icon and name are appended unchanged, and a null field appears as the
		// text "null", so set all four before rendering.
		StringBuffer strBuffer = new StringBuffer("");
		// The icon and the name link both use menuItemAction and menuItemTarget, so the two links
		// always lead to the same place.
		strBuffer.append("<TR>").append("<TD align=center>").append(
				"<TABLE bgColor=#ffffff border=1 borderColorDark=#ffffff").append(
				" borderColorLight=#ffffff cellPadding=0 cellSpacing=0").append(
				" onmousedown=\"this.borderColorLight='#000000';this.borderColorDark='#ffffff'\"").append(
				" onmouseout=\"this.borderColorLight='#ffffff';this.borderColorDark='#ffffff'\"").append(
				" onmouseover=\"this.borderColorLight='#ffffff';this.borderColorDark='#000000'\"").append(
						" onmouseup=\"this.borderColorLight='#ffffff';this.borderColorDark='#ffffff'\">").append(
						"       <TBODY>").append(
						"    <TR bgcolor=#f6f6f6>").append(
						"     <TD bordercolordark=#ffffff bordercolorlight=#ffffff><a href=\"").append(
						menuItemAction).append("\" target=\"").append(menuItemTarget).append("\"><IMG border=0 src=\"").append(menuItemIcon).append("\"></a>").append(
						"       </TD>").append(
						"      </TR>").append(
						"    </TBODY>").append(
						" </TABLE>").append(
						"</TD>").append(
						"</TR>").append(
						"<TR>").append(
						" <TD align=center><FONT color=#000000><a href=\"").append(menuItemAction).append("\" target=\"").append(menuItemTarget).append("\">").append(menuItemName).append("</a></FONT></TD>").append(
						"</TR>").append(
						"<TR>").append(
						"<TD align=\"center\">&nbsp;</TD>").append(
						"</TR>");
		return strBuffer.toString();
	}
}
