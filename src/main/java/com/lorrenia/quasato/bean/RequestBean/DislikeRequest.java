package com.lorrenia.quasato.bean.RequestBean;

import com.google.gson.annotations.SerializedName;

/** "Not interested" feedback on one item: its type (recording, user …) and id. */
public class DislikeRequest {
    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
