package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Songs recommended next to one song: ids of the recommended songs and the section title. */
public class SongRecommendBean {
    @SerializedName("title")
    public String title;
    @SerializedName("song_ids")
    public List<String> songIds;
}
