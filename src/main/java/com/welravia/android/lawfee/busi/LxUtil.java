/*
 * Loads interest-rate tables and computes interest over a date range from them. getDklx and
 * getCklx parse a semicolon-separated rate file into parallel column lists, taking either the
 * external copy under LawFeeConst2._lawData_lx or the bundled asset, whichever has more rows.
 * getLx and getLx3 choose a term tier from the range length, cut the range at the table's
 * adjustment dates with getJdArray and getJd, price each piece with getJdLx or getJdLx2, multiply
 * by fs and sum, and describe each piece with getJdDesc or getJdDesc2. getLx2 instead prices the
 * whole range at one rate found by getLl. Results travel as untyped lists with fixed positions.
 */
package com.welravia.android.lawfee.busi;

import android.app.Activity;

import com.welravia.android.lawfee.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LxUtil {

    /**
     * Returns six parallel lists: index 0 holds the row dates and indexes 1 to 5 hold the five
     * rate columns, so row n of every column belongs to date n. getLl and getJd search the dates
     * for the first one after a target, so rows are expected in ascending date order. Each call
     * reopens and rereads the files; nothing is cached.
     */
    public static ArrayList getDklx(Activity context) {
        ArrayList fullDklx = new ArrayList();
        ArrayList date = new ArrayList();
        ArrayList zh1 = new ArrayList();
        ArrayList zh2 = new ArrayList();
        ArrayList zh3 = new ArrayList();
        ArrayList zh4 = new ArrayList();
        ArrayList zh5 = new ArrayList();

        InputStream inputStream;
        try {

            // When the external file exists, both sources are counted and the longer one is
            // parsed; otherwise only the bundled asset is read.
            if (new File(LawFeeConst2._lawData_lx + "/dklx.ini").exists()) {
                int len = 0;
                int len2 = 0;
                inputStream = new FileInputStream(LawFeeConst2._lawData_lx + "/dklx.ini");
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                    String line = "";
                    line = in.readLine();
                    // Counts rows up to the first line StringUtil.isEmpty rejects, the same stop
                    // rule the parsing loop uses, so the count matches the rows that would be
                    // parsed and anything after a blank line is ignored.
                    while (!StringUtil.isEmpty(line)) {
                        line = in.readLine();
                        len++;
                    }
                } catch (IOException e) {
                } finally {
                    inputStream.close();
                }
                inputStream = context.getAssets().open("dklx.ini");
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                    String line = "";
                    line = in.readLine();
                    while (!StringUtil.isEmpty(line)) {
                        line = in.readLine();
                        len2++;
                    }
                } catch (IOException e) {
                } finally {
                    inputStream.close();
                }
                // 使用行数较多的利率文件
                if (len < len2) {
                    // Reached only when the asset has strictly more rows; on a tie the external
                    // file is used.
                    inputStream = context.getAssets().open("dklx.ini");
                } else {
                    inputStream = new FileInputStream(LawFeeConst2._lawData_lx + "/dklx.ini");
                }
            } else {
                inputStream = context.getAssets().open("dklx.ini");
            }

            try {
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            // Each line must read date;rate;rate;rate;rate;rate with the date as yyyy.MM.dd; fewer
            // than six fields throws ArrayIndexOutOfBoundsException and a non-numeric rate throws
            // NumberFormatException, neither of which the IOException handler catches.
            while (!StringUtil.isEmpty(line = in.readLine())) {
                String arr[] = line.split(";");
                date.add(DateUtil.string2Date(arr[0], "yyyy.MM.dd"));
                zh1.add(Double.valueOf(arr[1]));
                zh2.add(Double.valueOf(arr[2]));
                zh3.add(Double.valueOf(arr[3]));
                zh4.add(Double.valueOf(arr[4]));
                zh5.add(Double.valueOf(arr[5]));
            }
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            // On an IOException the stack trace is printed and the six lists are still returned,
            // holding only the rows parsed before the failure, possibly none.
            e.printStackTrace();
        }
        fullDklx.add(0, date);
        fullDklx.add(1, zh1);
        fullDklx.add(2, zh2);
        fullDklx.add(3, zh3);
        fullDklx.add(4, zh4);
        fullDklx.add(5, zh5);
        return fullDklx;
    }

    /**
     * Same loading rule as getDklx, for cklx.ini, but each row carries seven rates, so the result
     * has eight parallel lists: dates at index 0 and rate columns at 1 to 7.
     */
    public static ArrayList getCklx(Activity context) {
        ArrayList fullCklx = new ArrayList();
        ArrayList date = new ArrayList();
        ArrayList ck1 = new ArrayList();
        ArrayList ck2 = new ArrayList();
        ArrayList ck3 = new ArrayList();
        ArrayList ck4 = new ArrayList();
        ArrayList ck5 = new ArrayList();
        ArrayList ck6 = new ArrayList();
        ArrayList ck7 = new ArrayList();

        InputStream inputStream;
        try {
            if (new File(LawFeeConst2._lawData_lx + "/cklx.ini").exists()) {
                int len = 0;
                int len2 = 0;
                inputStream = new FileInputStream(LawFeeConst2._lawData_lx + "/cklx.ini");
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                    String line = "";
                    line = in.readLine();
                    while (!StringUtil.isEmpty(line)) {
                        line = in.readLine();
                        len++;
                    }
                } catch (IOException e) {
                } finally {
                    inputStream.close();
                }
                inputStream = context.getAssets().open("cklx.ini");
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                    String line = "";
                    line = in.readLine();
                    while (!StringUtil.isEmpty(line)) {
                        line = in.readLine();
                        len2++;
                    }
                } catch (IOException e) {
                } finally {
                    inputStream.close();
                }
                // 使用行数较多的利率文件
                if (len < len2) {
                    inputStream = context.getAssets().open("cklx.ini");
                } else {
                    inputStream = new FileInputStream(LawFeeConst2._lawData_lx + "/cklx.ini");
                }
            } else {
                inputStream = context.getAssets().open("cklx.ini");
            }
            try {
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            int i = 0;
            // Rows need eight semicolon-separated fields; add(i, ...) with i counting up from 0 is
            // the same as appending.
            while (!StringUtil.isEmpty(line = in.readLine())) {
                String arr[] = line.split(";");
                date.add(i, DateUtil.string2Date(arr[0], "yyyy.MM.dd"));
                ck1.add(i, Double.valueOf(arr[1]));
                ck2.add(i, Double.valueOf(arr[2]));
                ck3.add(i, Double.valueOf(arr[3]));
                ck4.add(i, Double.valueOf(arr[4]));
                ck5.add(i, Double.valueOf(arr[5]));
                ck6.add(i, Double.valueOf(arr[6]));
                ck7.add(i, Double.valueOf(arr[7]));
                i++;
            }
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        fullCklx.add(0, date);
        fullCklx.add(1, ck1);
        fullCklx.add(2, ck2);
        fullCklx.add(3, ck3);
        fullCklx.add(4, ck4);
        fullCklx.add(5, ck5);
        fullCklx.add(6, ck6);
        fullCklx.add(7, ck7);
        return fullCklx;
    }
    /**
     * 功能：计算利息结果
     * 算法：计算每一阶段利息，各阶段利息相加
     *
     * @return ArrayList : ret.get(0)  第一个参数为字符串"1"，表示计算成功
     * ret.get(1)  第二个参数表示返回的利息总和的数字
     * ret.get(2)  第三个参数表示返回的利息总和的显示字符串
     * ret.get(3)  第四个参数表示返回的各阶段利息结果数组
     * ret.get(4)  第五个参数表示返回的各阶段利息计算过程的说明
     * <p>
     * 输入参数：
     * context    上下文
     * zc         计算资产
     * fs         利率系数
     * start      计算起始日期
     * end        计算终止日期
     */

    public static ArrayList getLx(Activity context, double zc, double fs, Date start, Date end) {
        ArrayList result = new ArrayList();
        DecimalFormat format = new DecimalFormat("#,###,###,###,###,##0.00");
        //过滤起始日期和终止日期，获取计算利率档次出入参数
        int[] date = DateUtil.daysBetweenTwoDate2(start, end);
        // Years (index 1) and months (index 2) of the split are folded into one month count; the
        // leftover days at index 3 only decide the boundary cases below.
        int monthSum = date[1] * 12 + date[2];
        int dayCount = date[3];
        int zh = 0;
        // Each bound is inclusive only when there are no leftover days: 6 months 0 days gives tier
        // 0, 6 months 1 day gives tier 1, exactly 36 months gives tier 2. The tier selects rate
        // column zh + 1 of the getDklx result.
        if (monthSum < 6 || monthSum == 6 && dayCount == 0) {
            zh = 0;//6个月以内
        } else if (monthSum < 12 || monthSum == 12 && dayCount == 0) {
            zh = 1;//6个月到1年
        } else if (monthSum < 36 || monthSum == 36 && dayCount == 0) {
            zh = 2;//1年到3年
        } else if (monthSum < 60 || monthSum == 60 && dayCount == 0) {
            zh = 3;//3年到5年
        } else {
            zh = 4;//5年以上
        }
        //取得各阶段及其利率，返回为二维数组，见方法注释
        ArrayList jdArray = getJdArray(getDklx(context), zh, start, end);
        //各阶段利息数组
        Double[] sum = new Double[jdArray.size()];
        //利息总和
        Double total = 0d;
        context.getResources();

        ArrayList map = new ArrayList();
        // Each piece is [rate, piece start, piece end]; consecutive pieces share a boundary date,
        // so one piece's end is the next one's start.
        for (int i = 0; i < jdArray.size(); i++) {
            Map m = new HashMap();
            ArrayList jd = (ArrayList) jdArray.get(i);
            Double lv = (Double) jd.get(0);
            Date jdbegin = (Date) jd.get(1);
            Date jdend = (Date) jd.get(2);
            // The piece is priced at its own rate and then scaled by fs; that scaled amount is
            // what goes into total and into the description.
            sum[i] = getJdLx(zc, lv, jdbegin, jdend) * fs;
            //总利息相加
            total = total + sum[i];
            //生成说明

            Date start1 = (Date) jd.get(1);
            Date end1 = (Date) jd.get(2);
            int jdtime[] = DateUtil.daysBetweenTwoDate2(start1, end1);
            // Every piece but the last is shown ending one day before its stored end, so displayed
            // ranges do not overlap the next piece's start; jdtime still comes from the stored
            // end, matching the span that was priced.
            if (i < jdArray.size() - 1) {
                m.put("child", getJdDesc(zc, sum[i], start1, DateUtil.daysAfterOneDate(end1, -1), lv, jdtime, fs));
            } else {
                m.put("child", getJdDesc(zc, sum[i], start1, end1, lv, jdtime, fs));
            }
            map.add(m);
        }

        //利息显示
        String displayTotal = "利息:" + format.format(total);
        result.add(0, "1");//表示正确
        result.add(1, total);
        result.add(2, displayTotal);
        result.add(3, sum);
        result.add(4, map);
        return result;
    }

    /**
     * Same flow and result layout as getLx, except pieces are priced with getJdLx2 (years plus
     * days over 365) and described with getJdDesc2.
     */
    public static ArrayList getLx3(Activity context, double zc, double fs, Date start1, Date end1) {
        ArrayList result = new ArrayList();
        DecimalFormat format = new DecimalFormat("#,###,###,###,###,##0.00");
        //过滤起始日期和终止日期，获取计算利率档次出入参数
        int[] date = DateUtil.daysBetweenTwoDate2(start1, end1);
        int monthSum = date[1] * 12 + date[2];
        int dayCount = date[3];
        int zh = 0;
        if (monthSum < 6 || monthSum == 6 && dayCount == 0) {
            zh = 0;//6个月以内
        } else if (monthSum < 12 || monthSum == 12 && dayCount == 0) {
            zh = 1;//6个月到1年
        } else if (monthSum < 36 || monthSum == 36 && dayCount == 0) {
            zh = 2;//1年到3年
        } else if (monthSum < 60 || monthSum == 60 && dayCount == 0) {
            zh = 3;//3年到5年
        } else {
            zh = 4;//5年以上
        }
        //取得各阶段及其利率，返回为二维数组，见方法注释
        ArrayList jdArray = getJdArray(getDklx(context), zh, start1, end1);
        //各阶段利息数组
        Double[] sum = new Double[jdArray.size()];
        //利息总和
        Double total = 0d;
        context.getResources();

        ArrayList map = new ArrayList();
        for (int i = 0; i < jdArray.size(); i++) {
            Map m = new HashMap();
            ArrayList jd = (ArrayList) jdArray.get(i);
            Double lv = (Double) jd.get(0);
            Date jdbegin = (Date) jd.get(1);
            Date jdend = (Date) jd.get(2);
            sum[i] = getJdLx2(zc, lv, jdbegin, jdend) * fs;
            //总利息相加
            total = total + sum[i];
            //生成说明

            Date start = (Date) jd.get(1);
            Date end = (Date) jd.get(2);
            // getJdDesc2 returns an empty string unless jdtime has exactly three elements, the
            // years-and-days shape getJdLx2 also reads from daysBetweenTwoDate3.
            int jdtime[] = DateUtil.daysBetweenTwoDate3(start, end);
            if (i < jdArray.size() - 1) {
                m.put("child", getJdDesc2(zc, sum[i], start, DateUtil.daysAfterOneDate(end, -1), lv, jdtime, fs));
            } else {
                m.put("child", getJdDesc2(zc, sum[i], start, end, lv, jdtime, fs));
            }
            map.add(m);
        }

        //利息显示
        String displayTotal = "利息:" + format.format(total);
        result.add(0, "1");//表示正确
        result.add(1, total);
        result.add(2, displayTotal);
        result.add(3, sum);
        result.add(4, map);
        return result;
    }


    /**
     * 功能：按单一利率计算利息
     *
     * @return ArrayList : ret.get(0)  第一个参数为字符串"1"，表示计算成功
     * ret.get(1)  第二个参数表示返回的利息总和的数字
     * ret.get(2)  第三个参数表示返回的利息总和的显示字符串
     * ret.get(3)  第四个参数表示返回的利息总和
     * ret.get(4)  第五个参数表示返回的利息计算过程的说明
     * <p>
     * 输入参数：
     * context    上下文
     * zc         计算资产
     * fs         利率系数
     * start1     计算起始日期
     * end1       计算终止日期
     * flag       "0"按起始日期取利率，否则按当前日期取利率
     */
    public static ArrayList getLx2(Activity context, double zc, double fs, Date start1, Date end1, String flag) {
        ArrayList result = new ArrayList();
        DecimalFormat format = new DecimalFormat("#,###,###,###,###,##0.00");
        //过滤起始日期和终止日期，获取计算利率档次出入参数
        int[] date = DateUtil.daysBetweenTwoDate2(start1, end1);
        int monthSum = date[1] * 12 + date[2];
        int dayCount = date[3];
        int zh;
        if (monthSum < 6 || monthSum == 6 && dayCount == 0) {
            zh = 0;//6个月以内
        } else if (monthSum < 12 || monthSum == 12 && dayCount == 0) {
            zh = 1;//6个月到1年
        } else if (monthSum < 36 || monthSum == 36 && dayCount == 0) {
            zh = 2;//1年到3年
        } else if (monthSum < 60 || monthSum == 60 && dayCount == 0) {
            zh = 3;//3年到5年
        } else {
            zh = 4;//5年以上
        }
        //取得利率
        Double rate = 0d;
        // flag "0" takes the rate in force on start1; any other value takes the rate in force
        // today. A null flag throws NullPointerException.
        if (flag.equals("0"))
            rate = getLl(context, start1, zh);
        else
            rate = getLl(context, new Date(), zh);
        //利息总和
        Double total = getJdLx(zc, rate, start1, end1) * fs;
        context.getResources().getStringArray(R.array.dklx);
        //利息显示
        String displayTotal = "利息:" + format.format(total);
        ArrayList result_String = new ArrayList();
        Map m = new HashMap();
        // The whole range is one piece, so its description covers start1 to end1 without the
        // one-day trim getLx applies to inner pieces.
        int jdtime[] = DateUtil.daysBetweenTwoDate2(start1, end1);
        m.put("child", getJdDesc(zc, total, start1, end1, rate, jdtime, fs));
        result_String.add(m);
        result.add(0, "1");//表示正确
        result.add(1, total);//总利息
        result.add(2, displayTotal);//总利息显示
        // Position 3 holds the Double total here, not the Double[] that getLx and getLx3 put
        // there, so callers must know which method built the list.
        result.add(3, total);//各阶段利息数组，这里没有阶段是总利息
        result.add(4, result_String);//各阶段利息说明

        return result;
    }

    /**
     * 功能：根据计算时点落在的利率档次，选择利率
     * 输入参数：
     * context    上下文
     * day        参与计算的日期
     * zhZh       计算利率档次
     *
     * @return Double : 利率
     */
    public static Double getLl(Activity context, Date day, int zhZh) {
        Double ll = new Double(0);
        // Rereads the rate files on every call through getDklx.
        ArrayList dklx = getDklx(context);
        ArrayList datearray = (ArrayList) dklx.get(0);
        // Column zhZh + 1 because column 0 holds the dates; zhZh must be 0 to 4 for the five rate
        // columns.
        ArrayList cklx = (ArrayList) dklx.get(zhZh + 1);
        int size = datearray.size() - 1;
        // Dates before the first row use the first rate; dates on or after the last row use the
        // last rate.
        if (day.before((Date) datearray.get(0))) {
            ll = ((Double) cklx.get(0)).doubleValue();
        } else {
            if (day.compareTo((Date) datearray.get(size)) >= 0) {
                ll = ((Double) cklx.get(size)).doubleValue();
            } else {
                // Finds the first row date after day and takes the rate of the row before it, the
                // latest row dated on or before day. With dates d0<d1<d2 and day between d1 and
                // d2, j is 2 and the rate at index 1 is returned. Here day is never before d0, so
                // j is at least 1 and the j <= 1 branch also yields index 0.
                for (int j = 0; j <= size; j++) {
                    if (day.before((Date) datearray.get(j))) {
                        if (j <= 1) {
                            ll = ((Double) cklx.get(0)).doubleValue();
                        } else {
                            ll = ((Double) cklx.get(j - 1)).doubleValue();
                        }
                        break;
                    }
                }
            }
        }
        return ll;
    }

    /**
     * 功能：生成计算过程中的利率档次分段
     * 输入参数：
     * dklx       利率数组
     * zh         计算利率档次
     * start      计算起始日期
     * end        计算终止日期
     *
     * @return ArrayList : 二维数据 ret.get(n).get(0) 表示getJd得到的利率，数字
     * ret.get(n).get(1) 表示本阶段计算的开始日期
     * ret.get(n).get(2) 表示本阶段计算的结束日期
     */

    public static ArrayList getJdArray(ArrayList dklx, int zh, Date start, Date end) {
        ArrayList result = new ArrayList();
        //按利率调整日期分段
        ArrayList datearray = (ArrayList) dklx.get(0);
        // Each pass takes one piece from start to the next adjustment date or to end, whichever
        // comes first, and moves start to that piece's end. The piece end is always later than
        // start, so the loop stops once start reaches end; if end is not after start the result is
        // empty.
        while (end.compareTo(start) > 0) {
            ArrayList jd = getJd(dklx, zh, start, end);
            //记录每一段的利率及其时间阶段
            ArrayList jdjd = new ArrayList();
            // getJd returns [start, end, rate]; the piece is stored here reordered as [rate,
            // start, end].
            jdjd.add(0, (Double) jd.get(2));
            jdjd.add(1, start);
            jdjd.add(2, (Date) jd.get(1));
            start = (Date) jd.get(1);
            result.add(jdjd);
        }
        return result;
    }

    /**
     * 功能：取得从起始日期开始的一个利率档次分段
     * 输入参数：
     * dklx       利率数组
     * zh         计算利率档次
     * start      计算起始日期
     * end        计算终止日期
     *
     * @return ArrayList : 一维数据 ret.get(0)  表示本阶段计算的开始日期
     * ret.get(1)  表示本阶段计算的结束日期
     * ret.get(2)  表示本阶段的利率，数字
     */
    public static ArrayList getJd(ArrayList dklx, int zh, Date start, Date end) {
        ArrayList jd = new ArrayList();
        ArrayList date = (ArrayList) dklx.get(0);
        ArrayList cklx = (ArrayList) dklx.get(zh + 1);
        int size = date.size() - 1;
        // An empty date column makes date.get(0) throw IndexOutOfBoundsException. Before the first
        // row date, the first rate applies up to that date, or up to end if end comes first.
        if (start.before((Date) date.get(0))) {
            if (end.before((Date) date.get(0))) {
                jd.add(0, start);
                jd.add(1, end);
                jd.add(2, (Double) cklx.get(0));
            } else {
                jd.add(0, start);
                jd.add(1, (Date) date.get(0));
                jd.add(2, (Double) cklx.get(0));
            }
        } else {
            // From the last row date on there is no later adjustment, so the piece runs to end.
            if (start.compareTo((Date) date.get(size)) >= 0) {
                jd.add(0, start);
                jd.add(1, end);
                jd.add(2, (Double) cklx.get(size));
            } else {
                // Example: rows d0<d1<d2 and start between d0 and d1 give j = 1, a piece from
                // start to the earlier of d1 and end, priced at the rate of row 0.
                for (int j = 0; j <= size; j++) {
                    if (start.before((Date) date.get(j))) {
                        jd.add(0, start);
                        if (end.compareTo((Date) date.get(j)) > 0) {
                            jd.add(1, (Date) date.get(j));
                        } else {
                            jd.add(1, end);
                        }
                        if (j <= 1) {
                            jd.add(2, (Double) cklx.get(0));
                        } else {
                            jd.add(2, (Double) cklx.get(j - 1));
                        }
                        break;
                    }
                }
            }
        }
        return jd;
    }

    /**
     * 功能：根据生成的利率档次分段，生成各阶段利息
     * 输入参数：
     * cxs        本金
     * zhZh       利率
     * start      计算起始日期
     * end        计算终止日期
     *
     * @return double : 阶段利息
     */
    public static double getJdLx(double cxs, double zhZh, Date start, Date end) {
        double lx = 0d;
        int[] jdtime = DateUtil.daysBetweenTwoDate2(start, end);
        // The rate is a yearly percent and is scaled by cxs here, so each term below divides only
        // by the period. Example: cxs 10000, rate 4.35, split 1 year 2 months 15 days gives 435 +
        // 72.5 + 18.125 = 525.625.
        zhZh = zhZh * cxs;
        //利息=本金×年利率/100×(年+月/12+日/360)
        lx = jdtime[1] * zhZh / 100;
        lx += jdtime[2] * zhZh / 100 / 12;
        // A day counts as 1/360 of a year, that is 30-day months in a 12-month year.
        lx += zhZh * jdtime[3] / 100 / 360;
        return lx;
    }

    /**
     * Uses only years and days: interest = cxs × rate / 100 × (years + days / 365). Example: cxs
     * 10000, rate 3.65, 0 years 100 days gives 36500 × 100 / 100 / 365 = 100.
     */
    public static double getJdLx2(double cxs, double zhZh, Date start, Date end) {
        double lx = 0d;
        int[] jdtime = DateUtil.daysBetweenTwoDate3(start, end);
        zhZh = zhZh * cxs;
        //利息=本金×年利率/100×(年+日/365)
        lx = jdtime[1] * zhZh / 100;
        lx = lx + zhZh * jdtime[2] / 100 / 365;
        return lx;
    }

    /**
     * 功能：生成各阶段利息计算过程的说明字符串
     * 输入参数：
     * zc         本金
     * lx         利息
     * start      计算起始日期
     * end        计算终止日期
     * dk         利率
     * jd         各阶段计算日期，期限分解后的代表年月日的数字
     * cxs        利率系数
     *
     * @return String : 利息计算说明
     */
    public static String getJdDesc(double zc, double lx, Date start, Date end, double dk, int jd[], double cxs) {
        String jdstr_hj = "";
        String jdstr = "";
        DecimalFormat format = new DecimalFormat("#,###,###,###,###,##0.00");
        // jd must be the four-element split whose indexes 1 to 3 are years, months and days; any
        // other length, or equal start and end, yields an empty string.
        if (jd.length != 4) {
            return "";
        } else if (start.equals(end)) {
            return "";
        } else {
            // Zero components are left out of both the period text and the formula, and " + " goes
            // only between terms actually present; if all three are zero the formula is empty.
            if (jd[1] != 0) {
                jdstr += jd[1] + "年";
                jdstr_hj = format.format(zc) + "×" + format.format(dk) + "%×" + jd[1];
            }
            if (jd[2] != 0) {
                jdstr += jd[2] + "月";
                if (!StringUtil.isEmpty(jdstr_hj)) jdstr_hj += " + ";
                jdstr_hj += format.format(zc) + "×" + format.format(dk) + "%×" + jd[2] + "÷12";
            }
            if (jd[3] != 0) {
                jdstr += jd[3] + "日";
                if (!StringUtil.isEmpty(jdstr_hj)) jdstr_hj += " + ";
                // ÷12÷30 equals the /360 that getJdLx uses for days, so the shown formula matches
                // the computed amount.
                jdstr_hj += format.format(zc) + "×" + format.format(dk) + "%×" + jd[3] + "÷12÷30";
            }
            // A factor other than 1 wraps the whole formula in parentheses and multiplies it,
            // matching the fs scaling the callers apply.
            if (cxs != 1) jdstr_hj = "(" + jdstr_hj + ")" + "×" + format.format(cxs);
            // Output shape: start-end, period such as 1年2月15日, 年: rate%, then amount=formula, with
            // dates formatted by DateUtil.date2String2 and numbers with two decimals and grouping
            // commas.
            return DateUtil.date2String2(start) + "-" + DateUtil.date2String2(end) + "," + jdstr + ",年:" + format.format(dk) + "%," + format.format(lx) + "=" + jdstr_hj;
        }
    }

    /**
     * Monthly-rate variant: months and days are passed directly, a day counts as 1/30 of a month
     * and the rate is labelled 月; only equal start and end returns an empty string.
     */
    public static String getJdDesc(double zc, double lx, Date start, Date end, int month, int day, double dk, double cxs) {
        String jdstr_hj = "";
        String jdstr = "";

        DecimalFormat format = new DecimalFormat("#,###,###,###,###,##0.00");
        if (start.equals(end)) {
            return "";
        } else {
            if (month != 0) {
                jdstr += month + "月";
                jdstr_hj = format.format(zc) + "×" + format.format(dk) + "%×" + month;
            }
            if (day != 0) {
                jdstr += day + "日";
                if (!StringUtil.isEmpty(jdstr_hj)) jdstr_hj += " + ";
                jdstr_hj += format.format(zc) + "×" + format.format(dk) + "%×" + day + "÷30";
            }
            if (cxs != 1) jdstr_hj = "(" + jdstr_hj + ")" + "×" + format.format(cxs);
            return DateUtil.date2String2(start) + "-" + DateUtil.date2String2(end) + "," + jdstr + ",月:" + format.format(dk) + "%," + format.format(lx) + "=" + jdstr_hj;
        }
    }

    /**
     * 功能：生成按日利率计算的利息说明字符串
     * 输入参数：
     * zc         本金
     * lx         利息
     * start      计算起始日期
     * end        计算终止日期
     * day        天数
     * dk         日利率
     * cxs        利率系数
     *
     * @return String : 利息计算说明
     */
    public static String getJdDesc(double zc, double lx, Date start, Date end, int day, double dk, double cxs) {
        String jdstr_hj = "";
        String jdstr = "";

        DecimalFormat format = new DecimalFormat("#,###,###,###,###,##0.00");
        DecimalFormat format1 = new DecimalFormat("#,###,###,###,###,##0.0000");
        if (start.equals(end)) {
            return "";
        } else {
            if (day != 0) {
                jdstr += day + "日";
                // Daily-rate variant: the rate is shown with four decimals and the formula is
                // principal × rate% × days; with day 0 the period and formula are both empty.
                jdstr_hj = format.format(zc) + "×" + format1.format(dk) + "%×" + day;
            }
            if (cxs != 1) jdstr_hj = "(" + jdstr_hj + ")" + "×" + format.format(cxs);
            return DateUtil.date2String2(start) + "-" + DateUtil.date2String2(end) + "," + jdstr + ",日:" + format1.format(dk) + "%," + format.format(lx) + "=" + jdstr_hj;
        }
    }

    /**
     * Counterpart of getJdDesc for the years-plus-days split: jd must have exactly three elements,
     * index 1 years and index 2 days, with days shown ÷365 to match getJdLx2.
     */
    public static String getJdDesc2(double zc, double lx, Date start, Date end, double dk, int jd[], double cxs) {
        String jdstr_hj = "";
        String jdstr = "";
        DecimalFormat format = new DecimalFormat("#,###,###,###,###,##0.00");
        if (jd.length != 3) {
            return "";
        } else if (start.equals(end)) {
            return "";
        } else {
            if (jd[1] != 0) {
                jdstr += jd[1] + "年";
                jdstr_hj = format.format(zc) + "×" + format.format(dk) + "%×" + jd[1];
            }
            if (jd[2] != 0) {
                jdstr += jd[2] + "日";
                if (!StringUtil.isEmpty(jdstr_hj)) jdstr_hj += " + ";
                jdstr_hj += format.format(zc) + "×" + format.format(dk) + "%×" + jd[2] + "÷365";
            }
            if (cxs != 1) jdstr_hj = "(" + jdstr_hj + ")" + "×" + format.format(cxs);
            return DateUtil.date2String2(start) + "-" + DateUtil.date2String2(end) + "," + jdstr + ",年:" + format.format(dk) + "%," + format.format(lx) + "=" + jdstr_hj;
        }
    }

}
