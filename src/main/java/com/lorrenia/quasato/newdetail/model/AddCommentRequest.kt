/*
 * Gson request body for adding a comment; the reply and root ids are nullable and are sent under
 * the @SerializedName keys.
 */
package com.lorrenia.quasato.newdetail.model

import com.google.gson.annotations.SerializedName

class AddCommentRequest(
    @SerializedName("sm_id") var smId: String?,
    @SerializedName("Comment") var comment: String?,
    @SerializedName("reply_user_id") var replyUserId: String?,
    @SerializedName("reply_id") var replyId: String?,
    @SerializedName("root_id") var rootId: String?
)
