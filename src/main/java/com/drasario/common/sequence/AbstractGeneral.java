/*
 * Base class for sequence number generators. A subclass builds a query that returns the current
 * maximum value, stores it with setSql, and then calls one of the getSequenceNumber overloads.
 * These run the query on the held connection, add one, and either bound-check the number or pad it
 * to a fixed width behind a prefix. The statement and result set are instance fields shared by the
 * query methods and clear(). Each query method calls clear() in finally, while the connection
 * stays open until close().
 */
package com.drasario.common.sequence;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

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
public abstract class AbstractGeneral {
	/**
	 * Supplied by the caller; close() closes it and sets it to null, after which setConnection
	 * must be called before generating again.
	 */
	private Connection connection=null;	
	private Statement stmt = null;
	private ResultSet rs = null;
	/**
	 * Read by both getSequenceNumber overloads, so it must be set just before each call.
	 */
	private String sql;
	public AbstractGeneral(){}
	
	/**
	 * @param connection     JDBC连接
	 */
	public AbstractGeneral(Connection connection){
		this.connection=connection;		
	}
	
	/**
	 * 取得连接
	 * @return
	 */
	public Connection getConnection() {
		return connection;
	}
	
	/**
	 * 设置jdbc连接
	 * @param connection
	 */
	public void setConnection(Connection connection) {
		this.connection = connection;
	}
	
	/**
	 * 取得构建好的SQL
	 * @return
	 */
	protected String getSql() {
		return sql;
	}

	/**
	 * 设置构建好的SQL
	 * @param sql
	 */
	protected void setSql(String sql) {
		this.sql = sql;
	}

	/**
	 * 取得头+日期的字符串
	 * 如：PZ20050826
	 * @param head
	 * @return
	 */
	public String getGeneralNumber(String head){	
		// For example, head "PZ" gives "PZ" followed by eight digits of today's date.
		return headJoinDate(head,"yyyyMMdd");		
	}

	/**
	 * 取得数字序号
	 * @param maxValue:最大值
	 * @return
	 * @throws SequenceNumberException
	 */
	protected String getSequenceNumber(long maxValue) throws SequenceNumberException{
		try{
			stmt = getConnection().createStatement();			
			String sequenceNumber="";
			
			rs = stmt.executeQuery(getSql());
			// The aggregate query is expected to return one row; if none comes back, getLong
			// throws and the error is wrapped below.
			rs.next();
			long currNumber=rs.getLong(1);						
			// An empty table yields 0 from the query, so numbering starts at "1"; with maxValue
			// 100, a maximum of 99 gives "100" and a maximum of 100 throws.
			if(currNumber<1){
				sequenceNumber+="1";
			}else {
				if(currNumber>=maxValue){
					throw new SequenceNumberException("已经达到设定的最大值,没法生成新的序号!");
				}else if(currNumber==Long.MAX_VALUE){
					throw new SequenceNumberException("已经达到Long型的最大值,没法生成新的序号!");
				}else{
					currNumber++;
					sequenceNumber=Long.toString(currNumber);
				}
			}		
			return sequenceNumber;
		}catch(Exception e){			
			// Every exception, including those thrown above, is rewrapped with its toString as
			// message, so the text starts with the exception class name.
			throw new SequenceNumberException(e.toString(),e.getCause());
		}finally{
			// Closes only the result set and statement; the connection remains usable.
			clear();
		}
	}
	
	/**
	 * 取得序号的字符串
	 * SQL语句为SELECT MAX(xxx) from tbl
	 * @param head：前缀
	 * @param digitNum：含序号的字符串位数
	 * @param fillChar：填充的字符
	 * @return
	 * @throws SequenceNumberException：写outline的数据库操作异常
	 */
	protected String getSequenceNumber(String head,int digitNum,char fillChar) throws SequenceNumberException{
		try{
			// Padding with 1-9 would become part of the number read back next time: "42" padded
			// with '9' to six places is "999942", parsed as 999942.
			if(Character.isDigit(fillChar)&&fillChar!='0'){
				throw new SequenceNumberException("填充字符不能为1-9的数字字符!");
			}
			
			stmt = getConnection().createStatement();			
			String sequenceNumber="";
			
			rs = stmt.executeQuery(getSql());
			rs.next();
			// Non-digit characters are stripped before parsing, so "PZ0041" reads as 41; a value
			// with no digits leaves an empty string, which Long.parseLong rejects.
			long currNumber=Long.parseLong(filtrateNonDigit(rs.getString(1)));						
			if(currNumber<1){
				// First number, for example head "PZ", digitNum 6 and fill '0' give "PZ000001".
				sequenceNumber+=((head==null)?"":head)+fillSequenceNumber("1",digitNum,fillChar);
			}else {				
				if(currNumber==Long.MAX_VALUE){
					throw new SequenceNumberException("已经达到Long型的最大值,没法生成新的序号!");
				}else{
					currNumber++;
					sequenceNumber=Long.toString(currNumber);
					sequenceNumber=fillSequenceNumber(sequenceNumber,digitNum,fillChar);
					// Padding never shortens the text, so overflow means the digits alone exceed
					// digitNum: 999999 plus one is "1000000", seven characters against 6, and
					// throws.
					if(checkOverflow(sequenceNumber,digitNum)){
						throw new SequenceNumberException("已经达到设定的最大位数,没法生成新的序号!");
					}else{
						sequenceNumber=((head==null)?"":head)+sequenceNumber;
					}
				}
			}		
			return sequenceNumber;
		}catch(Exception e){			
			throw new SequenceNumberException(e.toString(),e.getCause());
		}
		finally{
			clear();
		}		
	}
	
	
	/**
	 * 填充补足长度
	 * 在序号前面填充指定的字符
	 * @param sequenceNumber      Max值
	 * @param digitNum            序号应该保持的位数
	 * @param fillChar            填充的字符
	 * @return
	 */
	protected String fillSequenceNumber(String sequenceNumber,int digitNum,char fillChar){
		// Prepends fillChar (digitNum minus length) times, so "42" with 6 and '0' becomes
		// "000042"; text already at least digitNum long is returned unchanged.
		String sequenceNumber_Temp=sequenceNumber;
		int digitOld=sequenceNumber_Temp.length();		
		for(int i=0;i<(digitNum-digitOld);i++){
			sequenceNumber_Temp=fillChar+sequenceNumber_Temp;
		}		
		return sequenceNumber_Temp;
	}
	
	/**
	 * 判断 序号的位数是否超标
	 * @param sequenceNumber        序号
	 * @param digitNum              保持序号的位数
	 * @return                      true:超标;false:未超标
	 */
	protected boolean checkOverflow(String sequenceNumber,int digitNum){
		if(sequenceNumber.length()<=digitNum){
			return false;			
		}else{
			return true;
		}		
	}
	
	/**
	 * 过滤掉空格、“_”等非数字字符
	 * @param sequenceNumber
	 * @return
	 */
	protected String filtrateNonDigit(String sequenceNumber){
		int length=sequenceNumber.length();
		String sequenceNumber_Temp="";
		for(int i=0;i<length;i++){
			if(Character.isDigit(sequenceNumber.charAt(i))){
				sequenceNumber_Temp+=sequenceNumber.charAt(i);
			}
		}
		return sequenceNumber_Temp;
	}
	
	/**
	 * 取得连接着指定格式日期字符串的字符串
	 * 如：PZ20050826
	 * @param head：头
	 * @param format：输出日期的格式 
	 * @return
	 */
	protected String headJoinDate(String head,String format){
		// A new formatter per call, using the default time zone for today's date.
		SimpleDateFormat sdf=new SimpleDateFormat(format);
		String head_Date=sdf.format(new Date());
		String head_Temp=((head==null)?"":head)+head_Date;			
		return head_Temp;
	}
	
	/**
	 * 清除一些不用的资源
	 * 清除的资源有
	 * rs:jdbc结果集
	 * stmt:jdbc-Statement对象
	 */
	protected void clear(){
		// Fields are set to null even when close fails, so the next query starts without stale
		// references.
		if (rs != null) {		
	        	try {
	        		rs.close();
	        		rs=null;
	        	} catch (Exception e) {            		
	        		e.printStackTrace();
	        		rs=null;
	        	}
		}
		if (stmt != null) {
				try {
					stmt.close();
					stmt=null;
				} catch (Exception e) {            		
					e.printStackTrace();
					stmt=null;
				}			
		}
	}
	
	
	/**
	 * 关闭JDBC连接
	 */
	public void close(){
		if (getConnection() != null) {
			try {				
				getConnection().close();
				setConnection(null);
			} catch (Exception e) {            		
				e.printStackTrace();
				setConnection(null);
			}			
		}
	}
}
