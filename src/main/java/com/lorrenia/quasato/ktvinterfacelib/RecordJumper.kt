/*
 * Hands a recorded song to the app module's save-draft route through Router.
 */
package com.lorrenia.quasato.ktvinterfacelib

import com.lorrenia.baserecord.listener.RecordExportCallback
import com.lorrenia.framework.router.Router
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo

object RecordJumper {
    fun jumpToSaveDraft(info: SongRecordInfo, callback: RecordExportCallback) {
        // Arguments go in callback, info, false order.
        Router.call("app", "/recorder/jump2SaveDraftRecording", callback, info, false)
    }
}
