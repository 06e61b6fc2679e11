package com.lorrenia.livelib.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.lorrenia.framework.utils.ResourceUtils;

import java.util.Locale;

/**
 * Spans for user names inside live chat lines, and the call timer text.
 */
public final class ChatSpanUtils {
    /** Style value that draws the name bold. */
    public static final int STYLE_BOLD = 1;

    private ChatSpanUtils() {
    }

    /**
     * The chat text with the user's name made clickable and colored. A name longer than maxLength
     * (when maxLength > 0) is shortened with an ellipsis in the text first.
     */
    public static SpannableStringBuilder buildNameSpan(CharSequence content, String name, int style, int maxLength,
                                                       ClickableSpan span, int colorRes) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        return applyNameSpan(builder, name, style, maxLength, span, colorRes);
    }

    /** Marks the first occurrence of the name in the builder, shortening it as buildNameSpan. */
    public static SpannableStringBuilder applyNameSpan(SpannableStringBuilder builder, String name, int style, int maxLength,
                                                       ClickableSpan span, int colorRes) {
        if (builder == null || TextUtils.isEmpty(name)) {
            return builder;
        }
        int start = builder.toString().indexOf(name);
        if (start < 0) {
            return builder;
        }
        int end = start + name.length();
        if (maxLength > 0 && name.length() > maxLength) {
            builder.replace(start, end, name.substring(0, maxLength) + "...");
            end = start + maxLength + 3;
        }
        if (span != null) {
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (style == STYLE_BOLD) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", m, s);
    }
}
