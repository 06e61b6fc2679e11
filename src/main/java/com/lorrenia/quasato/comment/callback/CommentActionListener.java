package com.lorrenia.quasato.comment.callback;

import com.lorrenia.quasato.comment.bean.CommentItemBean;

/**
 * Callbacks for user actions taken on a single comment item.
 */
public interface CommentActionListener {

    void onCommentClicked(CommentItemBean comment);

    void onCommentLiked(CommentItemBean complex);

    void updateCommentStatus(CommentItemBean data, int position);

    // 点击删除评论
    void onCommentDeleted(CommentItemBean comment);

    void onCommentShared(CommentItemBean comment);
}
