package com.lorrenia.quasato.comment.bean;

/**
 * Title row above the hot comments: the number of hot comments shown in the title.
 */
public class HotCommentTitleBean {

    private int commentCount;

    public HotCommentTitleBean(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
