@file:JvmName("TextExtKt")

package com.lorrenia.framework.utils.view

import android.net.Uri
import android.text.Html
import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * 转义 HTML 特殊字符：&、<、>、空格
 */
fun CharSequence.escapeHtml(): CharSequence {
    // "&" must be escaped first. Otherwise the "&" of "&lt;" would be escaped again, turning "<"
    // into "&amp;lt;".
    return "$this".replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace(" ", "&nbsp;")
}

/**
 * 统计字符串中码点的数量，为 null 时返回 0
 */
fun codePointLength(text: String?): Int = text?.let {
    // A surrogate pair counts once, so an emoji stored as two chars yields 1.
    Character.codePointCount(it, 0, it.length)
} ?: 0

/**
 * 判断字符串的首字符是否为中文字符
 */
fun String.isChinese(): Boolean {
    // An empty string returns false.
    return if (isNotEmpty()) isChineseChar(first()) else false
}

fun isChineseChar(char: Char): Boolean {
    val ub = Character.UnicodeBlock.of(char)
    return ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT
}

/**
 * 把 CharSequence 转换为 HTML 文本
 * @param flags [HtmlCompat.fromHtml] 的 flags
 * @param imageGetter [HtmlCompat.fromHtml] 的 imageGetter
 * @param tagHandler [HtmlCompat.fromHtml] 的 tagHandler
 */
fun CharSequence.toHtml(flags: Int = android.text.Html.FROM_HTML_MODE_LEGACY, imageGetter: Html.ImageGetter? = null, tagHandler: Html.TagHandler? = null): Spanned {
    // "$this" turns any existing spans into plain text before parsing.
    return HtmlCompat.fromHtml("$this", flags, imageGetter, tagHandler)
}

/**
 * 如果字符串是数字，则将其转换为 [Int] 类型数字，否则返回0
 */
fun String?.toIntOrZero(): Int {
    // Overflowing or non-numeric input also gives 0, so a result of 0 cannot tell "0" apart from
    // bad input.
    return this?.toIntOrNull() ?: 0
}

/**
 * 如果字符串是数字，则将其转换为 [Long] 类型数字，否则返回0
 */
fun String?.toLongOrZero(): Long {
    return this?.toLongOrNull() ?: 0
}

/**
 * 安全地获取 query 参数，[key] 为空或解析出错时返回 null
 */
fun Uri?.getQueryParameterSafe(key: String?): String? {
    // A null receiver also returns null.
    return if (this == null || key.isNullOrEmpty()) {
        null
    } else try {
        // getQueryParameter throws on opaque URIs such as "mailto:x", which is caught here as
        // null.
        getQueryParameter(key)
    } catch (e: Exception) {
        null
    }
}

/**
 * 解析一般的 URL 字符串为 [Uri] 对象
 * @return 返回解析的对象，如果遇到错误，返回 null
 */
fun String?.parseUri(): Uri? {
    // Whitespace-only strings also return null without parsing.
    if (isNullOrBlank()) {
        return null
    }
    return try {
        Uri.parse(this)
    } catch (e: Exception) {
        null
    }
}
