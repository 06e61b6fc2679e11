package com.lorrenia.livelib.room.contract

/**
 * Presenter of the broadcaster verification dialog.
 */
abstract class BasePresenter : com.lorrenia.framework.base.mvp.BasePresenter<LiveVerifiedView>() {
    abstract fun loadVerifiedInfo()

    override fun getViewClass(): Class<*> = LiveVerifiedView::class.java
}
