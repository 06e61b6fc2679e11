package com.lorrenia.livelib.room.contract

import com.lorrenia.framework.base.mvp.BasePresenter

/**
 * Presenter of the live drawer: loads its groups each time the drawer is shown.
 */
abstract class LiveDrawerPresenterBase : BasePresenter<IimListener>() {
    abstract fun onShow()

    override fun getViewClass(): Class<*> = IimListener::class.java
}
