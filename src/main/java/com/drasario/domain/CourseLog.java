/*
 * Records one course session of an employee as a plain bean: who took it, which courseware, and
 * the begin and end times.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

public class CourseLog  implements Serializable {


    // Fields

     private Integer courseLogId;
     private Integer courseLogEmpId;
     /**
      * Begin and end are independent fields; nothing here checks that the end follows the begin.
      */
     private Date courseLogBeginTime;
     private Date courseLogEndTime;
     /**
      * Holds the courseware as a bare Integer id, unlike CourseEvalue, which holds a CourseWare
      * reference.
      */
     private Integer coursewareId;

    // Constructors

    /** default constructor */
    public CourseLog() {
    }


    // Property accessors

    public Integer getCourseLogId() {
        return this.courseLogId;
    }

    public void setCourseLogId(Integer courseLogId) {
        this.courseLogId = courseLogId;
    }

    public Integer getCourseLogEmpId() {
        return this.courseLogEmpId;
    }

    public void setCourseLogEmpId(Integer courseLogEmpId) {
        this.courseLogEmpId = courseLogEmpId;
    }

    public Date getCourseLogBeginTime() {
        return this.courseLogBeginTime;
    }

    public void setCourseLogBeginTime(Date courseLogBeginTime) {
        this.courseLogBeginTime = courseLogBeginTime;
    }

    public Date getCourseLogEndTime() {
        return this.courseLogEndTime;
    }

    public void setCourseLogEndTime(Date courseLogEndTime) {
        this.courseLogEndTime = courseLogEndTime;
    }

    public Integer getCoursewareId() {
        return this.coursewareId;
    }

    public void setCoursewareId(Integer coursewareId) {
        this.coursewareId = coursewareId;
    }


}
