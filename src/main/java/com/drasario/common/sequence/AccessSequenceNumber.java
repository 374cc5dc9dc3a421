/*
 * Access version of the generator. Each method builds Access SQL that returns the current maximum,
 * or 0 when no row matches, stores it with setSql, and hands off to the base getSequenceNumber
 * overloads for counting, padding and checks. The date variant goes through SequenceNumber, which
 * appends today's date to the head and calls the string variant.
 */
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
public class AccessSequenceNumber extends SequenceNumber{
	
	public AccessSequenceNumber(){}
	
	/**
	 * @param conn     JDBC连接
	 */
	public AccessSequenceNumber(Connection conn){
		super(conn);
	}
	
	public String getSequenceNumber_Number(String tableName,String colName)throws SequenceNumberException {		
		// Long.MAX_VALUE as the limit leaves only the long range as a bound.
		return getSequenceNumber_Number(tableName,colName,Long.MAX_VALUE);
	}

	public String getSequenceNumber_Number(String tableName,String colName,long maxValue) throws SequenceNumberException{		
		// CLNG converts each value to a Long before MAX, so "10" ranks above "9" as numbers rather
		// than as text.
		String sql="SELECT IIF(ISNULL(MAX(CLNG("+colName+")"+")),0,MAX("+"CLNG("+colName+")"+")) FROM "+tableName;
		setSql(sql);
		return getSequenceNumber(maxValue);
	}

	public String getSequenceNumber_String(String tableName,String colName,String head,int digitNum) throws SequenceNumberException{
		return getSequenceNumber_String(tableName,colName,head,digitNum,'0');
	}

	/**
	 * 取得序号的字符串
	 * SQL语句为SELECT MAX(xxx) from tbl
	 * @param tableName：ACCESS表名称
	 * @param colName：ACCESS列名称
	 * @param head：前缀
	 * @param digitNum：含序号的字符串位数
	 * @param fillChar：填充的字符,只能为字符
	 * @return
	 * @throws SequenceNumberException：写outline的数据库操作异常
	 */
	public String getSequenceNumber_String(String tableName,String colName,String head,int digitNum,char fillChar) throws SequenceNumberException{
		String sql="";			
		if(head==null){
			// Without a head, MAX compares the column as text, which matches numeric order only
			// while values share one padded width.
			sql="SELECT IIF(ISNULL(MAX("+colName+")),0,MAX("+colName+")) FROM "+tableName;
		}else{
			// MID starting at head.length()+1 drops the prefix, for example "PZ000041" with head
			// "PZ" gives "000041"; LIKE limits rows to those starting with head, whose single
			// quotes are doubled for the SQL literal.
			sql="SELECT IIF(ISNULL(MAX(MID("+colName+","+(head.length()+1)+",LEN("+colName+")))),0,MAX(MID("+colName+","+(head.length()+1)+",LEN("+
					colName+")))) FROM "+tableName+" WHERE "+colName+" LIKE '"+head.replace("'","''")+"%'";
		}		
		setSql(sql);
		return getSequenceNumber(head,digitNum,fillChar);
	}

	public String getSequenceNumber_Date(String tableName,String colName,String head,int digitNum) throws SequenceNumberException{
		return getSequenceNumber_Date(tableName,colName,head,digitNum,'0');
	}

	@Override
	public String getSequenceNumber_Date(String tableName,String colName,String head,int digitNum,char fillChar) throws SequenceNumberException{
		return super.getSequenceNumber_Date(tableName,colName,head,digitNum,fillChar);
	}
}
