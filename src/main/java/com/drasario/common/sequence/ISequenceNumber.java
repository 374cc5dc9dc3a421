package com.drasario.common.sequence;

/**
 * 获取数据表中主码的接口
 * 
 *
 */
public interface ISequenceNumber {	
	/**
	 * 取得数字序号
	 * @param tableName:表名
	 * @param colName:序号列列名
	 * @return
	 * @throws SequenceNumberException
	 */
	public  String getSequenceNumber_Number(String tableName,String colName)throws SequenceNumberException ;	
	
	/**
	 * 取得数字序号
	 * @param tableName:表名
	 * @param colName:序号列列名
	 * @param maxValue:最大值
	 * @return
	 * @throws SequenceNumberException
	 */
	public  String getSequenceNumber_Number(String tableName,String colName,long maxValue) throws SequenceNumberException ;
	
	
	/**
	 * 取得序号的字符串
	 * SELECT MAX(xxx) from tbl
	 * @param tableName
	 * @param colName
	 * @param head
	 * @param digitNum
	 * @return
	 */
    public  String getSequenceNumber_String(String tableName,String colName,String head,int digitNum) throws SequenceNumberException ;
	
	
    /**
	 * 取得序号的字符串
	 * SQL语句为SELECT MAX(xxx) from tbl
	 * @param tableName：表名称
	 * @param colName：列名称
	 * @param head：前缀
	 * @param digitNum：含序号的字符串位数
	 * @param fillChar：填充的字符
	 * @return
	 * @throws SequenceNumberException：写outline的数据库操作异常
	 */
    public  String getSequenceNumber_String(String tableName,String colName,String head,int digitNum,char fillChar) throws SequenceNumberException;
	
    /**
     * Both implementations use '0' as the fill. The result is the head, then the current date as
     * yyyyMMdd, then the number padded to digitNum. Counting continues from the largest value with
     * that same head and date, so it restarts at 1 on a new day.
     */
    public  String getSequenceNumber_Date(String tableName,String colName,String head,int digitNum) throws SequenceNumberException;
	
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
    public  String getSequenceNumber_Date(String tableName,String colName,String head,int digitNum,char fillChar) throws SequenceNumberException;
}
