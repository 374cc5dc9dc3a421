package com.drasario.common.sequence;

/**
 * 序号的异常类型
 * 
 *
 */
public class SequenceNumberException extends Exception{	
	/**
	 * A fixed serial version keeps serialized instances readable after this class changes.
	 */
	private static final long serialVersionUID = 3549284883815391018L;

	/**
	 * 构造函数
	 */
	public SequenceNumberException(){
		super();
	}
	
	/**
	 * 构造函数
	 * @param msg     异常信息
	 */
	public SequenceNumberException(String msg){
		super(msg);
	}
	
	/**
	 * 构造函数
	 * @param msg    异常信息
	 * @param cause  原因
	 */
	public SequenceNumberException(String msg,Throwable cause){
		super(msg,cause);
	}
	
	/**
	 * 构造函数
	 * @param cause  原因
	 */
	public SequenceNumberException(Throwable cause){
		super(cause);
	}	
}
