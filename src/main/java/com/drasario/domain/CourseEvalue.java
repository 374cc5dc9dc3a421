/*
 * Carries one evaluation of a courseware: the rated CourseWare, who evaluated it and when, a mark,
 * a mark level and an opinion text, all exposed only through getters and setters.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

public class CourseEvalue  implements Serializable {


	// Fields    
     
	private Integer evalueId;
	/**
	 * The field name starts with a capital letter, but the accessors are getCourseware and
	 * setCourseware, so bean-style property access sees it as courseware.
	 */
	private CourseWare Courseware;
	private Date evalueTime;
	private Integer evalueEmpId;
	/**
	 * mark and markLevel are boxed Shorts that stay null until set; the class puts no range on
	 * either.
	 */
	private Short mark;
	private Short markLevel;
        private String evalueopinion;
        public String getEvalueopinion() {
            return evalueopinion;
        }

        public void setEvalueopinion(String evalueopinion) {
            this.evalueopinion = evalueopinion;
        }


	/** default constructor */
	public CourseEvalue() {
	}

    public Integer getEvalueId() {
        return evalueId;
    }

    public void setEvalueId(Integer evalueId) {
        this.evalueId = evalueId;
    }

    public CourseWare getCourseware() {
        return Courseware;
    }

    public void setCourseware(CourseWare Courseware) {
        this.Courseware = Courseware;
    }

    public Date getEvalueTime() {
        return evalueTime;
    }

    public void setEvalueTime(Date evalueTime) {
        this.evalueTime = evalueTime;
    }

    public Integer getEvalueEmpId() {
        return evalueEmpId;
    }

    public void setEvalueEmpId(Integer evalueEmpId) {
        this.evalueEmpId = evalueEmpId;
    }

    public Short getMark() {
        return mark;
    }

    public void setMark(Short mark) {
        this.mark = mark;
    }

    public Short getMarkLevel() {
        return markLevel;
    }

    public void setMarkLevel(Short markLevel) {
        this.markLevel = markLevel;
    }
}
