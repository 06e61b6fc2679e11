package com.lorrenia.webpage.runtime

import android.content.Context

/**
 * What the engine asks of the app while it loads pages: the cookies to send for a url and where to
 * keep the cookies a response sets.
 */
abstract class RunTime(val context: Context) {

    abstract fun getCookie(url: String): String?

    abstract fun setCookies(url: String, cookies: List<String>)
}
