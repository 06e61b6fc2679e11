package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.s.c;

/**
 * accountStatus stays a raw int. No mapping to named states happens here.
 */
@Keep
public class ThirdPartyModel {
    @c("app_name")
    public String appName;

    @c("external_name")
    public String externalName;

    @c("status")
    public int accountStatus;
}
