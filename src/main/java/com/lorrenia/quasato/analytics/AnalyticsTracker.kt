package com.lorrenia.quasato.analytics

import android.content.Context
import com.lorrenia.framework.log.AppEventLogger

/**
 * Events that the recorder module reports with a category, an action, a value and numbered custom
 * dimensions; they go to the app's event log as the category's event, the dimensions as
 * "dimension<N>" properties.
 */
class AnalyticsTracker private constructor() {

    fun sendEventWithCustomDimensions(category: String?, action: String?, value: Long, dimensions: Map<*, *>?) {
        val properties = HashMap<String, Any>()
        properties["value"] = value
        dimensions?.forEach { (key, dimension) ->
            if (key != null && dimension != null) {
                properties["dimension$key"] = dimension
            }
        }
        AppEventLogger.getInstance().reportEvent(null, action, category, null, properties)
    }

    companion object {
        private val instance by lazy { AnalyticsTracker() }

        @JvmStatic
        fun get(context: Context): AnalyticsTracker = instance
    }
}
