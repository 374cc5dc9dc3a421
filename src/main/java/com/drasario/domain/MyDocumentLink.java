package com.drasario.domain;

import java.io.Serializable;

/**
 * Refers to the document by its id only, so this object carries no MyDocument instance.
 */
public class MyDocumentLink implements Serializable {
	private Integer linkId;
	private Integer myDocId;

    public MyDocumentLink() {}

    /**
     * Leaves linkId null.
     */
    public MyDocumentLink(Integer myDocId) {
    	this.myDocId=myDocId;
    }
	
	/**
	 * @return the linkId
	 */
	public Integer getLinkId() {
		return linkId;
	}

	/**
	 * @param linkId the linkId to set
	 */
	public void setLinkId(Integer linkId) {
		this.linkId = linkId;
	}

	/**
	 * @return the myDocId
	 */
	public Integer getMyDocId() {
		return myDocId;
	}

	/**
	 * @param myDocId the myDocId to set
	 */
	public void setMyDocId(Integer myDocId) {
		this.myDocId = myDocId;
	}
}
