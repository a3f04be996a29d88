/*
 * Static string helpers with no shared state. They cover emptiness and integer checks, money
 * formatting, random strings, escaping of XML angle brackets, separator and domain lookup, phone
 * checks, and three separate email checks of differing strictness.
 */
package com.welravia.android.lawfee.busi;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class StringUtil {

	public static String reverseString(String str) {
		if (str == null || "".equals(str)) {
			return str;
		}
		char[] c = str.toCharArray();

		StringBuffer buf = new StringBuffer();
		for (int i = c.length - 1; i >= 0; i--) {
			buf.append(c[i]);
		}

		return buf.toString();
	}

	public static boolean isEmpty(String str) {
		if (str == null || "".equals(str)) {
			return true;
		} else {
			return false;
		}
	}

	public static StringBuffer byteToStringBuffer(byte[] buffer) {
		String s = new String(buffer);
		return new StringBuffer(s);
	}

	public static String formatMoney(double money) {
		// 格式化输出
		DecimalFormat dformat = new DecimalFormat("#,###,###,###,###,##0");
		return dformat.format(money);
	}

	public static boolean isInteger(String s) {
		try {
			Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	/**
	 * Each picked character is removed from base with replaceAll, which drops every copy, so no
	 * character repeats in the result. Once base runs empty, charAt on it throws, which caps the
	 * usable length.
	 */
	public static String generateRandomStr(int length) {
		String base = "0123456789abcdefghigklmnopqrstuvwxyz";

		String str = "";

		for (int i = 0; i < length; i++) {
			String tbChar = String.valueOf(base.charAt((int) Math.floor(Math
					.random() * base.length())));
			str += tbChar;
			base = base.replaceAll(tbChar, "");
		}

		return str;
	}

	/**
	 * Digits may repeat here, unlike in generateRandomStr.
	 */
	public static String generateRandomStr2(int length) {
		String base = "0123456789";

		String str = "";

		for (int i = 0; i < length; i++) {
			String tbChar = String.valueOf(base.charAt((int) Math.floor(Math
					.random() * base.length())));

			str += tbChar;
		}

		return str;
	}

	/**
	 * Input of up to 10 characters gets 10 random characters in front, and then only the last 10
	 * are kept: "abc" becomes 7 random characters followed by "abc". Longer input returns "".
	 */
	public static String generateDesStr(String str) {
		if (str.length() <= 10) {
			str = StringUtil.generateRandomStr(10) + str;
		} else {
			return "";
		}

		str = str.substring(str.length() - 10);
		return str;
	}

	public static void main(String[] args) {
		System.out.println(isEmail3("zbtc.1234@163.com"));
	}

	public static String escapeXml(String xml) {
		xml = xml.replaceAll("<", "&lt;");
		xml = xml.replaceAll(">", "&gt;");

		return xml;
	}

	public static String unEscapeXml(String xml) {
		xml = xml.replaceAll("&lt;", "<");
		xml = xml.replaceAll("&gt;", ">");

		return xml;
	}

	/**
	 * Returns the largest last index among six separators: ASCII and full-width comma and period,
	 * the enumeration comma, and space. For "a,b c" this gives 3. It returns 0 when none occurs,
	 * and also when the only separator sits at index 0.
	 */
	public static int getSepPos(String str) {
		int[] posArr = new int[6];

		posArr[0] = str.lastIndexOf(",");
		posArr[1] = str.lastIndexOf("，");
		posArr[2] = str.lastIndexOf(".");
		posArr[3] = str.lastIndexOf("。");
		posArr[4] = str.lastIndexOf("、");
		posArr[5] = str.lastIndexOf(" ");

		int pos = 0;

		for (int i = 0; i < posArr.length; i++) {
			if (posArr[i] > pos) {
				pos = posArr[i];
			}
		}

		return pos;
	}

	public static String getDomain(String url) {
		String str = "";

		if (url.contains(".com")) {
			str = url.substring(0, url.indexOf(".com") + 4);
		}
		if (url.contains(".net")) {
			str = url.substring(0, url.indexOf(".net") + 4);
		}
		if (url.contains(".cn")) {
			str = url.substring(0, url.indexOf(".cn") + 3);
		}
		if (url.contains(".org")) {
			str = url.substring(0, url.indexOf(".org") + 4);
		}

		str = str.replace("http://", "").replace("https://", "")
				.replace("www.", "");

		return str;
	}

	// 判断给出的字符串是否全部相等
	public static boolean equalStr(String str) {
		if (str == null || str.isEmpty()) {
			return false;
		}

		// Every character is compared with the first, so a one-character string returns true.
		char c = str.charAt(0);
		for (int i = 0; i < str.length(); i++) {
			if (c != str.charAt(i)) {
				return false;
			}
		}

		return true;
	}

	public static boolean isPhone(String mobiles) {

		if (isEmpty(mobiles)) {
			return false;
		}

		// Only the length of 11 and the leading "1" are checked. The other characters are not
		// tested to be digits.
		if (mobiles.length() != 11) {
			return false;
		}

		String tmp = mobiles.substring(0, 1);
		if (!tmp.equalsIgnoreCase("1")) {
			return false;
		}
		return true;
	}

	public static boolean isEmail(String str) {
		if (str == null) {
			return false;
		}
		// The local part is alphanumeric runs, each optionally followed by one '-', '|' or '.',
		// and it must end alphanumeric. Then come dot-terminated domain labels and a final label
		// of two or more letters.
		String pattern = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

		Pattern p = Pattern.compile(pattern);

		boolean rt = p.matcher(str).matches();
		if (rt) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isEmail2(String str) {
		if (str == null) {
			return false;
		}
		return str.matches("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+");
	}

	public static boolean isEmail3(String paramString) {

		if (isEmpty(paramString)) {
			return false;
		}

		int validC = 0;

		if (paramString.indexOf("@") > 0
				&& paramString.indexOf('@') == paramString.lastIndexOf('@')
				&& paramString.indexOf('@') < (paramString.length() - 1)) {
			validC++;
		}

		if (paramString.indexOf(".", paramString.indexOf('@')) > (paramString
				.indexOf('@') + 1)) {
			validC++;
		}

		if (paramString.indexOf(".") < paramString.indexOf('@') - 1
				|| paramString.indexOf(".") > (paramString.indexOf('@') + 1)) {
			validC++;
		}

		if (paramString.indexOf("@") > 3) {
			validC++;
		}

		if (paramString.endsWith("com") || paramString.endsWith("org")
				|| paramString.endsWith("cn") || paramString.endsWith("net")
				|| paramString.endsWith("COM") || paramString.endsWith("ORG")
				|| paramString.endsWith("CN") || paramString.endsWith("NET")) {
			validC++;
		}

		if (validC == 5) {
			return true;
		} else {
			return false;
		}
	}

	public static String setDefalutZero(String s) {
		if (isEmpty(s)) {
			return "0";
		}
		return s;
	}
}
