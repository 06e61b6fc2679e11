/*
 * Bridges hot-topic card callbacks to routing and logging: URL opens go to LinkRouter, and topic
 * clicks and shows go to TrendLogHelper together with the page and source names given at
 * construction.
 */
package com.lorrenia.quasato.feedaction

import android.content.Context
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.trend.component.TrendHotTopicComponent

class TrendLogListener(pageName: String?, sourceName: String?, httpClient: QuasatoApiClient) : TrendHotTopicComponent.TrendHotTopicCallback {

    /**
     * The empty-string defaults are overwritten in init, so a null constructor argument leaves
     * these fields null.
     */
    private var pageName: String? = ""
    private var sourceName: String? = ""

    init {
        this.pageName = pageName
        this.sourceName = sourceName
    }

    override fun openActionUrl(ctx: Context, actionUrl: String?) {
        // A null URL opens nothing.
        actionUrl?.let { LinkRouter.openUrl(ctx, it) }
    }

    override fun onTopicClick(params: Map<String, Any?>) {
        // The map is copied, so the logger gets a mutable map and the caller's map is left
        // unchanged.
        TrendLogHelper.logSubItemEvent(params.toMutableMap(), pageName, sourceName)
    }

    override fun onTopicShow(logParams: String?, sourceType: String?) {
        TrendLogHelper.logCardEventAsync(logParams, sourceType, pageName, sourceName)
    }
}
