/*
 * Renders a list of menu roots as JavaScript that creates a menu bar object named riseMenuBar,
 * adds one MenuButton per root and writes the bar.
 */
package com.welvitor.common.components.popupmenu.domain;

import java.util.ArrayList;
import java.util.List;

public class MenuBar {
  private List<MenuRoot> menus = new ArrayList<MenuRoot>();

  /**
   * @return the menus
   */
  public List<MenuRoot> getMenus() {
    return menus;
  }

  /**
   * @param menus the menus to set
   */
  public void setMenus(List<MenuRoot> menus) {
    this.menus = menus;
  }
  
  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("\nvar riseMenuBar = new MenuBar();\n");
    for(int i=0; i<menus.size();i++) {
      MenuRoot menu = menus.get(i);
      // Each root's own string form is emitted first, followed by a line that wraps it in a
      // MenuButton using the root's name.
      sb.append(menu);
      sb.append("riseMenuBar.add(new MenuButton(\"")
        .append(menu.getMenuName())
        .append("\", ")
        .append("menuButton")
        .append("));\n");
    }
    sb.append("riseMenuBar.write();\n");
    // Closes a script element it does not open, so this text must follow an opening script tag.
    sb.append("</script>\n");
    return sb.toString();
  }
}
