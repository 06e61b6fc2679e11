/*
 * Presenter contract bound to a LyricView. It holds a nullable CaptureInfo, loads lyrics for an
 * audio model and reports whether a given info differs from the stored one.
 */
package com.quasato.lorrenia.capturelib.playback

import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.lorrenia.framework.base.mvp.BasePresenter

abstract class CaptureInfoPresenter : BasePresenter<LyricView>() {
    override fun getViewClass() = LyricView::class.java

    abstract val captureInfo: CaptureInfo?

    abstract fun setCaptureInfo(info: CaptureInfo?)

    abstract fun loadLyric(audioInfo : CaptureAudioModel?)

    /**
     * 是否发生改变
     */
    abstract fun isCaptureInfoChanged(info: CaptureInfo?): Boolean
}
