package com.lorrenia.framework.utils.date;

import com.tencent.bugly.crashreport.BuglyLog;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.framework.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils2 {
    /** ThreadLocal of formatter as SimpleDateFormat is not thread-safe. */
    private static final ThreadLocal<SimpleDateFormat> formatterCache = new ThreadLocal<SimpleDateFormat>();
    private static final Object formatterLock = new Object();

    /**
     * Format date to string with {@link DatePattern}
     *
     * @param date date
     * @param type {@link DatePattern}
     * @return formatted string, null if date is null
     */
    public static String formatDateWithType(Date date, DatePattern type) {
        // A null type or a null date both give null.
        String result = null;
        if (type != null) {
            result = formatDateWithPattern(date, type.getValue());
        }
        return result;
    }

    /**
     * Format date to string with pattern, if pattern is invalid or parse fail, return null
     *
     * @param date {@link Date} instance
     * @param pattern pattern
     * @return formatted string
     */
    public static String formatDateWithPattern(Date date, String pattern) {
        String result = null;
        try {
            if (date != null) {
                // An invalid pattern and any formatting failure are swallowed, and the method
                // returns null.
                result = DateUtils2.getThreadSafeFormat(pattern).format(date);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 根据时间戳 返回相对时间描述如1小时前、昨天
     *
     * @param timeSec 时间戳
     * @return 相对时间描述
     */
    public static String getRelativeTime(long timeSec) {
        try {
            StringBuilder time = new StringBuilder();
            // timeSec is in seconds, not milliseconds.
            long nowSec = System.currentTimeMillis() / 1000;
            long diff = nowSec - timeSec;// 与当前时间差
            // Timestamps up to 29 s in the future count as now. Anything further ahead falls
            // through to the full-date branch.
            if (diff < 0 && diff > -30) { // 可能存在的误差容忍
                diff = 0;
            }

            Date now = new Date(System.currentTimeMillis());
            long cmpMs = timeSec * 1000;
            Date cmpTime = new Date(cmpMs);

            // Today's local midnight, in ms. At 14:30:15 this subtracts 52215 s from now.
            long nowAms = nowSec * 1000 - ((now.getHours() * 60 * 60) + (now.getMinutes() * 60) + now.getSeconds()) * 1000;// 变成今天 0 点的时间戳
            long ag3ams = nowAms - 24 * 60 * 60 * 1000; // 变成昨天 0 点的时间戳

            // An item older than today's midnight skips the minutes and hours branch even when it
            // is under an hour old. At 00:20, an item from 23:50 shows as yesterday.
            if (diff >= 0) {
                if (cmpMs >= nowAms) {
                    if (diff < 60 * 60) {
                        int minute = (int) (diff / (60));
                        // Anything under one minute shows as 1 minute.
                        minute = minute == 0 ? 1 : minute;
                        if (minute > 1) time.append(ResourceUtils.getString(R.string.time_minutes_ago, minute));
                        else time.append(ResourceUtils.getString(R.string.time_minute_ago, minute));
                    } else {
                        int hour = (int) (diff / (60 * 60));
                        hour = hour == 0 ? 1 : hour;
                        time.append(ResourceUtils.getString(R.string.time_hours_ago, hour));
                    }
                } else if (cmpMs >= ag3ams) {
                    String timestamp = DateUtils2.formatLocal(cmpMs, DatePattern.HH_MM.getValue());
                    time.append(ResourceUtils.getString(R.string.time_yesterday_at, timestamp));
                } else if (cmpTime.getYear() == now.getYear()) {
                    time.append(DateUtils2.formatLocal(cmpMs, DatePattern.MM_DD.getValue()));
                } else {
                    time.append(DateUtils2.formatLocal(cmpMs, DatePattern.YYYY_MM_DD.getValue()));
                }
            } else {
                time.append(DateUtils2.formatLocal(cmpMs, DatePattern.YYYY_MM_DD.getValue()));
            }
            return time.toString();
        } catch (Exception e) {
            // Any exception is logged and the method returns an empty string.
            BuglyLog.e("", e.getMessage());
        }
        return "";
    }

    /**
     * Format date to string with pattern yyyy-MM-dd
     *
     * @param date date
     * @return string
     */
    public static String formatDateYmd(Date date) {
        return DateUtils2.formatDateWithType(date, DatePattern.YYYY_MM_DD);
    }

    private static SimpleDateFormat getThreadSafeFormat(String pattern) {
        // Each thread gets its own formatter, and the lock only guards its creation.
        SimpleDateFormat formatter = formatterCache.get();

        if (formatter == null) {
            synchronized (formatterLock) {
                if (formatter == null) {
                    formatter = new SimpleDateFormat(pattern);
                    formatter.setLenient(false);
                    formatterCache.set(formatter);
                }
            }
        }
        // One cached formatter per thread serves every pattern, so the pattern is reapplied on
        // each call. Leniency stays off, so parse rejects out-of-range fields.
        formatter.applyPattern(pattern);
        return formatter;
    }


    /**
     * <br>
     * 功能简述: 将毫秒数换算成 时:分:秒 格式 <br>
     *
     * @param duration 毫秒数
     * @return 格式化后的时长
     */
    public static String formatDuration(long duration) {
        String strHour = "";
        String strMin = "";
        String strSecond = "";
        long totalSeconds = 0;

        // Zero or negative durations show as 00:00.
        if (0 >= duration) {
            return "00:00";
        }

        // Rounds to the nearest second, so 499 ms gives 00:00 and 500 ms gives 00:01.
        totalSeconds = Math.round(duration * 1.0f / 1000);
        if (0 == totalSeconds) {
            return "00:00";
        }

        long second = totalSeconds % 60;
        long totalMin = totalSeconds / 60;

        strSecond = (second < 10) ? "0" + second : "" + second;

        // 小于60分钟
        if (60 > totalMin) {
            // 75000 ms gives 01:15 and 3725000 ms gives 01:02:05. Hours are not capped, so 100 h
            // gives 100:00:00.
            strMin = (totalMin < 10) ? "0" + totalMin : "" + totalMin;
            return strMin + ":" + strSecond;
        }

        long min = totalMin % 60;
        long hour = totalMin / 60;

        strMin = (min < 10) ? "0" + min : "" + min;
        strHour = (hour < 10) ? "0" + hour : "" + hour;

        return strHour + ":" + strMin + ":" + strSecond;
    }

    public static long getCalendarTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Check if the timestamp is more than period millis away from now.
     */
    public static boolean isExpired(long date, long period) {
        long now = System.currentTimeMillis();
        // The absolute value makes future timestamps expire too. A gap exactly equal to period is
        // not expired.
        return Math.abs(now - date) > period;
    }

    /**
     * Check if two timestamps is on same day.
     *
     * @param date: the date.
     * @param date2: another date.
     * @return Return true if two timestamps are on same day, false if not.
     */
    public static boolean isSameDay(long date, long date2) {
        long diff = date - date2;
        // A quick reject: timestamps 24 h or more apart are never the same day.
        if (!(diff < 1000 * 60 * 60 * 24 && diff > -1000 * 60 * 60 * 24)) {
            return false;
        }
        return getDayIndex(date) == getDayIndex(date2);
    }

    /**
     * Check if two timestamps is same week
     *
     * @param date: the date.
     * @param date2: another date.
     * @return Return true if two timestamps are in same week, false if not.
     */
    public static boolean isSameWeek(long date, long date2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(date));
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(new Date(date2));
        //判断是否在同一周里
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7));
        calendar2.add(Calendar.DAY_OF_MONTH, -((calendar2.get(Calendar.DAY_OF_WEEK) - calendar2.getFirstDayOfWeek() + 7) % 7));
        if (calendar.get(Calendar.YEAR) != calendar2.get(Calendar.YEAR)
                || calendar.get(Calendar.DAY_OF_YEAR) != calendar2.get(Calendar.DAY_OF_YEAR)) {
            return false;
        }
        return true;
    }

    /**
     * Check if the date is on today
     *
     * @param date: date.
     * @return Return true if the timestamp is on today, false if not.
     */
    public static boolean isToday(long date) {
        return isSameDay(System.currentTimeMillis(), date);
    }

    private static long getDayIndex(long date) {
        TimeZone zone = TimeZone.getDefault();
        // Adding the zone offset turns UTC millis into a local day count. At UTC+8, 20:00 UTC
        // falls on the next local day.
        return (date + zone.getOffset(date)) / (1000 * 60 * 60 * 24);
    }

    public static String formatTimestampWithType(Long millis, DatePattern pattern) {
        return DateUtils2.formatUtc(millis, pattern.getValue());
    }

    /**
     * Format UTC timestamp
     *
     * @param date date in millis
     * @param format formatter
     */
    public static String formatUtc(Long date, String format) {
        // A null date or format returns null. An invalid pattern throws from the constructor
        // below, because nothing here catches it.
        if (date == null || format == null) {
            return null;
        }
        // A new formatter is built on each call, so this method shares no state between threads.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC+0"));
        return sdf.format(new Date(date));
    }

    /**
     * Format timestamp with current TimeZone
     *
     * @param date date in millis
     * @param format formatter
     */
    public static String formatLocal(Long date, String format) {
        if (date == null || format == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date(date));
    }

    public static Date parseDateWithType(String dateString, DatePattern type) {
        Date result = null;
        if (type != null) {
            result = parseDate(dateString, type.getValue());
        }
        return result;
    }

    public static Date parseDate(String dateString, String pattern) {
        Date result = null;
        try {
            if (dateString != null) {
                // Parsing is strict, because getThreadSafeFormat turns leniency off. Unparsable
                // text or an invalid pattern gives null.
                result = DateUtils2.getThreadSafeFormat(pattern).parse(dateString);
            }
        } catch (Exception e) {
        }
        return result;
    }
}
