package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Base for the contact, Google and Twitter invite entries.
 */
@Keep
public class InviteUserModel {
    @SerializedName("is_invite")
    public boolean isInvite;
}
