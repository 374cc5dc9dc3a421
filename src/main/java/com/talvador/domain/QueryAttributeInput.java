/*
 * Holds one selectable input option for a query attribute, made of a code, display text and value.
 * It is tied to its attribute only by an Integer id.
 */
package com.talvador.domain;

import java.io.Serializable;

public class QueryAttributeInput implements Serializable {

    private  Integer inputId;
    private  String inputCode;
    private  String inputText;
    private  String inputValue;
    /**
     * A plain id rather than a QueryAttribute reference, so the attribute cannot be reached from
     * this object without a separate lookup.
     */
    private  Integer attributeId;
	
	public Integer getInputId() {
		return this.inputId;
	}
	
	public void setInputId(Integer inputId) {
		this.inputId = inputId;
	}
 	

	public String getInputCode() {
		return this.inputCode;
	}
	
	public void setInputCode(String inputCode) {
		this.inputCode = inputCode;
	}

	public String getInputText() {
		return this.inputText;
	}
	
	public void setInputText(String inputText) {
		this.inputText = inputText;
	}

	public String getInputValue() {
		return this.inputValue;
	}
	
	public void setInputValue(String inputValue) {
		this.inputValue = inputValue;
	}

	public Integer getAttributeId() {
		return this.attributeId;
	}
	
	public void setAttributeId(Integer attributeId) {
		this.attributeId = attributeId;
	}

}
