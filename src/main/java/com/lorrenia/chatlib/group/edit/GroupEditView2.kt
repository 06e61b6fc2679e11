/*
 * Screen operations the edit-text presenter calls: title, length limit, text, loading state, and
 * closing with a result.
 */
package com.lorrenia.chatlib.group.edit

import com.lorrenia.framework.base.mvp.MvpView

interface GroupEditView2 : MvpView {
    fun setEditContent(content: String)
    fun setContentLengthLimit(limit: Int)
    fun setTitle(title: String)
    fun showLoading(load: Boolean)
    fun close(result: String)
}
