/*
 * Gson model of one hot search keyword. The JSON keys icon, keyword, url, color and back_image
 * fill nullable string fields, with color stored in textColor and back_image in background.
 */
package com.lorrenia.quasato.search.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

@Keep
public class HotKeywordBean {
    @SerializedName("icon")
    @Nullable
    public String icon;

    @SerializedName("keyword")
    @Nullable
    public String keyword;

    @SerializedName("url")
    @Nullable
    public String url;

    @SerializedName("color")
    @Nullable
    public String textColor;

    @SerializedName("back_image")
    @Nullable
    public String background;
}
