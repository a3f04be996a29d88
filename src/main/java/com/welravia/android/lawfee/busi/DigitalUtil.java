/*
 * Formats numbers as strings with DecimalFormat. The formatMoney overloads group thousands with
 * commas. The int and float versions pass through the string version, whose fraction digits drop
 * trailing zeros, while the double version pads fractions with zeros. formatMoney2 writes no
 * grouping separator and a fixed number of decimals, and its boxed overloads format null as zero.
 */
package com.welravia.android.lawfee.busi;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DigitalUtil {
    /**
     * 数分隔
     *
     * @param money
     * @return
     */
    public static String formatMoney(int money) {
        return formatMoney(new Integer(money).toString(), 0);
    }

    /**
     * 数分隔
     *
     * @param dmoney
     * @param dec
     * @return
     */
    public static String formatMoney(float dmoney, int dec) {
        // Float.toString gives the shortest decimal for the float, so 0.1f parses back as 0.1
        // instead of the widened double 0.10000000149011612.
        return formatMoney(new Float(dmoney).toString(), dec);
    }

    /**
     * 数分隔
     *
     * @param smoney
     * @param dec
     * @return
     */
    public static String formatMoney(String smoney, int dec) {
        NumberFormat nf = null;
        // Null or empty input gives an empty string; other non-numeric text makes parseDouble
        // throw NumberFormatException.
        if (smoney == null || smoney.length() < 1) {
            return "";
        }

        double dmoney = Double.parseDouble(smoney);
        if (dec == 0) {
            nf = new DecimalFormat("###,###");
        } else {
            StringBuffer sb = new StringBuffer();
            // Optional '#' digits drop trailing zeros: 1234.5 with dec 2 gives 1,234.5, where the
            // double overload gives 1,234.50.
            sb.append("###,##0.");
            for (int i = 0; i < dec; i++) {
                sb.append("#");
            }
            nf = new DecimalFormat(sb.toString());
        }
        smoney = nf.format(dmoney);

        return smoney;
    }

    /**
     * 金额数分隔
     *
     * @param smoney
     * @param dec
     * @return
     */
    public static String formatMoney(double smoney, int dec) {
        NumberFormat nf = null;
        if (dec == 0) {
            // The 0 keeps one integer digit, so 0.4 with dec 0 prints 0.
            nf = new DecimalFormat("###,##0");
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("###,##0.");
            for (int i = 0; i < dec; i++) {
                sb.append("0");
            }
            nf = new DecimalFormat(sb.toString());
        }
        // DecimalFormat rounds HALF_EVEN by default, so 0.125 with dec 2 gives 0.12.
        return nf.format(smoney);
    }

    /**
     * 格式数分隔（不带逗号）
     *
     * @param shuzhi
     * @param dec
     * @return
     */
    public static String formatMoney2(double shuzhi, int dec) {
        NumberFormat nf = null;
        if (dec == 0) {
            nf = new DecimalFormat("##");
        } else {
            StringBuffer sb = new StringBuffer();
            // At least one integer digit and exactly dec decimals, with no grouping: 1234.5 with
            // dec 2 gives 1234.50.
            sb.append("#0.");
            for (int i = 0; i < dec; i++) {
                sb.append("0");
            }
            nf = new DecimalFormat(sb.toString());
        }
        return nf.format(shuzhi);
    }

    /**
     * 格式Double数分隔
     *
     * @param shuzhi
     * @param dec
     * @return
     */
    public static String formatMoney2(Double shuzhi, int dec) {
        // A null value is formatted as zero, e.g. 0.00 for dec 2.
        if (shuzhi == null) {
            return formatMoney2(0d, dec);
        }
        return formatMoney2(shuzhi.doubleValue(), dec);
    }

    /**
     * 格式Integer数分隔
     *
     * @param shuzhi
     * @param dec
     * @return
     */
    public static String formatMoney2(Integer shuzhi, int dec) {
        if (shuzhi == null) {
            return formatMoney2(0d, dec);
        }
        return formatMoney2(shuzhi.doubleValue(), dec);
    }

    /**
     * 格式Float数分隔
     *
     * @param shuzhi
     * @param dec
     * @return
     */
    public static String formatMoney2(Float shuzhi, int dec) {
        if (shuzhi == null) {
            return formatMoney2(0d, dec);
        }
        return formatMoney2(shuzhi.doubleValue(), dec);
    }

}
