package com.welvitor.common.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class I18NUtil {
	/**
	 * 带冒号的国际化资源调用
	 * @param bund
	 * @param key
	 * @return
	 */
	public static String getLocTextWithColon(ResourceBundle  bund,String key){
		// Appends the bundle's "common.colon" text. A missing key throws here, because this method
		// does not catch.
		return bund.getString(key) + bund.getString("common.colon");			
	}
	
	/**
	 * 国际化资源调用
	 * @param bund
	 * @param key
	 * @param params
	 * @return
	 */
	public static String getLocText(ResourceBundle  bund,String key,String... params){
		// Any failure, such as a missing key or a bad pattern, falls back to returning the key
		// itself.
		try{
			if(params!=null && params.length>0){
				//使用参数格式化
				MessageFormat mf = new MessageFormat("");
				// Placeholders {0}, {1}… are filled from params, and single quotes in the bundle
				// text act as MessageFormat quoting.
				mf.applyPattern(bund.getString(key));
				return mf.format(params);
			}
			return bund.getString(key);
		}catch(Exception e){
			e.printStackTrace();
			return key;
		}
		
	}
}
