package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.s.c;

/**
 * Maps the external name and portrait into Twitter-named fields.
 */
@Keep
public class TwitterInviteModel extends InviteUserModel {
    @c("external_name")
    public String twitterName;
    @c("portrait")
    public String twitterAvatar;
}
