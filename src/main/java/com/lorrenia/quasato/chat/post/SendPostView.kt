/*
 * Callbacks through which the presenter pushes list models and switches among the loading,
 * content, empty and retry states.
 */
package com.lorrenia.quasato.chat.post

import com.lorrenia.framework.base.mvp.MvpView

interface SendPostView : MvpView{
    fun commitModels(models : List<Any?>)

    fun showCenterLoading()

    fun showContent()

    fun showEmpty()

    fun showRetryView()
}
