/*
 * Shared constants: the system codes that actions compare against when they act on a subsystem,
 * and the number of rows shown per page when paging.
 */
package com.drasario;

public class Constants {
	
	//action里需要根据科目编号作出操作的动态数据,需要在这里声明
	//系统编号.当某个action需要跟这个编号作比较的时候，用到此处声明
	/**
	 * 系统管理的系统编号
	 */
	public static final String SYSCODE_SYSADMIN="1000";
	/**
	 * 办公OA的Code
	 */
	public static final String SYSCODE_OA="1001";
	/**
	 * 系统进修的Code
	 */
	public static final String SYSCODE_ELEARNING="1002";
	/**
	 * 合同管理的系统编号
	 */
	public static final String SYSCODE_CONTRACT="1003";
	/**
	 * 人力资源的系统编号
	 */
	public static final String SYSCODE_HR="1004";

	//分页的时候，每一页所显示的条数
	public static int PAGESIZE=25;
}
