/*
 * Serializable record that links one document id to the id of the document it was forwarded from,
 * plus a Short result flag and a result HTML string; the accessors only read and write fields.
 */
package com.drasario.domain;

import java.io.Serializable;

public class ResendRecord implements Serializable {
	private Integer resendId; // 编号
	/**
	 * Both ids are stored as plain Integers, not document objects, so a record by itself gives no
	 * document object to work with.
	 */
	private Integer docId; // 现时的文档编号
	private Integer parentDocId; // 被转发的上一个文档编号
	private Short isContainsResult;
	private String resultHTML;
	
	public String getResultHTML() {
		return resultHTML;
	}
	public void setResultHTML(String resultHTML) {
		this.resultHTML = resultHTML;
	}
	public Short getIsContainsResult() {
		return isContainsResult;
	}
	public void setIsContainsResult(Short isContainsResult) {
		this.isContainsResult = isContainsResult;
	}
	public Integer getResendId() {
		return resendId;
	}
	public void setResendId(Integer resendId) {
		this.resendId = resendId;
	}
	public Integer getDocId() {
		return docId;
	}
	public void setDocId(Integer docId) {
		this.docId = docId;
	}
	public Integer getParentDocId() {
		return parentDocId;
	}
	public void setParentDocId(Integer parentDocId) {
		this.parentDocId = parentDocId;
	}

}
