/*
 * Divider row in the feed, with an id that defaults to its hash code.
 */
package com.lorrenia.quasato.trend.bean

/**
 * 分割线
 */
class TrendSplitViewModel {
    @JvmField var id: String? = hashCode().toString()
    @JvmField var title: String? = null
    @JvmField var desc: String? = null
}
