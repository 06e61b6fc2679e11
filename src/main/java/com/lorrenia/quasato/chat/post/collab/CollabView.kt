/*
 * View callbacks the collab presenter uses to update the title, the rows and the screen state.
 */
package com.lorrenia.quasato.chat.post.collab

import com.lorrenia.framework.base.mvp.MvpView

interface CollabView : MvpView {
    fun updateUI(data:CollabItem)

    fun commitModels(models: List<Any>)

    fun showCenterLoading()

    fun showEmpty()

    fun showRetryView()

    fun showContent()

}
