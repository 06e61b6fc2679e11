package com.lorrenia.framework.utils

import android.content.Context

/**
 * Opens app routes and web links; the work is done by LinkRouter.
 */
object Router {

    @JvmStatic
    fun launch(context: Context, url: String?): Boolean = LinkRouter.openUrl(context, url)

    /** Does nothing when the context is gone. */
    @JvmStatic
    fun launchUrl(context: Context?, url: String?): Boolean = LinkRouter.openWithDefault(context, url)
}
