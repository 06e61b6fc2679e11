/*
 * Adds or overwrites query parameters on a URL string. appendParams pairs up its arguments.
 * buildUrl merges those pairs into the parsed existing query, strips the old query text and
 * rebuilds the query with each key and value encoded.
 */
package com.lorrenia.framework.utils2

import android.net.Uri
import android.util.Log
import java.net.URLDecoder
import java.util.LinkedList

/**
 * URL工具类
 * 利用Uri特性进行URL参数的添加/编辑
 */
@Suppress("unused", "DeprecatedCallableAddReplaceWith", "MemberVisibilityCanBePrivate", "MemberVisibilityCanPrivate")
object UrlUtils {

    //构建给URL添加一个QueryParameter 支持多个K-V
    private fun buildUrl(url: String, vararg parameters: Pair<String, Any>): String {
        val uri: Uri
        try {
            uri = Uri.parse(url)
        } catch (e: Exception) {
            return url
        }
        // The linked map keeps the existing order. A new key is appended, and a repeated key keeps
        // its place but takes the new value.
        val queryParams = parseQuery(url).toMutableMap()
        parameters.forEach { (k, v) ->
            queryParams[k] = v.toString()
        }

        val queryStr = uri.encodedQuery
        // 删掉原参数的拷贝
        val sb: StringBuilder
        if (queryStr.isNullOrEmpty()) {
            sb = StringBuilder(url)
        } else {
            sb = StringBuilder(url.replace("?$queryStr", ""))
        }
        sb.append("?")
        queryParams.forEach {
            sb.append(Uri.encode(it.key)).append("=").append(Uri.encode(it.value)).append("&")
        }
        val message = "url = ${sb.toString()}"
        return sb.toString()
    }

    //解析query中的参数
    private fun parseQuery(url: String): Map<String, String> {
        val map = linkedMapOf<String, String>()
        try {
            val uri = Uri.parse(url)
            // dropLastWhile discards the empty parts left by trailing "&" characters.
            uri.encodedQuery?.split("&".toRegex())?.dropLastWhile { it.isEmpty() }?.forEach {
                // A part without "=" is kept as a key with an empty value.
                val eq = it.indexOf("=").let { i -> if (i < 0) it.length else i }
                val key = URLDecoder.decode(it.substring(0, eq), "UTF-8")
                // For "k", eq is 1 and substring(1) is empty. For "k=v", the value starts at index
                // 2.
                val value = URLDecoder.decode(it.substring(minOf(eq + 1, it.length)), "UTF-8")
                map[key] = value
            }
        } catch (e: Exception) {
            // Any parse or decode failure is logged, and the entries read so far are returned.
            Log.e("Utils", "", e)
        }

        return map
    }


    //向url中添加query
    fun appendParams(url: String, vararg params: Any): String {
        val pairs: LinkedList<Pair<String, Any>> = LinkedList()
        // Integer division drops an odd trailing argument, so ("a", 1, "b") yields only a=1.
        for (i in 0 until params.size / 2) {
            pairs.add((params[i * 2].toString() to params[i * 2 + 1]))
        }
        return buildUrl(url, *pairs.toTypedArray())
    }

}
