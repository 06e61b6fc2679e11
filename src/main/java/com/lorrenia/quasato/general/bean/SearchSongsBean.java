/*
 * Wraps one search response decoded by Gson and reports what it contains. Every check rests on
 * hasSongs: if songs is null or empty, hasSuggest and hasRecSongs return false even when their own
 * lists are filled. isRecResult simply returns hasRecSongs.
 */
package com.lorrenia.quasato.general.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class SearchSongsBean {

    @SerializedName("suggest")
    public List<String> suggest;

    @SerializedName("songs")
    public List<SearchSong> songs;

    @SerializedName("rec_songs")
    public List<SearchSong> recSongs;

    @Nullable
    @SerializedName("best")
    public SearchBest best;

    /**
     * 检索结果有建议搜索的
     */
    public boolean hasSuggest() {
        AppMethodBeat.i(80051);
        // Only the first suggestion is tested, so a list ["", "x"] gives false while ["x", ""]
        // gives true.
        boolean result = hasSongs() && suggest != null && suggest.size()
                > 0 && !TextUtils.isEmpty(suggest.get(0));
        AppMethodBeat.o(80051);
        return result;
    }

    /**
     * 推荐的搜索结果
     */
    public boolean isRecResult() {
        AppMethodBeat.i(80054);
        boolean isRecResult = hasRecSongs();
        AppMethodBeat.o(80054);
        return isRecResult;
    }

    /**
     * 是否有推荐的搜索结果
     */
    public boolean hasRecSongs() {
        AppMethodBeat.i(80057);
        // Both lists must be non-empty, so an empty songs list with rec_songs filled still gives
        // false.
        boolean result = hasSongs() && recSongs != null && recSongs.size() > 0;
        AppMethodBeat.o(80057);
        return result;
    }

    /**
     * 是否有结果
     */
    public boolean hasSongs() {
        AppMethodBeat.i(80059);
        boolean result = songs != null && songs.size() > 0;
        AppMethodBeat.o(80059);
        return result;
    }
}
