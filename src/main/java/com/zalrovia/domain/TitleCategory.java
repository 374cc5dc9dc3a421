/*
 * Holds one title category record as a mutable, serializable bean whose six boxed fields start
 * null and are read and written through matching getters and setters; it mirrors EmpCategory's
 * field set, but its constructor takes arguments in a different order.
 */
package com.zalrovia.domain;

import java.io.Serializable;

public class TitleCategory implements Serializable {

    private Integer titleCategoryId;
    private String titleCategoryCode;
    private String titleCategoryName;
    private String titleCategoryDesc;
    private Integer parentId;
    /**
     * Neither constructor sets this, so it stays null until setUseStatus is called.
     */
    private Short useStatus;


    public Short getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(Short useStatus) {
        this.useStatus = useStatus;
    }

    /**
     * Leaves all six fields null; callers fill them through the setters.
     */
    public TitleCategory() {}

    /**
     * Arguments run code, name, description, then parent id, unlike EmpCategory's name, parent id,
     * code, description; since three parameters are Strings, a call in the wrong order still
     * compiles. The id and use status are left null.
     */
    public TitleCategory(String titleCategoryCode, String titleCategoryName, String titleCategoryDesc, Integer parentId) {
        this.titleCategoryCode = titleCategoryCode;
        this.titleCategoryName = titleCategoryName;
        this.titleCategoryDesc = titleCategoryDesc;
        this.parentId = parentId;

    }

    public Integer getTitleCategoryId() {
        return titleCategoryId;
    }

    public void setTitleCategoryId(Integer titleCategoryId) {
        this.titleCategoryId = titleCategoryId;
    }

    public String getTitleCategoryCode() {
        return titleCategoryCode;
    }

    public void setTitleCategoryCode(String titleCategoryCode) {
        this.titleCategoryCode = titleCategoryCode;
    }

    public String getTitleCategoryName() {
        return titleCategoryName;
    }

    public void setTitleCategoryName(String titleCategoryName) {
        this.titleCategoryName = titleCategoryName;
    }

    public String getTitleCategoryDesc() {
        return titleCategoryDesc;
    }

    public void setTitleCategoryDesc(String titleCategoryDesc) {
        this.titleCategoryDesc = titleCategoryDesc;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }
}
