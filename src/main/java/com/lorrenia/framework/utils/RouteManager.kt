package com.lorrenia.framework.utils

import android.content.Context

/**
 * Opens a link when the context is still alive; see LinkRouter.openWithDefault.
 */
object RouteManager {

    @JvmStatic
    fun route(context: Context?, url: String?): Boolean = LinkRouter.openWithDefault(context, url)
}
