package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;

/** Promotion banner of the "lakh invited" campaign: whether to show it, its image and link. */
public class LakhInvitedResponse {
    @SerializedName("is_show")
    public boolean isShow;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("action_url")
    public String actionUrl;
}
