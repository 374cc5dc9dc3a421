/*
 * Loads one Properties set from the classpath at the first getInstance call, then serves directory
 * paths and the DES key from it. Every directory getter goes through getDir, which creates the
 * directory before returning it.
 */
package com.welvitor.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取/conf/config.properties中的文件目录设置(目录不存在时建立)和DES密钥
 */
public class ConfigUtil {
	private static ConfigUtil singleton = null;

	private Properties props = new Properties();

	private ConfigUtil() {
		try (InputStream in = ConfigUtil.class.getResourceAsStream("/conf/config.properties")) {
			props.load(in);
		} catch (IOException e) {
			// A load failure surfaces as IllegalStateException from that first getInstance call,
			// so no instance ever exists without its properties.
			throw new IllegalStateException(e);
		}
	}

	public synchronized static ConfigUtil getInstance() {
		return (singleton == null) ? singleton = new ConfigUtil() : singleton;
	}

	/**
	 * 取得目录的绝对路径(以分隔符结尾)
	 */
	public String getDir(String key) {
		// A missing key gives a null property, and new File(null) throws NullPointerException. The
		// separator is appended so callers can add a file name directly.
		File dir = new File(props.getProperty(key));
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}

	public String getAttachmentDir() {
		return getDir("AttachmentDir");
	}

	public String getDiaryDir() {
		return getDir("DiaryDir");
	}

	public String getWebMailDir() {
		return getDir("WebMailDir");
	}

	public String getRTEAttachDir() {
		return getDir("RTEAttachDir");
	}

	public String getMySpaceDir() {
		return getDir("MySpaceDir");
	}

	public String getMessageDir() {
		return getDir("MessageDir");
	}

	/**
	 * 取得DES加密的密钥(邮箱密码、链接中的编号用它加密)
	 */
	public String getDESKey() {
		return props.getProperty("DESKey");
	}
}
