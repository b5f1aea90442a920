/*
 * Formats timestamps in the default time zone and locale, including message times that show more
 * of the date the further it is from today. Same-day checks compare the formatted yyyy-MM-dd
 * dates.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static class DateParts {
        public int year;
        /**
         * One-based: January is 1.
         */
        public int month;
        public int day;
    }

    public static String format(String pattern, long timeMillis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String formatDate(long timeMillis) {
        return format("yyyy-MM-dd", timeMillis);
    }

    public static String formatMsgTime(long timeMillis) {
        long now = System.currentTimeMillis();
        if (isSameDay(timeMillis, now)) {
            return format("HH:mm", timeMillis);
        }
        // Adding one day and landing on today's date means the time was yesterday. Characters that
        // are not ASCII letters are copied into the output as they are.
        if (isSameDay(timeMillis + 24L * 3600 * 1000, now)) {
            return format("昨天 HH:mm", timeMillis);
        }
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(timeMillis);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(now);
        // Within the current year the year is left out.
        if (a.get(Calendar.YEAR) == b.get(Calendar.YEAR)) {
            return format("MM-dd HH:mm", timeMillis);
        }
        return format("yyyy-MM-dd HH:mm", timeMillis);
    }

    public static String formatSeconds(int seconds) {
        // 125 gives 02:05; minutes are not carried into hours, so 6000 gives 100:00.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static DateParts getDateParts(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        DateParts parts = new DateParts();
        parts.year = c.get(Calendar.YEAR);
        // Calendar months start at 0, hence the +1.
        parts.month = c.get(Calendar.MONTH) + 1;
        parts.day = c.get(Calendar.DAY_OF_MONTH);
        return parts;
    }

    public static boolean isSameDay(long a, long b) {
        // Compares local calendar dates, so 23:59 and 00:01 of the next day differ although they
        // are two minutes apart.
        return formatDate(a).equals(formatDate(b));
    }
}
