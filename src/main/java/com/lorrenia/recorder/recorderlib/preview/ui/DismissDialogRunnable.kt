/*
 * Runnable that hides a tip popup on the song edit fragment, doing nothing if the fragment's
 * context is no longer alive or the popup is not showing.
 */
package com.lorrenia.recorder.recorderlib.preview.ui

import com.lorrenia.baserecord.RecordTipPopup
import com.lorrenia.framework.utils.view.isContextAlive

/**
 * 音乐编辑页面提示的dismiss Runnable
 */
internal class DismissDialogRunnable(private val popup: RecordTipPopup, private val fragment: SongEditTileFragment) : Runnable {
    override fun run() {
        if (fragment.context.isContextAlive) {
            if (this.popup.isShowing) {
                this.popup.dismiss()
            }
        }
    }

}
