package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;

/** What a web campaign shares: title, cover, link, text and its slogan (used as hashtag). */
public class WebActivityBean {
    @SerializedName("shared_title")
    private String sharedTitle;
    @SerializedName("shared_cover")
    private String sharedCover;
    @SerializedName("shared_url")
    private String sharedUrl;
    @SerializedName("shared_desc")
    private String sharedDesc;
    @SerializedName("slogan")
    private String slogan;

    public String getSharedTitle() {
        return sharedTitle;
    }

    public String getSharedCover() {
        return sharedCover;
    }

    public String getSharedUrl() {
        return sharedUrl;
    }

    public String getSharedDesc() {
        return sharedDesc;
    }

    public String getSlogan() {
        return slogan;
    }
}
