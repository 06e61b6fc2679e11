package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.s.c;

@Keep
public class TwitterConnectModel extends BaseConnectModel {
    @c("twitter_secret")
    public String secret;
    /**
     * twitterId is a long, unlike the String ids of the other connect models.
     */
    @c("twitter_id")
    public long twitterId;
}
