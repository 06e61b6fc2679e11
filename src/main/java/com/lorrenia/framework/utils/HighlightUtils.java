package com.lorrenia.framework.utils;

/**
 * Keyword highlighting in search results; the work is done by StringUtils.
 */
public class HighlightUtils {

    public static CharSequence highlightKeyword(CharSequence text, String keyword, int colorRes, boolean bold) {
        return StringUtils.highlightKeyword(text, keyword, colorRes, bold);
    }
}
