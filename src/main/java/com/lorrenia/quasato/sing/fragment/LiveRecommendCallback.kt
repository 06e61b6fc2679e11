/*
 * Reacts only to item-enter callbacks and logs a home_page show, using ktv_recommend when type is
 * 0 and live_recommend otherwise, including a null type. The click and shown callbacks do nothing.
 */
package com.lorrenia.quasato.sing.fragment

import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.quasato.trend.component.TrendLiveRecommendComponent

class LiveRecommendCallback : TrendLiveRecommendComponent.LiveRecommendListener {
    override fun onLiveItemClick(type: Int?, roomId: Long?) {
    }

    override fun onLiveShown(text: String?, extra: String?) {
    }

    override fun onLiveItemEnter(type: Int?, roomId: Long?) {
        val srcModuleId = if (type == 0) "ktv_recommend" else "live_recommend"
        AppEventLogger.getInstance().trackShow("home_page", srcModuleId, null, null)
    }
}
