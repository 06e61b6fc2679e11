package com.lorrenia.quasato.comment.callback;

/**
 * Interface to callback the total count of the external comments list
 */

public interface CommentCountListener {

    // 主评论改变
    void onReplyCountChanged(int commentsCount);

    // 总评论改变
    void onCommentCountChanged(int totalCount);
}
