/*
 * Base presenter tied to PrizeWheelView, which it reports from getViewClass. Subclasses must
 * implement drawPrize to request a draw.
 */
package com.lorrenia.quasato.familylib.ui.prize_wheel

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class BasePrizeWheelPresenter : BasePresenter<PrizeWheelView>() {
    override fun getViewClass(): Class<*> {
        return PrizeWheelView::class.java
    }

    abstract fun drawPrize()
}
