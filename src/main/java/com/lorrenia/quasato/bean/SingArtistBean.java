/*
 * Response with two lists, label_list parsed into Label entries and artist_list into Artist
 * entries; either list is null if its key is absent.
 */
package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;

import java.util.List;

/**
 * Description:歌手列表
 */
public class SingArtistBean extends BaseResponseBean {

    @SerializedName("label_list")
    public List<Label> labelList;

    @SerializedName("artist_list")
    public List<Artist> artistList;

    /**
     * Maps the text, url and id keys; id is an int and reads as 0 when the key is missing.
     */
    public static class Label{
        @SerializedName("text")
        public String text;
        @SerializedName("url")
        public String url;
        @SerializedName("id")
        public int id;
    }

}
