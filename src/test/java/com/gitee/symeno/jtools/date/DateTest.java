/*
 * Tests Date's field accessors, pattern formatting and parsing, and GMT strings, with the JVM
 * default zone set to Tokyo for the whole class.
 */
package com.gitee.symeno.jtools.date;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DateTest {
    /**
     * Saved so the default zone can be put back and later test classes in the same JVM do not see
     * Tokyo.
     */
    private static TimeZone jvmZone;

    /**
     * The JVM's zone differs from every zone a Date is given below.
     */
    @BeforeClass
    public static void setJvmZone() {
        jvmZone = TimeZone.getDefault();
        // Tokyo is UTC+9, unlike Shanghai and GMT, so a result taken from the default zone instead
        // of the Date's own would show another hour.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
    }

    @AfterClass
    public static void restoreJvmZone() {
        TimeZone.setDefault(jvmZone);
    }

    @Test
    public void readsAndSetsFields() {
        Date date = new Date().setMillisecond(1537258286123L).setTimezone("Asia/Shanghai");
        assertEquals("2018-9-18 2 16:11:26.123", date.year() + "-" + date.month() + "-" + date.day()
                + " " + date.week() + " " + date.hour() + ":" + date.minute() + ":" + date.second()
                + "." + date.millisecond());
        assertEquals("Asia/Shanghai", date.timezone());

        // Month 1 is set before day 31, so the day is never applied to a 30-day month.
        date.setYear(2020).setMonth(1).setDay(31).setHour(23).setMinute(5).setSecond(7);
        assertEquals("2020-1-31 23:5:7", date.year() + "-" + date.month() + "-" + date.day()
                + " " + date.hour() + ":" + date.minute() + ":" + date.second());

        date.setTime(new java.util.Date(1000L));
        assertEquals(1000L, date.time());
        date.setTimeMillis(0L);
        date.setTimeZone(TimeZone.getTimeZone("GMT"));
        assertEquals(1970, date.year());
        assertEquals(0, date.hour());
        assertEquals("GMT", date.timezone());
    }

    @Test
    public void formatsAndParsesInItsOwnZone() {
        Date date = new Date().setMillisecond(1537258286123L).setTimezone("Asia/Shanghai");
        assertEquals("2018-09-18 16:11:26", date.format("yyyy-MM-dd HH:mm:ss"));

        date.parse("2020-01-02 03:04:05", "yyyy-MM-dd HH:mm:ss");
        assertEquals(3, date.hour());
        // 03:04:05 in Shanghai is eight hours earlier in GMT; the value ends in 000, so the
        // earlier .123 is not kept.
        assertEquals(1577905445000L, date.time());

        // An unparsable string leaves the time as it was and throws nothing.
        date.parse("not a date", "yyyy-MM-dd HH:mm:ss");
        assertEquals(1577905445000L, date.time());
    }

    @Test
    public void writesAndParsesGMTStrings() {
        Date date = new Date().setMillisecond(1537258286123L);
        // The zone here is the JVM's Tokyo, yet the output is GMT: 16:11 in Shanghai is 08:11 GMT.
        assertEquals("Tue, 18 Sep 2018 08:11:26 GMT", date.toGMTString());

        date.parseGMT("Wed, 02 Jan 2019 03:04:05 GMT");
        assertEquals(1546398245123L, date.time());
        // parseGMT keeps the milliseconds (123) and the zone stays the JVM default.
        assertEquals("Asia/Tokyo", date.timezone());
        assertEquals("Wed, 02 Jan 2019 03:04:05 GMT", date.toGMTString());
        assertEquals(123, date.millisecond());

        assertEquals("Dec", date.monthToString(12));
        assertEquals(null, date.monthToString(13));
        assertEquals(9, date.strToMonth("Sep"));
        // Only three-letter names are known; any other gives 0.
        assertEquals(0, date.strToMonth("Sept"));
    }
}
