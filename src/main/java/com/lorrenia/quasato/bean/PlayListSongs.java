package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;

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

    /** One song row of the playlist. */
    public static class SongLists {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("artist")
        public String artist;
        @SerializedName("description")
        public String description;
        @SerializedName("cover_image")
        public String cover_image;
        @SerializedName("sing_count")
        public int sing_count;
        @SerializedName("is_vip")
        public boolean is_vip;
        @SerializedName("token_price")
        public int token_price;
        @SerializedName("show_score")
        public boolean showScore;
        @SerializedName("is_limit_free")
        public boolean isLimitFree;
        @SerializedName("is_unlock_vip_song_playad")
        public boolean isUnlockVipSongPlayad;
        @SerializedName("support_correct_audio")
        private boolean supportCorrectAudio;

        public boolean isSupoortCorrectAudio() {
            return supportCorrectAudio;
        }
    }
}
