/*
 * Callbacks a capture preview screen receives: readiness with position and size, progress, two
 * media error kinds and the background music outcome.
 */
package com.quasato.lorrenia.capturelib.playback

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.common.SMMediaException

interface CaptureView : MvpView {
    fun onPlayReady(position: Long, width: Int, height: Int)

    fun onProgress(position: Long)

    fun showLoadSoError(e: SMMediaException)
    fun showInitAVServerError(e: SMMediaException)

    fun setBackgroundMusicResult(success: Boolean)
}
