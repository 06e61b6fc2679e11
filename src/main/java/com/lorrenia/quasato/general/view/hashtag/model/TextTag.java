/*
 * Holds display text plus an optional action URL. The URL is null when the text carries no link.
 * No setters exist, so both values are fixed at construction.
 */
package com.lorrenia.quasato.general.view.hashtag.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 文字信息和超链接
 */

public class TextTag {
    @NonNull
    private String text;
    @Nullable
    private String actionUrl;

    public TextTag(@NonNull String text, @Nullable String actionUrl) {
        this.text = text;
        this.actionUrl = actionUrl;
    }


    @Nullable
    public String getActionUrl() {
        return actionUrl;
    }

    public String getText() {
        return text;
    }

}
