/*
 * Page-level callbacks for exiting, completing or saving a draft with a SongRecordInfo, plus
 * onOpenAt and onOpenTopic.
 */
package com.lorrenia.recorder.recorderlib.contract

import com.lorrenia.recorderinterfacelib.model.SongRecordInfo

interface RecordPageActions {

    fun onClickConfirmExit()

    fun onNextComplete(recordInfo: SongRecordInfo)

    fun onOpenAt()

    fun onOpenTopic()

    fun saveDraft(songRecordInfo: SongRecordInfo)
}
