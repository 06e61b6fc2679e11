/*
 * Callback pair that receives a map of tracking data on exposure and on click.
 */
package com.lorrenia.quasato.trend.component

interface TrendTrackingCallback {

    fun onExposure(data: Map<String, Any?>)

    fun onClick(data: Map<String, Any?>)

}
