/*
 * Finishes the asynchronous tweet-share path started in SMShareDialogFragment.shareDetail. When
 * ShareHelper reports back, it closes the progress dialog and, if the fragment's activity is still
 * alive, launches the platform share with the stored tweet data.
 */
package com.lorrenia.quasato.share.ui

import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.model.ShareParams

class ShareResultCallback(private val dialog: OptionDialogController,
                          private val tweetId: String?,
                          private val tweetType: String?,
                          private val shareParams: ShareParams,
                          private val fragment: SMShareDialogFragment,
                          private val model: ShareItemModel) : ShareHelper.ShareCallback {
    /**
     * The success flag is not read, so the share launches on either outcome. It uses
     * StateManager's top activity rather than the fragment's own, and "" for a null tweetId.
     */
    override fun onResult(success: Boolean) {
        dialog.dismissDialog()
        if (fragment.activity?.isActivityAlive == true) {
            ShareLauncher.shareTweetToPlatform(StateManager.getInstance().topActivity, (tweetId
                    ?: ""),
                    model.typeId, tweetType, shareParams)
        }
    }
}
