package com.lorrenia.quasato.bean.RequestBean;

import com.google.gson.annotations.SerializedName;

/** Text of a new comment on a recording. */
public class PostCommentRequest {
    @SerializedName("comment")
    public String comment;

    public PostCommentRequest(String comment) {
        this.comment = comment;
    }
}
