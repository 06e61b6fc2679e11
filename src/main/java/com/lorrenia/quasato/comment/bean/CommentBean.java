/*
 * Maps one comment-list response through Gson. It holds a total count, a status code, a callback
 * string, and two lists of comment items: regular ones under "data" and hot ones under
 * "hot_comment". Every field has a plain getter, and all but commentStatus also have a setter.
 */
package com.lorrenia.quasato.comment.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentBean {


    private String callback;

    @SerializedName("num_comments")
    private int commentNum;//评论数量

    @SerializedName("comment_status")
    private int commentStatus;//评论状态
    private List<CommentItemBean> data;

    @SerializedName("hot_comment")
    private List<CommentItemBean> hotComment;

    public String getCallback() {
        return callback;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public List<CommentItemBean> getData() {
        return data;
    }

    public List<CommentItemBean> getHotComment() {
        return hotComment;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setData(List<CommentItemBean> data) {
        this.data = data;
    }

    public void setHotComment(List<CommentItemBean> hotComment) {
        this.hotComment = hotComment;
    }
}
