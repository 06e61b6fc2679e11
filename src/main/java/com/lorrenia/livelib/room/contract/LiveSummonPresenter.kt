package com.lorrenia.livelib.room.contract

import com.lorrenia.framework.base.mvp.BasePresenter

/**
 * Presenter of the summon dialog.
 */
abstract class LiveSummonPresenter : BasePresenter<LiveSummonView>() {
    abstract fun loadSummonTimes()

    abstract fun loadSummonTips()

    abstract fun sendSummon(content: String?, colorId: Int)

    override fun getViewClass(): Class<*> = LiveSummonView::class.java
}
