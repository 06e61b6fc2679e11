package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * -1 until something assigns a position, so readers must handle that value.
 */
@Keep
public class ContactsInviteModel extends InviteUserModel {
    public int avatarColorPosition = -1;
    @SerializedName("external_name")
    public String externalName;
    @SerializedName("phone_number")
    public String phoneNumber;
}
