package com.lorrenia.quasato.general.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Body of creating a picture post: its text and the uploaded image URLs. */
public class PhotoCreateRequest {
    @SerializedName("content")
    public String content;
    @SerializedName("images")
    public List<String> images;
}
