/*
 * Maps a song-list response onto the shared response base, accepting the list under either the
 * "song_list" or the "items" JSON key.
 */
package com.lorrenia.quasato.general.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;

import java.util.List;

public class ArtistSongs extends BaseResponseBean {

    @SerializedName(value = "song_list", alternate = {"items"})
    public List<SongListBean> songList;

    public static class SongListBean extends SongBean {

    }
}
