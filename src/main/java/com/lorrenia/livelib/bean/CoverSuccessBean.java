/*
 * Gson model that holds the user_id number and the cloud_url string from a response.
 */
package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;

public class CoverSuccessBean {

    @SerializedName("user_id")
    public long userId;
    @SerializedName("cloud_url")
    public String cloudUrl;

}
