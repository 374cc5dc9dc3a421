package com.drasario.common.sequence;

import java.sql.Connection;

/**
 * 序号产生器类
 * 能够生成的序号包括：
 * 1、数字：如12345
 * 2、数字字符串:如00012345
 * 3、数字字符串前缀：如PZ00005632
 * 4、数字字符串前缀+日期：如PZ20050821007565
 * 等常见的几种序号格式生成方法。
 * 目前只实现了access\mysql时生成序号的方法。
 * 
 *
 */
public abstract class SequenceNumber extends AbstractGeneral implements ISequenceNumber{
	
	public SequenceNumber(){}
	
	/**
	 * @param connection     JDBC连接
	 */
	public SequenceNumber(Connection connection){
		super(connection);		
	}	
	
	
	/**
	 * 取得连接着日期字符串的序号字符串
	 * SQL语句为SELECT MAX(xxx) from tbl
	 * @param tableName：表名称
	 * @param colName：列名称
	 * @param head：前缀
	 * @param digitNum：含序号的字符串位数
	 * @param fillChar：填充的字符
	 * @return
	 * @throws SequenceNumberException：写outline的数据库操作异常
	 */
	public String getSequenceNumber_Date(String tableName,String colName,String head,int digitNum,char fillChar) throws SequenceNumberException{
		// The date is joined to the head before querying, so each day is searched under its own
		// prefix and starts again at 1. A null head gives just the date.
		String head_New=headJoinDate(head,"yyyyMMdd");
		return getSequenceNumber_String(tableName,colName,head_New,digitNum,fillChar);
	}
}
