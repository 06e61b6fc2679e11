package com.lorrenia.framework.utils.text;

import com.lorrenia.framework.utils.view.TextExtKt;

/**
 * Text put into HTML markup; see TextExtKt.escapeHtml.
 */
public class HtmlUtils {

    public static String escapeHtml(String text) {
        return text == null ? "" : TextExtKt.escapeHtml(text).toString();
    }
}
