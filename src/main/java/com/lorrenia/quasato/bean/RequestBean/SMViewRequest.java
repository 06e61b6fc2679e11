package com.lorrenia.quasato.bean.RequestBean;

import com.google.gson.annotations.SerializedName;

/** View report of a single item by id. */
public class SMViewRequest {
    @SerializedName("id")
    public String id;

    public SMViewRequest(String id) {
        this.id = id;
    }
}
