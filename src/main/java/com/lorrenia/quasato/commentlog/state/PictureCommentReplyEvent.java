package com.lorrenia.quasato.commentlog.state;

import android.text.TextUtils;

/**
 * A reply to a picture comment: the picture (target), the comment replied to and its author. The
 * comment list posts it, and the comment input turns it into a reply target.
 */
public class PictureCommentReplyEvent {

    private final String targetId;
    private final String commentId;
    private final String userId;
    private final String userName;

    public PictureCommentReplyEvent(String targetId, String commentId, String userId, String userName) {
        this.targetId = targetId;
        this.commentId = commentId;
        this.userId = userId;
        this.userName = userName;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * True when every field is non-empty, as for ShareInfo.isComplete.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(targetId)
                && !TextUtils.isEmpty(commentId)
                && !TextUtils.isEmpty(userId)
                && !TextUtils.isEmpty(userName);
    }
}
