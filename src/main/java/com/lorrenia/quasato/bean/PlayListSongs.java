package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.general.bean.SongBean;

import java.util.List;

/**
 * One page of a playlist's songs; callback is the cursor of the next page (empty when there is
 * none).
 */
public class PlayListSongs {

    @SerializedName("callback")
    public String callback;

    @SerializedName("song_list")
    public List<SongLists> song_list;

    /**
     * One song row of the playlist: a song as the server sends it everywhere (SongBean), so a row
     * can be handed straight to the recording flow.
     */
    public static class SongLists extends SongBean {
    }
}
