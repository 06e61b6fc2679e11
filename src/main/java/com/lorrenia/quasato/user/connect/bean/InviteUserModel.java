package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.s.c;

/**
 * Base for the contact, Google and Twitter invite entries.
 */
@Keep
public class InviteUserModel {
    @c("is_invite")
    public boolean isInvite;
}
