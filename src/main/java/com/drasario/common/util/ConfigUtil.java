package com.drasario.common.util;

import java.io.File;
import java.util.ResourceBundle;

/**
 * 读取/conf/config.properties中的课件目录设置，目录不存在时建立
 */
public class ConfigUtil {

	/**
	 * 取得课件目录的绝对路径(以分隔符结尾)
	 */
	public static String getUploadCourseSWFDir() {
		File dir = new File(ResourceBundle.getBundle("conf.config").getString("UploadCourseSWFDir"));
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}
}
