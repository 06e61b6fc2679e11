/*
 * Tab-screen presenter contract: binds PickSongMainView and requires a loadMainTabs
 * implementation.
 */
package com.lorrenia.recorder.recorderlib.picksong.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class PickSongMainPresenter: BasePresenter<PickSongMainView>() {
    override fun getViewClass(): Class<*> = PickSongMainView::class.java

    abstract fun loadMainTabs()
}
