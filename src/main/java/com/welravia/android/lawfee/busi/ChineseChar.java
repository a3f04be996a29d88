/*
 * Turns amounts into uppercase Chinese financial numerals, and turns whole amounts into short 万/亿
 * labels. toChinese parses the text into a whole number of fen and splits it into yuan, jiao and
 * fen. It hands the yuan part to toChineseInteger, which breaks the number at 亿 and 万 boundaries
 * and renders each four-digit group with toChineseSection. No state is shared: DIGITS and UNITS
 * are read-only lookup tables.
 */
package com.welravia.android.lawfee.busi;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额转中文
 */
public class ChineseChar {
	private static final String[] DIGITS = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
	private static final String[] UNITS = { "", "拾", "佰", "仟" };

	/**
	 * 金额（元）转大写，如 "150000" → "壹拾伍万元整"，"1.05" → "壹元零伍分"。
	 * 随输入逐字调用："" 、"." 为零元整，"1." 按 1 处理；分以下四舍五入；无法识别的输入返回 ""。
	 */
	public static String toChinese(String num) {
		String s = num == null ? "" : num.trim();
		if (s.length() == 0 || ".".equals(s)) {
			s = "0";
		}
		long fen;
		try {
			// Moving the point two places and rounding half-up gives whole fen, e.g. "1.005" →
			// 100.5 → 101. longValueExact throws when the value does not fit in a long, and that
			// error, like any parse failure, returns "".
			fen = new BigDecimal(s).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
		} catch (Exception e) {
			return "";
		}
		String sign = "";
		if (fen < 0) {
			sign = "负";
			fen = -fen;
		}
		long yuan = fen / 100;
		// For fen = 105 this gives yuan 1, jiao 0 and f 5, so the branches below build 壹元零伍分.
		int jiao = (int) (fen / 10 % 10);
		int f = (int) (fen % 10);

		if (yuan == 0 && jiao == 0 && f == 0) {
			return "零元整";
		}
		StringBuilder sb = new StringBuilder(sign);
		if (yuan > 0) {
			sb.append(toChineseInteger(yuan)).append("元");
		}
		if (jiao > 0) {
			sb.append(DIGITS[jiao]).append("角");
		} else if (yuan > 0 && f > 0) {
			sb.append("零");
		}
		if (f > 0) {
			sb.append(DIGITS[f]).append("分");
		} else {
			sb.append("整");
		}
		return sb.toString();
	}

	/**
	 * 金额简写，如 100000 → "10万"，100000000 → "1亿"，不能整除万的原样返回；
	 * 向导末档的上限 99999999999（不封顶）为 "以上"，末档名即 "10万-以上"
	 */
	public static String toSimpleChinese(long num) {
		if (num >= 99999999999L) {
			return "以上";
		}
		if (num != 0 && num % 100000000L == 0) {
			return (num / 100000000L) + "亿";
		}
		if (num != 0 && num % 10000L == 0) {
			return (num / 10000L) + "万";
		}
		return String.valueOf(num);
	}

	// 正整数转大写（不含"元"）
	private static String toChineseInteger(long n) {
		if (n >= 100000000L) {
			long high = n / 100000000L;
			long low = n % 100000000L;
			String s = toChineseInteger(high) + "亿";
			if (low == 0) {
				return s;
			}
			// A low part under 10000000 starts with a zero digit, so 零 is inserted: 100000001 →
			// 壹亿零壹.
			return s + (low < 10000000L ? "零" : "") + toChineseInteger(low);
		}
		if (n >= 10000L) {
			int high = (int) (n / 10000L);
			int low = (int) (n % 10000L);
			String s = toChineseSection(high) + "万";
			if (low == 0) {
				return s;
			}
			// Likewise for the 万 split: 10001 has low 1 < 1000, giving 壹万零壹.
			return s + (low < 1000 ? "零" : "") + toChineseSection(low);
		}
		return toChineseSection((int) n);
	}

	// 1～9999 转大写，中间的零只读一次，末尾的零不读
	private static String toChineseSection(int n) {
		StringBuilder sb = new StringBuilder();
		boolean zero = false;
		// Walks from thousands down to units; d is the digit at place i, e.g. n = 1005 and i = 3
		// gives 1.
		for (int i = 3; i >= 0; i--) {
			int d = n / (int) Math.pow(10, i) % 10;
			if (d == 0) {
				// A zero counts only after a digit has been written, so leading zeros are skipped
				// and a run of zeros becomes a single 零 before the next nonzero digit. Trailing
				// zeros emit nothing because no digit follows them: 1005 → 壹仟零伍, 1500 → 壹仟伍佰.
				if (sb.length() > 0) {
					zero = true;
				}
			} else {
				if (zero) {
					sb.append("零");
					zero = false;
				}
				sb.append(DIGITS[d]).append(UNITS[i]);
			}
		}
		return sb.toString();
	}
}
