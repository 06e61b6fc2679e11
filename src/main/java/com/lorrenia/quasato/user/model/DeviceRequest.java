/*
 * Request body describing this device, serialized by Gson under the snake_case keys. The
 * constructor fills the model and OS version from android.os.Build and leaves name null, which
 * Gson omits by default.
 */
package com.lorrenia.quasato.user.model;

import android.os.Build;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class DeviceRequest {
    @SerializedName("uuid")
    public String uuid;

    @SerializedName("name")
    public String name;

    @SerializedName("notification_token")
    public String notificationToken;

    @SerializedName("device_model")
    public String deviceModel;

    @SerializedName("os_version")
    public String osVersion;

    /**
     * A primitive boolean, so it is always sent under the key "all", as true or false.
     */
    @SerializedName("all")
    public boolean logoutAll;

    public DeviceRequest(String uuid, String notificationToken, boolean all) {
        this.uuid = uuid;
        this.notificationToken = notificationToken;
        this.deviceModel = Build.MODEL;
        this.osVersion = Build.VERSION.RELEASE;
        this.logoutAll = all;
    }
}
