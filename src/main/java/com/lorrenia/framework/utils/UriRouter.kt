package com.lorrenia.framework.utils

import android.content.Context
import com.lorrenia.framework.utils.view.parseUri

/**
 * Tells whether a link is one of the app's own routes and opens it; see LinkRouter.
 */
object UriRouter {

    fun canHandle(url: String?): Boolean = LinkRouter.isSupportedScheme(url.parseUri())

    fun open(context: Context, url: String?, greetLink: Int?): Boolean = LinkRouter.openUrl(context, url, greetLink)
}
