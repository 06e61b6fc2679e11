/*
 * Forwards banner card callbacks to TrendLogHelper and tags every event with the source and tag
 * given at construction. Exposure and selection use the logging calls whose names end in Async. A
 * click logs the sub-item with the plain call, then opens the banner's url through LinkRouter.
 */
package com.lorrenia.quasato.feedaction

import android.content.Context
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.trend.component.banner.BannerComponent

/**
 * 获取广告卡片点击,展示的通用实现
 */
class BannerEventListener(private val source: String?, private val tag: String?) : BannerComponent.BannerListener {
    override fun onBannerExposed(cardId: String, containerType: String) {
        TrendLogHelper.logCardEventAsync(cardId, containerType, source, tag)
    }

    override fun onBannerSelected(cardId: String, containerType: String, model: BannerBean) {
        TrendLogHelper.logBannerSubItemEventAsync(cardId, containerType, model.id, model.url, source, tag)
    }

    override fun onBannerClick(context: Context, cardId: String, containerType: String, model: BannerBean) {
        TrendLogHelper.logBannerSubItemEvent(cardId, containerType, model.id, model.url, source, tag)
        LinkRouter.openUrl(context, model.url)
    }
}
