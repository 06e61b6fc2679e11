package com.lorrenia.quasato.activity.duet;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the duet list response: the banner, the featured duet, or a recommended or
 * digital-star duet. The cover and the links are what the cells show and open.
 */
public class DuetListItem {

    @SerializedName("cover_url")
    private String coverUrl;

    @SerializedName("banner_url")
    private String bannerUrl;

    @SerializedName("join_url")
    private String joinUrl;

    @SerializedName("detail_url")
    private String detailUrl;

    @SerializedName("route")
    private String route;

    @SerializedName("description")
    private String description;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getJoinUrl() {
        return joinUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getRoute() {
        return route;
    }

    public String getDescription() {
        return description;
    }
}
