/*
 * Holds the joins callback and the banner flag produced by the home mapper.
 */
package com.lorrenia.quasato.newsing.celebrity

/**
 * 存储页面相关的信息
 */
class CelebrityPageInfo {
    var callback: String? = null
    var hasBanners: Boolean = false
}
