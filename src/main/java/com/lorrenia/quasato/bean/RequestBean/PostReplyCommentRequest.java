/*
 * Reply request body that is set only through the constructor. comment keeps its field name as the
 * JSON key, while the ids go out as parent_id and reply_user_id.
 */
package com.lorrenia.quasato.bean.RequestBean;

import com.google.gson.annotations.SerializedName;

public class PostReplyCommentRequest {
    private String comment;
    @SerializedName("parent_id")
    private String parentId;
    @SerializedName("reply_user_id")
    private String replyUserId;

    public PostReplyCommentRequest(String comment, String parentId, String replyUserId) {
        this.comment = comment;
        this.parentId = parentId;
        this.replyUserId = replyUserId;
    }
}
