package com.welvitor.common.components.popupmenu.domain;

public class MenuItem {
  private String itemId;
  private String itemName;
  private String itemAction;
  private String itemTip;
  private MenuRoot menuroot;
  private String itemTarget;

  /**
   * @return the itemId
   */
  public String getItemId() {
    return itemId;
  }

  /**
   * @param itemId the itemId to set
   */
  public void setItemId(String itemId) {
    this.itemId = itemId;
  }

  /**
   * @return the itemName
   */
  public String getItemName() {
    return itemName;
  }

  /**
   * @param itemName the itemName to set
   */
  public void setItemName(String itemName) {
    this.itemName = itemName;
  }

  /**
   * @return the itemAction
   */
  public String getItemAction() {
    return itemAction;
  }

  /**
   * @param itemAction the itemAction to set
   */
  public void setItemAction(String itemAction) {
    this.itemAction = itemAction;
  }

  /**
   * @return the itemTip
   */
  public String getItemTip() {
    return itemTip;
  }

  /**
   * @param itemTip the itemTip to set
   */
  public void setItemTip(String itemTip) {
    this.itemTip = itemTip;
  }

  /**
   * @return the menuroot
   */
  public MenuRoot getMenuroot() {
    return menuroot;
  }

  /**
   * @param menuroot the menuroot to set
   */
  public void setMenuroot(MenuRoot menuroot) {
    this.menuroot = menuroot;
  }

  /**
   * @return the itemTarget
   */
  public String getItemTarget() {
    return itemTarget;
  }

  /**
   * @param itemTarget the itemTarget to set
   */
  public void setItemTarget(String itemTarget) {
    this.itemTarget = itemTarget;
  }
  
  /**
   * Renders one script statement assigning tmp. The action goes in unquoted, so it must already be
   * a script expression, such as a quoted URL or a function.
   */
  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("tmp = new ");
    // For name "Notepad" and action "\"a.jsp\"" this gives: tmp = new MenuItem("Notepad", "a.jsp",
    // null);
    sb.append("MenuItem(\"")
      .append(getItemName())
      .append("\", ")
      .append(getItemAction())
      .append(", null);\n");
    // Target and tooltip lines are emitted only when set.
    if (getItemTarget()!=null) {
      sb.append("tmp.target = ")
        .append("\"")
        .append(getItemTarget())
        .append("\";\n");
    }
    if (getItemTip()!=null) {
      sb.append("tmp.tooltip = ")
        .append("\"")
        .append(getItemTip())
        .append("\";\n");
    }
    return sb.toString();
  }
  
}
