/*
 * Presenter for RoomView exposing countdown start, an is-running query and remaining time as a
 * Long.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class CountdownPresenter : BasePresenter<RoomView>() {

    override fun getViewClass(): Class<RoomView> = RoomView::class.java

    abstract fun startCountdown()

    abstract fun isCountingDown(): Boolean

    abstract fun getRemainingTime(): Long
}
