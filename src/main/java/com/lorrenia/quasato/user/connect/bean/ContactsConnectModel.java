package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.s.c;

/**
 * Adds only the user id to what BaseConnectModel holds.
 */
@Keep
public class ContactsConnectModel extends BaseConnectModel {
    @c("user_id")
    public String userId;
}
