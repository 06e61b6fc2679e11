/*
 * Share callback that ignores the success flag and, if the activity is still alive, starts a
 * platform share from positional args. Those args are an Activity, a String, an Int and a String,
 * and a mismatched type throws ClassCastException.
 */
package com.lorrenia.quasato.common.state

import android.app.Activity
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.model.ShareParams

class ShareResultListener(val args: Array<Any?>) : ShareHelper.ShareCallback {
    override fun onResult(success: Boolean) {
        val activity = args[0] as Activity
        if (activity.isActivityAlive) {
            ShareLauncher.shareTweetToPlatform(activity,
                    args[1] as String,
                    args[2] as Int,
                    args[3] as String,
                    ShareParams()
            )
        }
    }
}
