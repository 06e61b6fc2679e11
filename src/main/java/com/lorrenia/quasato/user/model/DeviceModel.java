/*
 * Plain Gson data holder for a device entry; @Keep stops shrinking tools from renaming the fields
 * that the JSON keys bind to.
 */
package com.lorrenia.quasato.user.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class DeviceModel {
    @SerializedName("uuid")
    public String uuid;

    @SerializedName("client_code")
    public String clientCode;

    @SerializedName("platform")
    public String platform;
}
