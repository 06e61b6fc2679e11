package com.lorrenia.quasato.commentlist.action;

import com.lorrenia.quasato.comment.bean.CommentItemBean;

/**
 * A change to one comment, posted on the event bus by the comment input (insert, confirmed fake,
 * retry) and by the comment list (delete); the comment list presenter applies it to its lists.
 */
public class CommentActionEvent {

    public enum CommentActionType {
        INSERT,
        DELETE,
        UPDATE_FAKE,
        RETRY
    }

    private final CommentActionType type;
    private final CommentItemBean comment;
    // Only set for RETRY: the error text shown on the failed item.
    private String errorMessage;

    public CommentActionEvent(CommentActionType type, CommentItemBean comment) {
        this.type = type;
        this.comment = comment;
    }

    public CommentActionType getType() {
        return type;
    }

    public CommentItemBean getComment() {
        return comment;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
