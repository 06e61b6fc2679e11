package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Common part of the third-party connect uploads (Facebook, Google, Twitter, Instagram,
 * contacts): the access token or auth code obtained from the provider.
 */
@Keep
public class BaseConnectModel {
    @SerializedName("token")
    public String token;
}
