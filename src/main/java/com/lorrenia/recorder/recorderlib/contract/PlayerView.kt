/*
 * Callbacks the player presenter uses to report library-load and init failures, readiness and
 * playback position to the screen.
 */
package com.lorrenia.recorder.recorderlib.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.common.SMMediaException

interface PlayerView : MvpView {

    fun showLoadSoError(e: SMMediaException)

    fun onPlayReady(duration: Long, volume: Int, layout: Int)

    fun onProgress(currentTimeMs: Long)

    fun showInitAVServerError(smMediaException: SMMediaException? = null)
}
