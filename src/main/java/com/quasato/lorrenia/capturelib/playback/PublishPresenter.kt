/*
 * Presenter contract bound to a PublishView. It holds a nullable CaptureInfo and offers publish
 * and cancel actions.
 */
package com.quasato.lorrenia.capturelib.playback

import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.lorrenia.framework.base.mvp.BasePresenter

abstract class PublishPresenter : BasePresenter<PublishView>() {
    override fun getViewClass() = PublishView::class.java

    abstract fun getCaptureInfo(): CaptureInfo?

    abstract fun setCaptureInfo(captureInfo: CaptureInfo?)

    abstract fun publish()

    abstract fun cancel()
}
