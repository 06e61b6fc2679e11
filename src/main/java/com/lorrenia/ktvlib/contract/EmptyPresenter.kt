/*
 * Presenter with no operations of its own, only bound to FrequentVisitsView.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class EmptyPresenter : BasePresenter<FrequentVisitsView>() {

    override fun getViewClass(): Class<*> = FrequentVisitsView::class.java
}
