/*
 * Handles the confirm click of an ActionPopupWindow in three steps: it opens the download page
 * through RecorderRouter, records a tracking event, and then finishes the fragment.
 */
package com.lorrenia.recorder.recorderlib.record.ui

import androidx.fragment.app.FragmentActivity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.recorder.recorderlib.RecorderRouter
import com.lorrenia.recorder.recorderlib.analytics.RecordingEventTracker
import com.lorrenia.recorder.recorderlib.ui.ActionPopupWindow

class SongRecordExitListener(
        private val activity : FragmentActivity,
        private val fragment: SongRecordFragment
) : ActionPopupWindow.PopupClickListener {

    /**
     * 确认退出页面；跳转到下载页面
     */
    override fun onPopupClick(popWindow: ActionPopupWindow) {
        AppMethodBeat.i(135044)
        RecorderRouter.openDownloadPage(activity)
        // The event carries the source "recording", the page from SongRecordFragment.getPage(),
        // and the action "click".
        RecordingEventTracker.trackGoSongs("recording", SongRecordFragment.getPage(), "click")
        // Finishing comes last, after navigation and tracking have run.
        fragment.safeFinish()
        AppMethodBeat.o(135044)
    }

}
