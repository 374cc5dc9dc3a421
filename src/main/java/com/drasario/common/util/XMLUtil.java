/*
 * Holds only an empty constructor and an empty main method, so it has no behaviour.
 */
package com.drasario.common.util;

public class XMLUtil {
	public XMLUtil() {
	}

	public static void main(String[] args) {
	}

}
