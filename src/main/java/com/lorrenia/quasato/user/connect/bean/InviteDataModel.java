package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * T is bound to InviteUserModel, so every entry carries isInvite.
 */
@Keep
public class InviteDataModel<T extends InviteUserModel> {
    @SerializedName("total")
    public int totalInviteNum;

    @SerializedName("user_list")
    public List<T> inviteUserList;

    @SerializedName("callback")
    public String loadMoreLink;
}
