/*
 * MySQL version of the generator. Each method builds MySQL SQL that strips any prefix and padding,
 * casts the rest to an unsigned number, and takes the maximum, or 0 via IFNULL when no row
 * matches. The SQL is stored with setSql and handed to the base getSequenceNumber overloads, which
 * add one and format the result. The date variant goes through SequenceNumber, which joins today's
 * date to the head before calling the string variant.
 */
package com.drasario.common.sequence;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * 序号产生器类
 * 能够生成的序号包括：
 * 1、数字：如12345
 * 2、数字字符串:如00012345
 * 3、数字字符串前缀：如PZ00005632
 * 4、数字字符串前缀+日期：如PZ20050821007565
 * 等常见的几种序号格式生成方法。
 * 目前只实现了mysql\access时生成序号的方法。
 * 
 *
 */
public class MysqlSequenceNumber extends SequenceNumber{
	
	public MysqlSequenceNumber(){}
	
	/**
	 * @param conn     JDBC连接
	 */
	public MysqlSequenceNumber(Connection conn){
		super(conn);
	}
	
	public String getSequenceNumber_Number(String tableName,String colName) throws SequenceNumberException {		
		return getSequenceNumber_Number(tableName,colName,Long.MAX_VALUE);
	}

	public String getSequenceNumber_Number(String tableName,String colName,long maxValue) throws SequenceNumberException{
		// Casting to UNSIGNED makes MAX numeric; an empty table gives 0, so the base class returns
		// "1".
		String sql="SELECT IFNULL(MAX(CAST("+colName+" AS UNSIGNED)),0) FROM "+tableName;	
		
		setSql(sql);
		return getSequenceNumber(maxValue);
	}

	public String getSequenceNumber_String(String tableName,String colName,String head,int digitNum) throws SequenceNumberException{
		return getSequenceNumber_String(tableName,colName,head,digitNum,'0');
	}

	/**
	 * 取得序号的字符串
	 * SQL语句为SELECT MAX(xxx) from tbl
	 * @param tableName：MYSQL表名称
	 * @param colName：MYSQL列名称
	 * @param head：前缀
	 * @param digitNum：含序号的字符串位数
	 * @param fillChar：填充的字符,只能为字符
	 * @return
	 * @throws SequenceNumberException：写outline的数据库操作异常
	 */
	public String getSequenceNumber_String(String tableName,String colName,String head,int digitNum,char fillChar) throws SequenceNumberException{
		String sql="";			
		// The fill character is quote-doubled so it can sit inside the SQL string literal.
		String fill=String.valueOf(fillChar).replace("'","''");//去掉前面的填充字符后按数值取最大值
		if(head==null){
			// Trimming the leading fill characters lets CAST read the digits when the fill is not
			// a digit, for example "****42" with fill '*' becomes "42".
			sql="SELECT IFNULL(MAX(CAST(TRIM(LEADING '"+fill+"' FROM "+colName+") AS UNSIGNED)),0) FROM "+tableName;
		}else{
			// SUBSTRING from head.length()+1 removes the prefix before trimming and casting, and
			// LIKE limits rows to those starting with head.
			sql="SELECT IFNULL(MAX(CAST(TRIM(LEADING '"+fill+"' FROM SUBSTRING("+colName+","+(head.length()+1)+",LENGTH("+colName+"))) AS UNSIGNED)),0) FROM "+tableName+" WHERE "+colName+" LIKE '"+head.replace("'","''")+"%'";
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

	/**
	 * 测试代码
	 */
	public static void main(String[] args) throws Exception{
		String url = "jdbc:mysql://localhost:3306/drasario?user=root&password=password";		
		Class.forName("com.mysql.jdbc.Driver");
		Connection conn = DriverManager.getConnection(url);		
		SequenceNumber sn=new MysqlSequenceNumber();	
		// An empty head yields only today's date as eight digits, so the code becomes the date
		// followed by a six-digit counter, with "000001" on an empty table.
		String head=sn.getGeneralNumber("");
		String code="";
		try{			
			sn.setConnection(conn);		
			code=sn.getSequenceNumber_String("contract_tbl_contractmain","ContractCode",head,6);			
			// close() closes the connection supplied above.
			sn.close();
		}catch (SequenceNumberException e) {				
			e.printStackTrace();
		}	
		System.out.println(code);
	}
}
