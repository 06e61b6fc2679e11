/*
 * Lists what a group-edit presenter can drive on its screen: progress, action button, title,
 * closing, list commits and updates, search clearing, and a Context.
 */
package com.lorrenia.chatlib.group.edit

import android.content.Context
import com.lorrenia.framework.base.mvp.MvpView

interface GroupEditView : MvpView {
    fun showProcessing(showLoading: Boolean)

    fun setActionEnabled(actionEnable: Boolean)

    fun setActionText(actionText: String)

    fun setTitle(title: String)

    fun finish()

    fun notifyModelChanged(model: Any)

    fun commitModels(models: List<Any>)

    fun cleanSearch()

    fun commitAvatarModels(models: List<Any>)

    val context: Context
}
