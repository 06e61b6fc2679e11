/*
 * Callbacks for taps on a comment item: click, long click, like change with its position, avatar
 * tap and user name tap.
 */
package com.lorrenia.quasato.comment.callback;

import com.lorrenia.quasato.comment.bean.CommentItemBean;

public interface CommentActionListener {

    void onCommentClick(CommentItemBean comment);

    void onCommentLongClick(CommentItemBean complex);

    void onLikeChanged(CommentItemBean data, int position);

    // 点击删除评论
    void onAvatarClick(CommentItemBean comment);

    void onUserNameClick(CommentItemBean comment);
}
