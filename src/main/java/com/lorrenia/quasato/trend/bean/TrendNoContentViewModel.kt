package com.lorrenia.quasato.trend.bean

/**
 * The "no followed content yet" card of the follow feed.
 */
class TrendNoContentViewModel {
    @JvmField
    var id: String = hashCode().toString()

    /**
     * Set after the card has been logged once.
     */
    @JvmField
    var hasRecord: Boolean = false
}
