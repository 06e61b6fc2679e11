package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.s.c;

import java.util.List;

/**
 * totalFriendsNum is a separate count. Nothing here ties it to the list size.
 */
@Keep
public class InsideDataModel {

    @c("total")
    public int totalFriendsNum;

    @c("user_list")
    public List<InsideUserModel> insideUserList;

    @c("callback")
    public String loadMoreLink;
}
