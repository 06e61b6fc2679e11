package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.s.c;

/**
 * avatarColorPosition starts at -1 until something assigns a position.
 */
@Keep
public class GoogleInviteModel extends InviteUserModel {
    public int avatarColorPosition = -1;
    @c("external_name")
    public String externalName;
    @c("email")
    public String emailAddress;
}
