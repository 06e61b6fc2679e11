package com.lorrenia.quasato.bean.RequestBean;

import com.google.gson.s.c;

public class PostReplyCommentRequest {
    private String comment;
    @c("parent_id")
    private String parentId;
    @c("reply_user_id")
    private String replyUserId;

    public PostReplyCommentRequest(String comment, String parentId, String replyUserId) {
        this.comment = comment;
        this.parentId = parentId;
        this.replyUserId = replyUserId;
    }
}
