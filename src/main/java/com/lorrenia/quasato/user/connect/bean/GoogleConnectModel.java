package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Adds only the service auth code to what BaseConnectModel holds.
 */
@Keep
public class GoogleConnectModel extends BaseConnectModel {
    @SerializedName("service_code")
    public String serviceAuthCode;
}
