package com.lorrenia.quasato.events;

/**
 * Posted on the event bus when a picture comment is added (action 1) or deleted (action 2).
 */
public class PictureCommentEvent {

    private final String commentId;
    private final String pictureId;
    private final int action;

    public PictureCommentEvent(String commentId, String pictureId, int action) {
        this.commentId = commentId;
        this.pictureId = pictureId;
        this.action = action;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getPictureId() {
        return pictureId;
    }

    public int getAction() {
        return action;
    }
}
