/*
 * Serializable bean for one action record whose accessors only read and write fields, with no
 * checks or derived values; its parent link is an integer id rather than an object.
 */
package com.drasario.domain;

import java.io.Serializable;

/**
 * 数据库动作表对象
 */
public class Action implements Serializable {

    /**
     * Boxed, so it stays null until assigned, unlike the primitive actionVersion.
     */
    private Integer actionId;       //  动作ID

    private String actionUrl;       //  动作的映射路径

    private String actionName;      //  动作别名

    private String actionNameKey;   //  动作国际化资源ID

    private String actionDesc;      //  动作描述

    private String actionTarget;    //  菜单跳转目标

    private String actionIcon;      //  动作图标地址

    /**
     * Held as a raw Integer, so reaching the parent action takes a separate lookup by this value;
     * null means it was never set.
     */
    private Integer parentId;       //  父动作

    /**
     * Primitive short, so a new Action reads version 0 rather than null before setActionVersion
     * runs.
     */
    private short actionVersion;    //  版本


    public Integer getActionId() {
        return actionId;
    }

    public void setActionId(Integer actionId) {
        this.actionId = actionId;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getActionDesc() {
        return actionDesc;
    }

    public void setActionDesc(String actionDesc) {
        this.actionDesc = actionDesc;
    }

    public String getActionTarget() {
        return actionTarget;
    }

    public void setActionTarget(String actionTarget) {
        this.actionTarget = actionTarget;
    }

    public short getActionVersion() {
        return actionVersion;
    }

    public void setActionVersion(short actionVersion) {
        this.actionVersion = actionVersion;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionNameKey() {
        return actionNameKey;
    }

    public void setActionNameKey(String actionNameKey) {
        this.actionNameKey = actionNameKey;
    }

    public String getActionIcon() {
        return actionIcon;
    }

    public void setActionIcon(String actionIcon) {
        this.actionIcon = actionIcon;
    }
}
