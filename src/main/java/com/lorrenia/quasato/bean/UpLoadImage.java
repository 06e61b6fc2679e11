package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An image sent inline as base64 text, with its MIME type and purpose (e.g. "profile"); same JSON
 * shape as the user module's AvatarModel.
 */
public class UpLoadImage {

    @SerializedName("content")
    public String image;

    @SerializedName("content_type")
    public String contentType;

    @SerializedName("image_type")
    public String type;

    public UpLoadImage(String image, String contentType, String type) {
        this.image = image;
        this.contentType = contentType;
        this.type = type;
    }
}
