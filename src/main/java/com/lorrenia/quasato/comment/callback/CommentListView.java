/*
 * Callbacks a comment list screen receives: first-page and paged load results with load-more
 * flags, network error, empty and loading states, and single-comment add, remove, update, replace
 * and error display. Clearing the whole list and saving the input draft are also routed here. How
 * each call changes the shown list is left to the implementer.
 */
package com.lorrenia.quasato.comment.callback;

import com.lorrenia.quasato.comment.bean.CommentItemBean;

import java.util.List;

public interface CommentListView {
    // 加载更多完毕
    void onMoreCommentsLoaded(List<CommentItemBean> list);

    // 加载完毕
    void onCommentsLoaded(List user, List comments);

    // 加载结束
    void onLoadFinish();

    // 请求更多结束
    void onLoadMoreFinish(boolean result);

    //  证明上拉有可能
    void setLoadMoreEnabled(boolean nextTimestamp, boolean hasMore);


    void replaceComment(CommentItemBean oldComment, CommentItemBean newComment);

    void showCommentError(CommentItemBean content, String error);

    // 加载网络错误
    void handleNetError();

    // 加载为空
    void showEmptyView();

    // 加载完成
    void hideLoading();

    // 保存草稿
    void saveInputDraft();

    // 删除评论
    void onCommentRemoved(CommentItemBean comment);

    // 添加评论
    void onCommentAdded(CommentItemBean comment);

    // 更新评论
    void onCommentUpdated(CommentItemBean comment);

    // 清空评论
    void onCommentsCleared(int ret);
}
