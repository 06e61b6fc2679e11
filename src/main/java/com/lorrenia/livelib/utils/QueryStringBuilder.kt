/*
 * Builds a URL-encoded query string from ordered name/value pairs. Each name and value is encoded
 * as UTF-8 and pairs are joined with "&". For example, ("a b", "1&2") becomes "a+b=1%262". Java
 * callers reach it as QueryStringBuilder.buildQuery.
 */
@file:JvmName("QueryStringBuilder")

package com.lorrenia.livelib.utils

import com.tencent.matrix.trace.core.AppMethodBeat
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

fun buildQuery(createPara: List<Map.Entry<String, String>>): String {
    AppMethodBeat.i(132310)
    val sb = StringBuilder()
    for (entry in createPara) {
        val name = entry.key
        val value = entry.value
        // Checks the builder rather than the index, so "&" goes only between pairs that were
        // appended. An empty list gives "".
        if (sb.isNotEmpty()) {
            sb.append("&")
        }
        try {
            sb.append(String.format(
                    "%s=%s", URLEncoder.encode(name, "UTF-8"), URLEncoder.encode(value, "UTF-8")))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

    }
    val queryString = sb.toString()
    AppMethodBeat.o(132310)
    return queryString
}
