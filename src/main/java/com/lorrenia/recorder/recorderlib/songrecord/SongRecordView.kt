/*
 * Lists the calls the singing-screen presenter makes into its view: record and permission
 * outcomes, download progress and failures for the song, lyric and backing track, score and note
 * updates, playback progress, flash switch results, available vocal effects, and changes to the
 * microphone list. It only declares signatures, so the order and threading of these calls are set
 * by the presenter that drives it.
 */
package com.lorrenia.recorder.recorderlib.songrecord

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.recorderinterfacelib.bean.MicrophoneItemModel
import com.lorrenia.quasato.audio.basic.AudioEffects

/**
 * 唱歌界面的 View.
 */
interface SongRecordView : MvpView {

    /**
     * @param errorCode:Int 错误 code
     */
    fun showRecordError(errorCode: Int)

    fun videoMergeFinish()
    fun showDownloadTabGuide()
    fun onNeedShowChorusCover(position: Int)

    fun showLyricDownLoadSuccess()
    fun showDownloadError()
    fun showDownloadSuccess()
    fun showDownloadBGMError()
    fun showDownloadLyricError()
    fun showDownloadStart()
    fun showDownloadProgress(progress: Int)
    fun showGetSongError(type: Int, typeStr: String?)
    fun changePropsEntranceIcon(absolutePath: String?)


    fun onSurfaceRatioNeedChange(width: Int, height: Int)
    fun onScoreChanged(totalScore: Int, currentScore: Int, totalRecordScore: Int)
    fun onNoteChanged(ranking: Int, total: Boolean)
    fun onPlayEnd()
    fun onProgress(present: Long, duration: Long)
    fun onStartRecordSuccess()
    fun onResumeRecordSuccess()

    fun updateVideoCountDown(seconds: Int)
    fun videoMergeErrorTip(msg: String?, shouldRetry: Boolean)

    fun showRequestPermission()
    fun showPermissionRefused(alwaysDenied: Boolean)
    fun showPermissionGranted()
    fun switchFlashResult(isFlashOn: Boolean, result: Boolean)
    fun setVocalEffectAvailable(availableEffects: AudioEffects, unavailableEffects: AudioEffects)
    fun switchToVideoRecord()

    /**
     * 更新伴奏的麦
     *
     * @param dataList 所有展示的麦
     * @param newMic 新增上来的麦
     */
    fun updateMicrophoneData(dataList: List<MicrophoneItemModel>, newMic: String)

    /**
     * specialType is typed as ArrayList rather than List, so callers must pass an ArrayList
     * instance.
     */
    fun showModeSelectView(specialType: ArrayList<Int>, typeStr: Int)
}
