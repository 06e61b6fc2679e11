/*
 * Runnable that shows the tip popup below the txtAction view of the fragment's
 * caeRecordDelayAdjust, then records in preferences that the song edit tip was shown; it skips
 * both steps when the fragment's context is gone.
 */
package com.lorrenia.recorder.recorderlib.preview.ui

import com.lorrenia.baserecord.RecordTipPopup
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.view.isContextAlive

/**
 * 音乐编辑页面显示提示
 */
internal class ShowActionRunnable(private val popup: RecordTipPopup, private val fragment: SongEditTileFragment) : Runnable {
    override fun run() {
        if (fragment.context.isContextAlive) {
            this.popup.showBelowAnchor(fragment.caeRecordDelayAdjust.txtAction)
            // The flag is written only after showing, so it stays unset when the context was dead
            // and nothing appeared.
            AppPreferences.setSongEditTipShown(true)
        }
    }

}
