package com.lorrenia.livelib.room.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.general.view.dialog.DialogItem

/**
 * The manage-user dialog of a live room: its menu of actions for one user.
 */
interface DialogView : MvpView {
    fun showLoading()

    fun onDataLoaded(list: MutableList<DialogItem>)

    fun close()
}
