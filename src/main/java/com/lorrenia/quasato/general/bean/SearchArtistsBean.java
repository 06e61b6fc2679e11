/*
 * Wraps the artist part of a search response and reports which sections have content; both checks
 * first require the artists list to be non-empty.
 */
package com.lorrenia.quasato.general.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 搜索结果页面的艺人
 */
public class SearchArtistsBean {
    @SerializedName(value = "suggest")
    public List<String> suggest;
    @SerializedName(value = "artists")
    public List<SearchArtist> artists;
    @SerializedName(value = "best")
    @Nullable
    public SearchBest best;
    @SerializedName(value = "rec_artists")
    public List<SearchArtist> recArtists;

    public boolean hasSuggest() {
        // True only when artists is non-empty and the first suggestion is a non-empty string. For
        // example, artists empty with suggest ["x"] gives false.
        return hasSingers() && suggest != null && suggest.size() > 0 && !TextUtils.isEmpty(suggest.get(0));
    }

    private boolean hasSingers() {
        return artists != null && artists.size() > 0;
    }

    public boolean isRecResult() {
        return hasRecSingers();
    }

    private boolean hasRecSingers() {
        // Both lists must be non-null and non-empty. For example, no artists with three recArtists
        // gives false.
        return hasSingers() && recArtists != null && recArtists.size() > 0;
    }
}
