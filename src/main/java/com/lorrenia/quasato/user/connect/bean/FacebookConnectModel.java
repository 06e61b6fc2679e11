package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Adds only the user id to what BaseConnectModel holds.
 */
@Keep
public class FacebookConnectModel extends BaseConnectModel {
    @SerializedName("user_id")
    public String userId;
}
