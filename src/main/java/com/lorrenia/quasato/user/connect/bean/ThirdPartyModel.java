package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * accountStatus stays a raw int. No mapping to named states happens here.
 */
@Keep
public class ThirdPartyModel {
    @SerializedName("app_name")
    public String appName;

    @SerializedName("external_name")
    public String externalName;

    @SerializedName("status")
    public int accountStatus;
}
