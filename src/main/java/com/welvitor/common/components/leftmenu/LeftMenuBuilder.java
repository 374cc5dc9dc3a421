/*
 * Builds the left navigation menu for the role stored in the session. The role's comma-separated
 * action codes are read through the DAOs. Four-character codes are grouped by their first two
 * characters into bars, and each code in a group becomes an item whose label comes from the
 * session's resource bundle.
 */
package com.welvitor.common.components.leftmenu;

import com.welvitor.common.components.leftmenu.domain.LeftMenu;
import com.welvitor.common.components.leftmenu.domain.MenuBar;
import com.welvitor.common.components.leftmenu.domain.MenuItem;
import com.drasario.dao.hibernate.ActionDAO;
import com.drasario.dao.hibernate.RoleDAO;
import com.drasario.domain.Action;

import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpSession;

public class LeftMenuBuilder {

	/**
	 * 构建菜单树
	 * 
	 * @param session
	 * @param contextPath
	 * @return 菜单树
	 */
	public LeftMenu buildMenu(HttpSession session, String contextPath) {
		// Any exception in these steps, such as a missing bundle key, is caught below, and the
		// method then returns null instead of a menu.
		try {

			// 得到角色编号
			Integer roleId = (Integer) session.getAttribute("session_roleid");
			// 取得资源文件
			ResourceBundle bundle = (ResourceBundle) session.getAttribute("bundle");
			// 得到角色权限
			RoleDAO roledao = new RoleDAO();
			ActionDAO menudao = new ActionDAO();
			String functions = roledao.findById(roleId).getRoleActions();

			// 得到权限 拆分父结点
			Set<String> set = new TreeSet<String>();
			// Example: "0101,0102,0201" yields parents {"01","02"}. The TreeSet drops duplicates
			// and orders the parents as strings, which fixes the bar order.
			String[] menus = functions.split(",");
			for (int i = 0; i < menus.length; i++) {
				if (menus[i].length() == 4)
					set.add(menus[i].substring(0, 2));
			}
			// 构建导航并根据权限显示
			LeftMenu leftmenu = new LeftMenu(contextPath);
			Iterator iter1 = set.iterator();
			while (iter1.hasNext()) {
				String mainmenu = (String) iter1.next();
				// 主菜单
				MenuBar menubar = new MenuBar(contextPath);
				// 查找主菜单名称
				Action actionmenu = menudao.findById(Integer.valueOf(mainmenu));
				// 利用国际化显示菜单名称
				menubar.setMenuBarName(bundle.getString(actionmenu.getActionNameKey()));
				// Every code whose first two characters match the parent becomes an item, in the
				// order of the role's list. That includes a two-character parent code itself if
				// the list holds one.
				for (int j = 0; j < menus.length; j++) {
					// A code shorter than two characters throws here, so the whole method returns
					// null.
					if (menus[j].substring(0, 2).equals(mainmenu)) {
						// 二级菜单
						Action subaction = menudao.findById(Integer.valueOf(menus[j]));
						if (subaction != null) {
							MenuItem menuItem = new MenuItem();
							menuItem.setMenuItemAction(subaction.getActionUrl());
							menuItem.setMenuItemIcon(subaction.getActionIcon());
							menuItem.setMenuItemTarget("main");
							menuItem.setMenuItemName(bundle.getString(subaction.getActionNameKey()));
							menubar.addMenuItem(menuItem);
						}
					}

				}
				leftmenu.addMenuBar(menubar);
			}
			return leftmenu;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
