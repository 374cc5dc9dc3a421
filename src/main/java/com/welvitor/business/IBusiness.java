package com.welvitor.business;

/**
 * <b>function：</b>定义了一些业务控制方面的常量
*/
public interface IBusiness {
	/**
	 * 系统错误导向
	 */
	String ERROR = "Error";
	
	/**
	 * 执行时的错误带相关的错误信息
	 */
	String EXENOTE="ExeNote";
}
