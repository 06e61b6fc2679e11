/*
 * Callbacks the reward presenter uses to render rows, the empty state, single-row updates and the
 * loading dialog.
 */
package com.lorrenia.quasato.user.level.reward

import com.lorrenia.framework.base.mvp.MvpView

interface LevelRewardView : MvpView {
    fun showModels(models: List<Any>)
    fun showNoContentView(noContent: Boolean)
    fun notifyModelChanged(model: DecorationRewardComponent.Model)
    fun showLoading()
    fun hideLoading()
}
