package org.brivotix.util;

/**
 * Text rules that ITextField checks when focus is lost.
 */
public class TextUtil {

	private static final String IP_PART = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";

	/**
	 * True for a dotted IPv4 address of four parts, each 0 to 255.
	 */
	public static boolean ipRegular(String text) {
		return text.matches(IP_PART + "(\\." + IP_PART + "){3}");
	}

	/**
	 * True for a plain decimal number above zero, such as "3" or "0.5".
	 */
	public static boolean positiveFloatRegular(String text) {
		return text.matches("\\d+(\\.\\d+)?") && text.matches(".*[1-9].*");
	}
}
