package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Maps the external name and portrait into Twitter-named fields.
 */
@Keep
public class TwitterInviteModel extends InviteUserModel {
    @SerializedName("external_name")
    public String twitterName;
    @SerializedName("portrait")
    public String twitterAvatar;
}
