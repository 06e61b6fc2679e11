/*
 * Declares the recording-screen presenter contract: microphone selection, lyric loading and
 * toggling, latency tests, cover-image creation and exit, with RecordView as its view type.
 */
package com.lorrenia.recorder.recorderlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo
import com.lorrenia.recorderinterfacelib.model.SongRecordLyricInfo

abstract class RecordPresenter : BasePresenter<RecordView>() {

    abstract fun refreshMicrophones()

    abstract fun selectMicrophone(name: String)

    abstract fun toggleLyric()

    abstract fun loadSongInfo(songInfo: SongRecordInfo)

    abstract fun confirmExit()

    abstract fun startLatencyTest()

    abstract fun cancelLatencyTest()

    abstract fun createCoverImage(songInfo: SongRecordInfo?)

    abstract fun loadLyric(lyricInfo: SongRecordLyricInfo?)

    /**
     * The returned class names the view interface this presenter pairs with.
     */
    override fun getViewClass(): Class<*> {
        return RecordView::class.java
    }
}
