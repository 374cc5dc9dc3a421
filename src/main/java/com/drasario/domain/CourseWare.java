/*
 * Holds one courseware: codes and location, size, time length, description, creation time, the
 * employees who make it and who are asked about it, status, type, a required completion date and
 * an initial category id. Getters and setters are its only behaviour.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

public class CourseWare  implements Serializable {


	// Fields

	private Integer coursewareId;
	private String coursewareName;
	private String coursewareCode;
        private String fileCode;
	private String coursewareUrl;
	private Date createTime;
	/**
	 * A primitive double, so a new object reports 0.0 rather than null until it is set.
	 */
	private double coursewareSize;
	private String coursewareDesc;
	private Integer coursewareMakeEmpId;
        /**
         * QuestionDAO's to-do queries compare a coursewareAskEmpId property, reached through
         * model.Courseware, with the employee id.
         */
        private Integer coursewareAskEmpId;
        /**
         * A primitive short: it defaults to 0 and can never be null, unlike the boxed Short
         * useStatus in CourseCategory.
         */
        private short useStatus;
        /**
         * Also a primitive double, defaulting to 0.0 like coursewareSize.
         */
        private double coursewareTimeLength;
        //制作课件的要求完成时间
        private Date courseMakeDate;
        //课件类别ID
        private Integer courseInitCategoryId;
        /**
         * Another primitive short defaulting to 0; the class gives its values no meaning.
         */
        private short type;
        public Integer getCourseInitCategoryId() {
            return courseInitCategoryId;
        }

        public void setCourseInitCategoryId(Integer courseInitCategoryId) {
            this.courseInitCategoryId = courseInitCategoryId;
        }

    public double getCoursewareSize() {
        return coursewareSize;
    }

    public void setCoursewareSize(double coursewareSize) {
        this.coursewareSize = coursewareSize;
    }

    public Date getCourseMakeDate() {
        return courseMakeDate;
    }

    public void setCourseMakeDate(Date courseMakeDate) {
        this.courseMakeDate = courseMakeDate;
    }

	// Constructors

	/** default constructor */
	public CourseWare() {
	}




	// Property accessors

	public Integer getCoursewareId() {
		return this.coursewareId;
	}

	public void setCoursewareId(Integer coursewareId) {
		this.coursewareId = coursewareId;
	}

	public String getCoursewareName() {
		return this.coursewareName;
	}

	public void setCoursewareName(String coursewareName) {
		this.coursewareName = coursewareName;
	}

	public String getCoursewareCode() {
		return this.coursewareCode;
	}

	public void setCoursewareCode(String coursewareCode) {
		this.coursewareCode = coursewareCode;
	}

	public String getCoursewareUrl() {
		return this.coursewareUrl;
	}

	public void setCoursewareUrl(String coursewareUrl) {
		this.coursewareUrl = coursewareUrl;
	}

	public Date getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}



	public String getCoursewareDesc() {
		return this.coursewareDesc;
	}

	public void setCoursewareDesc(String coursewareDesc) {
		this.coursewareDesc = coursewareDesc;
	}

	public Integer getCoursewareMakeEmpId() {
		return this.coursewareMakeEmpId;
	}

	public void setCoursewareMakeEmpId(Integer coursewareMakeEmpId) {
		this.coursewareMakeEmpId = coursewareMakeEmpId;
	}

    public short getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(short useStatus) {
        this.useStatus = useStatus;
    }

    public double getCoursewareTimeLength() {
        return coursewareTimeLength;
    }

    public void setCoursewareTimeLength(double coursewareTimeLength) {
        this.coursewareTimeLength = coursewareTimeLength;
    }

    public Integer getCoursewareAskEmpId() {
        return coursewareAskEmpId;
    }

    public void setCoursewareAskEmpId(Integer coursewareAskEmpId) {
        this.coursewareAskEmpId = coursewareAskEmpId;
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }

    public String getFileCode() {
        return fileCode;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }


}
