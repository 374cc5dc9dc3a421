/*
 * Returns the courseware upload directory by asking the shared configuration singleton for the key
 * UploadCourseSWFDir.
 */
package com.drasario.common.util;

/**
 * 课件目录，与OA的目录设置同在/conf/config.properties中
 */
public class ConfigUtil {

	/**
	 * 取得课件目录的绝对路径(以分隔符结尾)
	 */
	public static String getUploadCourseSWFDir() {
		// The fully qualified name is needed because the delegate has the same simple name
		// ConfigUtil as this class, so importing it would clash.
		return com.welvitor.common.util.ConfigUtil.getInstance().getDir("UploadCourseSWFDir");
	}
}
