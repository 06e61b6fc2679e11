/*
 * Represents one search history entry. Equality rests on the trimmed, case-insensitive keyword
 * plus the type and jump address, and the natural order puts newer entries first.
 */
package com.lorrenia.quasato.general.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * 搜索历史
 */
public class SearchHistoryBean implements Comparable<SearchHistoryBean> {
    public static final int HISTORY_TYPE_SEARCH = 1;
    public static final int HISTORY_TYPE_TOPIC = 2;
    /**
     * 搜索关键词
     */
    @SerializedName("name")
    public String name;
    /**
     * 关键词类型
     */
    @SerializedName("type")
    public int type = HISTORY_TYPE_SEARCH;
    /**
     * 关键词的跳转地址
     */
    @SerializedName("action_url")
    public String actionUrl;
    /**
     * 这个搜索关键词的时间
     */
    @SerializedName("time")
    public long time;
    /**
     * 是否为官方关键词
     */
    @SerializedName("official")
    @Nullable
    public Boolean official;

    /**
     * type stays HISTORY_TYPE_SEARCH and actionUrl stays null unless they are set afterwards.
     */
    public SearchHistoryBean(String name, long time, Boolean official) {
        this.name = name;
        this.time = time;
        this.official = official;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SearchHistoryBean) {
            SearchHistoryBean o = (SearchHistoryBean) obj;
            // Both names must be non-null. " Rock " and "rock" match when type and actionUrl also
            // match, and two null actionUrl values count as equal.
            if (name != null && o.name != null
                    && name.trim().equalsIgnoreCase(o.name.trim())
                    && this.type == o.type
                    && (actionUrl == null && o.actionUrl == null || actionUrl != null && actionUrl.equals(o.actionUrl))
            ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 0;
        if (name != null) {
            String n = name.trim();
            for (int i = 0; i < n.length(); i++) {
                // Folding each char through upper case and then lower case mirrors how
                // equalsIgnoreCase compares characters, so entries that are equal under equals get
                // the same hash.
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(n.charAt(i)));
            }
        }
        h = 31 * h + type;
        return 31 * h + (actionUrl == null ? 0 : actionUrl.hashCode());
    }

    /**
     * 按时间倒序排列
     */
    @Override
    public int compareTo(@NonNull SearchHistoryBean other) {
        // The arguments are swapped to sort newest first. With this.time 200 and other.time 100,
        // Long.compare(100, 200) returns -1, so this entry sorts ahead.
        return Long.compare(other.time, this.time);
    }

    @Nullable
    public String getSharedPreferenceKey() {
        // A null or empty name gives null; otherwise type is appended, so "rock" with type 2 gives
        // "rock2".
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return name + type;
    }

}
