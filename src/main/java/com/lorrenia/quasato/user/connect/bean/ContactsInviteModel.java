package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.s.c;

/**
 * -1 until something assigns a position, so readers must handle that value.
 */
@Keep
public class ContactsInviteModel extends InviteUserModel {
    public int avatarColorPosition = -1;
    @c("external_name")
    public String externalName;
    @c("phone_number")
    public String phoneNumber;
}
