/*
 * Builds the popup menu script for the role stored in the current session and returns it as text.
 * Menus come from the role's comma-separated action codes, where each four-character code gives a
 * two-character main-menu id. Fixed tools and profile menus are added next. A system-link menu is
 * added last when the role's links match active records. Everything is collected in a MenuBar, and
 * its toString produces the returned JavaScript.
 */
package com.welvitor.common.components.popupmenu.impl;

import com.welvitor.common.components.popupmenu.domain.MenuBar;
import com.welvitor.common.components.popupmenu.domain.MenuItem;
import com.welvitor.common.components.popupmenu.domain.MenuRoot;
import com.welvitor.common.util.ValidateUtil;
import com.drasario.dao.hibernate.ActionDAO;
import com.drasario.dao.hibernate.RoleDAO;
import com.drasario.dao.hibernate.SystemLinkDAO;
import com.drasario.domain.Action;
import com.drasario.domain.Role;
import com.drasario.domain.SystemLink;

import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringEscapeUtils;

public class OAMenuBuilder {
  /**
   * Read in buildMenu. The session must already hold a ResourceBundle under "bundle" and an
   * Integer role id under "session_roleid".
   */
  private HttpSession session;
  
  public OAMenuBuilder(HttpSession session) {
    this.session = session;
  }
  
  public String buildMenu() {
    ResourceBundle bundle = (ResourceBundle)session.getAttribute("bundle");
    MenuBar menubar = new MenuBar();
    RoleDAO roledao = new RoleDAO();
    ActionDAO actiondao = new ActionDAO();
    Integer roleId=(Integer)session.getAttribute("session_roleid");
    Role role = roledao.findById(roleId);
    // The role must exist and its action list must not be null, because the list is split right
    // away.
    String functions = role.getRoleActions();
    //创建临时集合
    Set<String> set = new TreeSet<String>();
    // Example: "0101,0102,0201" yields main ids {"01","02"}. The TreeSet keeps those ids sorted
    // and free of duplicates, which fixes the order of the main menus.
    String []menus = functions.split(",");
    for(int i=0; i<menus.length; i++){
      if(menus[i].length()==4){
        set.add(menus[i].substring(0,2));
      }
    }
    MenuRoot menu;
    //创建主菜单和子菜单
    int index = 0;
    Iterator<String> iter1 = set.iterator();
    while(iter1.hasNext()){
      index++;
      String mainmenu = iter1.next();
      // Codes are parsed as numbers, so main id "01" loads action 1 and item code "0102" loads
      // action 102.
      Action mainaction = actiondao.findById(Integer.valueOf(mainmenu));
      menu = new MenuRoot();
      menu.setMenuId(mainaction.getActionName());
      menu.setMenuName(bundle.getString(mainaction.getActionNameKey()));
      for(int j = 0; j<menus.length; j++){
        // Every code must have at least two characters because substring(0,2) is applied to all of
        // them. Any code whose first two characters match becomes an item, whatever its length.
        if(menus[j].substring(0,2).equals(mainmenu)){
          Action subaction = actiondao.findById(Integer.valueOf(menus[j]));
          // MenuItem.toString inserts the action unquoted into the generated script, so this value
          // runs as a JavaScript function that loads the action URL into the parent's main frame.
          String function = "function (){parent.main.location.href=\""+subaction.getActionUrl()+"\";}";
          MenuItem menuItem = new MenuItem();
          menuItem.setItemName(bundle.getString(subaction.getActionNameKey()));
          menuItem.setItemAction(function);          
          menuItem.setItemTarget("main");
          menu.getMenuItems().add(menuItem);
        }
      }
      menubar.getMenus().add(menu);
    }
    //创建工具菜单
    MenuRoot toolmenu = new MenuRoot();
    toolmenu.setMenuName(bundle.getString("menu.tools"));
    toolmenu.setMenuId("menuTools");
    //日志
    MenuItem menuItem06 = new MenuItem();
    menuItem06.setItemName(bundle.getString("menu.tools.diary"));
    // The action is inserted without quotes, so plain URLs carry their own double quotes to become
    // JavaScript string literals, unlike the function actions used elsewhere.
    menuItem06.setItemAction("\"jsp/diary/my/index.jsp\"");
    menuItem06.setItemTarget("main");
    toolmenu.getMenuItems().add(menuItem06);
    //记事本
    MenuItem menuItem08 = new MenuItem();
    menuItem08.setItemName(bundle.getString("menu.tools.notepad"));
    menuItem08.setItemAction("\"common/tools/notepad/index.jsp\"");
    menuItem08.setItemTarget("main");
    toolmenu.getMenuItems().add(menuItem08);
    //万年历
    MenuItem menuItem00 = new MenuItem();
    menuItem00.setItemName(bundle.getString("menu.tools.calendar"));
    menuItem00.setItemAction("\"javascript:window.open('common/tools/tools_calendar.htm','Calendar','width=690,height=320,status=no')\"");
    menuItem00.setItemTarget("_ablank");
    toolmenu.getMenuItems().add(menuItem00);
    //计算器
    MenuItem menuItem01 = new MenuItem();
    menuItem01.setItemName(bundle.getString("menu.tools.caculator"));
    menuItem01.setItemAction("\"javascript:window.open('common/tools/tools_jishuanqi.htm','Caculator','width=530,height=300,status=no')\"");
    menuItem01.setItemTarget("_ablank");
    toolmenu.getMenuItems().add(menuItem01);
    //通讯录
    MenuItem menuItem02 = new MenuItem();
    menuItem02.setItemName(bundle.getString("menu.tools.addressbook"));
    menuItem02.setItemAction("\"common/tools/addressbook/index.jsp\"");
    menuItem02.setItemTarget("main");
    toolmenu.getMenuItems().add(menuItem02);
    //外部联系人
    MenuItem menuItem03 = new MenuItem();
    menuItem03.setItemName(bundle.getString("menu.tools.outcontacts"));
    menuItem03.setItemAction("\"common/tools/outcontacts/index.jsp\"");
    menuItem03.setItemTarget("main");
    toolmenu.getMenuItems().add(menuItem03);
    //日程安排
    MenuItem menuItem60 = new MenuItem();
    menuItem60.setItemName(bundle.getString("menu.tools.schedule"));
    menuItem60.setItemAction("function (){parent.main.location.href=\"common/tools/mycalendar/index.jsp\"}");
    menuItem60.setItemTarget("main");
    toolmenu.getMenuItems().add(menuItem60);
    menubar.getMenus().add(toolmenu);
   
    //创建个人设置菜单
    MenuRoot setmenu = new MenuRoot();
    setmenu.setMenuName(bundle.getString("menu.profile"));
    setmenu.setMenuId("profile");
    //修改口令
    MenuItem menuItem0 = new MenuItem();
    menuItem0.setItemName(bundle.getString("menu.profile.changepassword"));
    menuItem0.setItemAction("function (){parent.main.location.href=\"common/tools/updatePassword.jsp\"}");
    menuItem0.setItemTarget("main");
    setmenu.getMenuItems().add(menuItem0);
    //个人资料
    MenuItem menuItem10 = new MenuItem();
    menuItem10.setItemName(bundle.getString("menu.profile.personalinfo"));
    menuItem10.setItemAction("function (){parent.main.location.href=\"common/tools/updatePersonalInfo.jsp\"}");
    menuItem10.setItemTarget("main");
    setmenu.getMenuItems().add(menuItem10);
    //常用联系人
    MenuItem menuItem20 = new MenuItem();
    menuItem20.setItemName(bundle.getString("menu.profile.mycontacts"));
    menuItem20.setItemAction("function (){parent.main.location.href=\"common/selectemp/selectempforrela.jsp\"}");
    menuItem20.setItemTarget("main");
    setmenu.getMenuItems().add(menuItem20);
    //我的团队
    MenuItem menuItem30 = new MenuItem();
    menuItem30.setItemName(bundle.getString("menu.profile.myteam"));
    menuItem30.setItemAction("function (){parent.main.location.href=\"common/tools/myteam/index.jsp\"}");
    menuItem30.setItemTarget("main");
    setmenu.getMenuItems().add(menuItem30);
    // The profile root is added to the bar here, but the bar is rendered only at the end. The two
    // items added to the same root object below therefore still appear under it.
    menubar.getMenus().add(setmenu);
    
    //即时消息设置
    MenuItem menuItem50 = new MenuItem();
    menuItem50.setItemName(bundle.getString("menu.profile.instantmsn"));
    menuItem50.setItemAction("function (){parent.main.location.href=\"common/tools/onlinemsgset.jsp\"}");
    menuItem50.setItemTarget("main");
    setmenu.getMenuItems().add(menuItem50);

    //协同会议设置
    MenuItem menuItem90 = new MenuItem();
    menuItem90.setItemName(bundle.getString("menu.profile.collaborateconf"));
    menuItem90.setItemAction("function (){parent.main.location.href=\"common/tools/collaborateconf/index.jsp\"}");
    menuItem90.setItemTarget("main");
    setmenu.getMenuItems().add(menuItem90);
    
    //系统链接
    String systemLinks = role.getSystemLinks();
    if(!ValidateUtil.isNull(systemLinks)) {
      // Starting with "link.id=0" keeps the OR group valid when no id passes the check. For
      // example, " 3,x,5" becomes "link.id=0  or link.id=3 or link.id=5".
      String linkwhere = "link.id=0 ";
      String[] links = systemLinks.split(",");
      for (String linkId: links) {
        // 只接受数字编号，避免拼接进查询语句
        if (linkId.trim().matches("-?\\d+")) {
          linkwhere += (" or link.id="+linkId.trim());
        }
      }
      // Only links with useStatus 0 are selected, ordered by their code field.
      String linkhql = "from com.drasario.domain.SystemLink as link where link.useStatus=0 and (" 
                      + linkwhere 
                      + ") order by link.code";
      SystemLinkDAO linkdao = new SystemLinkDAO();
      List<SystemLink> linklist = linkdao.queryByHQL(linkhql);
      // The system-link menu is added only when the query returns at least one link.
      if (linklist.size()>0) {
        MenuRoot linkmenu = new MenuRoot();
        linkmenu.setMenuName(bundle.getString("menu.syslink"));
        linkmenu.setMenuId("systemlink");
        menubar.getMenus().add(linkmenu);
        Iterator<SystemLink> iter = linklist.iterator();
        while(iter.hasNext()) {
          SystemLink link = iter.next();
          // The URL sits in a single-quoted string inside a javascript: URL, which itself sits in
          // the double-quoted action literal, so it is escaped once for each level. The window
          // name is the absolute value of the link id, so id -12 gives '12'.
          String function = "\"javascript:window.open('"+StringEscapeUtils.escapeJavaScript(StringEscapeUtils.escapeJavaScript(link.getUrl()))+"','"+Math.abs(link.getId().longValue())+"','')\"";
          MenuItem menuItem = new MenuItem();
          // The name is escaped once, because MenuItem.toString places it inside a double-quoted
          // JavaScript string.
          menuItem.setItemName(StringEscapeUtils.escapeJavaScript(link.getName()));
          menuItem.setItemAction(function);
          menuItem.setItemTarget("_ablank");
          linkmenu.getMenuItems().add(menuItem);
        }
      }
    }
    // The returned text comes from MenuBar.toString and ends with a closing script tag.
    return menubar.toString();
  }
  
}
