package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;

/** Body of the call that makes a recording public or private. */
public class RecordingIsPublic {

    @SerializedName("is_public")
    public boolean isPublic;

    public RecordingIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }
}
