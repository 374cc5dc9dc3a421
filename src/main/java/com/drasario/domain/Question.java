/*
 * Holds one question record as a serializable bean of private fields, each with a public getter
 * and setter that store and return it as given, with no checks or derived values. Every field is a
 * reference type, so any of them stays null until set, and the no-argument constructor sets
 * nothing. EvaluequestionAction builds a Question with only its questionId set, so that a
 * QuestionEvalue can point at it.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

/**
 *         问题
 */
public class Question implements Serializable {

    private Integer questionId;//问题Id

    /**
     * The field name starts with a capital letter, but its accessors are getCourseware and
     * setCourseware, so bean-based tools see the property as courseware.
     */
    private CourseWare Courseware;//课件

    /**
     * Date is mutable and is stored and returned by reference, so a caller that changes the Date
     * object it passed in or got back also changes this record's value.
     */
    private Date createTime;//创建时间

    private Integer createEmpId;//创建人

    private Short viewStatus;//查阅状态

    private Integer clickCount;//点击次数

    private String questionTitle;//问题标题

    private String questionCode;//问题代码

    private Short questionStatus;//问题状态

    private Short deleteStatus;//删除状态

    /**
     * Holds the parent's id as a plain Integer, not as a Question reference, so reaching the
     * parent takes a separate lookup by that id.
     */
    private Integer parentId;//父问题Id

    private Byte isGoodQuestion;//是否优秀问题

    private Integer replyEmpId;//回复人ID

    private Date replyTime;//回复时间

    private String questionContent;//问题内容

    //回复内容
    private String replyContent;

    //是否为其他人提的问题
    private Byte isOtherQuestion;

    /**
     * 无参构造函数
     */
    public Question() {
    }

    public Byte getIsOtherQuestion() {
        return isOtherQuestion;
    }

    public void setIsOtherQuestion(Byte isOtherQuestion) {
        this.isOtherQuestion = isOtherQuestion;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    /**
     * This is the only field EvaluequestionAction fills before it attaches the question to an
     * evaluation.
     */
    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public CourseWare getCourseware() {
        return Courseware;
    }

    /**
     * Assigns to the capitalised Courseware field; the reference is kept as passed, including
     * null.
     */
    public void setCourseware(CourseWare courseware) {
        Courseware = courseware;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getCreateEmpId() {
        return createEmpId;
    }

    public void setCreateEmpId(Integer createEmpId) {
        this.createEmpId = createEmpId;
    }

    public Short getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(Short viewStatus) {
        this.viewStatus = viewStatus;
    }

    public Integer getClickCount() {
        return clickCount;
    }

    public void setClickCount(Integer clickCount) {
        this.clickCount = clickCount;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getQuestionCode() {
        return questionCode;
    }

    public void setQuestionCode(String questionCode) {
        this.questionCode = questionCode;
    }

    public Short getQuestionStatus() {
        return questionStatus;
    }

    public void setQuestionStatus(Short questionStatus) {
        this.questionStatus = questionStatus;
    }

    public Short getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(Short deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public Byte getIsGoodQuestion() {
        return isGoodQuestion;
    }

    public void setIsGoodQuestion(Byte isGoodQuestion) {
        this.isGoodQuestion = isGoodQuestion;
    }

    public Integer getReplyEmpId() {
        return replyEmpId;
    }

    public void setReplyEmpId(Integer replyEmpId) {
        this.replyEmpId = replyEmpId;
    }

    public Date getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(Date replyTime) {
        this.replyTime = replyTime;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }


}
