/*
 * Runnable that shows the popup below the fragment's post button and then turns off the
 * first-post-guide preference; when the fragment's context fails isContextAlive, neither happens.
 */
package com.lorrenia.recorder.recorderlib.preview.ui

import com.lorrenia.baserecord.RecordTipPopupAlt
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.quasato.user.UserPrefs

class ShowPostGuideTask(private val popup: RecordTipPopupAlt, private val fragment: SongEditFragment) : Runnable {
    override fun run() {
        if (fragment.context.isContextAlive) {
            popup.showBelowAnchor(fragment.getPostBtn())
            UserPrefs.FamilyPrefs.setFirstPostGuideNeeded(false)
        }
    }
}
