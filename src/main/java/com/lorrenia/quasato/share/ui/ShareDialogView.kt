package com.lorrenia.quasato.share.ui

/**
 * The play-detail share dialog as its presenter sees it, plus the "not interested" broadcast and
 * plain toasts.
 */
interface ShareDialogView : ShareView {

    /** Tells the pages showing the recording that the user does not want it recommended. */
    fun removeRecommend(recordingId: String?)

    fun toastTips(toastStr: String)
}
