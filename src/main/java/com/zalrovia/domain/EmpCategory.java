/*
 * Holds one category record as a mutable, serializable bean: every field is a boxed type, so each
 * value is null until a constructor or setter assigns it, and callers reach the fields only
 * through the paired getters and setters.
 */
package com.zalrovia.domain;

import java.io.Serializable;

public class EmpCategory implements Serializable {

    private Integer empCategoryId;
    private String empCategoryName;
    private Integer parentId;
    private String empCategoryCode;
    private String empCategoryDesc;

    public Short getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(Short useStatus) {
        this.useStatus = useStatus;
    }

    /**
     * Declared below its accessors, which Java allows; neither constructor sets it, so
     * getUseStatus returns null until setUseStatus runs.
     */
    private Short useStatus;

    public EmpCategory() {

    }

    /**
     * Arguments run name, parent id, code, description; three of them are Strings, so a call that
     * swaps them still compiles. The id and use status stay null.
     */
    public EmpCategory(String empCategoryName, Integer parentId, String empCategoryCode, String empCategoryDesc) {
        this.empCategoryName = empCategoryName;
        this.parentId = parentId;
        this.empCategoryCode = empCategoryCode;
        this.empCategoryDesc = empCategoryDesc;
    }

    public Integer getEmpCategoryId() {
        return empCategoryId;
    }

    public void setEmpCategoryId(Integer empCategoryId) {
        this.empCategoryId = empCategoryId;
    }

    public String getEmpCategoryName() {
        return empCategoryName;
    }

    public void setEmpCategoryName(String empCategoryName) {
        this.empCategoryName = empCategoryName;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getEmpCategoryCode() {
        return empCategoryCode;
    }

    public void setEmpCategoryCode(String empCategoryCode) {
        this.empCategoryCode = empCategoryCode;
    }

    public String getEmpCategoryDesc() {
        return empCategoryDesc;
    }

    public void setEmpCategoryDesc(String empCategoryDesc) {
        this.empCategoryDesc = empCategoryDesc;
    }
}
