package beansoft.util;

/**
 * Stand-in for BeanSoft's EscapeUtil (not served by any registry): the
 * JavaScript escape()/unescape() conversion, as the ECMAScript standard
 * defines it. Letters, digits and @*_+-./ stay; other characters below 256
 * become %XX, the rest %uXXXX.
 */
public class EscapeUtil {

	private static final String UNESCAPED = "@*_+-./";

	public static String escape(String src) {
		if (src == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(src.length() * 3);
		for (char c : src.toCharArray()) {
			if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || UNESCAPED.indexOf(c) >= 0) {
				sb.append(c);
			} else if (c < 256) {
				sb.append(String.format("%%%02X", (int) c));
			} else {
				sb.append(String.format("%%u%04X", (int) c));
			}
		}
		return sb.toString();
	}

	public static String unescape(String src) {
		if (src == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(src.length());
		int i = 0;
		while (i < src.length()) {
			char c = src.charAt(i);
			if (c == '%' && i + 6 <= src.length() && src.charAt(i + 1) == 'u' && isHex(src, i + 2, 4)) {
				sb.append((char) Integer.parseInt(src.substring(i + 2, i + 6), 16));
				i += 6;
			} else if (c == '%' && i + 3 <= src.length() && isHex(src, i + 1, 2)) {
				sb.append((char) Integer.parseInt(src.substring(i + 1, i + 3), 16));
				i += 3;
			} else {
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	private static boolean isHex(String src, int from, int count) {
		for (int i = from; i < from + count; i++) {
			if (Character.digit(src.charAt(i), 16) < 0) {
				return false;
			}
		}
		return true;
	}
}
