/*
 * Gson model of the hot keyword response: r_info maps to rInfo and words to a list of
 * HotKeywordBean entries, and either stays null when absent.
 */
package com.lorrenia.quasato.search.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class SearchHotKeywords {
    @SerializedName("r_info")
    @Nullable
    public String rInfo;

    @SerializedName("words")
    @Nullable
    public List<HotKeywordBean> listKeywordBeans;
}
