/*
 * Holds one rating of a question: who rated it, when, a numeric mark, a mark level, a free-text
 * opinion and the rated Question. EvaluequestionAction fills it from request parameters, sets mark
 * and markLevel to the same parsed value, and passes it to QuestionEvalueDAO.save.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

/**
 *         问题评论实体类
 */
public class QuestionEvalue implements Serializable {

    //字段说明:问题评论ID,问题, 问题评论时间,问题评论人,

    private Integer evalueId;//评论id

    /**
     * Linked as a whole Question object; EvaluequestionAction passes one that carries only its
     * questionId.
     */
    private Question question;//问题

    private Date evalueTime;//评论时间

    private Integer evalueEmpId;//评论人id

    /**
     * Being a Short, callers that parse with Short.valueOf get a NumberFormatException for text
     * outside -32768 to 32767.
     */
    private Short mark;//评分

    private Short markLevel;//评分等级

    private String evalueopinion;//评论意见

    public String getEvalueopinion() {
        return evalueopinion;
    }

    public void setEvalueopinion(String evalueopinion) {
        this.evalueopinion = evalueopinion;
    }

    public Integer getEvalueId() {
        return evalueId;
    }

    public void setEvalueId(Integer evalueId) {
        this.evalueId = evalueId;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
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
