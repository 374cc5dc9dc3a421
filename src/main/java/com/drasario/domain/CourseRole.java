/*
 * Describes one course role: name, code, description, status and the Set of course categories
 * linked to it, with getters and setters only.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class CourseRole  implements Serializable {


    // Fields    

     private Integer courseRoleId;
     private String courseRoleName;
     private String courseRoleCode;
     private String courseRoleDesc;
     /**
      * A boxed Short, null until its setter is called; no constructor assigns it.
      */
     private Short   roleStatus;

     /**
      * Starts as an empty HashSet, so a new role returns a usable Set from
      * getOaTblCoursecategories. The full constructor and the setter replace it with whatever Set
      * they receive, null included.
      */
     private Set oaTblCoursecategories = new HashSet(0);
     

    // Constructors

    /** default constructor */
    public CourseRole() {
    }

    
    /** minimal constructor */
    public CourseRole(String courseRoleName, String courseRoleCode, String courseRoleDesc) {
        // Keeps the empty category Set from the field initializer.
        this.courseRoleName = courseRoleName;
        this.courseRoleCode = courseRoleCode;
        this.courseRoleDesc = courseRoleDesc;
    }
    
    /** full constructor */
    public CourseRole(String courseRoleName, String courseRoleCode, String courseRoleDesc, Set oaTblCoursecategories) {
        this.courseRoleName = courseRoleName;
        this.courseRoleCode = courseRoleCode;
        this.courseRoleDesc = courseRoleDesc;
        // Stores the caller's Set reference itself, so later changes made through either reference
        // are seen by both.
        this.oaTblCoursecategories = oaTblCoursecategories;
    }

   
    // Property accessors

    public Integer getCourseRoleId() {
        return this.courseRoleId;
    }
    
    public void setCourseRoleId(Integer courseRoleId) {
        this.courseRoleId = courseRoleId;
    }

    public String getCourseRoleName() {
        return this.courseRoleName;
    }
    
    public void setCourseRoleName(String courseRoleName) {
        this.courseRoleName = courseRoleName;
    }

    public String getCourseRoleCode() {
        return this.courseRoleCode;
    }
    
    public void setCourseRoleCode(String courseRoleCode) {
        this.courseRoleCode = courseRoleCode;
    }

    public String getCourseRoleDesc() {
        return this.courseRoleDesc;
    }
    
    public void setCourseRoleDesc(String courseRoleDesc) {
        this.courseRoleDesc = courseRoleDesc;
    }

    public Set getOaTblCoursecategories() {
        return this.oaTblCoursecategories;
    }
    
    public void setOaTblCoursecategories(Set oaTblCoursecategories) {
        this.oaTblCoursecategories = oaTblCoursecategories;
    }

    public Short getRoleStatus() {
        return roleStatus;
    }

    public void setRoleStatus(Short roleStatus) {
        this.roleStatus = roleStatus;
    }




}
