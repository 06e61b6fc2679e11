package com.lorrenia.quasato.trend.bean


/**
 * Feed card recommending family members to follow: a title and the recommended users.
 */
class TrendRecommendFamilyViewModel {
    @JvmField
    var id: String? = hashCode().toString()

    @JvmField
    var title: String? = null

    @JvmField
    // FamilyRecommendUser items; kept as Any like the adapter data it feeds.
    var users: List<Any>? = null

    /**
     * Set once the card has been reported as shown.
     */
    @JvmField
    var isShow: Boolean = false

    /**
     * Set once the follow button was used: the card then shows it followed and disabled.
     */
    @JvmField
    var showFolled: Boolean = false

    var isShowFolled: Boolean
        get() = showFolled
        set(value) {
            showFolled = value
        }
}
