package com.lorrenia.quasato.user.guide

import android.content.Context
import com.lorrenia.config.AppConfig
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil

/**
 * Sends the user to the store page of the main app.
 */
object DownloadGuide {

    @JvmStatic
    fun open(context: Context) {
        ActivityJumpUtil.openViewIntent(context, AppConfig.getDownloadLink())
    }
}
