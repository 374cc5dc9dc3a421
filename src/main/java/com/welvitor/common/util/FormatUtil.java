package com.welvitor.common.util;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtil {

	/**
	 * 格式化日期字符串
	 * @param format 日期字符串格式
	 * @param date	 日期实际值
	 * @return
	 */
	public static String formatDate(String format,Date date){
		// Defaults to Locale.CHINA, which affects locale-dependent names such as months and
		// weekdays.
		return formatDate(format,date,Locale.CHINA);
	}
	
	/**
	 * 格式化日期字符串
	 * @param format 日期字符串格式
	 * @param date	 日期实际值
	 * @param l		 语言环境
	 * @return
	 */
	public static String formatDate(String format,Date date,Locale l){
		// A null date gives an empty string rather than an exception.
		if(date==null){
			return "";
		}
		// SimpleDateFormat is not thread-safe, so a new one is built on every call instead of
		// being shared.
		DateFormat formater = new SimpleDateFormat(format,l);
		return formater.format(date);
	}
	
	/** 格式化字符串的显示
	 * @param str   原始字符串
	 * @param bytelength	限制展示的字符长度(一个汉字长度相当于2个字符长度)
	 * @return 
	 */
	public static String formatString(String str,int bytelength){
		return limitLength(str,bytelength,"...");
	}
	
	/**
	 * 浮点数字格式化
	 * @param data	原始浮点数
	 * @param minnum 保留位数
	 * @return
	 */
	public static String formatDouble(double data,int minnum){
		// "####0" keeps at least one integer digit and no grouping. Raising the minimum fraction
		// digits also lifts the maximum, so exactly minnum decimals are printed, rounded
		// half-even: 3.14159 with 2 gives "3.14", 2.5 with 0 gives "2".
		NumberFormat  numberFormat = new DecimalFormat("####0");
		numberFormat.setMinimumFractionDigits(minnum);
		return numberFormat.format(data);
	}
	
    /**
     * 限制字符的展示长度
     * @param str   原始字符串
     * @param bytelength	限制展示的字符长度(一个汉字长度相当于2个字符长度)
     * @return
     */
    public static String limitLength(String str,int bytelength,String symbol){
    	// The limit is doubled into width units, so 5 allows ten narrow or five wide characters.
    	return getSubString(str,bytelength*2,symbol);
    }
    
    /**
     * 
     * @param str 原始字符串
     * @param length	限制展示的字符长度(一个汉字长度相当于2个字符长度)
     * @param more		截取后 追加的标识符号
     * @return
     */
    public static String getSubString(String str,int length,String more){   
        int len = 0;   
        StringBuffer sb=new StringBuffer();
        boolean flag=true;  
        int k=0;
        for( k=0 ; (len<length && k<str.length()); k++ ){   
             char c= str.charAt(k);
             // Characters above 255 count as two units. With "中中中" and length 4, two characters
             // fill the budget, the loop stops at k=2, and "中中" plus more is returned.
             if (c > 255)   
                 len += 2;   
             else   
                 len++; 
             // A wide character that would overshoot the limit is not appended.
             if(len>length)
             	flag=false;
             if(flag)
                sb.append(c);
        }
        if(k==str.length() )
        	return sb.toString();
        else
        	return sb.toString()+more; 
   }

	public static void main(String[] args) {
	}
	
}
