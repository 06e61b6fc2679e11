/*
 * Playback-only presenter contract bound to BgmPlayerView, declaring abstract play and stop
 * operations for subclasses.
 */
package com.quasato.lorrenia.capturelib.pickbgm.contract

import com.quasato.lorrenia.capturelib.pickbgm.component.BgmComponent
import com.lorrenia.framework.base.mvp.BasePresenter

abstract class BgmPlayerPresenter : BasePresenter<BgmPlayerView>() {
    override fun getViewClass(): Class<*> = BgmPlayerView::class.java

    abstract fun playBgm(item: BgmComponent.BgmItem?)

    /**
     * Takes no item argument, unlike playBgm.
     */
    abstract fun stopBgm()
}
