/*
 * Gson-mapped @-mention target, holding a user id and name read from the JSON keys user_id and
 * user_name.
 */
package com.lorrenia.quasato.general.view.hashtag.model;

import com.google.gson.annotations.SerializedName;

/**
 * @ 的对象
 */

public class AtTag {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("user_name")
    public String userName;

    public AtTag(String name, String id) {
        this.userName = name;
        this.userId = id;
    }

    public AtTag() {
    }
}
