package com.lorrenia.quasato.comment.bean;

/**
 * Title row above a comment list: the comment count for the title, and whether the row heads the
 * primary (latest) comments, after which an ad row may be placed.
 */
public class CommentTitleBean {

    private int commentCount;

    private boolean primarykey;

    public CommentTitleBean(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isPrimarykey() {
        return primarykey;
    }

    public void setPrimarykey(boolean primarykey) {
        this.primarykey = primarykey;
    }
}
