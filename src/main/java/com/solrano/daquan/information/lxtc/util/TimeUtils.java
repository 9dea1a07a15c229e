/*
 * Converts between Date, java.sql.Date, Timestamp and text with SimpleDateFormat patterns in local
 * time. Several methods format to a seconds-only string and parse it back, which drops the
 * milliseconds. Every formatter comes from getDateFormat, which builds a new one per call, and no
 * method keeps state between calls.
 */
package com.solrano.daquan.information.lxtc.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * 时间种种方法类 <p/> 下面是你要看的：参考 <p/> getNow(); <p/> getTimestamp(); <p/>
 * parseString(Date date); <p/> getNowNano(); <p/> getDate(); <p/> stringToDate(String
 * date);<p/> timestampToDate(Timestamp ts);<p/> myDateFormat(Date
 * d);<p/> myTimestamp(Timestamp ts);<p/> getMyDateFormat(Date date,String
 * s);<p/> getNowDateFormat(String pattern);<p/>
 * newDateFormat(Date date); <p/>
 */
public class TimeUtils {

    /**
     * 测试里面各种方法输出
     */
    public static void main(String[] args) { 
        // Prints sample output from each helper so it can be checked by hand.
        System.out.println(getNow());
        System.out.println(getTimestamp());
        System.out.println(parseString(getTimestamp()));
        System.out.println(getNowNano());
        System.out.println(getDate());
        System.out.println(formatDate(new Date()));

        java.sql.Timestamp t = new java.sql.Timestamp(new java.util.Date().getTime());
        System.out.println(t);
        System.out.println();
        System.out.println(newDateFormat(new Date()));
    }

    /**
     * 返回现在时间的唯一标识符--纳秒.
     * 
     * @return such as: 2011422115014256410
     */
    public static String getNowNano() {
        // Timestamp.toString gives the date, the time and a fraction with trailing zeros dropped.
        // Removing "-", " ", ":" and "." joins the digits, so the length varies with the
        // milliseconds: a fraction of .25 adds "25" and .0 adds "0".
        String ID = new java.sql.Timestamp(System.currentTimeMillis()).toString();
        java.util.StringTokenizer st = new StringTokenizer(ID, "- :.");
        StringBuffer sb = new StringBuffer();
        while (st.hasMoreElements()) {
            sb.append(st.nextToken());
        }
        return "" + sb;
    }

    public static java.sql.Date getDate() {
        java.sql.Date date = new java.sql.Date(System.currentTimeMillis());
        return date;
    }

    /**
     * 返回精确到秒的java.sql.Timestamp (yyyy-MM-dd HH:mm:ss)
     */
    public static java.sql.Timestamp getTimestamp() {
        // Formatting to seconds and parsing back with Timestamp.valueOf drops the milliseconds;
        // both steps use the default time zone, so the clock time is kept.
        java.sql.Timestamp ts = new Timestamp(System.currentTimeMillis());
        String tsStr = "";
        DateFormat sdf = getDateFormat("yyyy-MM-dd HH:mm:ss");
        tsStr = sdf.format(ts);
        return java.sql.Timestamp.valueOf(tsStr);
    }

    /**
     * 转换 返回例如：yyyy-MM-dd HH:mm:ss 类型的 String.
     */
    public static String parseString(java.util.Date date) {
        String stime = "";
        DateFormat sdf = getDateFormat("yyyy-MM-dd HH:mm:ss");
        stime = sdf.format(date);
        return stime;
    }

    public static String getNow() {
        // Uses the medium date and time styles of the Chinese locale, so the layout of the text
        // follows that locale.
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale()).format(new Date());
    }

    public static java.sql.Date formatDate(java.util.Date date) {
        // Keeps the full millisecond value; only toString of java.sql.Date shows the date part
        // alone.
        java.sql.Date da = new java.sql.Date(date.getTime());
        return da;
    }

    public static java.util.Locale getLocale() {
        // A language-only locale with no country.
        return java.util.Locale.CHINESE;
    }

    /**
     * date转timestamp--只精确到秒
     */
    public static Timestamp dateToTimestamp(Date date) {
        // Same truncation to seconds as getTimestamp, applied to the given date.
        SimpleDateFormat dateFormat = getDateFormat("yyyy-MM-dd HH:mm:ss");

        String temp = dateFormat.format(date);

        Timestamp timestamp = Timestamp.valueOf(temp);

        return timestamp;
    }

    /**
     * date转timestamp--精确的好使
     */
    public static Timestamp dateToTimestamp2(Date date) {
        // Keeps the milliseconds because it copies getTime directly.
        Timestamp timestamp = new Timestamp(date.getTime());

        return timestamp;
    }

    /**
     * 精確型時間轉現在得時間
     */
    public static Date timestampToDate(Timestamp timestamp) {
        Date tempDate = null;
        SimpleDateFormat dateFormat = getDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formats and then parses at seconds precision, so the result is the input with its
        // milliseconds set to zero. On ParseException the trace is printed and null is returned.
        String tempTime = dateFormat.format(timestamp);
        try {
            tempDate = dateFormat.parse(tempTime);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return tempDate;
    }

    /**
     * date-->String.
     * 
     * @return such as : 2011-04-27--yyyy-MM-dd
     */
    public static String myDateFormat(Date date) {
        SimpleDateFormat dateFormat = getDateFormat("yyyy-MM-dd");
        String temp = dateFormat.format(date);
        return temp;
    }

    /**
     * timestamp-->String.
     * 
     * @return such as : 2011-04-27 14:55:43--yyyy-MM-dd HH:mm:ss
     */
    public static String myTimestamp(Timestamp timestamp) {
        SimpleDateFormat dateFormat = getDateFormat("yyyy-MM-dd HH:mm:ss");
        String tempTime = dateFormat.format(timestamp);
        return tempTime;
    }

    /**
     * String-->Date(形如：12/27/2009 00:00:00)
     */
    public static Date stringToDate(String date) {
        Date dateTemp = null;
        // Month comes first and the hours use a 24-hour clock. Parsing is lenient by default, so
        // an out-of-range field rolls over into the next unit. Input that does not match prints a
        // stack trace and returns null.
        SimpleDateFormat dateFormat = getDateFormat("MM/dd/yyyy HH:mm:ss");
        try {
            dateTemp = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTemp;
    }

    /**
     * --函数功能: 按pattern返回一个SimpleDateFormat对象
     */
    public static SimpleDateFormat getDateFormat(String pattern) {
        // A new instance per call means no formatter is shared between threads; an invalid pattern
        // throws IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf;
    }

    /**
     * Convert date-->MM-dd
     * 
     * @param date 要更改的时间
     * @return String【MM-dd】 自定义时间格式
     */
    public static String newDateFormat(Date date) {
        SimpleDateFormat sdf = getDateFormat("MM-dd");
        return sdf.format(date);
    }

    /**
     * 格式化自定义日期格式
     * 
     * @param date Date类型的参数
     * @param pattern 自定义日期格式 格式如："yyyy.MM.dd HHmmss"
     * @return 返回格式化后的日期
     */
    public static String getMyDateFormat(Date date, String pattern) {
        SimpleDateFormat sdf = getDateFormat(pattern);
        return sdf.format(date);
    }

    public static String getNowDateFormat(String pattern) {
        // Formats the current moment with the caller's pattern.
        return getMyDateFormat(new Date(), pattern);
    }
}
