/*
 * Static helpers that turn Date values into strings and back through SimpleDateFormat patterns,
 * move a date by months or whole days, and measure the gap between two dates as a day count or as
 * years, months and days. Each method builds its own formatter or Calendar per call, so nothing is
 * shared between calls. daysBetweenTwoDate3 builds on daysBetweenTwoDate2 and daysBetweenTwoDate.
 * getWorkDay uses daysAfterOneDate and date2String3 to step back from a weekend.
 */
package com.welravia.android.lawfee.busi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期转换工具类
 */
public class DateUtil {
    /**
     * 日期转换： date -> String yyyy年MM月dd日
     */
    public static String getCurrDate() {
        Date now = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");// 设置日期格式
        return df.format(now);
    }

    /**
     * 日期转换： date -> String
     *
     * @param pattern 日期格式
     */
    public static String getCurrDate(String pattern) {
        Date now = new Date();
        SimpleDateFormat df = new SimpleDateFormat(pattern);// 设置日期格式
        return df.format(now);
    }

    /**
     * 日期转换： String -> date，解析失败时返回当前时间
     */
    public static Date string2Date(String date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            return df.parse(date);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * 日期转换： String -> date，解析失败时返回当前时间
     */
    public static Date string2Date(String date, String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        try {
            return df.parse(date);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * 日期转换： date -> String
     */
    public static String date2String(Date date, String pattern) {
        SimpleDateFormat stf = new SimpleDateFormat(pattern);
        return stf.format(date);
    }

    /**
     * 日期转换： Date -> String yyyy年MM月dd日(星期)
     */
    public static String date2String(Date date) {
        // EEEE prints the full weekday name in the default locale.
        SimpleDateFormat stf = new SimpleDateFormat("yyyy年MM月dd日(EEEE)");
        return stf.format(date);
    }

    /**
     * 日期转换： Date -> String yyyy.MM.dd
     */
    public static String date2String2(Date date) {
        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy.MM.dd");
        return df.format(date);
    }

    /**
     * 日期转换： Date -> String yyyy-MM-dd
     */
    public static String date2String3(Date date) {
        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);
    }

    /**
     * date -> String HH:mm
     */
    public static String date2Hour(Date date) {
        SimpleDateFormat stf = new SimpleDateFormat("HH:mm");
        return stf.format(date);
    }

    /**
     * 获取某日期前几个月的日期
     */
    public static String getBeforMonth(Date date, int days, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar canlendar = Calendar.getInstance(); // java.util包
        canlendar.setTime(date);
        // The parameter counts months, not days, and is negated so a positive value moves back.
        // Calendar clamps the day, so the 31st moved back one month into a 30-day month lands on
        // the 30th.
        canlendar.add(Calendar.MONTH, 0 - days); // 日期减
        return sdf.format(canlendar.getTime());
    }

    /**
     * 解析日期字符串中的年、月、日
     */
    public static int[] getYmd(String date) {
        // Reads fixed positions 0-3, 5-6 and 8-9, so the input must have at least ten characters
        // with single separators, as in yyyy-MM-dd. A shorter string throws
        // StringIndexOutOfBoundsException, and a non-digit in those places throws
        // NumberFormatException.
        return new int[]{new Integer(date.substring(0, 4)),
                new Integer(date.substring(5, 7)), new Integer(date.substring(8, 10))};
    }

    /**
     * 某天的前或者后n天的日期(date为基准日)
     *
     * @param date   日期
     * @param before 前后标识（小于0为向后退，大于0，向后进）
     */
    public static Date daysAfterOneDate(Date date, int before) {
        // Formatting to yyyy-MM-dd and parsing back drops the time of day, leaving local midnight
        // of the same date.
        Date date2 = string2Date(date2String3(date), "yyyy-MM-dd");
        // Works in whole days since the epoch: the integer division truncates to a day count, then
        // one is added, then before. The next statement multiplies back, so the result always sits
        // exactly on a UTC day boundary.
        long time = date2.getTime() / (24 * 60 * 60 * 1000) + 1;
        time = time + before;
        date2.setTime(time * 24 * 60 * 60 * 1000);
        return date2;
    }

    /**
     * 获得2个日期相差的年、月、日，返回数组
     */
    public static int[] daysBetweenTwoDate2(Date startD, Date endD) {
        /*
         * endD 晚于 startD 时 ret[0] = 1，否则 ret[0] = -1 并交换两个日期；
         * ret[1]、ret[2]、ret[3] 依次为相差的年、月、日
         */
        int[] ret = new int[4];

        // Equal dates take the else branch, so ret[0] is -1 when no time separates them; after
        // this block startD is never later than endD.
        if (endD.after(startD)) {
            ret[0] = 1;
        } else {
            // swap date
            ret[0] = -1;
            Date tempD = startD;
            startD = endD;
            endD = tempD;
        }

        Calendar d1 = Calendar.getInstance();
        d1.setTime(startD);
        Calendar d2 = Calendar.getInstance();
        d2.setTime(endD);

        int days = d2.get(Calendar.DAY_OF_MONTH) - d1.get(Calendar.DAY_OF_MONTH);
        int months = d2.get(Calendar.MONTH) - d1.get(Calendar.MONTH);
        int years = d2.get(Calendar.YEAR) - d1.get(Calendar.YEAR);

        // Borrow from months, e.g. start on day 31 and end on day 1 two months later, with a
        // 28-day month before the end: days = 1 - 31 = -30, months drops from 2 to 1, adding 28
        // gives -2, and the inner step adds 31 - 28 = 3, ending at 1 month 1 day.
        if (days < 0) {
            months--;

            d2.add(Calendar.MONTH, -1);
            days += d2.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (days < 0) {
                // 起始日大于上月天数：从上月末日起算
                days += d1.get(Calendar.DAY_OF_MONTH) - d2.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
        }

        // Months can reach -12 after a borrow, which is why the modulo follows. E.g. start on day
        // 15 of December and end on day 10 of the next January: months = 0 - 11 = -11, and the
        // borrow makes it -12. Then +12 and %12 give 0, years drops from 1 to 0, and days is -5 +
        // 31 = 26.
        if (months < 0) {
            months += 12;
            months %= 12;
            years--;
        }

        ret[1] = years;
        ret[2] = months;
        ret[3] = days;

        return ret;
    }

    /**
     * 获得2个日期相差的年、日,返回数组
     */
    public static int[] daysBetweenTwoDate3(Date startD, Date endD) {
        /*
         * ret[0] 为 daysBetweenTwoDate2 的方向标识，ret[1] 为相差的整年数，
         * ret[2] 为去掉整年后剩余的天数
         */
        int[] ret = new int[3];

        int[] daysBetweenTwoDate2 = daysBetweenTwoDate2(startD, endD);
        // Same swap test as daysBetweenTwoDate2, so both methods order the pair the same way.
        if (!endD.after(startD)) {
            // swap date
            Date tempD = startD;
            startD = endD;
            endD = tempD;
        }

        int year = daysBetweenTwoDate2[1];
        int day = 0;
        if (year > 0) {

            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(startD);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(endD);
            // Moving the earlier date forward by the whole years found above leaves only the
            // remainder for the day count; a 29 February start lands on 28 February in a non-leap
            // year.
            cal1.add(Calendar.YEAR, daysBetweenTwoDate2[1]);
            Date time = cal1.getTime();
            year = daysBetweenTwoDate2[1];
            day = daysBetweenTwoDate(time, endD);
        } else {
            // With no whole year between them, the entire gap is a plain day count.
            day = daysBetweenTwoDate(startD, endD);
        }
        ret[0] = daysBetweenTwoDate2[0];
        ret[1] = year;
        ret[2] = day;
        return ret;
    }

    /**
     * 两个日期之间的天数
     */
    public static int daysBetweenTwoDate(Date startD, Date endD) {
        // Divides by a double day length and rounds, so a span an hour short or long of whole
        // days, as across a daylight-saving change, still counts as whole days. The result is
        // negative when endD is earlier.
        Long dateSecond = Math.round((endD.getTime() - startD.getTime()) / (24 * 60 * 60 * 1000.0));
        return dateSecond.intValue();

    }

    /**
     * 从一个日期（yyyy-MM-dd）得到工作日，周末转换为之前的工作日并返回字符串
     */
    public static String getWorkDay(String date) {
        String workDay = "";
        try {
            Date nowSys = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(nowSys);
            // Calendar.SATURDAY is 7 and Calendar.SUNDAY is 1, so Saturday asks daysAfterOneDate
            // for one day back and Sunday for two.
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            if (week == 7) {
                Date fDate = daysAfterOneDate(nowSys, -1);
                date = date2String3(fDate);
            } else if (week == 1) {
                Date fDate = daysAfterOneDate(nowSys, -2);
                date = date2String3(fDate);
            }
            // Weekdays keep the caller's string unchanged; weekend dates are replaced by the
            // reformatted earlier date.
            workDay = date;
        } catch (Exception ex) {
        }
        // A date that fails to parse leaves workDay empty, so the empty string marks bad input.
        return workDay;
    }

    /**
     * Date -> Calendar
     */
    public static Calendar dateToCalendar(Date date) {
        // Uses the default time zone and locale, as the formatters above do.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

}
