package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The campaign a recording takes part in, as its share and publish pages show it: title, text,
 * picture, the awards to win and where the campaign page is. Type 2 campaigns have their own
 * publish page.
 */
public class ActivityRecord {
    @SerializedName("activity_type")
    private Integer activityType;
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;
    @SerializedName("info")
    private String info;
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("awards")
    private List<Award> awards;
    @SerializedName("share_info")
    private ShareInfo shareInfo;

    public Integer getActivityType() {
        return activityType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getInfo() {
        return info;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<Award> getAwards() {
        return awards;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    /** One prize of the campaign: its picture and text. */
    public static class Award {
        @SerializedName("img_url")
        private String imgUrl;
        @SerializedName("text")
        private String text;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getText() {
            return text;
        }
    }

    /** Where the campaign page is. */
    public static class ShareInfo {
        @SerializedName("activity_url")
        private String activityUrl;

        public String getActivityUrl() {
            return activityUrl;
        }
    }
}
