/*
 * View callbacks to refresh the comment list or show loaded comments.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView

interface MessageCommentView : MvpView {
    /** 刷新列表。 */
    fun refreshList()

    /** 数据加载完成后通知 UI 更新内容。 */
    fun onDataLoaded(comments: List<Any>)
}
