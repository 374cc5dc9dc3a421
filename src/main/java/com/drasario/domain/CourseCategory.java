/*
 * Holds one course category as a plain bean with getters and setters and no logic: its name, code
 * and description, the owning CourseRole, a parent category id, a use status and a courseware list
 * kept as text.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Set;

public class CourseCategory  implements Serializable {

	// Fields    

	private Integer courseCategoryId;
	/**
	 * Reference to the owning CourseRole; setting it does not add this category to the role's own
	 * category Set.
	 */
	private CourseRole oaTblCourserole;
	private String courseCategoryName;
	private String courseCategoryCode;
	private String courseCategoryDesc;
        /**
         * A single String, not a collection; neither constructor fills it, so only its setter
         * does.
         */
        private String coursewareList;
	/**
	 * Parent category kept as a plain Integer id rather than an object reference.
	 */
	private Integer parentId;
        /**
         * A boxed Short, so it stays null until its setter is called; neither constructor assigns
         * it.
         */
        private Short  useStatus;

        public Short getUseStatus() {
            return useStatus;
        }

        public void setUseStatus(Short useStatus) {
            this.useStatus = useStatus;
        }


        // Constructors

	/** default constructor */
	public CourseCategory() {
	}

	/** minimal constructor */
	public CourseCategory(CourseRole oaTblCourserole,
			String courseCategoryName, String courseCategoryCode,
			String courseCategoryDesc, Integer parentId) {
		// The id, coursewareList and useStatus stay null after this constructor.
		this.oaTblCourserole = oaTblCourserole;
		this.courseCategoryName = courseCategoryName;
		this.courseCategoryCode = courseCategoryCode;
		this.courseCategoryDesc = courseCategoryDesc;
		this.parentId = parentId;
	}

	/** full constructor */
	public CourseCategory(CourseRole oaTblCourserole,
			String courseCategoryName, String courseCategoryCode,
			String courseCategoryDesc, Integer parentId,
			Set oaTblCoursewares) {
		this.oaTblCourserole = oaTblCourserole;
		this.courseCategoryName = courseCategoryName;
		this.courseCategoryCode = courseCategoryCode;
		this.courseCategoryDesc = courseCategoryDesc;
		this.parentId = parentId;
		
	}

	
	// Property accessors

	public Integer getCourseCategoryId() {
		return this.courseCategoryId;
	}
	
	public void setCourseCategoryId(Integer courseCategoryId) {
		this.courseCategoryId = courseCategoryId;
	}

	public CourseRole getOaTblCourserole() {
		return this.oaTblCourserole;
	}
	
	public void setOaTblCourserole(CourseRole oaTblCourserole) {
		this.oaTblCourserole = oaTblCourserole;
	}

	public String getCourseCategoryName() {
		return this.courseCategoryName;
	}
	
	public void setCourseCategoryName(String courseCategoryName) {
		this.courseCategoryName = courseCategoryName;
	}

	public String getCourseCategoryCode() {
		return this.courseCategoryCode;
	}
	
	public void setCourseCategoryCode(String courseCategoryCode) {
		this.courseCategoryCode = courseCategoryCode;
	}

	public String getCourseCategoryDesc() {
		return this.courseCategoryDesc;
	}
	
	public void setCourseCategoryDesc(String courseCategoryDesc) {
		this.courseCategoryDesc = courseCategoryDesc;
	}

	public Integer getParentId() {
		return this.parentId;
	}
	
	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}
        public String getCoursewareList() {
		return this.coursewareList;
	}

	public void setCoursewareList(String coursewareList) {
		this.coursewareList = coursewareList;
	}


}
