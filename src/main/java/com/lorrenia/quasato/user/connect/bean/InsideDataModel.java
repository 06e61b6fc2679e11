package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * totalFriendsNum is a separate count. Nothing here ties it to the list size.
 */
@Keep
public class InsideDataModel {

    @SerializedName("total")
    public int totalFriendsNum;

    @SerializedName("user_list")
    public List<InsideUserModel> insideUserList;

    @SerializedName("callback")
    public String loadMoreLink;
}
