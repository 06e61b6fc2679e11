/*
 * Contract for answering a Uri plus extra arguments with an optional result.
 */
package com.lorrenia.zeldaplugin.core

import android.net.Uri

/**
 * 通用Uri处理接口
 *
 */

interface UriHandler {

    fun dispatch(uri: Uri, vararg params: Any): Any?
}
