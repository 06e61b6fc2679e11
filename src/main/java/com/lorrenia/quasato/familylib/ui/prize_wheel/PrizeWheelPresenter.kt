/*
 * Abstract MVP presenter for the prize wheel guide, with PrizeWheelView2 as its view class.
 */
package com.lorrenia.quasato.familylib.ui.prize_wheel

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class PrizeWheelPresenter : BasePresenter<PrizeWheelView2>() {

    abstract fun fetchPrizeWheelGuide()

    override fun getViewClass(): Class<*> {
        return PrizeWheelView2::class.java
    }
}
