/*
 * Formats millisecond timestamps and date strings for display, mostly with Chinese date units.
 * describeElapsed labels a time from the true difference to now. describeTimeAgo and
 * describeRecent instead format both times with formatDateTime and compare year, month, day, hour
 * and minute one by one. The remaining methods wrap SimpleDateFormat with the default locale and
 * time zone.
 */
package com.elmelor.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class UtilTime {
    /**
     * The first field that differs, from year down, picks the label, so the span itself is not
     * measured. On the same day 09:58 and 10:05 differ by 1 in the hour and give 1小时前, while 10:05
     * on the next day gives 1天前. A negative difference gives 1分钟前. Every branch replaces the
     * starting 刚刚. Seconds are split out but never compared.
     */
    public static String describeTimeAgo(String strtime) {
        long curTime = (new Date()).getTime();
        // Throws NumberFormatException when strtime is not a decimal long.
        long loadTime = Long.parseLong(strtime);
        String current = formatDateTime(curTime);
        String load = formatDateTime(loadTime);
        // These splits depend on the exact pattern in formatDateTime. Changing that pattern breaks
        // the indexing here and in describeRecent.
        String[] curt = current.split("年");
        String cury = curt[0];
        String[] curt1 = curt[1].split("月");
        String curm = curt1[0];
        String[] curt2 = curt1[1].split("日 ");
        String curd = curt2[0];
        String[] curt3 = curt2[1].split("时");
        String curh = curt3[0];
        String[] curt4 = curt3[1].split("分");
        String curmi = curt4[0];
        String[] loadt = load.split("年");
        String loady = loadt[0];
        String[] loadt1 = loadt[1].split("月");
        String loadm = loadt1[0];
        String[] loadt2 = loadt1[1].split("日 ");
        String loadd = loadt2[0];
        String[] loadt3 = loadt2[1].split("时");
        String loadh = loadt3[0];
        String[] loadt4 = loadt3[1].split("分");
        String loadmi = loadt4[0];
        int miny = Integer.parseInt(cury) - Integer.parseInt(loady);
        int minm = Integer.parseInt(curm) - Integer.parseInt(loadm);
        int mind = Integer.parseInt(curd) - Integer.parseInt(loadd);
        int minh = Integer.parseInt(curh) - Integer.parseInt(loadh);
        int minmi = Integer.parseInt(curmi) - Integer.parseInt(loadmi);

        String sr = "刚刚";
        if (miny != 0) {
            sr = formatDateChinese(loadTime);
        } else if (minm != 0) {
            if (minm < 0) {
                sr = "1分钟前";
            } else {
                sr = formatDateChinese(loadTime);
            }
        } else if (mind != 0) {
            if (mind < 0) {
                sr = "1分钟前";
            } else {
                sr = mind + "天前";
            }
        } else if (minh != 0) {
            if (minh < 0) {
                sr = "1分钟前";
            } else {
                sr = minh + "小时前";
            }

        } else {
            if (minmi <= 0) {
                sr = "1分钟前";
            } else {
                sr = minmi + "分钟前";
            }
        }
        return sr;

    }

    /**
     * Spans in milliseconds for describeElapsed; shortLimitTime is 30 days, or 2,592,000,000 ms.
     */
    private static long minute = 60 * 1000;// 1分钟
    private static long hour = 60 * minute;// 1小时
    private static long day = 24 * hour;// 1天
    private static long shortLimitTime = 30 * day;// 限制时间

    public static String describeElapsed(String strtime) {
        String sr = null;
        long curTime = (new Date()).getTime();
        long loadTime = Long.parseLong(strtime);
        // 时间差值
        long timeAgo = curTime - loadTime;
        // Any difference under one minute, including a future time, gives 1分钟前. The bounds are
        // strict on both sides, so a difference of exactly one minute, hour, day or 30 days
        // matches no branch and null is returned.
        if (timeAgo < minute) {
            sr = "1分钟前";
        } else if (timeAgo < hour && minute < timeAgo) {
            sr = (int) (timeAgo / minute) + "分钟前";
        } else if (timeAgo < day && hour < timeAgo) {
            // Division truncates: 5,400,000 ms, or 90 minutes, divided by one hour gives 1小时前.
            sr = (int) (timeAgo / hour) + "小时前";
        } else if (timeAgo < shortLimitTime && day < timeAgo) {
            sr = (int) (timeAgo / day) + "天前";
        } else if (timeAgo > shortLimitTime) {// 如果时间超过以前的，显示哪一天
            sr = formatDateChinese(loadTime);
        }
        return sr;
    }

    /**
     * Uses the same field comparison as describeTimeAgo, but labels with absolute times. A year
     * difference or a positive month or day difference gives yyyy-MM-dd HH:mm, and a positive hour
     * difference gives HH:mm. A positive minute difference gives N分钟前. A negative or zero minute
     * difference, or a negative day or hour difference, gives 刚刚, but a negative month difference
     * gives 1分钟前.
     */
    public static String describeRecent(String strtime) {
        long curTime = (new Date()).getTime();
        long loadTime = Long.parseLong(strtime);
        String current = formatDateTime(curTime);
        String load = formatDateTime(loadTime);
        String[] curt = current.split("年");
        String cury = curt[0];
        String[] curt1 = curt[1].split("月");
        String curm = curt1[0];
        String[] curt2 = curt1[1].split("日 ");
        String curd = curt2[0];
        String[] curt3 = curt2[1].split("时");
        String curh = curt3[0];
        String[] curt4 = curt3[1].split("分");
        String curmi = curt4[0];

        String[] loadt = load.split("年");
        String loady = loadt[0];
        String[] loadt1 = loadt[1].split("月");
        String loadm = loadt1[0];
        String[] loadt2 = loadt1[1].split("日 ");
        String loadd = loadt2[0];
        String[] loadt3 = loadt2[1].split("时");
        String loadh = loadt3[0];
        String[] loadt4 = loadt3[1].split("分");
        String loadmi = loadt4[0];
        int minY = Integer.parseInt(cury) - Integer.parseInt(loady);
        int minM = Integer.parseInt(curm) - Integer.parseInt(loadm);
        int minD = Integer.parseInt(curd) - Integer.parseInt(loadd);
        int minH = Integer.parseInt(curh) - Integer.parseInt(loadh);
        int minMi = Integer.parseInt(curmi) - Integer.parseInt(loadmi);
        String sr = "刚刚";
        if (minY != 0) {
            sr = formatDateMinute(loadTime);
        } else if (minM != 0) {
            if (minM < 0) {
                sr = "1分钟前";
            } else {
                sr = formatDateMinute(loadTime);
            }

        } else if (minD != 0) {
            if (minD < 0) {
                sr = "刚刚";
            } else {
                sr = formatDateMinute(loadTime);
            }
        } else if (minH != 0) {
            if (minH < 0) {
                sr = "刚刚";
            } else {
                sr = formatHourMinute(loadTime);
            }

        } else {
            if (minMi <= 0) {
                sr = "刚刚";
            } else {
                sr = minMi + "分钟前";
            }
        }
        return sr;

    }



    /**
     * 从2011-10-24格式化成date
     *
     * @param date 时间
     * @return Date
     */
    public static Date parseDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.parse(date, new ParsePosition(0));
    }

    /**
     * 重新格式化数据
     */
    public static String reformatDateTime(String value) {
        // Expects yyyy.MM.dd HH:mm:ss input; only the date part appears in the output.
        Date date = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").parse(value, new ParsePosition(0));
        return new SimpleDateFormat("yyyy年MM月dd日").format(date);
    }

    public static String getTodayDate() {
        Date date = new Date();
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String getTodayDateChinese() {
        Date date = new Date();
        return new SimpleDateFormat("yyyy年MM月dd日").format(date);
    }

    public static String formatDateTime(long timeStamp) {
        Date date = new Date(timeStamp);
        return new SimpleDateFormat("yyyy年MM月dd日" + " HH时mm分ss").format(date);
    }

    public static String formatDateChinese(long timeStamp) {
        Date date = new Date(timeStamp);
        return new SimpleDateFormat("yyyy年MM月dd日").format(date);
    }

    public static String formatHourMinute(long timeStamp) {
        Date date = new Date(timeStamp);
        return new SimpleDateFormat("HH:mm").format(date);
    }

    public static String formatDateMinute(long timeStamp) {
        Date date = new Date(timeStamp);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    public static String formatDate(long timeStamp) {
        Date date = new Date(timeStamp);
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String formatDateFromMillisString(String time) {
        long millisTime = Long.parseLong(time);
        Date date = new Date(millisTime);
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String formatMinuteSecond(long timeStamp) {
        Date date = new Date(timeStamp);
        return new SimpleDateFormat("mm分ss秒").format(date);
    }

    /**
     * 返回下一个月
     *
     * @param curDate yyyyMM格式
     */
    public static String getNextMonth(String curDate) {
        // On a ParseException the calendar keeps the current time and is not advanced, so the
        // current month is returned. Otherwise one month is added, so a December input rolls over
        // to January of the next year.
        GregorianCalendar gc = new GregorianCalendar();  //获取当前系统时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        try {
            gc.setTime(sdf.parse(curDate));
            gc.add(Calendar.MONTH, 1);   //加一个月
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(gc.getTime());

    }

}
