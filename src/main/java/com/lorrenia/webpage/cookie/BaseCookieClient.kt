package com.lorrenia.webpage.cookie

import android.content.Context
import com.lorrenia.webpage.runtime.RunTime

/**
 * Base of the app's cookie bridge: the engine reads and stores cookies through it, so page loads
 * made by the engine share the WebView's cookies.
 */
abstract class BaseCookieClient(context: Context) : RunTime(context.applicationContext)
