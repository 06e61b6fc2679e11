package com.lorrenia.framework.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Counts in short form (1.2K, 3.4M); see StringUtils.toDisplayString. Also the relative time of a
 * post and the coloured, sized text of a grade badge.
 */
public class CountFormatter {

    public static String format(long count) {
        return StringUtils.toDisplayString(count);
    }

    /** A nullable count; null reads as 0. */
    public static String format(Integer count) {
        return StringUtils.toDisplayString(count == null ? 0L : count.longValue());
    }

    public static String formatCount(long count) {
        return StringUtils.formatCount(count);
    }

    public static String formatCount(int count) {
        return StringUtils.formatCount(count);
    }

    /** "5 minutes ago" and so on, for a time in seconds (see ServerClock.getRelativeTime). */
    public static String formatTime(long timeSec) {
        return ServerClock.getRelativeTime(timeSec);
    }

    /**
     * The text in the given colour and size (sp); null or empty text gives an empty string.
     */
    public static CharSequence colorText(CharSequence text, int color, int sizeSp) {
        if (text == null || text.length() == 0) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static CharSequence styledText(CharSequence text, int color, int sizeSp) {
        return colorText(text, color, sizeSp);
    }

    public static CharSequence formatGrade(CharSequence grade, int color, int sizeSp) {
        return colorText(grade, color, sizeSp);
    }

    public static CharSequence formatWithColor(CharSequence text, int color, int sizeSp) {
        return colorText(text, color, sizeSp);
    }

    /** A file size for people: "512 B", "3.4 KB", "12.5 MB", "1.2 GB". */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(java.util.Locale.US, "%.1f %s", value, units[unit]);
    }
}
