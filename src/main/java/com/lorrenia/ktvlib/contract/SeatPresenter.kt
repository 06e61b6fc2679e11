/*
 * Abstract presenter bound to ListOperateView that loads seats and switches automatic seat
 * invitation on or off.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class SeatPresenter : BasePresenter<ListOperateView>() {
    abstract fun loadSeats()
    abstract fun setAutoInvite(auto: Boolean)

    override fun getViewClass(): Class<ListOperateView> {
        return ListOperateView::class.java
    }
}
