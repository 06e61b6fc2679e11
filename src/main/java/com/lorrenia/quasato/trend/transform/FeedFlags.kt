package com.lorrenia.quasato.trend.transform

/**
 * How a feed page maps its response (see TrendResponseTransformer): enabled shows each tweet's
 * post time; hasTag adds the tab label row. The other flags describe the page for its cards.
 * isBatchComment is accepted but not stored.
 */
class FeedFlags(
    val enabled: Boolean = true,
    isBatchComment: Boolean = false,
    var expanded: Boolean = false,
    val hasHeatShow: Boolean = false,
    val hasLocation: Boolean = true,
    val hasTag: Boolean = false,
    val marketingEnable: Boolean = true,
    val isLogin: Boolean = true
) {
    fun isShowTabLabel(): Boolean = hasTag

    fun tweetMappingFlag(): Boolean = enabled
}
