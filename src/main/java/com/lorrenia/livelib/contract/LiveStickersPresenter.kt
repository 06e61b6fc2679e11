/*
 * getViewClass returns LiveStickersView's class, matching the generic view type, while subclasses
 * implement loadStickers.
 */
package com.lorrenia.livelib.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class LiveStickersPresenter : BasePresenter<LiveStickersView>() {

    override fun getViewClass(): Class<*> = LiveStickersView::class.java
    abstract fun loadStickers()
}
