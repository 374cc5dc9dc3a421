package beansoft.jsp;

import beansoft.util.EscapeUtil;

/**
 * Stand-in for BeanSoft's StringUtil (not served by any registry): only
 * escape(), the JavaScript escape() conversion of EscapeUtil.
 */
public class StringUtil {

	public static String escape(String src) {
		return EscapeUtil.escape(src);
	}
}
