package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class TwitterConnectModel extends BaseConnectModel {
    @SerializedName("twitter_secret")
    public String secret;
    /**
     * twitterId is a long, unlike the String ids of the other connect models.
     */
    @SerializedName("twitter_id")
    public long twitterId;
}
