/*
 * Contract for one rewarded ad source: callers load it, check whether it is ready or loading, show
 * it, and cancel it.
 */
package com.lorrenia.quasato.ad

import android.app.Activity
import com.lorrenia.quasato.bean.AdConfigBean

interface AdProvider {
    fun isReady(): Boolean

    fun load(activity: Activity?)

    fun isLoading(): Boolean

    fun cancel()

    fun show(activity: Activity?)

    val adConfig: AdConfigBean?

    companion object
}
