package com.lorrenia.framework.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Patterns;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Checks, parsing, number display, URL parameters and span helpers for text.
 * Span helpers take the text to style and either a range or a word inside it; text that is
 * already a SpannableStringBuilder is styled in place and returned, other text is copied.
 * Several names below are older spellings of the same helper that callers still use.
 */
public class StringUtils {

    private static final Pattern BLANK = Pattern.compile("\\s*|\t|\r|\n");

    // ---- checks ----

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyString(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean z(CharSequence text) {
        return isEmpty(text);
    }

    /** Empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isValidEmail(CharSequence email) {
        return !isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A contact name made only of digits, punctuation and symbols (no letter of any script),
     * such as a bare number saved as a name.
     */
    public static boolean isSpecialName(CharSequence name) {
        if (isBlank(name)) {
            return true;
        }
        String text = name.toString();
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (Character.isLetter(codePoint)) {
                return false;
            }
            i += Character.charCount(codePoint);
        }
        return true;
    }

    // ---- null-safe text ----

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String safeString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static String safeText(String text) {
        return nullToEmpty(text);
    }

    public static String sanitize(String text) {
        return nullToEmpty(text);
    }

    public static String toDisplayText(String text) {
        return ResourceUtils.formatText(text);
    }

    public static String formatName(String text) {
        return ResourceUtils.formatText(text);
    }

    public static String trim(CharSequence text) {
        return text == null ? "" : text.toString().trim();
    }

    /** Removes every space, tab and line break. */
    public static String replaceBlank(String text) {
        if (text == null) {
            return "";
        }
        return BLANK.matcher(text).replaceAll("");
    }

    /** Surrounding whitespace and a trailing slash removed, so equal addresses compare equal. */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        String result = text.trim();
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /** substring that clamps the range to the text instead of throwing. */
    public static String substring(String text, int start, int end) {
        if (text == null) {
            return "";
        }
        int from = Math.max(0, Math.min(start, text.length()));
        int to = Math.max(from, Math.min(end, text.length()));
        return removeBrokenTail(text.substring(from, to));
    }

    /** Drops a lone high surrogate left at the end when an emoji was cut in half. */
    public static String removeBrokenTail(String text) {
        if (text == null || text.isEmpty()) {
            return text == null ? "" : text;
        }
        char last = text.charAt(text.length() - 1);
        return Character.isHighSurrogate(last) ? text.substring(0, text.length() - 1) : text;
    }

    public static String h(String text) {
        return removeBrokenTail(text);
    }

    /** Number of characters as the user sees them (an emoji counts once). */
    public static int V(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length());
    }

    /** The char index where the first maxCount characters (as V counts them) end. */
    public static int Z(String text, int maxCount) {
        if (text == null || maxCount <= 0) {
            return 0;
        }
        if (V(text) <= maxCount) {
            return text.length();
        }
        return text.offsetByCodePoints(0, maxCount);
    }

    /**
     * Cuts the text so that it fits maxWidth pixels at textSize and holds at most maxLength
     * characters, ending a cut text with "...".
     */
    public static String cutString(String text, float textSize, int maxWidth, int maxLength) {
        if (text == null) {
            return "";
        }
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        if (V(text) <= maxLength && paint.measureText(text) <= maxWidth) {
            return text;
        }
        String ellipsis = "...";
        String cut = text.substring(0, Z(text, maxLength));
        while (!cut.isEmpty() && paint.measureText(cut + ellipsis) > maxWidth) {
            cut = removeBrokenTail(cut.substring(0, cut.length() - 1));
        }
        return cut + ellipsis;
    }

    // ---- parsing ----

    public static long parseLong(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static long toLong(String text) {
        return parseLong(text);
    }

    public static long toLongOrZero(String text) {
        return parseLong(text);
    }

    public static long toDuration(String text) {
        return parseLong(text);
    }

    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int toInt(String text) {
        return parseInt(text);
    }

    /** A stable number for the text, the same on every run. */
    public static long hashOf(String text) {
        return text == null ? 0L : text.hashCode();
    }

    // ---- numbers for display ----

    /**
     * Counts in short form: 999, 1.2K, 3.4M, 5.6B (one decimal, dropped when it is 0).
     */
    public static String toDisplayString(long value) {
        if (value < 1000L && value > -1000L) {
            return String.valueOf(value);
        }
        String[] units = {"K", "M", "B"};
        double number = value;
        int unit = -1;
        while (unit < units.length - 1 && Math.abs(number) >= 1000d) {
            number /= 1000d;
            unit++;
        }
        double rounded = Math.floor(Math.abs(number) * 10d) / 10d * Math.signum(number);
        String text = rounded == Math.rint(rounded)
                ? String.valueOf((long) rounded)
                : String.format(Locale.US, "%.1f", rounded);
        return text + units[unit];
    }

    public static String formatNumber(long value) {
        return toDisplayString(value);
    }

    public static String formatNumber(int value) {
        return toDisplayString(value);
    }

    public static String formatNumber(String value) {
        return toDisplayString(parseLong(value));
    }

    public static String formatCount(long value) {
        return toDisplayString(value);
    }

    public static String formatCount(int value) {
        return toDisplayString(value);
    }

    public static String formatNum(long value) {
        return toDisplayString(value);
    }

    public static String formatNum(int value) {
        return toDisplayString(value);
    }

    /** Whole amounts with thousands separators: 1,234,567. */
    public static String formatAmount(long value) {
        return String.format(Locale.US, "%,d", value);
    }

    public static String formatAmount(int value) {
        return formatAmount((long) value);
    }

    /** A byte count with K, M or G. */
    public static String formatSize(double bytes) {
        String[] units = {"", "K", "M", "G"};
        int unit = 0;
        while (unit < units.length - 1 && bytes >= 1024d) {
            bytes /= 1024d;
            unit++;
        }
        return String.format(Locale.US, "%.1f", bytes) + units[unit];
    }

    // ---- dates ----

    /**
     * "2020.3", "2020-03", "202003" all become "2020.03" (year.month); "" when there is no year.
     */
    public static String convertDate(String date) {
        String digits = date == null ? "" : date.trim();
        if (digits.isEmpty()) {
            return "";
        }
        String[] parts = digits.split("[^0-9]+");
        if (parts.length >= 2 && parts[0].length() == 4) {
            return parts[0] + "." + pad2(parts[1]);
        }
        String only = digits.replaceAll("[^0-9]", "");
        if (only.length() >= 6) {
            return only.substring(0, 4) + "." + only.substring(4, 6);
        }
        return only.length() == 4 ? only : "";
    }

    public static String formatDate(String date) {
        return convertDate(date);
    }

    /** The year and month as one number for comparing: "2020.3" gives "202003". */
    public static String toDateParam(String date) {
        return convertDate(date).replace(".", "");
    }

    /**
     * A birthday as "month.day" without leading zeros, from "MMdd", "yyyyMMdd", "yyyy-MM-dd" or
     * "yyyy.MM.dd".
     */
    public static String formatBirthday(String birthday) {
        if (birthday == null || birthday.trim().isEmpty()) {
            return "";
        }
        String[] parts = birthday.trim().split("[^0-9]+");
        String month;
        String day;
        if (parts.length >= 3) {
            month = parts[1];
            day = parts[2];
        } else if (parts.length == 2) {
            month = parts[0];
            day = parts[1];
        } else {
            String digits = parts[0];
            if (digits.length() < 3) {
                return "";
            }
            if (digits.length() == 3) {
                digits = "0" + digits;
            }
            String monthDay = digits.substring(digits.length() - 4);
            month = monthDay.substring(0, 2);
            day = monthDay.substring(2);
        }
        return parseInt(month) + "." + parseInt(day);
    }

    public static String parseDate(String birthday) {
        return formatBirthday(birthday);
    }

    private static String pad2(String number) {
        return number.length() == 1 ? "0" + number : number;
    }

    // ---- URL parameters ----

    /**
     * The url with key=value added to its query (value encoded); url unchanged when it or the
     * value is empty.
     */
    public static String addParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || value == null) {
            return url;
        }
        try {
            return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
        } catch (Exception e) {
            return url;
        }
    }

    public static String appendParam(String url, String key, String value) {
        return addParam(url, key, value);
    }

    public static String appendParams(String url, String key, String value) {
        return addParam(url, key, value);
    }

    public static String appenParamsToUrl(String url, String key, String value) {
        return addParam(url, key, value);
    }

    public static String appendQueryParameter(String url, String key, String value) {
        return addParam(url, key, value);
    }

    public static String appendQueryParam(String url, String key, String value) {
        return addParam(url, key, value);
    }

    /** The value encoded for a URL query; "" for null. */
    public static String toQueryValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    // ---- spans ----

    private static SpannableStringBuilder builder(CharSequence text) {
        if (text instanceof SpannableStringBuilder) {
            return (SpannableStringBuilder) text;
        }
        return new SpannableStringBuilder(text == null ? "" : text);
    }

    private static boolean inRange(CharSequence text, int start, int end) {
        return text != null && start >= 0 && end > start && end <= text.length();
    }

    /** Puts the span on the range when the text can hold spans and the range is inside it. */
    public static void setSpan(CharSequence text, int start, int end, Object span) {
        if (span != null && text instanceof Spannable && inRange(text, start, end)) {
            ((Spannable) text).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Puts the span on the first occurrence of word. */
    public static SpannableStringBuilder setSpan(CharSequence text, String word, Object span) {
        SpannableStringBuilder builder = builder(text);
        int start = indexOf(builder, word);
        if (start >= 0) {
            setSpan(builder, start, start + word.length(), span);
        }
        if (text instanceof Spannable && text != builder && start >= 0) {
            setSpan(text, start, start + word.length(), span);
        }
        return builder;
    }

    private static int indexOf(CharSequence text, String word) {
        if (text == null || TextUtils.isEmpty(word)) {
            return -1;
        }
        return text.toString().indexOf(word);
    }

    public static void setClickSpan(CharSequence text, int start, int end, ClickableSpan span) {
        setSpan(text, start, end, span);
    }

    public static SpannableStringBuilder setClickSpan(CharSequence text, String word, ClickableSpan span) {
        return setSpan(text, word, span);
    }

    public static void setClickableSpan(CharSequence text, int start, int end, ClickableSpan span) {
        setSpan(text, start, end, span);
    }

    /** Colours the range with a colour resource. */
    public static void setTextColor(CharSequence text, int start, int end, int colorRes) {
        if (colorRes > 0) {
            setSpan(text, start, end, new ForegroundColorSpan(ResourceUtils.getColor(colorRes)));
        }
    }

    public static void setColorResSpan(CharSequence text, int start, int end, int colorRes) {
        setTextColor(text, start, end, colorRes);
    }

    /** Sets the range's text size in dp. */
    public static void setTextSize(CharSequence text, int start, int end, int sizeDp) {
        if (sizeDp > 0) {
            setSpan(text, start, end, new AbsoluteSizeSpan(sizeDp, true));
        }
    }

    public static void applySpanFlag(CharSequence text, int start, int end, int sizeDp) {
        setTextSize(text, start, end, sizeDp);
    }

    public static SpannableStringBuilder setTextSize(CharSequence text, String word, int sizeDp) {
        return setSpanSize(text, word, sizeDp);
    }

    /** A copy of text with a Typeface style (Typeface.BOLD...) on the range. */
    public static SpannableStringBuilder buildColorSpan(CharSequence text, int start, int end, int style) {
        SpannableStringBuilder builder = builder(text);
        if (style > Typeface.NORMAL) {
            setSpan(builder, start, end, new StyleSpan(style));
        }
        return builder;
    }

    public static SpannableStringBuilder setSpanStyle(CharSequence text, String word, int style) {
        return setSpan(text, word, style > Typeface.NORMAL ? new StyleSpan(style) : null);
    }

    public static SpannableStringBuilder setTypeFace(CharSequence text, String word, int style) {
        return setSpanStyle(text, word, style);
    }

    public static SpannableStringBuilder buildStyledText(CharSequence text, String word, int style) {
        return setSpanStyle(text, word, style);
    }

    public static SpannableStringBuilder setSpanColor(CharSequence text, String word, int colorRes) {
        return setSpan(text, word, colorRes > 0 ? new ForegroundColorSpan(ResourceUtils.getColor(colorRes)) : null);
    }

    public static SpannableStringBuilder getColoredText(CharSequence text, String word, int colorRes) {
        return setSpanColor(text, word, colorRes);
    }

    public static SpannableStringBuilder setSpanSize(CharSequence text, String word, int sizeDp) {
        return setSpan(text, word, sizeDp > 0 ? new AbsoluteSizeSpan(sizeDp, true) : null);
    }

    /** word made clickable (and given the Typeface style) inside text. */
    public static SpannableStringBuilder addClickableSpan(CharSequence text, String word, int style, ClickableSpan span) {
        SpannableStringBuilder builder = setSpan(text, word, span);
        setSpanStyle(builder, word, style);
        return builder;
    }

    public static SpannableStringBuilder buildClickableText(CharSequence text, String word, int style, ClickableSpan span) {
        return addClickableSpan(text, word, style, span);
    }

    public static SpannableStringBuilder createClickableText(CharSequence text, String word, int style, ClickableSpan span) {
        return addClickableSpan(text, word, style, span);
    }

    /**
     * Replaces the first occurrence of word with replacement and styles the inserted text:
     * Typeface style when above NORMAL, size in dp when positive, the click span when given,
     * the colour resource when positive. Text without word comes back unchanged.
     */
    public static SpannableStringBuilder replaceWordToSpan(SpannableStringBuilder text, String word,
                                                           CharSequence replacement, int style, int sizeDp,
                                                           ClickableSpan span, int colorRes) {
        SpannableStringBuilder builder = builder(text);
        int start = indexOf(builder, word);
        if (start < 0 || replacement == null) {
            return builder;
        }
        builder.replace(start, start + word.length(), replacement);
        int end = start + replacement.length();
        if (style > Typeface.NORMAL) {
            setSpan(builder, start, end, new StyleSpan(style));
        }
        setTextSize(builder, start, end, sizeDp);
        setSpan(builder, start, end, span);
        setTextColor(builder, start, end, colorRes);
        return builder;
    }

    public static SpannableStringBuilder replaceWordToSpan(SpannableStringBuilder text, String word,
                                                           CharSequence replacement, int style, int sizeDp,
                                                           ClickableSpan span, boolean hasColor, int colorRes) {
        return replaceWordToSpan(text, word, replacement, style, sizeDp, span, hasColor ? colorRes : -1);
    }

    public static SpannableStringBuilder replaceWordWithSpan(SpannableStringBuilder text, String word,
                                                             CharSequence replacement, int style, int sizeDp,
                                                             ClickableSpan span, int colorRes) {
        return replaceWordToSpan(text, word, replacement, style, sizeDp, span, colorRes);
    }

    public static SpannableStringBuilder replacePlaceholder(SpannableStringBuilder text, String placeholder,
                                                            CharSequence replacement, int style, int sizeDp,
                                                            ClickableSpan span, int colorRes) {
        return replaceWordToSpan(text, placeholder, replacement, style, sizeDp, span, colorRes);
    }

    /** Every occurrence of keyword (ignoring case) coloured, and bold when asked. */
    public static CharSequence highlightKeyword(CharSequence text, String keyword, int colorRes, boolean bold) {
        if (text == null) {
            return "";
        }
        if (TextUtils.isEmpty(keyword)) {
            return text;
        }
        SpannableString result = new SpannableString(text);
        String source = text.toString();
        int color = ResourceUtils.getColor(colorRes);
        int index = indexOfIgnoreCase(source, keyword, 0);
        while (index >= 0 && keyword.length() > 0) {
            int end = index + keyword.length();
            result.setSpan(new ForegroundColorSpan(color), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bold) {
                result.setSpan(new StyleSpan(Typeface.BOLD), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            index = indexOfIgnoreCase(source, keyword, end);
        }
        return result;
    }

    private static int indexOfIgnoreCase(String text, String word, int from) {
        for (int i = from; i <= text.length() - word.length(); i++) {
            if (text.regionMatches(true, i, word, 0, word.length())) {
                return i;
            }
        }
        return -1;
    }

    public static CharSequence highlightText(CharSequence text, String keyword, int colorRes, boolean bold) {
        return highlightKeyword(text, keyword, colorRes, bold);
    }

    public static CharSequence highlight(CharSequence text, String keyword, int colorRes, boolean bold) {
        return highlightKeyword(text, keyword, colorRes, bold);
    }

    /** The format filled with args, the args coloured. */
    public static CharSequence formatWithHighlight(String format, String args, int colorRes) {
        if (format == null) {
            return "";
        }
        String text;
        try {
            text = String.format(format, args);
        } catch (Exception e) {
            text = format;
        }
        return setSpanColor(text, args, colorRes);
    }
}
