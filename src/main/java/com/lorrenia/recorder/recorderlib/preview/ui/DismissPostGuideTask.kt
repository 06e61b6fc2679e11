/*
 * Runnable that closes the post-guide popup, but only while the fragment's context passes
 * isContextAlive and the popup is still showing.
 */
package com.lorrenia.recorder.recorderlib.preview.ui

import com.lorrenia.baserecord.RecordTipPopupAlt
import com.lorrenia.framework.utils.view.isContextAlive

class DismissPostGuideTask(private val popup: RecordTipPopupAlt, private val fragment: SongEditFragment) : Runnable {
    override fun run() {
        if (fragment.context.isContextAlive && popup.isShowing) {
            popup.dismiss()
        }
    }
}
