/*
 * Screen operations the member-edit presenter drives: progress, done-button state, the removal
 * confirmation dialog, empty or content state, list display, item refresh, and closing.
 */
package com.lorrenia.chatlib.group.edit

import com.lorrenia.framework.base.mvp.MvpView

interface GroupMemberEditView : MvpView {
    fun showProgressBar()
    fun hideProgressBar()
    fun setDoneEnable(enable: Boolean)
    fun showRemoveEnsureDialog()
    fun showEmpty()
    fun showContent()
    fun showModel(models: List<Any?>?)
    fun notifyModelChanged(model: Any?)
    fun close()
}
