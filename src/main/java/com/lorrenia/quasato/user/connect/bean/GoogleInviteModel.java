package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * avatarColorPosition starts at -1 until something assigns a position.
 */
@Keep
public class GoogleInviteModel extends InviteUserModel {
    public int avatarColorPosition = -1;
    @SerializedName("external_name")
    public String externalName;
    @SerializedName("email")
    public String emailAddress;
}
