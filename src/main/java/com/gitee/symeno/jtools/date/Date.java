/*
 * Wraps one Calendar so callers can read and set date fields, with months counted 1-12 and
 * weekdays 0-6, in that Calendar's time zone; most setters return this so calls can be chained.
 * Formatting and parsing build a new SimpleDateFormat on each call and give it the same zone. GMT
 * output copies the current instant into a second instance set to GMT and reads its fields. GMT
 * parsing sets the fields on such a copy and then copies the instant back, so this instance keeps
 * its own zone.
 */
package com.gitee.symeno.jtools.date;

import com.gitee.symeno.jtools.regexp.Replace;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 日期操作工具
 */
public class Date {
    /**
     * The only state. Every getter and setter goes through it, so the field values it returns
     * depend on its time zone as well as its instant.
     */
    private Calendar cale;

    public Date() {
        // Calendar.getInstance starts at the current time in the default zone and locale.
        cale = Calendar.getInstance();
    }

    /**
     * 获取年
     */
    public int year() {
        return cale.get(Calendar.YEAR);
    }

    /**
     * 获取月(1-12)
     */
    public int month() {
        // Calendar.MONTH counts from zero, so January is 0 and comes out as 1.
        return cale.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取日
     */
    public int day() {
        return cale.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取周(0-6)
     */
    public int week() {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one makes Sunday 0, the
        // numbering weekToString expects.
        return cale.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 获取小时
     */
    public int hour() {
        return cale.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取分
     */
    public int minute() {
        return cale.get(Calendar.MINUTE);
    }

    /**
     * 获取秒
     */
    public int second() {
        return cale.get(Calendar.SECOND);
    }

    /**
     * 获取当前毫秒
     */
    public int millisecond() {
        // Epoch millis modulo 1000. Java's % keeps the sign, so for instants before 1970 the
        // result is negative, e.g. -1500 gives -500.
        return (int) (cale.getTimeInMillis() % 1000);
    }

    /**
     * 获取当前的毫秒时间戳
     */
    public long time() {
        return cale.getTimeInMillis();
    }

    /**
     * 获取当前时区的ID
     */
    public String timezone() {
        return cale.getTimeZone().getID();
    }

    /**
     * 设置年
     */
    public Date setYear(final int year) {
        cale.set(Calendar.YEAR, year);
        return this;
    }

    /**
     * 设置月(1-12)
     */
    public Date setMonth(final int month) {
        // Calendar is lenient by default, so out-of-range values roll over: setMonth(13) stores
        // 12, which becomes January of the next year.
        cale.set(Calendar.MONTH, month - 1);
        return this;
    }

    /**
     * 设置日
     */
    public Date setDay(final int day) {
        cale.set(Calendar.DAY_OF_MONTH, day);
        return this;
    }

    /**
     * 设置小时
     */
    public Date setHour(final int hour) {
        cale.set(Calendar.HOUR_OF_DAY, hour);
        return this;
    }

    /**
     * 设置分
     */
    public Date setMinute(final int minute) {
        cale.set(Calendar.MINUTE, minute);
        return this;
    }

    /**
     * 设置秒
     */
    public Date setSecond(final int second) {
        cale.set(Calendar.SECOND, second);
        return this;
    }

    /**
     * 设置当前的毫秒时间戳
     */
    public Date setMillisecond(final long millisecond) {
        // Despite its name, this replaces the whole instant, not just the millisecond field.
        cale.setTimeInMillis(millisecond);
        return this;
    }

    /**
     * 设置当前时区的ID
     */
    public Date setTimezone(String timezone) {
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise.
        cale.setTimeZone(TimeZone.getTimeZone(timezone));
        return this;
    }

    /**
     * 日期转字符串
     */
    public String format(String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        // The formatter uses the calendar's zone, so its output shows the same wall-clock fields
        // as the getters.
        df.setTimeZone(cale.getTimeZone());
        return df.format(cale.getTime());
    }

    /**
     * 字符串转日期
     */
    public void parse(String time, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        df.setTimeZone(cale.getTimeZone());
        // If the string does not match the pattern, the ParseException is dropped and the calendar
        // keeps its previous instant.
        try {
            java.util.Date date = df.parse(time);
            cale.setTime(date);
        } catch (ParseException e) { }
    }

    /**
     * 获取GMT格式时间字符串
     */
    public String toGMTString() {
        // Every field is read in GMT, whatever zone this Date is in.
        Date gmt = new Date().setTimezone("GMT").setMillisecond(time());
        // For instant 0 the result is "Thu, 01 Jan 1970 00:00:00 GMT". The day goes through "dd"
        // to keep two digits, while the year is printed with %d.
        String time = gmt.format("HH:mm:ss");
        String w = weekToString(gmt.week());
        String m = monthToString(gmt.month());
        int y = gmt.year();
        String d = gmt.format("dd");
        return String.format("%s, %s %s %d %s GMT", w, d, m, y, time);
    }

    /**
     * 根据数字获取星期
     */
    private String weekToString(int week) {
        // Returns null for any number outside 0-6.
        String res = null;
        switch (week) {
            case 0: res = "Sun"; break;
            case 1: res = "Mon"; break;
            case 2: res = "Tue"; break;
            case 3: res = "Wed"; break;
            case 4: res = "Thu"; break;
            case 5: res = "Fri"; break;
            case 6: res = "Sat"; break;
        }
        return res;
    }

    /**
     * 根据数字获取月份
     */
    public String monthToString(int month) {
        String res = null;
        switch (month) {
            case 1: res = "Jan"; break;
            case 2: res = "Feb"; break;
            case 3: res = "Mar"; break;
            case 4: res = "Apr"; break;
            case 5: res = "May"; break;
            case 6: res = "Jun"; break;
            case 7: res = "Jul"; break;
            case 8: res = "Aug"; break;
            case 9: res = "Sep"; break;
            case 10: res = "Oct"; break;
            case 11: res = "Nov"; break;
            case 12: res = "Dec"; break;
        }
        return res;
    }

    /**
     * 解析GMT标准时间日期
     * 可解析的GMT时间字符串为: [Tue, 18 Sep 2018 08:11:26 GMT]
     * @param GMTTimeString GMT时间格式
     * @return 当前Date对象
     */
    public Date parseGMT(String GMTTimeString) {
        // The fields are set on a GMT copy, so the string's time is read as GMT.
        Date gmt = new Date().setTimezone("GMT").setMillisecond(time());
        // Groups 1 to 7 capture weekday, day, month name, year, hour, minute and second. The
        // weekday in group 1 is never read, so it is not checked against the date.
        new Replace("([a-zA-Z]+),\\s(\\d+)\\s([a-zA-Z]+)\\s(\\d+)\\s(\\d+):(\\d+):(\\d+)", GMTTimeString) {
            @Override
            public String repl(ArrayList<String> groups) {
                int y = Integer.parseInt(groups.get(4));
                int d = Integer.parseInt(groups.get(2));
                int h = Integer.parseInt(groups.get(5));
                int i = Integer.parseInt(groups.get(6));
                int s = Integer.parseInt(groups.get(7));

                // An unknown month name gives 0, and setMonth(0) stores -1, which the lenient
                // Calendar rolls back to December of the year before.
                int m = strToMonth(groups.get(3));
                // Only the parsed fields change; milliseconds and this Date's time zone keep
                // their previous values.
                gmt.setYear(y);
                gmt.setMonth(m);
                gmt.setDay(d);
                gmt.setHour(h);
                gmt.setMinute(i);
                gmt.setSecond(s);
                return null;
            }
        };
        // Copies the instant back without changing this Date's zone, so afterwards the getters
        // show the parsed GMT time as local wall-clock fields.
        return setMillisecond(gmt.time());
    }

    /**
     * 根据月份英文字符串获取数字
     * @param month 英文字符串(Jan/Feb/Mar/Apr/May/Jun/Jul/Aug/Sep/Oct/Nov/Dec)
     * @return 月份(1-12), 无法识别时为0
     */
    public int strToMonth(String month) {
        // Matching is case-sensitive: "jan" gives 0. A null argument throws NullPointerException
        // when the switch runs.
        int res = 0;
        switch (month) {
            case "Jan": res = 1; break;
            case "Feb": res = 2; break;
            case "Mar": res = 3; break;
            case "Apr": res = 4; break;
            case "May": res = 5; break;
            case "Jun": res = 6; break;
            case "Jul": res = 7; break;
            case "Aug": res = 8; break;
            case "Sep": res = 9; break;
            case "Oct": res = 10; break;
            case "Nov": res = 11; break;
            case "Dec": res = 12; break;
        }
        return res;
    }

    /**
     * 设置日期为java.util.Date类型
     * @param date 日期
     */
    public void setTime(java.util.Date date) {
        // Same effect on the instant as setMillisecond, but returns nothing, so it cannot be
        // chained.
        cale.setTime(date);
    }

    /**
     * 设置时间戳
     * @param timestamp 毫秒时间戳
     */
    public void setTimeMillis(long timestamp) {
        cale.setTimeInMillis(timestamp);
    }

    public long getTimeMillis() {
        return cale.getTimeInMillis();
    }

    /**
     * 设置时区
     * @param tz 要设置的时区对象
     */
    public void setTimeZone(TimeZone tz) {
        // The instant stays the same. Only the zone changes, so later field reads show the
        // wall-clock time in the new zone.
        cale.setTimeZone(tz);
    }

    public TimeZone getTimeZone() {
        return cale.getTimeZone();
    }

}
