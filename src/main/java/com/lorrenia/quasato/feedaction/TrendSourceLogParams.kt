/*
 * Forwards card tracking to TrendLogHelper and tags each entry with the page and source names
 * fixed at construction. Exposures go to logCardEvent and clicks go to logCardEventInstant; each
 * incoming map is copied first, so the caller's map is left unchanged.
 */
package com.lorrenia.quasato.feedaction

import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.trend.component.TrendTrackingCallback

/**
 * 上报日志的参数
 */
class TrendSourceLogParams(currentPageName: String, sourceName: String) : TrendTrackingCallback {

    private var pageName : String
    private var sourceName : String

    init {
        pageName = currentPageName
        this.sourceName = sourceName
    }

    override fun onExposure(logParams: Map<String, Any?>) {
        TrendLogHelper.logCardEvent(logParams.toMutableMap(), pageName, sourceName)
    }

    override fun onClick(logParams: Map<String, Any?>) {
        TrendLogHelper.logCardEventInstant(logParams.toMutableMap(), pageName, sourceName)
    }
}
