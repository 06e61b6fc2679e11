package com.lorrenia.livelib.room.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.online.bean.BanUserConfig

/**
 * Presenter of the manage-user dialog: loads the user's ban state and runs the chosen action.
 */
abstract class DialogPresenter : BasePresenter<DialogView>() {
    abstract fun observeCloseEvent()

    abstract fun loadBanStatus()

    abstract fun kickUser(config: BanUserConfig)

    abstract fun muteUser(config: BanUserConfig)

    abstract fun unmuteUser()

    abstract fun addAdmin()

    abstract fun removeAdmin()

    abstract fun dispose()

    override fun getViewClass(): Class<*> = DialogView::class.java
}
