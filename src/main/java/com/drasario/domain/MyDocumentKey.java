package com.drasario.domain;

import java.io.Serializable;

/**
 * Holds one key string and a reference to the document it belongs to. keyId stays null until it is
 * assigned.
 */
public class MyDocumentKey implements Serializable {
	private Integer keyId;
	private String keyStr;
	private MyDocument myDoc;
	
	/**
	 * @return the keyId
	 */
	public Integer getKeyId() {
		return keyId;
	}
	/**
	 * @param keyId the keyId to set
	 */
	public void setKeyId(Integer keyId) {
		this.keyId = keyId;
	}
	/**
	 * @return the keyStr
	 */
	public String getKeyStr() {
		return keyStr;
	}
	/**
	 * @param keyStr the keyStr to set
	 */
	public void setKeyStr(String keyStr) {
		this.keyStr = keyStr;
	}
	/**
	 * @return the myDoc
	 */
	public MyDocument getMyDoc() {
		return myDoc;
	}
	/**
	 * @param myDoc the myDoc to set
	 */
	public void setMyDoc(MyDocument myDoc) {
		this.myDoc = myDoc;
	}
}
