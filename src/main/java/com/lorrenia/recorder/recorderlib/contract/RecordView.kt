/*
 * Callbacks the recording presenter uses to push microphone lists, lyrics, latency-test progress
 * and results, volume changes and cover-image outcomes to the screen.
 */
package com.lorrenia.recorder.recorderlib.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.recorderinterfacelib.bean.MicrophoneItemModel
import com.lorrenia.quasato.general.recorder.performance.LyricInfo

interface RecordView: MvpView {

    fun updateMicrophoneData(list: List<MicrophoneItemModel>, currentMicrophone: String)

    fun showLyric( lyric: LyricInfo? , offset: Long)

    fun hideLyric()

    fun showLatencyTestProgressDialog()

    fun onAutoLatencyProgress(progress: Int)

    fun showAutoLatencyResult(latencyValue: Int)

    /**
     * progress is nullable, so a receiver must handle a volume change without a progress value.
     */
    fun needChangeVolume(volume: Int, progress: Int?)

    fun onCreateCoverImageSuccess(path:String)

    fun onCreateCoverImageFailed(e: Throwable)
}
