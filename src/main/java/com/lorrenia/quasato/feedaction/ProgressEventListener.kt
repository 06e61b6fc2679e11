/*
 * Forwards live-recommendation callbacks to TrendLogHelper along with source and tag, which
 * default to empty strings. Card shows use the Async card event, while item clicks and item
 * entries each use a different room sub-item log call.
 */
package com.lorrenia.quasato.feedaction

import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.trend.component.TrendLiveRecommendComponent

/**
 * 实现自动化数据上报
 */
class ProgressEventListener(private val source: String? = "", private val tag: String? = "") : TrendLiveRecommendComponent.LiveRecommendListener {
    override fun onLiveItemClick(position: Int?, roomId: Long?) {
        TrendLogHelper.logRoomSubItemEvent(position, roomId, source, tag)
    }

    override fun onLiveShown(cardId: String?, containerType: String?) {
        TrendLogHelper.logCardEventAsync(cardId, containerType, source, tag)
    }

    override fun onLiveItemEnter(position: Int?, roomId: Long?) {
        TrendLogHelper.logRoomSubItemEventInstant(position, roomId, source, tag)
    }
}
