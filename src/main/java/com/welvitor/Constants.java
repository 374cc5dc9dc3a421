/*
 * Holds shared constants that other code reads directly: the page-size setting key,
 * data-dictionary group ids, this company's id, an index number per subsystem, HTML status badges,
 * a money ceiling and an upload limit. The subsystem ids are all distinct, but they are not
 * declared in numeric order.
 */
package com.welvitor;

public class Constants {
	public static final Integer SYSCONF_PAGENATION = 1;//分页显示的行数
	public static final Integer DATADIC_GROUP_SEX=1;//性别数据字典组ID
	public static final Integer DATADIC_GROUP_URGENTLEVLE = 2;//紧急程度数据字典组ID
	//本公司的ID
	public static final Integer MYCORPORATIONID = 9;
	
	
	
	
	//系统的索引号
	public static final Integer SYSTEM_STFADMIN_ID = 1000;	//系统管理
	public static final Integer SYSTEM_DRASARIO_ID = 1001;	//OA系统
	public static final Integer SYSTEM_TALVADOR_ID = 1004;	//人力资源
	public static final Integer SYSTEM_TORVORO_ID = 1005;	//BSS在线系统
	public static final Integer SYSTEM_CONTRACT_ID = 1003;	//合同系统
	public static final Integer SYSTEM_ELEARN_ID = 1002;	//电子学习
	public static final Integer SYSTEM_CRM_ID =1008;    //CRM系统
	
	//通用的HTML代码
	public static final String HTML_USESTATUS_0="<FONT SIZE='2' COLOR='#008000'><B>在用</B></FONT>";
	/**
	 * The suffix matches a use-status value: 0 renders green as "in use" and 1 renders red as
	 * "stopped".
	 */
	public static final String HTML_USESTATUS_1="<FONT SIZE='2' COLOR='#ff0000'><B>停用</B></FONT>";
	//通用的数字
	public static final double MAXMONEY = 99999999.99;
	
	public static final int UPLOAD_MAXSIZE = 200;//上传文件的大小
}
