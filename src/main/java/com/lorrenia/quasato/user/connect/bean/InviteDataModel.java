package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.s.c;

import java.util.List;

/**
 * T is bound to InviteUserModel, so every entry carries isInvite.
 */
@Keep
public class InviteDataModel<T extends InviteUserModel> {
    @c("total")
    public int totalInviteNum;

    @c("user_list")
    public List<T> inviteUserList;

    @c("callback")
    public String loadMoreLink;
}
