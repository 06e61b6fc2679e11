/*
 * Operations shared by the solo and chorus cover views: change the cover, bind recording info, and
 * get the cover path asynchronously.
 */
package com.lorrenia.recorder.recorderlib.ui.view.cover

import com.lorrenia.recorderinterfacelib.model.SongRecordInfo

import io.reactivex.Observable

interface RecordingCoverContract {
    fun changeCover(path: String?)
    fun getCoverPath(isFromDraft: Boolean): Observable<String>
    fun setData(data: SongRecordInfo?)
}
